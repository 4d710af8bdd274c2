/*
 * Dagger component for the alerts screens. It exposes the list and details presenters, built from
 * the two modules and from objects that ApplicationComponent supplies.
 */
package ch.rentevel.user.alerts;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.user.alerts.details.DetailsModule;
import ch.rentevel.user.alerts.details.UserAlertsDetailsMvp;

@ActivityScope
@dagger.Component(dependencies = ApplicationComponent.class, modules = {Module.class, DetailsModule.class})
public interface Component {
    UserAlertsMvp.Presenter getPresenter();
    UserAlertsDetailsMvp.Presenter getDetailsPresenter();
}
