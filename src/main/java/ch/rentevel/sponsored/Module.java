/*
 * Tells the sponsored component how to build its two trackers and GoogleAnalytics. Each provides
 * method creates or fetches its object on every call, with no caching here.
 */
package ch.rentevel.sponsored;

import android.content.Context;

import ch.rentevel.common.tracking.InternalTrackingFacade;
import ch.rentevel.login.UserContainer;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.Provides;

@dagger.Module
public class Module {
    @Provides
    InternalTracker providesInternalTracker(InternalTrackingFacade trackingFacade) {
        return new InternalTracker(trackingFacade);
    }

    @Provides
    SponsoredContentExternalTracker providesExternalTracker(GoogleAnalytics googleAnalytics, UserContainer userContainer) {
        // The current user is looked up once, here, and passed to the tracker's constructor.
        return new SponsoredContentExternalTracker(googleAnalytics, userContainer.getCurrentUser());
    }

    @Provides
    GoogleAnalytics provideGoogleAnalytics(Context context) {
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
        // Sets the local dispatch period to 20 seconds on the instance returned by getInstance,
        // every time this method runs.
        googleAnalytics.setLocalDispatchPeriod(20);
        return googleAnalytics;
    }
}
