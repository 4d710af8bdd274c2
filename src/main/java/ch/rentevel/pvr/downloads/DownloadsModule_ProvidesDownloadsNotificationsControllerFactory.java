/*
 * Supplies NotificationsController through
 * DownloadsModule.providesDownloadsNotificationsController, resolving the context on each get()
 * and rejecting a null result. Each call builds a new controller. These controllers are separate
 * from the one the facade provider creates and subscribes to the facade.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadsModule_ProvidesDownloadsNotificationsControllerFactory implements Factory<NotificationsController> {
  private final DownloadsModule module;

  private final Provider<Context> contextProvider;

  public DownloadsModule_ProvidesDownloadsNotificationsControllerFactory(
      DownloadsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationsController get() {
    return provideInstance(module, contextProvider);
  }

  public static NotificationsController provideInstance(
      DownloadsModule module, Provider<Context> contextProvider) {
    return proxyProvidesDownloadsNotificationsController(module, contextProvider.get());
  }

  public static DownloadsModule_ProvidesDownloadsNotificationsControllerFactory create(
      DownloadsModule module, Provider<Context> contextProvider) {
    return new DownloadsModule_ProvidesDownloadsNotificationsControllerFactory(
        module, contextProvider);
  }

  /**
   * A null controller from the module surfaces as a NullPointerException that carries the message
   * below.
   */
  public static NotificationsController proxyProvidesDownloadsNotificationsController(
      DownloadsModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesDownloadsNotificationsController(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
