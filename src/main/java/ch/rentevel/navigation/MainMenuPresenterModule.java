/*
 * Supplies the menu's Mvp.Presenter, wrapping the given AuthenticationManager in a new Model on
 * every call.
 */
package ch.rentevel.navigation;

import ch.rentevel.login.AuthenticationManager;

import dagger.Provides;

@dagger.Module
public class MainMenuPresenterModule {

    @Provides
    public Mvp.Presenter providesPresenter(AuthenticationManager authenticationManager){
        return new Presenter(new Model(authenticationManager));
    }

}
