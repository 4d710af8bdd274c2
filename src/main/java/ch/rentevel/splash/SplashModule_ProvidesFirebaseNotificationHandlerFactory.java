/*
 * Supplies FirebaseNotificationHandler instances by resolving five dependencies and passing them
 * to SplashModule.providesFirebaseNotificationHandler. get hands all providers to provideInstance,
 * which calls get on each in parameter order and forwards the values to
 * proxyProvidesFirebaseNotificationHandler; that method invokes the module and rejects a null
 * result. Nothing is cached, so every get resolves all five dependencies again and builds a new
 * handler.
 */
package ch.rentevel.splash;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.livetv.BroadcastsClient;
import ch.rentevel.login.UserContainer;
import ch.rentevel.notifications.FirebaseNotificationHandler;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvidesFirebaseNotificationHandlerFactory implements Factory<FirebaseNotificationHandler> {
  private final SplashModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<BroadcastRepository> broadcastRepositoryProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<BroadcastsClient> broadcastsClientProvider;

  /**
   * The constructor only stores the providers; none is called until get runs, so building the
   * factory builds no dependency.
   */
  public SplashModule_ProvidesFirebaseNotificationHandlerFactory(SplashModule module,
      Provider<Context> contextProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<BroadcastsClient> broadcastsClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.broadcastRepositoryProvider = broadcastRepositoryProvider;
    this.userContainerProvider = userContainerProvider;
    this.broadcastsClientProvider = broadcastsClientProvider;
  }

  @Override
  public FirebaseNotificationHandler get() {
    return provideInstance(module, contextProvider, analyticsTrackerProvider, broadcastRepositoryProvider, userContainerProvider, broadcastsClientProvider);
  }

  public static FirebaseNotificationHandler provideInstance(SplashModule module,
      Provider<Context> contextProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<BroadcastsClient> broadcastsClientProvider) {
    // The providers are resolved left to right; if one throws, the ones after it are never called
    // and no handler is built.
    return proxyProvidesFirebaseNotificationHandler(module, contextProvider.get(), analyticsTrackerProvider.get(), broadcastRepositoryProvider.get(), userContainerProvider.get(), broadcastsClientProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same parameters in the same order.
   */
  public static SplashModule_ProvidesFirebaseNotificationHandlerFactory create(SplashModule module,
      Provider<Context> contextProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<BroadcastsClient> broadcastsClientProvider) {
    return new SplashModule_ProvidesFirebaseNotificationHandlerFactory(module, contextProvider, analyticsTrackerProvider, broadcastRepositoryProvider, userContainerProvider, broadcastsClientProvider);
  }

  public static FirebaseNotificationHandler proxyProvidesFirebaseNotificationHandler(
      SplashModule instance, Context context, AnalyticsTracker analyticsTracker,
      BroadcastRepository broadcastRepository, UserContainer userContainer,
      BroadcastsClient broadcastsClient) {
    // Returns the module's handler unchanged when it is non-null; otherwise throws
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.providesFirebaseNotificationHandler(context, analyticsTracker, broadcastRepository, userContainer, broadcastsClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
