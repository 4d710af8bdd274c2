/*
 * Dagger Factory that builds the home screen's Mvp.Presenter by calling
 * HomeModule.providesPresenter. It keeps one Provider for each of the eleven dependencies plus the
 * module itself. get() resolves every Provider and hands the resulting instances to the module, so
 * the module decides whether a presenter is new or shared. A null result from the module becomes a
 * NullPointerException with an explanatory message instead of being injected.
 */
package ch.rentevel.home;

import android.content.Context;

import ch.rentevel.common.LanguageManager;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.genres.GenresManager;
import ch.rentevel.home.heartbeat.HeartbeatRepository;
import ch.rentevel.home.selection.SelectionRepository;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.stations.StationRepository;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.user.alerts.UserAlertsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvidesPresenterFactory implements Factory<Mvp.Presenter> {
  /**
   * Module whose providesPresenter method builds the presenter.
   */
  private final HomeModule module;

  /**
   * The Providers are stored unresolved and only queried inside provideInstance, so creating this
   * factory instantiates no dependencies.
   */
  private final Provider<Context> contextProvider;

  private final Provider<BroadcastsClient> broadcastsClientProvider;

  private final Provider<SelectionRepository> selectionRepositoryProvider;

  private final Provider<HeartbeatRepository> heartbeatRepositoryProvider;

  private final Provider<StationRepository> stationsRepositoryProvider;

  private final Provider<GenresManager> genreManagerProvider;

  private final Provider<UserAlertsClient> userAlertsClientProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * Only stores its arguments; their order must match the parameter order of create and
   * provideInstance.
   */
  public HomeModule_ProvidesPresenterFactory(
      HomeModule module,
      Provider<Context> contextProvider,
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<SelectionRepository> selectionRepositoryProvider,
      Provider<HeartbeatRepository> heartbeatRepositoryProvider,
      Provider<StationRepository> stationsRepositoryProvider,
      Provider<GenresManager> genreManagerProvider,
      Provider<UserAlertsClient> userAlertsClientProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.broadcastsClientProvider = broadcastsClientProvider;
    this.selectionRepositoryProvider = selectionRepositoryProvider;
    this.heartbeatRepositoryProvider = heartbeatRepositoryProvider;
    this.stationsRepositoryProvider = stationsRepositoryProvider;
    this.genreManagerProvider = genreManagerProvider;
    this.userAlertsClientProvider = userAlertsClientProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.trackerProvider = trackerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  /**
   * Does no caching: each call resolves every Provider again and calls the module again.
   */
  @Override
  public Mvp.Presenter get() {
    return provideInstance(
        module,
        contextProvider,
        broadcastsClientProvider,
        selectionRepositoryProvider,
        heartbeatRepositoryProvider,
        stationsRepositoryProvider,
        genreManagerProvider,
        userAlertsClientProvider,
        languageManagerProvider,
        preferencesProvider,
        trackerProvider,
        authenticationManagerProvider);
  }

  /**
   * Static, so a caller holding the Providers can build a presenter without a factory instance.
   */
  public static Mvp.Presenter provideInstance(
      HomeModule module,
      Provider<Context> contextProvider,
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<SelectionRepository> selectionRepositoryProvider,
      Provider<HeartbeatRepository> heartbeatRepositoryProvider,
      Provider<StationRepository> stationsRepositoryProvider,
      Provider<GenresManager> genreManagerProvider,
      Provider<UserAlertsClient> userAlertsClientProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    // Calls each Provider's get() once, in parameter order, from context through
    // authenticationManager.
    return proxyProvidesPresenter(
        module,
        contextProvider.get(),
        broadcastsClientProvider.get(),
        selectionRepositoryProvider.get(),
        heartbeatRepositoryProvider.get(),
        stationsRepositoryProvider.get(),
        genreManagerProvider.get(),
        userAlertsClientProvider.get(),
        languageManagerProvider.get(),
        preferencesProvider.get(),
        trackerProvider.get(),
        authenticationManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same arguments in the same order.
   */
  public static HomeModule_ProvidesPresenterFactory create(
      HomeModule module,
      Provider<Context> contextProvider,
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<SelectionRepository> selectionRepositoryProvider,
      Provider<HeartbeatRepository> heartbeatRepositoryProvider,
      Provider<StationRepository> stationsRepositoryProvider,
      Provider<GenresManager> genreManagerProvider,
      Provider<UserAlertsClient> userAlertsClientProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new HomeModule_ProvidesPresenterFactory(
        module,
        contextProvider,
        broadcastsClientProvider,
        selectionRepositoryProvider,
        heartbeatRepositoryProvider,
        stationsRepositoryProvider,
        genreManagerProvider,
        userAlertsClientProvider,
        languageManagerProvider,
        preferencesProvider,
        trackerProvider,
        authenticationManagerProvider);
  }

  /**
   * Takes already-resolved instances. Preconditions.checkNotNull throws a NullPointerException
   * with the given message if providesPresenter returns null.
   */
  public static Mvp.Presenter proxyProvidesPresenter(
      HomeModule instance,
      Context context,
      BroadcastsClient broadcastsClient,
      SelectionRepository selectionRepository,
      HeartbeatRepository heartbeatRepository,
      StationRepository stationsRepository,
      GenresManager genreManager,
      UserAlertsClient userAlertsClient,
      LanguageManager languageManager,
      Preferences preferences,
      AnalyticsTracker tracker,
      AuthenticationManager authenticationManager) {
    return Preconditions.checkNotNull(
        instance.providesPresenter(
            context,
            broadcastsClient,
            selectionRepository,
            heartbeatRepository,
            stationsRepository,
            genreManager,
            userAlertsClient,
            languageManager,
            preferences,
            tracker,
            authenticationManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
