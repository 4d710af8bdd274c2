/*
 * Builds the object graph behind broadcast card presenters. The builder collects the modules and
 * the application component, creating default modules for any not supplied and refusing to build
 * without the application component. Each createBroadcastCardPresenter call asks the module
 * factory methods for a recording client and a watchlist client, built from the application
 * component's Retrofit, user container and context. It then passes both clients and the user
 * container to the card module to make the presenter. The component keeps no instances, so each
 * call goes through the factories again.
 */
package ch.rentevel.home.broadcastcard;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.pvr.RecordingClient;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.pvr.RecordingsModule_ProvidesRecordingClientFactory;
import ch.rentevel.watchlist.WatchlistClient;
import ch.rentevel.watchlist.WatchlistModule;
import ch.rentevel.watchlist.WatchlistModule_ProvidesClientFactory;

import dagger.internal.Preconditions;

public final class DaggerBroadcastCardComponent implements BroadcastCardComponent {
  private BroadcastCardModule broadcastCardModule;

  private RecordingsModule recordingsModule;

  private ApplicationComponent applicationComponent;

  private WatchlistModule watchlistModule;

  private DaggerBroadcastCardComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Built from Retrofit and the user container; checkNotNull turns a null from the application
   * component into a NullPointerException with the given message.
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

  /**
   * Unlike the recording client, the watchlist client also receives the application context.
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
   * Copies the builder's fields; build has already filled in the default modules, so none of them
   * is null here.
   */
  private void initialize(final Builder builder) {
    this.broadcastCardModule = builder.broadcastCardModule;
    this.recordingsModule = builder.recordingsModule;
    this.applicationComponent = builder.applicationComponent;
    this.watchlistModule = builder.watchlistModule;
  }

  @Override
  public Mvp.Presenter createBroadcastCardPresenter() {
    return BroadcastCardModule_ProvidesCardPresenterFactory.proxyProvidesCardPresenter(
        broadcastCardModule,
        getRecordingClient(),
        getWatchlistClient(),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    private BroadcastCardModule broadcastCardModule;

    private RecordingsModule recordingsModule;

    private ApplicationComponent applicationComponent;

    private WatchlistModule watchlistModule;

    private Builder() {}

    /**
     * Missing modules get default instances; a missing application component throws
     * IllegalStateException naming its class.
     */
    public BroadcastCardComponent build() {
      if (broadcastCardModule == null) {
        this.broadcastCardModule = new BroadcastCardModule();
      }
      if (recordingsModule == null) {
        this.recordingsModule = new RecordingsModule();
      }
      if (watchlistModule == null) {
        this.watchlistModule = new WatchlistModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBroadcastCardComponent(this);
    }

    /**
     * Each setter rejects null at once, so a default module is created only when its setter was
     * never called.
     */
    public Builder broadcastCardModule(BroadcastCardModule broadcastCardModule) {
      this.broadcastCardModule = Preconditions.checkNotNull(broadcastCardModule);
      return this;
    }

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
