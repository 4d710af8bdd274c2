/*
 * Declares the activity-scoped injector for the login screens. It fills the two fragments and two
 * activities, exposes the Facebook login presenter and the account manager, and draws on
 * application-level bindings.
 */
package ch.rentevel.login;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = LoginRegisterModule.class)
interface AuthenticationActivityComponent {

    void inject(LoginFragment fragment);

    void inject(RegisterFragment fragment);

    void inject(LoginRegisterActivity activity);

    void inject(ResetPasswordActivity activity);

    FacebookLoginMvp.Presenter getFacebookLoginPresenter();

    AccountManager getAccountManager();
}
