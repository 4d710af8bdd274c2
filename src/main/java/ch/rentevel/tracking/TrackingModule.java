/*
 * Dagger module that builds the tracking objects. The AnalyticsTracker gets the current user at
 * once and stays subscribed to the user status stream, so each later user change updates its
 * properties. The other providers return a GrayLog client for a fixed endpoint, the shared
 * NetmetrixLogging instance, an InternalTracker tied to the application graph and a
 * GoogleAnalytics instance with a local dispatch period.
 */
package ch.rentevel.tracking;

import android.content.Context;

import ch.rentevel.RentevelApplication;
import ch.rentevel.log.GrayLogClient;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.User;
import ch.rentevel.new_ad.video.InternalTracker;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.Provides;

import io.reactivex.observers.DisposableObserver;

@dagger.Module
public class TrackingModule {

    @Provides
    AnalyticsTracker provideAnalyticsTracker(Context context, AuthenticationManager authenticationManager) {
        final AnalyticsTracker t = new AnalyticsTracker(context);
        t.setUser(authenticationManager.getUserContainer().getCurrentUser());
        // Errors in the stream are only logged, and after onError this tracker receives no further
        // users.
        authenticationManager.getUserStatusStream()
                .subscribe(new DisposableObserver<User>() {
                    @Override
                    public void onNext(User user) {
                        t.setUser(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogWrapper.e(TrackingModule.class.getName(), e.getMessage(), e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return t;
    }

    @Provides
    GrayLogClient provideGrayLog() {
        return new GrayLogClient("http://graylog.example:12210/gelf", "TvApp Android");
    }

    @Provides
    NetmetrixLogging providesWemf() {
        // Returns null if NetmetrixLogging.init has not run yet, and the factory's null check
        // turns that into an exception.
        return NetmetrixLogging.getInstance();
    }

    /**
     * The ad tracker sends through the application graph's InternalTrackingFacade, so the
     * application component must be built before this is called.
     */
    @Provides
    InternalTracker providesInternalTracker() {
        return new InternalTracker(RentevelApplication.getInstance().getApplicationComponent().getInternalTrackingFacade());
    }

    @Provides
    GoogleAnalytics provideGoogleAnalytics(Context context) {
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
        // The dispatch period is in seconds, so locally stored hits are sent every 20 seconds.
        googleAnalytics.setLocalDispatchPeriod(20);
        return googleAnalytics;
    }
}
