/*
 * Dagger factory that produces the details presenter by delegating to the module's
 * providesPresenter. The constructor and create only store the module and nine providers; nothing
 * is resolved until get(). Each get() then asks every provider for a value and hands them to the
 * module, so with the module above each call yields a new presenter. proxyProvidesPresenter calls
 * the module directly with values the caller already has, skipping both the providers and the null
 * check.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastsManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.pvr.RecordingClient;
import ch.rentevel.pvr.downloads.DownloadsClient;
import ch.rentevel.pvr.downloads.DownloadsManager;
import ch.rentevel.watchlist.WatchlistClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BroadcastDetailsFragmentPresenterModule_ProvidesPresenterFactory implements Factory<BroadcastDetailsFragmentMvp.Presenter> {
    /**
     * Module instance whose providesPresenter does the actual construction; held for the factory's
     * lifetime.
     */
    private final BroadcastDetailsFragmentPresenterModule module;
    /**
     * One provider per module parameter, kept in the same order as the parameters of
     * providesPresenter.
     */
    private final Provider<BroadcastsManager> broadcastsManagerProvider;
    private final Provider<UserContainer> userContainerProvider;
    private final Provider<RecordingClient> recordingClientProvider;
    private final Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider;
    private final Provider<WatchlistClient> watchlistClientProvider;
    private final Provider<DownloadsClient> downloadsClientProvider;
    private final Provider<DownloadsManager> downloadsManagerProvider;
    private final Provider<InternalTracker> internalTrackerProvider;
    private final Provider<Context> contextProvider;

    /**
     * Only stores references, so building the factory has no side effects and triggers no
     * dependency lookups.
     */
    public BroadcastDetailsFragmentPresenterModule_ProvidesPresenterFactory(BroadcastDetailsFragmentPresenterModule module, Provider<BroadcastsManager> broadcastsManagerProvider, Provider<UserContainer> userContainerProvider, Provider<RecordingClient> recordingClientProvider, Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider, Provider<WatchlistClient> watchlistClientProvider, Provider<DownloadsClient> downloadsClientProvider, Provider<DownloadsManager> downloadsManagerProvider, Provider<InternalTracker> internalTrackerProvider, Provider<Context> contextProvider) {  
        this.module = module;
        this.broadcastsManagerProvider = broadcastsManagerProvider;
        this.userContainerProvider = userContainerProvider;
        this.recordingClientProvider = recordingClientProvider;
        this.broadcastRecordingManagerProvider = broadcastRecordingManagerProvider;
        this.watchlistClientProvider = watchlistClientProvider;
        this.downloadsClientProvider = downloadsClientProvider;
        this.downloadsManagerProvider = downloadsManagerProvider;
        this.internalTrackerProvider = internalTrackerProvider;
        this.contextProvider = contextProvider;
    }

    @Override 
    public BroadcastDetailsFragmentMvp.Presenter get() {  
        // Java evaluates the arguments left to right, so the providers are queried in declaration
        // order, once per get(). If the module returns null, checkNotNull throws a
        // NullPointerException carrying this message rather than passing null on to the injection
        // site.
        return Preconditions.checkNotNull(
            module.providesPresenter(broadcastsManagerProvider.get(), userContainerProvider.get(), recordingClientProvider.get(), broadcastRecordingManagerProvider.get(), watchlistClientProvider.get(), downloadsClientProvider.get(), downloadsManagerProvider.get(), internalTrackerProvider.get(), contextProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor, with the same arguments; it returns the factory typed
     * as the Factory interface.
     */
    public static Factory<BroadcastDetailsFragmentMvp.Presenter> create(BroadcastDetailsFragmentPresenterModule module, Provider<BroadcastsManager> broadcastsManagerProvider, Provider<UserContainer> userContainerProvider, Provider<RecordingClient> recordingClientProvider, Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider, Provider<WatchlistClient> watchlistClientProvider, Provider<DownloadsClient> downloadsClientProvider, Provider<DownloadsManager> downloadsManagerProvider, Provider<InternalTracker> internalTrackerProvider, Provider<Context> contextProvider) {  
        return new BroadcastDetailsFragmentPresenterModule_ProvidesPresenterFactory(module, broadcastsManagerProvider, userContainerProvider, recordingClientProvider, broadcastRecordingManagerProvider, watchlistClientProvider, downloadsClientProvider, downloadsManagerProvider, internalTrackerProvider, contextProvider);
    }

    /** 
     * Proxies {@link BroadcastDetailsFragmentPresenterModule#providesPresenter(BroadcastsManager, UserContainer, RecordingClient, BroadcastRecordingManager, WatchlistClient, DownloadsClient, DownloadsManager, InternalTracker, Context)}
     */
    public static BroadcastDetailsFragmentMvp.Presenter proxyProvidesPresenter(BroadcastDetailsFragmentPresenterModule instance, BroadcastsManager broadcastsManager, UserContainer userContainer, RecordingClient recordingManager, BroadcastRecordingManager broadcastRecordingManager, WatchlistClient watchlistClient, DownloadsClient downloadsClient, DownloadsManager downloadsManager, InternalTracker internalTracker, Context context) {  
        // Unlike get(), this returns the module's result unchecked, so a null from the module
        // reaches the caller as null.
        return instance.providesPresenter(broadcastsManager, userContainer, recordingManager, broadcastRecordingManager, watchlistClient, downloadsClient, downloadsManager, internalTracker, context);
    }
}
