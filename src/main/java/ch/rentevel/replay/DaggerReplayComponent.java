/*
 * Builds the replay injection graph from an ApplicationComponent and a ReplayModule, then fills
 * the two injected fields of a ReplayDataSource. The Builder collects both parts, creates a fresh
 * ReplayModule when none is given, and requires the application component. inject copies the user
 * container from the application component. It also asks the module for a new StreamClient built
 * from that component's Retrofit and user container, so every injection gets its own StreamClient.
 */
package ch.rentevel.replay;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.pvr.StreamClient;

import dagger.internal.Preconditions;

public final class DaggerReplayComponent implements ReplayComponent {
  private ApplicationComponent applicationComponent;

  private ReplayModule replayModule;

  private DaggerReplayComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is kept here: each call runs the module's provider again. A null from either
   * application component getter fails the precondition with a NullPointerException.
   */
  private StreamClient getStreamClient() {
    return ReplayModule_ProvidesStreamClientFactory.proxyProvidesStreamClient(replayModule, Preconditions.checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    this.replayModule = builder.replayModule;
  }

  @Override
  public void inject(ReplayDataSource replayDataSource) {
    injectReplayDataSource(replayDataSource);
  }

  /**
   * The user container is set first, then the stream client; both are drawn from the same
   * application component.
   */
  private ReplayDataSource injectReplayDataSource(ReplayDataSource instance) {
    ReplayDataSource_MembersInjector.injectUserContainer(instance, Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
    ReplayDataSource_MembersInjector.injectStreamClient(instance, getStreamClient());
    return instance;
  }

  public static final class Builder {
    private ReplayModule replayModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    @Deprecated
    public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
      Preconditions.checkNotNull(broadcastsModule);
      return this;
    }

    public Builder replayModule(ReplayModule replayModule) {
      this.replayModule = Preconditions.checkNotNull(replayModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * The module may be left out because it is built with no arguments. The application component
     * is required because it supplies Retrofit and the user container.
     */
    public ReplayComponent build() {
      if (replayModule == null) {
        this.replayModule = new ReplayModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReplayComponent(this);
    }
  }
}
