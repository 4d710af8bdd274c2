/*
 * Fills the dependency fields of an already constructed PlayerModel from twelve Providers. The
 * constructor, or create, only stores the providers. injectMembers then calls each provider's get
 * once, in declaration order, and hands each value to the matching static inject method. That
 * method casts the target to PlayerModel and assigns the field directly. Because the assignments
 * bypass any setter, the PlayerModel fields must be reachable from this package, and this class
 * writes them only when injectMembers runs.
 */
package ch.rentevel.player;

import android.content.Context;

import ch.rentevel.common.tracking.InternalTrackingFacade;
import ch.rentevel.log.GrayLogClient;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.video.InternalTracker;
import ch.rentevel.player.branding.BrandingFacade;
import ch.rentevel.settings.DevicePreferences;
import ch.rentevel.sponsored.SponsoredChannelClient;
import ch.rentevel.stations.StationsFacade;
import ch.rentevel.tracking.AnalyticsTracker;

import com.google.android.gms.cast.framework.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one Provider per injected field and no other state, so a single instance can inject any
 * number of PlayerModel objects, asking the providers again for each one.
 */
public final class PlayerModel_MembersInjector implements MembersInjector<PlayerModel> {
  /**
   * Providers are kept unresolved, so building the injector creates none of the dependencies; they
   * are fetched only inside injectMembers.
   */
  private final Provider<HeartBeatManager> heartBeatManagerProvider;

  private final Provider<GrayLogClient> grayLogClientProvider;

  private final Provider<DevicePreferences> devicePreferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<InternalTrackingFacade> internalTrackingFacadeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<InternalTracker> adsInternalTrackerProvider;

  private final Provider<SessionManager> castSessionManagerProvider;

  private final Provider<BrandingFacade> brandingFacadeProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<StationsFacade> stationsFacadeProvider;

  private final Provider<SponsoredChannelClient> sponsoredChannelClientProvider;

  /**
   * Accepts the providers without null checks; a null provider only fails, with a
   * NullPointerException, when injectMembers calls get on it.
   */
  public PlayerModel_MembersInjector(
      Provider<HeartBeatManager> heartBeatManagerProvider,
      Provider<GrayLogClient> grayLogClientProvider,
      Provider<DevicePreferences> devicePreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<InternalTrackingFacade> internalTrackingFacadeProvider,
      Provider<Context> contextProvider,
      Provider<InternalTracker> adsInternalTrackerProvider,
      Provider<SessionManager> castSessionManagerProvider,
      Provider<BrandingFacade> brandingFacadeProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<StationsFacade> stationsFacadeProvider,
      Provider<SponsoredChannelClient> sponsoredChannelClientProvider) {
    this.heartBeatManagerProvider = heartBeatManagerProvider;
    this.grayLogClientProvider = grayLogClientProvider;
    this.devicePreferencesProvider = devicePreferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.internalTrackingFacadeProvider = internalTrackingFacadeProvider;
    this.contextProvider = contextProvider;
    this.adsInternalTrackerProvider = adsInternalTrackerProvider;
    this.castSessionManagerProvider = castSessionManagerProvider;
    this.brandingFacadeProvider = brandingFacadeProvider;
    this.userContainerProvider = userContainerProvider;
    this.stationsFacadeProvider = stationsFacadeProvider;
    this.sponsoredChannelClientProvider = sponsoredChannelClientProvider;
  }

  /**
   * Static factory equivalent to the constructor, typed as MembersInjector<PlayerModel> so callers
   * depend only on the interface.
   */
  public static MembersInjector<PlayerModel> create(
      Provider<HeartBeatManager> heartBeatManagerProvider,
      Provider<GrayLogClient> grayLogClientProvider,
      Provider<DevicePreferences> devicePreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<InternalTrackingFacade> internalTrackingFacadeProvider,
      Provider<Context> contextProvider,
      Provider<InternalTracker> adsInternalTrackerProvider,
      Provider<SessionManager> castSessionManagerProvider,
      Provider<BrandingFacade> brandingFacadeProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<StationsFacade> stationsFacadeProvider,
      Provider<SponsoredChannelClient> sponsoredChannelClientProvider) {
    return new PlayerModel_MembersInjector(
        heartBeatManagerProvider,
        grayLogClientProvider,
        devicePreferencesProvider,
        analyticsTrackerProvider,
        internalTrackingFacadeProvider,
        contextProvider,
        adsInternalTrackerProvider,
        castSessionManagerProvider,
        brandingFacadeProvider,
        userContainerProvider,
        stationsFacadeProvider,
        sponsoredChannelClientProvider);
  }

  /**
   * Resolves every provider at call time, so whether a field receives a shared or a fresh object
   * depends on the provider passed in, not on this class. If one get throws, the fields earlier in
   * this order are already written and the later ones keep their previous values. A null returned
   * by a provider is assigned as is.
   */
  @Override
  public void injectMembers(PlayerModel instance) {
    injectHeartBeatManager(instance, heartBeatManagerProvider.get());
    injectGrayLogClient(instance, grayLogClientProvider.get());
    injectDevicePreferences(instance, devicePreferencesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectInternalTrackingFacade(instance, internalTrackingFacadeProvider.get());
    injectContext(instance, contextProvider.get());
    injectAdsInternalTracker(instance, adsInternalTrackerProvider.get());
    injectCastSessionManager(instance, castSessionManagerProvider.get());
    injectBrandingFacade(instance, brandingFacadeProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
    injectStationsFacade(instance, stationsFacadeProvider.get());
    injectSponsoredChannelClient(instance, sponsoredChannelClientProvider.get());
  }

  /**
   * Both parameters are typed Object: the target is cast to PlayerModel and the value to
   * HeartBeatManager, so a wrong type for either is caught only at run time, as a
   * ClassCastException.
   */
  public static void injectHeartBeatManager(Object instance, Object heartBeatManager) {
    ((PlayerModel) instance).heartBeatManager = (HeartBeatManager) heartBeatManager;
  }

  /**
   * Like the other static inject methods, this takes the target as Object and casts it, so
   * anything other than a PlayerModel throws ClassCastException. The value is typed and assigned
   * without a cast. Each method can be called on its own to set one field without touching the
   * rest.
   */
  public static void injectGrayLogClient(Object instance, GrayLogClient grayLogClient) {
    ((PlayerModel) instance).grayLogClient = grayLogClient;
  }

  public static void injectDevicePreferences(Object instance, DevicePreferences devicePreferences) {
    ((PlayerModel) instance).devicePreferences = devicePreferences;
  }

  public static void injectAnalyticsTracker(Object instance, AnalyticsTracker analyticsTracker) {
    ((PlayerModel) instance).analyticsTracker = analyticsTracker;
  }

  public static void injectInternalTrackingFacade(Object instance, InternalTrackingFacade internalTrackingFacade) {
    ((PlayerModel) instance).internalTrackingFacade = internalTrackingFacade;
  }

  /**
   * Stores whatever Context the provider supplies; which context that is, and so how long the
   * stored object lives, is decided by the provider, not here.
   */
  public static void injectContext(Object instance, Context context) {
    ((PlayerModel) instance).context = context;
  }

  public static void injectAdsInternalTracker(Object instance, InternalTracker adsInternalTracker) {
    ((PlayerModel) instance).adsInternalTracker = adsInternalTracker;
  }

  public static void injectCastSessionManager(Object instance, SessionManager castSessionManager) {
    ((PlayerModel) instance).castSessionManager = castSessionManager;
  }

  public static void injectBrandingFacade(Object instance, BrandingFacade brandingFacade) {
    ((PlayerModel) instance).brandingFacade = brandingFacade;
  }

  public static void injectUserContainer(Object instance, UserContainer userContainer) {
    ((PlayerModel) instance).userContainer = userContainer;
  }

  public static void injectStationsFacade(Object instance, StationsFacade stationsFacade) {
    ((PlayerModel) instance).stationsFacade = stationsFacade;
  }

  public static void injectSponsoredChannelClient(Object instance,
      SponsoredChannelClient sponsoredChannelClient) {
    ((PlayerModel) instance).sponsoredChannelClient = sponsoredChannelClient;
  }
}
