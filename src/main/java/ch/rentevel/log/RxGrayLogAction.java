/*
 * RxJava error consumer that reports a failed session renewal through GrayLogClient. It tags the
 * error with the current user when a UserContainer is given.
 */
package ch.rentevel.log;

import ch.rentevel.login.UserContainer;

import io.reactivex.functions.Consumer;

public class RxGrayLogAction implements Consumer<Throwable> {

    private final GrayLogClient grayLogClient;
    private final String reason;
    private final UserContainer userContainer;

    public RxGrayLogAction(String reason, GrayLogClient grayLogClient, UserContainer userContainer) {
        this.grayLogClient = grayLogClient;
        this.reason = reason;
        this.userContainer = userContainer;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        AuthError authError = new AuthError(AuthError.SESSION_RENEW_FAILED, reason, throwable);
        // Without a container the user id stays 0, so the sent record has no _userID key; the note
        // goes into the meta text instead.
        if (userContainer != null) {
            authError.setUserId(userContainer.getCurrentUser().id());
            authError.setUserFacebookToken(userContainer.getCurrentUser().getFacebookAccessToken());
        } else {
            authError.addMetaInfo("UserContainer is null!");
        }
        grayLogClient.sendError(authError);
    }
}
