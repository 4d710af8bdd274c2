/*
 * Builds the three REST clients the home screen model uses, each from an injected Retrofit; the
 * methods carry no scope annotation, so each lookup calls them again.
 */
package ch.rentevel.home;

import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.user.alerts.UserAlertsClient;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class HomeModule {

    @Provides
    CommunityClient providesCommunityClient(Retrofit retrofit) {
        return new CommunityClient(retrofit);
    }

    @Provides
    UserAlertsClient providesUserAlertsClient(Retrofit retrofit) {
        return new UserAlertsClient(retrofit);
    }

    @Provides
    BroadcastsClient providesBroadcastsClient(Retrofit retrofit) {
        return new BroadcastsClient(retrofit);
    }
}
