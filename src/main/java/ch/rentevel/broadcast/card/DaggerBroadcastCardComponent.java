package ch.rentevel.broadcast.card;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.watchlist.WatchlistModule;

import dagger.internal.Preconditions;

/**
 * Each inject call asks the module for a fresh presenter. None is cached in this component.
 */
public final class DaggerBroadcastCardComponent implements BroadcastCardComponent {
  private ApplicationComponent applicationComponent;

  private BroadcastCardModule broadcastCardModule;

  private DaggerBroadcastCardComponent(Builder builder) {
      
    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  private BroadcastCardMvp.Presenter getPresenter() {
    // ApplicationComponent.getContext() must not return null. A null fails here before the module
    // is called.
    return BroadcastCardModule_ProvidesCardPresenterFactory.proxyProvidesCardPresenter(broadcastCardModule, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.broadcastCardModule = builder.broadcastCardModule;
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public void inject(BroadcastCardView broadcastCardView) {
    injectBroadcastCardView(broadcastCardView);
  }

  private BroadcastCardView injectBroadcastCardView(BroadcastCardView instance) {
    BroadcastCardView_MembersInjector.injectPresenter(instance, this.getPresenter());
    return instance;
  }

  public static final class Builder {
    private BroadcastCardModule broadcastCardModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public BroadcastCardComponent build() {
      // The card module gets a default instance when none is supplied. The application component
      // has no default and must be set.
      if (broadcastCardModule == null) {
         this.broadcastCardModule = new BroadcastCardModule();
       }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBroadcastCardComponent(this);
    }

    public Builder broadcastCardModule(BroadcastCardModule broadcastCardModule) {
      // Null is rejected immediately instead of at build().
      this.broadcastCardModule = Preconditions.checkNotNull(broadcastCardModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is deprecated because it is now a no-op. This module may be an argument to this builder, which only controls component dependencies, so this method is no longer necessary to call.
     */
    @Deprecated
    public Builder recordingsModule(RecordingsModule recordingsModule) {
      // Only checked for null. The argument is not kept.
      Preconditions.checkNotNull(recordingsModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is deprecated because it is now a no-op. This module may be an argument to this builder, which only controls component dependencies, so this method is no longer necessary to call.
     */
    @Deprecated
    public Builder watchlistModule(WatchlistModule watchlistModule) {
      Preconditions.checkNotNull(watchlistModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
