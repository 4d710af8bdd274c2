/*
 * Tells the dependency graph how to build the details presenter: each request creates a new model
 * from the client, user container, language manager and tracker, then wraps it in a new presenter.
 */
package ch.rentevel.user.alerts.details;

import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.user.alerts.UserAlertsClient;

import dagger.Module;
import dagger.Provides;

@Module
public class DetailsModule {

    @Provides
    public UserAlertsDetailsMvp.Presenter providePresenter(
            UserAlertsClient client, UserContainer userContainer, LanguageManager languageManager,
            AnalyticsTracker tracker) {
        return new UserAlertsDetailsPresenter(
                new UserAlertsDetailsModel(client, userContainer, languageManager, tracker));
    }

}
