/*
 * Builds the recording screens' object graph. The Builder collects up to three modules and a
 * required ApplicationComponent, and build() creates default instances of any module left unset.
 * Each public inject method hands its target to a private helper, which assigns that target's
 * members through its members-injector's static setters and returns the same instance. Shared
 * objects such as the user container, context and analytics tracker come from the application
 * component, while clients and presenters are made by calling this component's modules through
 * their factory proxies. Every value read from the application component passes through
 * checkNotNull, so a null there fails with a NullPointerException during injection.
 */
package ch.rentevel.pvr;

import static dagger.internal.Preconditions.checkNotNull;

import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.pvr.downloads.DownloadButton;
import ch.rentevel.pvr.downloads.DownloadButton_MembersInjector;
import ch.rentevel.pvr.downloads.DownloadsClient;
import ch.rentevel.pvr.ready.PvrReadyModel;
import ch.rentevel.pvr.ready.PvrReadyModel_MembersInjector;
import ch.rentevel.pvr.ready.ReadyRecordingsFragment;
import ch.rentevel.pvr.ready.ReadyRecordingsFragment_MembersInjector;
import ch.rentevel.pvr.scheduled.ScheduledRecordingsFragment;
import ch.rentevel.pvr.scheduled.ScheduledRecordingsFragment_MembersInjector;
import ch.rentevel.pvr.scheduled.ScheduledRecordingsPresenterModule;
import ch.rentevel.pvr.scheduled.ScheduledRecordingsPresenterModule_ProvidesPresenterFactory;
import ch.rentevel.pvr.series.RecordedSeriesGroupMvp;
import ch.rentevel.pvr.series.RecordedSeriesGroupsPresenterModule;
import ch.rentevel.pvr.series.RecordedSeriesGroupsPresenterModule_ProvidesPresenterFactory;

import dagger.internal.Preconditions;

public final class DaggerRecordingActivityComponent implements RecordingActivityComponent {
    /**
     * Set once in initialize. It is never null after build(), because build() creates a default
     * RecordingsModule when none was given.
     */
    private RecordingsModule recordingsModule;

    /**
     * Source of the ScheduledRecordingsFragment presenter. It gets a default instance in build()
     * when unset.
     */
    private ScheduledRecordingsPresenterModule scheduledRecordingsPresenterModule;

    /**
     * Source of the presenter returned by getRecordedSeriesPresenter. It gets a default instance
     * in build() when unset.
     */
    private RecordedSeriesGroupsPresenterModule recordedSeriesGroupsPresenterModule;

    /**
     * Supplies the Retrofit instance, user container, context and the other app-wide objects.
     * build() throws if it was never set, so it is non-null here.
     */
    private ApplicationComponent applicationComponent;

    /**
     * Private, so only Builder.build() creates the component, and only after the module defaults
     * are filled in and the application component is checked.
     */
    private DaggerRecordingActivityComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Calls the module method again on every use, so getPresenter and injectPvrReadyModel each
     * request their own manager. Whether the two share one object depends on RecordingsModule. The
     * manager is built from Retrofit, the user container and the context.
     */
    private BroadcastRecordingManager getBroadcastRecordingManager() {
        return RecordingsModule_ProvidesBroadcastRecordingManagerFactory.proxyProvidesBroadcastRecordingManager(
                recordingsModule, checkNotNull(applicationComponent.getRetrofit(),
                        "Cannot return null from a non-@Nullable component method"),
                checkNotNull(applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"),
                checkNotNull(applicationComponent.getContext(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Made from Retrofit alone. It is requested anew for each PvrReadyModel and StatsFragment
     * injection.
     */
    private StatsClient getStatsClient() {
        return RecordingsModule_ProvidesStatsClientFactory.proxyProvidesStatsClient(recordingsModule,
                checkNotNull(applicationComponent.getRetrofit(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Needs Retrofit and the user container, and is used only when injecting the downloads
     * DownloadButton.
     */
    private DownloadsClient getDownloadsClient() {
        return RecordingsModule_ProvidesDownloadsClientFactory.proxyProvidesDownloadsClient(recordingsModule,
                checkNotNull(applicationComponent.getRetrofit(),
                        "Cannot return null from a non-@Nullable component method"),
                checkNotNull(applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Needs Retrofit and the user container, and is used only for this package's DeleteButton.
     */
    private RecordingClient getRecordingClient() {
        return RecordingsModule_ProvidesRecordingClientFactory.proxyProvidesRecordingClient(recordingsModule,
                checkNotNull(applicationComponent.getRetrofit(),
                        "Cannot return null from a non-@Nullable component method"),
                checkNotNull(applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Typed as Object because the value goes straight into
     * ScheduledRecordingsFragment_MembersInjector.injectPresenter. It is built from a newly
     * requested broadcast recording manager plus the user container.
     */
    private Object getPresenter() {
        return ScheduledRecordingsPresenterModule_ProvidesPresenterFactory.proxyProvidesPresenter(
                scheduledRecordingsPresenterModule, getBroadcastRecordingManager(),
                checkNotNull(applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Supplies the client for RecordingDataSource. It needs Retrofit and the user container.
     */
    private StreamClient getStreamClient() {
        return RecordingsModule_ProvidesStreamClientFactory.proxyProvidesStreamClient(recordingsModule,
                checkNotNull(applicationComponent.getRetrofit(),
                        "Cannot return null from a non-@Nullable component method"),
                checkNotNull(applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Copies the Builder's four references. After this the component keeps no link to the Builder.
     */
    private void initialize(final Builder builder) {
        this.recordingsModule = builder.recordingsModule;
        this.applicationComponent = builder.applicationComponent;
        this.scheduledRecordingsPresenterModule = builder.scheduledRecordingsPresenterModule;
        this.recordedSeriesGroupsPresenterModule = builder.recordedSeriesGroupsPresenterModule;
    }

    @Override
    public void inject(PvrReadyModel pvrReadyModel) {
        injectPvrReadyModel(pvrReadyModel);
    }

    @Override
    public void inject(ScheduleRecordingDialog scheduleRecordingDialog) {
        injectScheduleRecordingDialog(scheduleRecordingDialog);
    }

    @Override
    public void inject(DownloadButton downloadButton) {
        injectDownloadButton(downloadButton);
    }

    /**
     * This overload takes the DeleteButton from the downloads package. It receives a downloads
     * facade rather than a RecordingClient.
     */
    @Override
    public void inject(ch.rentevel.pvr.downloads.DeleteButton deleteButton) {
        injectDeleteButton(deleteButton);
    }

    /**
     * This overload takes the same-package DeleteButton. Overload resolution on the argument's
     * static type decides which helper runs.
     */
    @Override
    public void inject(DeleteButton deleteButton) {
        injectDeleteButton2(deleteButton);
    }

    @Override
    public void inject(StatsFragment statsFragment) {
        injectStatsFragment(statsFragment);
    }

    /**
     * Sets nothing. The PlayButton shown declares no injected members.
     */
    @Override
    public void inject(PlayButton playButton) {

    }

    @Override
    public void inject(ReadyRecordingsFragment readyRecordingsFragment) {
        injectReadyRecordingsFragment(readyRecordingsFragment);
    }

    @Override
    public void inject(ScheduledRecordingsFragment scheduledRecordingsFragment) {
        injectScheduledRecordingsFragment(scheduledRecordingsFragment);
    }

    @Override
    public void inject(RecordingDataSource recordingDataSource) {
        injectRecordingDataSource(recordingDataSource);
    }

    /**
     * Provision method rather than injection. Each call asks the module again, building the
     * presenter from Retrofit, the context and the user container.
     */
    @Override
    public RecordedSeriesGroupMvp.Presenter getRecordedSeriesPresenter() {
        return RecordedSeriesGroupsPresenterModule_ProvidesPresenterFactory
                .proxyProvidesPresenter(recordedSeriesGroupsPresenterModule,
                        checkNotNull(applicationComponent.getRetrofit(),
                                "Cannot return null from a non-@Nullable component method"),
                        checkNotNull(applicationComponent.getContext(),
                                "Cannot return null from a non-@Nullable component method"),
                        checkNotNull(applicationComponent.getUserContainer(),
                                "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(RecordingsActivity recordingsActivity) {
        injectRecordingsActivity(recordingsActivity);
    }

    /**
     * Sets five members on the model: the recording manager, stats client, user container, context
     * and genres facade. The manager and stats client are requested fresh for this call.
     */
    private PvrReadyModel injectPvrReadyModel(PvrReadyModel instance) {
        PvrReadyModel_MembersInjector.injectRecordingManager(instance, getBroadcastRecordingManager());
        PvrReadyModel_MembersInjector.injectStatsClient(instance, getStatsClient());
        PvrReadyModel_MembersInjector.injectUserContainer(instance,
                checkNotNull(applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
        PvrReadyModel_MembersInjector.injectContext(instance, checkNotNull(applicationComponent.getContext(),
                "Cannot return null from a non-@Nullable component method"));
        PvrReadyModel_MembersInjector.injectGenresFacade(instance,
                checkNotNull(applicationComponent.getGenresFacade(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The dialog needs only the user container.
     */
    private ScheduleRecordingDialog injectScheduleRecordingDialog(ScheduleRecordingDialog instance) {
        ScheduleRecordingDialog_MembersInjector.injectUserContainer(instance,
                checkNotNull(applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Wires the user container, a newly requested downloads client, and the download preferences
     * and downloads facade from the application component.
     */
    private DownloadButton injectDownloadButton(DownloadButton instance) {
        DownloadButton_MembersInjector.injectUserContainer(instance,
                checkNotNull(applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
        DownloadButton_MembersInjector.injectDownloadsClient(instance, getDownloadsClient());
        DownloadButton_MembersInjector.injectDownloadPreferences(instance,
                checkNotNull(applicationComponent.getDownloadPreferences(),
                        "Cannot return null from a non-@Nullable component method"));
        DownloadButton_MembersInjector.injectDownloadsFacade(instance,
                checkNotNull(applicationComponent.getDownloadsFacade(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Fully qualified to tell it apart from the same-package DeleteButton. It needs only the
     * downloads facade and the user container.
     */
    private ch.rentevel.pvr.downloads.DeleteButton injectDeleteButton(
            ch.rentevel.pvr.downloads.DeleteButton instance) {
        ch.rentevel.pvr.downloads.DeleteButton_MembersInjector.injectDownloadsFacade(instance,
                checkNotNull(applicationComponent.getDownloadsFacade(),
                        "Cannot return null from a non-@Nullable component method"));
        ch.rentevel.pvr.downloads.DeleteButton_MembersInjector.injectUserContainer(instance,
                checkNotNull(applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Suffixed "2" because the other helper already takes the name injectDeleteButton. Its
     * RecordingClient is what DeleteButtonPresenter.call uses to delete.
     */
    private DeleteButton injectDeleteButton2(DeleteButton instance) {
        DeleteButton_MembersInjector.injectRecordingClient(instance, getRecordingClient());
        DeleteButton_MembersInjector.injectUserContainer(instance,
                checkNotNull(applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Sets the stats client, requested fresh, and the user container.
     */
    private StatsFragment injectStatsFragment(StatsFragment instance) {
        StatsFragment_MembersInjector.injectStatsClient(instance, getStatsClient());
        StatsFragment_MembersInjector.injectUserContainer(instance,
                checkNotNull(applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Needs only the user container and the analytics tracker. No presenter or client is made
     * here.
     */
    private ReadyRecordingsFragment injectReadyRecordingsFragment(ReadyRecordingsFragment instance) {
        ReadyRecordingsFragment_MembersInjector.injectUserContainer(instance,
                checkNotNull(applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
        ReadyRecordingsFragment_MembersInjector.injectAnalyticsTracker(instance,
                checkNotNull(applicationComponent.getAnalyticsTracker(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The presenter is built during this call, which also builds a new broadcast recording manager
     * through getPresenter.
     */
    private ScheduledRecordingsFragment injectScheduledRecordingsFragment(
            ScheduledRecordingsFragment instance) {
        ScheduledRecordingsFragment_MembersInjector.injectPresenter(instance, getPresenter());
        ScheduledRecordingsFragment_MembersInjector.injectAnalyticsTracker(instance,
                checkNotNull(applicationComponent.getAnalyticsTracker(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The user container is set before the stream client. Both must be in place before the data
     * source is used.
     */
    private RecordingDataSource injectRecordingDataSource(RecordingDataSource instance) {
        RecordingDataSource_MembersInjector.injectUserContainer(instance,
                checkNotNull(applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
        RecordingDataSource_MembersInjector.injectClient(instance, getStreamClient());
        return instance;
    }

    /**
     * Sets the members declared for BottomBarActivity through that class's injector, then
     * RecordingsActivity's own. Each injector assigns its own userContainer member, both from the
     * same application-component call.
     */
    private RecordingsActivity injectRecordingsActivity(RecordingsActivity instance) {
        BottomBarActivity_MembersInjector.injectPreferences(instance,
                checkNotNull(applicationComponent.getPreferences(),
                        "Cannot return null from a non-@Nullable component method"));
        BottomBarActivity_MembersInjector.injectUserContainer(instance,
                checkNotNull(applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
        RecordingsActivity_MembersInjector.injectTracker(instance,
                checkNotNull(applicationComponent.getAnalyticsTracker(),
                        "Cannot return null from a non-@Nullable component method"));
        RecordingsActivity_MembersInjector.injectUserContainer(instance,
                checkNotNull(applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Holds the inputs until build(). Modules are optional, and the application component is
     * mandatory.
     */
    public static final class Builder {
        private RecordingsModule recordingsModule;

        private ScheduledRecordingsPresenterModule scheduledRecordingsPresenterModule;

        private RecordedSeriesGroupsPresenterModule recordedSeriesGroupsPresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * Example: builder().applicationComponent(app).build() creates all three modules with
         * their no-argument constructors. Omitting applicationComponent throws
         * IllegalStateException with a message that includes ApplicationComponent's canonical
         * name.
         */
        public RecordingActivityComponent build() {
            if (recordingsModule == null) {
                this.recordingsModule = new RecordingsModule();
            }
            if (scheduledRecordingsPresenterModule == null) {
                this.scheduledRecordingsPresenterModule = new ScheduledRecordingsPresenterModule();
            }
            if (recordedSeriesGroupsPresenterModule == null) {
                this.recordedSeriesGroupsPresenterModule = new RecordedSeriesGroupsPresenterModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRecordingActivityComponent(this);
        }

        /**
         * The argument is only null-checked and never stored, so it has no effect on the built
         * component. A null argument still throws.
         */
        @Deprecated
        public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
            Preconditions.checkNotNull(broadcastsModule);
            return this;
        }

        /**
         * Replaces the default module. Passing null throws at once instead of falling back to the
         * default.
         */
        public Builder recordingsModule(RecordingsModule recordingsModule) {
            this.recordingsModule = checkNotNull(recordingsModule);
            return this;
        }

        public Builder scheduledRecordingsPresenterModule(
                ScheduledRecordingsPresenterModule scheduledRecordingsPresenterModule) {
            this.scheduledRecordingsPresenterModule = checkNotNull(
                    scheduledRecordingsPresenterModule);
            return this;
        }

        public Builder recordedSeriesGroupsPresenterModule(
                RecordedSeriesGroupsPresenterModule recordedSeriesGroupsPresenterModule) {
            this.recordedSeriesGroupsPresenterModule = checkNotNull(
                    recordedSeriesGroupsPresenterModule);
            return this;
        }

        /**
         * Required before build(). A null argument throws here rather than in build().
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = checkNotNull(applicationComponent);
            return this;
        }
    }
}
