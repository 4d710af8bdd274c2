/*
 * Fills every @Inject field of a HomeModel from a matching javax.inject Provider. The constructor
 * and create only store the fourteen providers. injectMembers calls get() on each provider once
 * per call and assigns the value through a static helper in a fixed order. Whether repeated
 * injections share objects depends on how each provider is scoped. The helpers write HomeModel's
 * protected fields directly, which works because both classes share a package.
 */
package ch.rentevel.home;

import android.content.Context;

import ch.rentevel.common.LanguageManager;
import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.home.heartbeat.HeartbeatRepository;
import ch.rentevel.home.selection.SelectionRepository;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.stations.StationsFacade;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.user.alerts.UserAlertsClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeModel_MembersInjector implements MembersInjector<HomeModel> {
  /**
   * The provider is stored rather than its value, so values are fetched only when injectMembers
   * runs, never at construction.
   */
  private final Provider<BroadcastsClient> broadcastsClientProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<SelectionRepository> selectionRepositoryProvider;

  private final Provider<HeartbeatRepository> heartbeatRepositoryProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<GenresFacade> genresFacadeProvider;

  private final Provider<StationsFacade> stationsFacadeProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserAlertsClient> userAlertsClientProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<CommunityClient> communityClientProvider;

  private final Provider<ProviderRepository> providerRepositoryProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Performs no work beyond storing references; none of the providers is called here.
   */
  public HomeModel_MembersInjector(
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<SelectionRepository> selectionRepositoryProvider,
      Provider<HeartbeatRepository> heartbeatRepositoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<GenresFacade> genresFacadeProvider,
      Provider<StationsFacade> stationsFacadeProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UserAlertsClient> userAlertsClientProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<CommunityClient> communityClientProvider,
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<Context> contextProvider) {
    this.broadcastsClientProvider = broadcastsClientProvider;
    this.userContainerProvider = userContainerProvider;
    this.selectionRepositoryProvider = selectionRepositoryProvider;
    this.heartbeatRepositoryProvider = heartbeatRepositoryProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.genresFacadeProvider = genresFacadeProvider;
    this.stationsFacadeProvider = stationsFacadeProvider;
    this.preferencesProvider = preferencesProvider;
    this.userAlertsClientProvider = userAlertsClientProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.communityClientProvider = communityClientProvider;
    this.providerRepositoryProvider = providerRepositoryProvider;
    this.trackerProvider = trackerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and only forwards them, so
   * callers can obtain an injector through this factory method.
   */
  public static MembersInjector<HomeModel> create(
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<SelectionRepository> selectionRepositoryProvider,
      Provider<HeartbeatRepository> heartbeatRepositoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<GenresFacade> genresFacadeProvider,
      Provider<StationsFacade> stationsFacadeProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UserAlertsClient> userAlertsClientProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<CommunityClient> communityClientProvider,
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<Context> contextProvider) {
    return new HomeModel_MembersInjector(broadcastsClientProvider, userContainerProvider, selectionRepositoryProvider, heartbeatRepositoryProvider, authenticationManagerProvider, genresFacadeProvider, stationsFacadeProvider, preferencesProvider, userAlertsClientProvider, languageManagerProvider, communityClientProvider, providerRepositoryProvider, trackerProvider, contextProvider);
  }

  /**
   * No field is read while injecting, so the order of assignments changes the result only if the
   * providers themselves have side effects; each field is overwritten, even one that is already
   * set.
   */
  @Override
  public void injectMembers(HomeModel instance) {
    // get() is called here, once for each injection, not when the injector is built.
    injectBroadcastsClient(instance, broadcastsClientProvider.get());
    // Most HomeModel methods read the user through this container, so they would throw a
    // NullPointerException if it were left unset.
    injectUserContainer(instance, userContainerProvider.get());
    injectSelectionRepository(instance, selectionRepositoryProvider.get());
    injectHeartbeatRepository(instance, heartbeatRepositoryProvider.get());
    // getUserStream depends on this field.
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectGenresFacade(instance, genresFacadeProvider.get());
    injectStationsFacade(instance, stationsFacadeProvider.get());
    // showBanner and setVersionNameToPreferences read and write the stored version name through
    // this field.
    injectPreferences(instance, preferencesProvider.get());
    injectUserAlertsClient(instance, userAlertsClientProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
    injectCommunityClient(instance, communityClientProvider.get());
    injectProviderRepository(instance, providerRepositoryProvider.get());
    injectTracker(instance, trackerProvider.get());
    // The Context is passed on to the broadcast lane loaders that HomeModel builds.
    injectContext(instance, contextProvider.get());
  }

  /**
   * The parameter is typed Object and cast inside because HomeModel is package-private: a
   * HomeModel parameter type could not be named from another package. Passing an object of any
   * other type throws ClassCastException.
   */
  public static void injectBroadcastsClient(Object instance, BroadcastsClient broadcastsClient) {
    ((HomeModel) instance).broadcastsClient = broadcastsClient;
  }

  /**
   * Same pattern as injectBroadcastsClient: a cast and then a direct field write, with no null
   * check on the value.
   */
  public static void injectUserContainer(Object instance, UserContainer userContainer) {
    ((HomeModel) instance).userContainer = userContainer;
  }

  /**
   * Sets the repository that fetchSelections queries, by locale for anonymous users and by user
   * otherwise.
   */
  public static void injectSelectionRepository(Object instance,
      SelectionRepository selectionRepository) {
    ((HomeModel) instance).selectionRepository = selectionRepository;
  }

  /**
   * Sets the repository that HomeModel passes to each new heartbeat lane loader.
   */
  public static void injectHeartbeatRepository(Object instance,
      HeartbeatRepository heartbeatRepository) {
    ((HomeModel) instance).heartbeatRepository = heartbeatRepository;
  }

  /**
   * Sets the manager whose user status stream getUserStream exposes.
   */
  public static void injectAuthenticationManager(Object instance,
      AuthenticationManager authenticationManager) {
    ((HomeModel) instance).authenticationManager = authenticationManager;
  }

  /**
   * Feeds both the genres lane loader and findGenre.
   */
  public static void injectGenresFacade(Object instance, GenresFacade genresFacade) {
    ((HomeModel) instance).genresFacade = genresFacade;
  }

  /**
   * Sets the facade that HomeModel passes to each new stations lane loader.
   */
  public static void injectStationsFacade(Object instance, StationsFacade stationsFacade) {
    ((HomeModel) instance).stationsFacade = stationsFacade;
  }

  /**
   * A field that has not been injected makes the banner check throw.
   */
  public static void injectPreferences(Object instance, Preferences preferences) {
    ((HomeModel) instance).preferences = preferences;
  }

  /**
   * Sets the client that fetchAlertsCount uses to request the alert count.
   */
  public static void injectUserAlertsClient(Object instance,
      UserAlertsClient userAlertsClient) {
    ((HomeModel) instance).userAlertsClient = userAlertsClient;
  }

  /**
   * Supplies the selected language that fetchAlertsCount sends along with the user.
   */
  public static void injectLanguageManager(Object instance, LanguageManager languageManager) {
    ((HomeModel) instance).languageManager = languageManager;
  }

  /**
   * Sets the client used by the community broadcast lane loader.
   */
  public static void injectCommunityClient(Object instance, CommunityClient communityClient) {
    ((HomeModel) instance).communityClient = communityClient;
  }

  /**
   * onProviderChange forwards this repository's stream unchanged.
   */
  public static void injectProviderRepository(Object instance,
      ProviderRepository providerRepository) {
    ((HomeModel) instance).providerRepository = providerRepository;
  }

  /**
   * setVersionNameToPreferences and trackEventForStartVoucherButtonClick send their events through
   * this tracker.
   */
  public static void injectTracker(Object instance, AnalyticsTracker tracker) {
    ((HomeModel) instance).tracker = tracker;
  }

  /**
   * Last in injectMembers; holds the Context handed on to the broadcast lane loaders.
   */
  public static void injectContext(Object instance, Context context) {
    ((HomeModel) instance).context = context;
  }
}
