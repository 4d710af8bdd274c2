/*
 * Declares how the splash screen's Dagger graph obtains the IMA SDK factory, the settings and
 * broadcast clients, the presenter, the internal tracker, the notification handler and the
 * broadcast repository. Every method builds its object from arguments Dagger supplies, and three
 * of them wrap the graph's Retrofit instance.
 */
package ch.rentevel.splash;

import android.content.Context;

import ch.rentevel.application.ApplicationSettingsClient;
import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.common.tracking.InternalTrackingFacade;
import ch.rentevel.livetv.BroadcastsClient;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.video.InternalTracker;
import ch.rentevel.notifications.FirebaseNotificationHandler;
import ch.rentevel.tracking.AnalyticsTracker;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
class SplashModule {

    @Provides
    ImaSdkFactory providesFactory() {
        // Returns the IMA SDK's own singleton rather than constructing a new factory.
        return ImaSdkFactory.getInstance();
    }

    @Provides
    ApplicationSettingsClient providesClient(Retrofit retrofit) {
        return new ApplicationSettingsClient(retrofit);
    }

    @Provides
    SplashMvp.Presenter providesPresenter(SplashMvp.Model model, Context context) {
        // Binds the presenter interface to SplashPresenter, wired to whatever SplashMvp.Model the
        // graph supplies.
        return new SplashPresenter(model, context);
    }

    @Provides
    InternalTracker providesInternalTracker(InternalTrackingFacade facade) {
        return new InternalTracker(facade);
    }

    @Provides
    BroadcastsClient providesBroadcastClient(Retrofit retrofit) {
        return new BroadcastsClient(retrofit);
    }

    @Provides
    FirebaseNotificationHandler providesFirebaseNotificationHandler(Context context, AnalyticsTracker analyticsTracker, BroadcastRepository broadcastRepository, UserContainer userContainer, BroadcastsClient client) {
        return new FirebaseNotificationHandler(context, analyticsTracker, broadcastRepository, userContainer, client);
    }

    @Provides
    BroadcastRepository providesBroadcastRepository(Retrofit retrofit) {
        return new BroadcastRepository(retrofit);
    }
}
