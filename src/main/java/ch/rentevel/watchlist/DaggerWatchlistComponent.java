/*
 * Implements WatchlistComponent by building its injected objects from an ApplicationComponent and
 * two modules, all captured once when the component is constructed. The Builder collects these
 * parts, creates a default WatchlistModule and RecordingsModule when none were given, and refuses
 * to build without an ApplicationComponent. Each inject method routes to a private helper that
 * assigns fields through the matching MembersInjector static setters. getWatchlistClient and
 * getRecordingClient call the module's provides method on every call, and this class caches
 * nothing, so each injected fragment or button triggers its own call.
 */
package ch.rentevel.watchlist;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.pvr.PlayButton;
import ch.rentevel.pvr.RecordButton;
import ch.rentevel.pvr.RecordButton_MembersInjector;
import ch.rentevel.pvr.RecordingClient;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.pvr.RecordingsModule_ProvidesRecordingClientFactory;

import dagger.internal.Preconditions;

public final class DaggerWatchlistComponent implements WatchlistComponent {
    private WatchlistModule watchlistModule;

    private ApplicationComponent applicationComponent;

    private RecordingsModule recordingsModule;

    /**
     * The constructor is private, so builder() followed by build() is the only way to get an
     * instance. It only copies state from the builder.
     */
    private DaggerWatchlistComponent(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Pulls Retrofit, the user container and the context from the application component on every
     * call. A null from any of them fails with a NullPointerException before the module is
     * invoked.
     */
    private WatchlistClient getWatchlistClient() {
        return WatchlistModule_ProvidesClientFactory.proxyProvidesClient(
                watchlistModule,
                Preconditions.checkNotNull(
                        applicationComponent.getRetrofit(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                        applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                        applicationComponent.getContext(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Follows the same pattern as getWatchlistClient but needs no Context.
     */
    private RecordingClient getRecordingClient() {
        return RecordingsModule_ProvidesRecordingClientFactory.proxyProvidesRecordingClient(
                recordingsModule,
                Preconditions.checkNotNull(
                        applicationComponent.getRetrofit(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                        applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    private void initialize(final Builder builder) {
        this.watchlistModule = builder.watchlistModule;
        this.applicationComponent = builder.applicationComponent;
        this.recordingsModule = builder.recordingsModule;
    }

    @Override
    public void inject(FutureWatchlistFragment futureWatchlistFragment) {
        injectFutureWatchlistFragment(futureWatchlistFragment);
    }

    @Override
    public void inject(PastWatchlistFragment pastWatchlistFragment) {
        injectPastWatchlistFragment(pastWatchlistFragment);
    }

    /**
     * This call is a no-op, so a PlayButton passed here keeps whatever field values it already
     * had.
     */
    @Override
    public void inject(PlayButton playButton) {
    }

    @Override
    public void inject(RecordButton recordButton) {
        injectRecordButton(recordButton);
    }

    @Override
    public void inject(WatchlistButton watchlistButton) {
        injectWatchlistButton(watchlistButton);
    }

    private FutureWatchlistFragment injectFutureWatchlistFragment(
            FutureWatchlistFragment instance) {
        // Both fragment helpers use the same sequence: a fresh watchlist client first, then the
        // analytics tracker from the application component.
        FutureWatchlistFragment_MembersInjector.injectWatchlistClient(instance, getWatchlistClient
                ());
        FutureWatchlistFragment_MembersInjector.injectAnalyticsTracker(
                instance,
                Preconditions.checkNotNull(
                        applicationComponent.getAnalyticsTracker(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private PastWatchlistFragment injectPastWatchlistFragment(PastWatchlistFragment instance) {
        PastWatchlistFragment_MembersInjector.injectWatchlistClient(instance, getWatchlistClient
                ());
        PastWatchlistFragment_MembersInjector.injectAnalyticsTracker(
                instance,
                Preconditions.checkNotNull(
                        applicationComponent.getAnalyticsTracker(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private RecordButton injectRecordButton(RecordButton instance) {
        // A RecordButton receives the user container, a newly obtained recording client and the
        // downloads facade, each checked for null.
        RecordButton_MembersInjector.injectUserContainer(instance,
                Preconditions.checkNotNull(applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
        RecordButton_MembersInjector.injectRecordingClient(instance, getRecordingClient());
        RecordButton_MembersInjector.injectDownloadsFacade(instance,
                Preconditions.checkNotNull(applicationComponent.getDownloadsFacade(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private WatchlistButton injectWatchlistButton(WatchlistButton instance) {
        // A WatchlistButton gets its own client call, separate from the client of the fragment
        // that hosts it.
        WatchlistButton_MembersInjector.injectWatchlistClient(instance, getWatchlistClient());
        WatchlistButton_MembersInjector.injectUserContainer(
                instance,
                Preconditions.checkNotNull(
                        applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method")
        );
        return instance;
    }


    public static final class Builder {
        private WatchlistModule watchlistModule;

        private ApplicationComponent applicationComponent;

        private RecordingsModule recordingsModule;

        private Builder() {
        }

        /**
         * For example, builder().applicationComponent(app).build() yields a component with new
         * default modules. Omitting applicationComponent throws an IllegalStateException whose
         * message names ApplicationComponent.
         */
        public WatchlistComponent build() {
            if (watchlistModule == null) {
                watchlistModule = new WatchlistModule();
            }
            if (recordingsModule == null) {
                recordingsModule = new RecordingsModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class
                        .getCanonicalName() + " must be set");
            }
            return new DaggerWatchlistComponent(this);
        }

        @Deprecated
        public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
            Preconditions.checkNotNull(broadcastsModule);
            return this;
        }

        /**
         * Each setter below rejects null with a NullPointerException. Calling a setter twice keeps
         * the last value.
         */
        public Builder recordingsModule(RecordingsModule recordingsModule) {
            this.recordingsModule = Preconditions.checkNotNull(recordingsModule);
            return this;
        }

        public Builder watchlistModule(WatchlistModule watchlistModule) {
            this.watchlistModule = Preconditions.checkNotNull(watchlistModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
