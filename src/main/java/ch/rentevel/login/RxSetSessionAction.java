/*
 * Stores a received user as the AuthenticationManager's session, logging the user id at debug
 * level first. It implements Consumer, so it can be passed directly as an Rx callback.
 */
package ch.rentevel.login;

import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.functions.Consumer;

@Deprecated
public class RxSetSessionAction implements Consumer<User> {

    private static final String TAG = RxSetSessionAction.class.getSimpleName();
    AuthenticationManager authenticationManager;

    public RxSetSessionAction(AuthenticationManager authenticationManager){
        this.authenticationManager=authenticationManager;
    }

    @Override
    public void accept(User user) throws Exception {
        LogWrapper.d(TAG, "setUser: " + user.getId());
        authenticationManager.setSession(user);
    }

}
