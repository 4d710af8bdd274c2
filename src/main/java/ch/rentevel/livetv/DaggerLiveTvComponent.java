/*
 * Wires the live-TV screen from an application component and two modules. Nothing is cached: every
 * getter builds new instances on each call. So getPresenter returns a fresh presenter each time,
 * with its own model, broadcasts client, preferences and ad controller. The inject methods fill
 * fields of a LiveDataSource and a LiveTvActivity, and the Builder must receive an application
 * component before build.
 */
package ch.rentevel.livetv;

import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.new_ad.images.ImagesAdModule;
import ch.rentevel.new_ad.images.ImagesAdModule_ProvidesFactory;
import ch.rentevel.new_ad.images.ImagesAdModule_ProvidesInternalTrackerFactory;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.new_ad.images.list.ListsAdController;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.settings.DevicePreferences;

import dagger.internal.Preconditions;

public final class DaggerLiveTvComponent implements LiveTvComponent {
  /**
   * Source of Retrofit, the user container, the context and the other shared services; every value
   * taken from it is null-checked at use.
   */
  private ApplicationComponent applicationComponent;

  private LiveTvModule liveTvModule;

  private ImagesAdModule imagesAdModule;

  private DaggerLiveTvComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private StreamClient getStreamClient() {
    // Each call yields a new stream client, which needs both the shared Retrofit and the user
    // container.
    return LiveTvModule_ProvideLiveClientFactory.proxyProvideLiveClient(
        liveTvModule,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private BroadcastsClient getBroadcastsClient() {
    return LiveTvModule_ProvideBroadcastsClientFactory.proxyProvideBroadcastsClient(
        liveTvModule,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private DevicePreferences getDevicePreferences() {
    return LiveTvModule_ProvidesDevicePreferencesFactory.proxyProvidesDevicePreferences(
        liveTvModule,
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private LiveTvMvp.Model getModel() {
    // Builds a new broadcasts client and new device preferences for every model it creates.
    return LiveTvModule_ProvideLiveTvModelFactory.proxyProvideLiveTvModel(
        liveTvModule,
        getBroadcastsClient(),
        Preconditions.checkNotNull(
            applicationComponent.getAuthenticationManager(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getSponsoredChannelClient(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"),
        getDevicePreferences());
  }

  private InternalTracker getInternalTracker() {
    // A null tracking facade from the application component throws NullPointerException here
    // rather than reaching the module.
    return ImagesAdModule_ProvidesInternalTrackerFactory.proxyProvidesInternalTracker(
        imagesAdModule,
        Preconditions.checkNotNull(
            applicationComponent.getInternalTrackingFacade(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private ListsAdController getListsAdController() {
    // The ad controller needs the context and a tracker, both built through the same images-ad
    // module.
    return ImagesAdModule_ProvidesFactory.proxyProvides(
        imagesAdModule,
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"),
        getInternalTracker());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // build has already replaced any missing module with a default and rejected a missing
    // application component, so none of these fields is null.
    this.applicationComponent = builder.applicationComponent;
    this.liveTvModule = builder.liveTvModule;
    this.imagesAdModule = builder.imagesAdModule;
  }

  @Override
  public void inject(LiveDataSource liveDataSource) {
    injectLiveDataSource(liveDataSource);
  }

  @Override
  public void inject(LiveTvActivity liveTvActivity) {
    injectLiveTvActivity(liveTvActivity);
  }

  /**
   * No fields of the model are set by this call.
   */
  @Override
  public void inject(LiveTvModel liveTvModel) {
  }

  @Override
  public LiveTvMvp.Presenter getPresenter() {
    // Callers that ask twice get two independent presenters, each over its own model and ad
    // controller. The user container, analytics tracker and context still come from the
    // application component.
    return LiveTvModule_ProvideLiveTvPresenterFactory.proxyProvideLiveTvPresenter(
        liveTvModule,
        getModel(),
        getListsAdController(),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getAnalyticsTracker(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private LiveDataSource injectLiveDataSource(LiveDataSource instance) {
    // The user container is set before the stream client; both come through the application
    // component, and the client is built fresh for each injection.
    LiveDataSource_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    LiveDataSource_MembersInjector.injectClient(instance, getStreamClient());
    return instance;
  }

  private LiveTvActivity injectLiveTvActivity(LiveTvActivity instance) {
    // Only the members declared by BottomBarActivity are set; this call sets nothing declared in
    // LiveTvActivity itself.
    BottomBarActivity_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    BottomBarActivity_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the modules and the application component; the setters reject null, and build fills
   * in missing modules.
   */
  public static final class Builder {
    private ImagesAdModule imagesAdModule;

    private LiveTvModule liveTvModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public LiveTvComponent build() {
      // Missing modules get default instances, but a missing application component fails with
      // IllegalStateException, since nothing else can supply the shared services.
      if (liveTvModule == null) {
        this.liveTvModule = new LiveTvModule();
      }
      if (imagesAdModule == null) {
        this.imagesAdModule = new ImagesAdModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLiveTvComponent(this);
    }

    @Deprecated
    public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
      // The argument is only null-checked and then dropped; the component uses nothing from it.
      Preconditions.checkNotNull(broadcastsModule);
      return this;
    }

    @Deprecated
    public Builder recordingsModule(RecordingsModule recordingsModule) {
      // Same as above: null-checked, then discarded.
      Preconditions.checkNotNull(recordingsModule);
      return this;
    }

    public Builder imagesAdModule(ImagesAdModule imagesAdModule) {
      // Passing null throws NullPointerException at once rather than at build.
      this.imagesAdModule = Preconditions.checkNotNull(imagesAdModule);
      return this;
    }

    public Builder liveTvModule(LiveTvModule liveTvModule) {
      this.liveTvModule = Preconditions.checkNotNull(liveTvModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
