package ch.rentevel.pvr.downloads;

import android.content.Context;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.broadcasts.BroadcastsModule_ProvideBroadcastDaoFactory;
import ch.rentevel.login.UserContainer;

import dagger.internal.Preconditions;

/**
 * Every getter goes back to the modules on each call. Nothing is cached here, so no instance is
 * shared between calls.
 */
public final class DaggerDownloadsComponent implements DownloadsComponent {
  private DownloadsModule downloadsModule;

  private BroadcastsModule broadcastsModule;

  private ApplicationComponent applicationComponent;

  private DaggerDownloadsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Uses the application context; a null context fails fast with NullPointerException.
   */
  private DownloadedBroadcastDao getDownloadedBroadcastDao() {
    return BroadcastsModule_ProvideBroadcastDaoFactory.proxyProvideBroadcastDao(broadcastsModule,
        Preconditions.checkNotNull(applicationComponent.getContext(),
        "Cannot return null from a non-@Nullable component method"));
  }

  private NotificationsController getNotificationsController() {
    return DownloadsModule_ProvidesDownloadsNotificationsControllerFactory.proxyProvidesDownloadsNotificationsController(downloadsModule, Preconditions.checkNotNull(applicationComponent.getContext(),
        "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.downloadsModule = builder.downloadsModule;
    this.broadcastsModule = builder.broadcastsModule;
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public void inject(DownloadService downloadService) {
    injectDownloadService(downloadService);
  }

  @Override
  public DownloadsManager getDownloadsManager() {
    // Builds a fresh DAO and notifications controller for each manager it hands out.
    return DownloadsModule_ProvidesDownloadsManagerFactory.proxyProvidesDownloadsManager(downloadsModule, getDownloadedBroadcastDao(), getNotificationsController(), Preconditions.checkNotNull(applicationComponent.getContext(),
        "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public DownloadsClient getClient() {
    // Needs Retrofit, DAO and user container; any null from the application component throws here.
    return DownloadsModule_ProvidesDownloadsApiClientFactory.proxyProvidesDownloadsApiClient(downloadsModule, Preconditions.checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"), getDownloadedBroadcastDao(), Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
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
   * The client is injected before the manager. Each gets its own DAO, so the two do not share one.
   */
  private DownloadService injectDownloadService(DownloadService instance) {
    DownloadService_MembersInjector.injectDownloadsClient(instance, getClient());
    DownloadService_MembersInjector.injectDownloadsManager(instance, getDownloadsManager());
    return instance;
  }

  public static final class Builder {
    private DownloadsModule downloadsModule;

    private BroadcastsModule broadcastsModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Both modules fall back to default instances if unset. The application component has no
     * default, and a missing one throws IllegalStateException.
     */
    public DownloadsComponent build() {
      if (downloadsModule == null) {
        this.downloadsModule = new DownloadsModule();
      }
      if (broadcastsModule == null) {
        this.broadcastsModule = new BroadcastsModule();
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

    public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
      this.broadcastsModule = Preconditions.checkNotNull(broadcastsModule);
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
