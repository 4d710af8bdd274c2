/*
 * Forwards each user it receives to the AuthenticationManager's userStatusStream, which is
 * captured once at construction. As a PublishSubject, the stream delivers the user only to
 * observers already subscribed.
 */
package ch.rentevel.login;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

class RxPushLoggedInUserToTheStreamAction implements Consumer<User>{

    private PublishSubject<User> stream;

    public RxPushLoggedInUserToTheStreamAction(AuthenticationManager authenticationManager){
        this.stream=authenticationManager.userStatusStream;
    }

    @Override
    public void accept(User user) throws Exception {
        stream.onNext(user);
    }

}
