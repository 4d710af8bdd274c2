/*
 * Dagger module that carries the tier chosen by the fragment and provides a presenter over a Model
 * built from the tracker, the remote config, the user container and that tier.
 */
package ch.rentevel.product.fragments;

import ch.rentevel.domainservices.remoteconfig.RemoteConfig;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.Module;
import dagger.Provides;

@Module
class ProductDetailModule {

    private int subscriptionType;

    ProductDetailModule(int subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    @Provides
    Mvp.Presenter providePresenter(AnalyticsTracker analyticsTracker, RemoteConfig remoteConfig, UserContainer userContainer) {
        return new Presenter(new Model(analyticsTracker, remoteConfig, userContainer, subscriptionType));
    }
}
