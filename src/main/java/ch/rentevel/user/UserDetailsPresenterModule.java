/*
 * Dagger module that builds the user details presenter and its model around the given
 * AuthenticationManager, creating a new pair on each call.
 */
package ch.rentevel.user;

import ch.rentevel.login.AuthenticationManager;

import dagger.Module;
import dagger.Provides;

@Module
public class UserDetailsPresenterModule {

    @Provides
    UserDetailsMvp.Presenter providePresenter(AuthenticationManager authenticationManager) {
        return new UserDetailPresenter(new UserDetailModel(authenticationManager));
    }
}
