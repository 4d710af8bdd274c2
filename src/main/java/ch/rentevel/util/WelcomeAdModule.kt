/*
 * Supplies the welcome-ad dependencies that WelcomeAdComponent injects. The IMA factory, tracker,
 * HTTP clients, repository and notification handler are built per request from Retrofit, Context
 * and facades. These inputs must come from ApplicationComponent or SettingsSynchronizerModule.
 */
package ch.rentevel.util

import android.content.Context

import ch.rentevel.application.ApplicationSettingsClient
import ch.rentevel.broadcasts.BroadcastRepository
import ch.rentevel.common.dagger.ActivityScope
import ch.rentevel.common.tracking.InternalTrackingFacade
import ch.rentevel.genres.GenresFacade
import ch.rentevel.livetv.BroadcastsClient
import ch.rentevel.login.UserContainer
import ch.rentevel.new_ad.video.InternalTracker
import ch.rentevel.notifications.FirebaseNotificationHandler
import ch.rentevel.splash.sync.SyncAdapterManager
import ch.rentevel.stations.StationsFacade
import ch.rentevel.tracking.AnalyticsTracker

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

@Module
class WelcomeAdModule {

    /**
     * Hands out the IMA SDK's shared factory instead of building a new one.
     */
    @Provides
    fun providesFactory(): ImaSdkFactory {
        return ImaSdkFactory.getInstance()
    }

    @Provides
    fun providesInternalTracker(facade: InternalTrackingFacade): InternalTracker {
        return InternalTracker(facade)
    }

    /**
     * Unscoped, so every injection point gets a new client around the same Retrofit.
     */
    @Provides
    fun providesClient(retrofit: Retrofit): ApplicationSettingsClient {
        return ApplicationSettingsClient(retrofit)
    }

    @Provides
    fun providesBroadcastClient(retrofit: Retrofit): BroadcastsClient {
        return BroadcastsClient(retrofit)
    }

    /**
     * The repository and broadcasts client arguments are satisfied by this module's own providers,
     * so each handler gets fresh instances of both.
     */
    @Provides
    fun providesFirebaseNotificationHandler(context: Context,
                                            analyticsTracker: AnalyticsTracker, broadcastRepository: BroadcastRepository,
                                            userContainer: UserContainer, broadcastsClient: BroadcastsClient): FirebaseNotificationHandler {
        return FirebaseNotificationHandler(context, analyticsTracker, broadcastRepository, userContainer, broadcastsClient)
    }

    @Provides
    fun providesBroadcastRepository(retrofit: Retrofit): BroadcastRepository {
        return BroadcastRepository(retrofit)
    }

    /**
     * The only scoped binding here: one SyncAdapterManager per component instance, shared by every
     * injection made through that component.
     */
    @Provides
    @ActivityScope
    fun providesSyncAdapterManager(context: Context, stationsFacade: StationsFacade,
                                      facade: GenresFacade): SyncAdapterManager {
        return SyncAdapterManager(context, stationsFacade, facade)
    }
}
