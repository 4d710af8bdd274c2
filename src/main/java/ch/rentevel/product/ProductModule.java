/*
 * Supplies the product presenter by wrapping the injected tracker, remote config and user
 * container in a new Model, so every call gives its own presenter and model.
 */
package ch.rentevel.product;

import ch.rentevel.domainservices.remoteconfig.RemoteConfig;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.Module;
import dagger.Provides;

@Module
class ProductModule {
    @Provides
    Mvp.Presenter providePresenter(AnalyticsTracker tracker, RemoteConfig remoteConfig, UserContainer userContainer) {
        return new Presenter(new Model(tracker, remoteConfig, userContainer));
    }
}
