/*
 * Creates a FirebaseNotificationHandler through WelcomeAdModule from five dependencies: a Context,
 * an analytics tracker, a broadcast repository, the user container and a broadcasts client. The
 * factory instance keeps a Provider for each of them and resolves all five on every get, in
 * parameter order, before making one module call. The static proxy method skips the providers and
 * takes ready values, which is how the component builds the handler. A null from the module
 * becomes a NullPointerException.
 */
package ch.rentevel.util;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.livetv.BroadcastsClient;
import ch.rentevel.login.UserContainer;
import ch.rentevel.notifications.FirebaseNotificationHandler;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WelcomeAdModule_ProvidesFirebaseNotificationHandlerFactory implements Factory<FirebaseNotificationHandler> {
  private final WelcomeAdModule module;

  /**
   * Providers are stored unresolved, so building the factory builds no dependency; the first
   * resolution happens in get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<BroadcastRepository> broadcastRepositoryProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<BroadcastsClient> broadcastsClientProvider;

  public WelcomeAdModule_ProvidesFirebaseNotificationHandlerFactory(WelcomeAdModule module, Provider<Context> contextProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<BroadcastRepository> broadcastRepositoryProvider, Provider<UserContainer> userContainerProvider, Provider<BroadcastsClient> broadcastsClientProvider) {  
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

  public static FirebaseNotificationHandler provideInstance(WelcomeAdModule module, Provider<Context> contextProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<BroadcastRepository> broadcastRepositoryProvider, Provider<UserContainer> userContainerProvider, Provider<BroadcastsClient> broadcastsClientProvider) {  
    // Providers are asked in parameter order, and if one throws, the later ones are not asked and
    // the module is not called. Repeated get calls resolve them again, so whether instances are
    // shared depends on the providers supplied.
    return proxyProvidesFirebaseNotificationHandler(module, contextProvider.get(), analyticsTrackerProvider.get(), broadcastRepositoryProvider.get(), userContainerProvider.get(), broadcastsClientProvider.get());
  }

  public static WelcomeAdModule_ProvidesFirebaseNotificationHandlerFactory create(WelcomeAdModule module, Provider<Context> contextProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<BroadcastRepository> broadcastRepositoryProvider, Provider<UserContainer> userContainerProvider, Provider<BroadcastsClient> broadcastsClientProvider) {  
    // Does the same as the constructor, with the same argument order, through a static method.
    return new WelcomeAdModule_ProvidesFirebaseNotificationHandlerFactory(module, contextProvider, analyticsTrackerProvider, broadcastRepositoryProvider, userContainerProvider, broadcastsClientProvider);
  }

  public static FirebaseNotificationHandler proxyProvidesFirebaseNotificationHandler(WelcomeAdModule instance, Context context, AnalyticsTracker analyticsTracker, BroadcastRepository broadcastRepository, UserContainer userContainer, BroadcastsClient broadcastsClient) {  
    return Preconditions.checkNotNull(instance.providesFirebaseNotificationHandler(context, analyticsTracker, broadcastRepository, userContainer, broadcastsClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
