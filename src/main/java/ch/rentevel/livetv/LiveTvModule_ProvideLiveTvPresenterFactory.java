/*
 * Dagger factory that supplies the live TV presenter. It keeps the module and one provider per
 * dependency. Each get() resolves all five providers and passes their values to the module's
 * provideLiveTvPresenter. Nothing is cached here, so every get() calls the module again. The
 * static create builds the factory, and provideInstance resolves the providers without an
 * instance. proxyProvideLiveTvPresenter makes the module call and rejects a null result with a
 * NullPointerException carrying the given message.
 */
package ch.rentevel.livetv;

import android.content.Context;

import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.list.ListsAdController;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implementing Factory, which is a Provider, lets this stand in wherever a Provider of the
 * presenter is injected.
 */
public final class LiveTvModule_ProvideLiveTvPresenterFactory implements Factory<LiveTvMvp.Presenter> {
  private final LiveTvModule module;

  private final Provider<LiveTvMvp.Model> modelProvider;

  /**
   * Supplies the ListsAdController, which the module receives as its second argument,
   * wsAdController.
   */
  private final Provider<ListsAdController> wsAdControllerProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Context> contextProvider;

  public LiveTvModule_ProvideLiveTvPresenterFactory(
      LiveTvModule module,
      Provider<LiveTvMvp.Model> modelProvider,
      Provider<ListsAdController> wsAdControllerProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.wsAdControllerProvider = wsAdControllerProvider;
    this.userContainerProvider = userContainerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveTvMvp.Presenter get() {
    return provideInstance(
        module,
        modelProvider,
        wsAdControllerProvider,
        userContainerProvider,
        analyticsTrackerProvider,
        contextProvider);
  }

  public static LiveTvMvp.Presenter provideInstance(
      LiveTvModule module,
      Provider<LiveTvMvp.Model> modelProvider,
      Provider<ListsAdController> wsAdControllerProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Context> contextProvider) {
    // Providers are resolved at call time, in parameter order, so a failing provider stops the
    // presenter from being built.
    return proxyProvideLiveTvPresenter(
        module,
        modelProvider.get(),
        wsAdControllerProvider.get(),
        userContainerProvider.get(),
        analyticsTrackerProvider.get(),
        contextProvider.get());
  }

  public static LiveTvModule_ProvideLiveTvPresenterFactory create(
      LiveTvModule module,
      Provider<LiveTvMvp.Model> modelProvider,
      Provider<ListsAdController> wsAdControllerProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Context> contextProvider) {
    return new LiveTvModule_ProvideLiveTvPresenterFactory(
        module,
        modelProvider,
        wsAdControllerProvider,
        userContainerProvider,
        analyticsTrackerProvider,
        contextProvider);
  }

  public static LiveTvMvp.Presenter proxyProvideLiveTvPresenter(
      LiveTvModule instance,
      LiveTvMvp.Model model,
      ListsAdController wsAdController,
      UserContainer userContainer,
      AnalyticsTracker analyticsTracker,
      Context context) {
    // The module's return value is passed through unchanged if not null, so whether each call
    // yields a new presenter depends on provideLiveTvPresenter.
    return Preconditions.checkNotNull(
        instance.provideLiveTvPresenter(model, wsAdController, userContainer, analyticsTracker, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
