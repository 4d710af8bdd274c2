/*
 * Dagger component declaration for the user details screen. It lists five modules and exposes an
 * injector for UserDetailActivity, the analytics tracker and the presenter.
 */
package ch.rentevel.user;

import ch.rentevel.ApplicationModule;
import ch.rentevel.login.AuthenticationModule;
import ch.rentevel.login.LoginRegisterModule;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.tracking.TrackingModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The Singleton scope lets the DoubleCheck-backed bindings be shared within one component
 * instance.
 */
@Singleton
@Component(modules = {ApplicationModule.class, TrackingModule.class,
        AuthenticationModule.class, LoginRegisterModule.class, UserDetailsPresenterModule.class})
public interface UserDetailsActivityComponent {

    void inject(UserDetailActivity userDetailActivity);

    AnalyticsTracker getAnalyticsTracker();

    UserDetailsMvp.Presenter getPresenter();
}
