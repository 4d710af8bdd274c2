package ch.rentevel.pvr.downloads;

import android.content.Context;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.login.UserContainer;

import dagger.internal.Preconditions;

/**
 * Every getter goes back to the module or the application component on each call. Nothing is
 * cached here, so no client is shared between calls; the downloads facade is the application's
 * single instance.
 */
public final class DaggerDownloadsComponent implements DownloadsComponent {
  private DownloadsModule downloadsModule;

  private ApplicationComponent applicationComponent;

  private DaggerDownloadsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private DownloadsFacade getDownloadsFacade() {
    return Preconditions.checkNotNull(applicationComponent.getDownloadsFacade(),
        "Cannot return null from a non-@Nullable component method");
  }

  private void initialize(final Builder builder) {
    this.downloadsModule = builder.downloadsModule;
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public void inject(DownloadService downloadService) {
    injectDownloadService(downloadService);
  }

  @Override
  public void inject(DownloadsActivity downloadsActivity) {
    injectDownloadsActivity(downloadsActivity);
  }

  @Override
  public DownloadsClient getClient() {
    // Needs Retrofit and the user container; a null from the application component throws here.
    return DownloadsModule_ProvidesDownloadsApiClientFactory.proxyProvidesDownloadsApiClient(downloadsModule,
        Preconditions.checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserContainer getContainer() {
    return Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The client is injected before the facade.
   */
  private DownloadService injectDownloadService(DownloadService instance) {
    DownloadService_MembersInjector.injectDownloadsClient(instance, getClient());
    DownloadService_MembersInjector.injectDownloadsFacade(instance, getDownloadsFacade());
    return instance;
  }

  private DownloadsActivity injectDownloadsActivity(DownloadsActivity instance) {
    DownloadsActivity_MembersInjector.injectUserContainer(instance, this::getContainer);
    return instance;
  }

  public static final class Builder {
    private DownloadsModule downloadsModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The module falls back to a default instance if unset. The application component has no
     * default, and a missing one throws IllegalStateException.
     */
    public DownloadsComponent build() {
      if (downloadsModule == null) {
        this.downloadsModule = new DownloadsModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDownloadsComponent(this);
    }

    /**
     * Null is rejected immediately, so build() never sees a module explicitly set to null.
     */
    public Builder downloadsModule(DownloadsModule downloadsModule) {
      this.downloadsModule = Preconditions.checkNotNull(downloadsModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
      Preconditions.checkNotNull(broadcastsModule);
      return this;
    }

    /**
     * Null throws NullPointerException here instead of failing later in build().
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
