/*
 * Dagger module that supplies the sponsored-content trackers: an internal tracker backed by a REST
 * client, and an external tracker built from Google Analytics and the user container's current
 * user.
 */
package ch.rentevel.sponsored;

import ch.rentevel.common.tracking.Client;
import ch.rentevel.login.UserContainer;
import ch.rentevel.rest.RestAdapterFactory;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.Module;
import dagger.Provides;

@Module
public class SponsoredContentModule {

    @Provides
    InternalTracker providesInternalTracker() {
        return new InternalTracker(new Client(RestAdapterFactory.buildRestAdapterForApiVersion("1.5")));
    }

    @Provides
    SponsoredContentExternalTracker providesExternalTracker(GoogleAnalytics googleAnalytics, UserContainer userContainer) {
        // getCurrentUser is called once, when the tracker is provided, so this method does not
        // pick up later user changes.
        return new SponsoredContentExternalTracker(
                googleAnalytics,
                userContainer.getCurrentUser()
        );
    }
}
