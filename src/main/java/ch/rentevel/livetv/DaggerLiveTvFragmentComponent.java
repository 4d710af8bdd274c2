/*
 * Builds the live-TV fragment's object graph from a required ApplicationComponent plus a
 * LiveTvModule and an ImagesAdModule, then hands a presenter to LiveTvFragment. Builder collects
 * the parts, and build() creates default modules when none were given. The private constructor
 * copies them into fields that the provider methods read. The component keeps no instances, so
 * every getPresenter call goes back through the module providers for the broadcasts client, device
 * preferences, model, tracker, ad controller and presenter. Each value taken from the parent
 * component passes through Preconditions.checkNotNull, so a null there fails with
 * NullPointerException when the graph is built.
 */
package ch.rentevel.livetv;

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

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerLiveTvFragmentComponent implements LiveTvFragmentComponent {
  // Receiver for every LiveTvModule provider proxy; build() guarantees it is non-null.
  private LiveTvModule liveTvModule;

  // Parent source of Retrofit, context, authentication, sponsored channels, user container,
  // analytics and internal tracking; build() throws if it was never set.
  private ApplicationComponent applicationComponent;

  private ImagesAdModule imagesAdModule;

  // Only reachable through Builder.build(), so the three fields are never null after initialize.
  private DaggerLiveTvFragmentComponent(Builder builder) {
    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  // Builds the broadcasts client on the parent's Retrofit instance; a null Retrofit throws
  // NullPointerException carrying the message shown.
  private BroadcastsClient getBroadcastsClient() {
    return LiveTvModule_ProvideBroadcastsClientFactory.proxyProvideBroadcastsClient(liveTvModule, Preconditions.checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private DevicePreferences getDevicePreferences() {
    return LiveTvModule_ProvidesDevicePreferencesFactory.proxyProvidesDevicePreferences(liveTvModule, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  // The model needs the broadcasts client and device preferences, which are built anew on this
  // call, plus four parent values.
  private LiveTvMvp.Model getModel() {
    return LiveTvModule_ProvideLiveTvModelFactory.proxyProvideLiveTvModel(liveTvModule, getBroadcastsClient(), Preconditions.checkNotNull(applicationComponent.getAuthenticationManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getSponsoredChannelClient(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"), getDevicePreferences());
  }

  private InternalTracker getInternalTracker() {
    return ImagesAdModule_ProvidesInternalTrackerFactory.proxyProvidesInternalTracker(imagesAdModule, Preconditions.checkNotNull(applicationComponent.getInternalTrackingFacade(), "Cannot return null from a non-@Nullable component method"));
  }

  // The list ad controller is built from the context and a tracker that wraps the parent's
  // internal tracking facade.
  private ListsAdController getListsAdController() {
    return ImagesAdModule_ProvidesFactory.proxyProvides(imagesAdModule, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"), getInternalTracker());
  }

  private void initialize(final Builder builder) {
    this.liveTvModule = builder.liveTvModule;
    this.applicationComponent = builder.applicationComponent;
    this.imagesAdModule = builder.imagesAdModule;
  }

  // Only the presenter field is set; LiveTvFragment_MembersInjector writes it directly into the
  // fragment.
  @Override
  public void inject(LiveTvFragment fragment) {
    injectLiveTvFragment(fragment);
  }

  // The presenter combines the model, the list ad controller and three parent values, and all of
  // them are requested again on each call.
  @Override
  public LiveTvMvp.Presenter getPresenter() {
    return LiveTvModule_ProvideLiveTvPresenterFactory.proxyProvideLiveTvPresenter(liveTvModule, getModel(), getListsAdController(), Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private LiveTvFragment injectLiveTvFragment(LiveTvFragment instance) {
    // Returns the same instance so the call can be chained.
    LiveTvFragment_MembersInjector.injectPresenter(instance, getPresenter());
    return instance;
  }

  // Each setter rejects null with NullPointerException and returns the builder for chaining.
  public static final class Builder {
    private LiveTvModule liveTvModule;

    private ApplicationComponent applicationComponent;

    private ImagesAdModule imagesAdModule;

    private Builder() {
    }

    /**
     * Example: builder().applicationComponent(app).build() gives a component with a new
     * LiveTvModule and ImagesAdModule. If applicationComponent is left out, build throws
     * IllegalStateException naming ApplicationComponent.
     */
    public LiveTvFragmentComponent build() {
      if (liveTvModule == null) {
        this.liveTvModule = new LiveTvModule();
      }
      if (imagesAdModule == null) {
        this.imagesAdModule = new ImagesAdModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLiveTvFragmentComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
      // The argument is still null-checked even though it is not stored.
      Preconditions.checkNotNull(broadcastsModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder recordingsModule(RecordingsModule recordingsModule) {
      Preconditions.checkNotNull(recordingsModule);
      return this;
    }

    public Builder imagesAdModule(ImagesAdModule imagesAdModule) {
      // Replaces the default ImagesAdModule that build() would otherwise create.
      this.imagesAdModule = Preconditions.checkNotNull(imagesAdModule);
      return this;
    }

    public Builder liveTvModule(LiveTvModule liveTvModule) {
      // Replaces the default LiveTvModule that build() would otherwise create.
      this.liveTvModule = Preconditions.checkNotNull(liveTvModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // The only part build() insists on.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
