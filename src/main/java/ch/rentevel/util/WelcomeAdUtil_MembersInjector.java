/*
 * Fills the dependency fields of a WelcomeAdUtil that already exists, instead of passing the
 * dependencies to its constructor. The constructor keeps seven providers. injectMembers pulls one
 * value from each provider and hands it to the matching static setter, which writes straight into
 * a field of WelcomeAdUtil. A component can also call the static setters directly with values it
 * has already resolved. The target fields must be visible from this package, because the setters
 * assign them from outside the class.
 */
package ch.rentevel.util;

import ch.rentevel.application.ApplicationSettingsClient;
import ch.rentevel.application.Settings;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.video.InternalTracker;
import ch.rentevel.notifications.FirebaseNotificationHandler;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeAdUtil_MembersInjector implements MembersInjector<WelcomeAdUtil> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<ApplicationSettingsClient> applicationSettingsClientProvider;

  /**
   * This Settings provider feeds the field named applicationPreferences, not a field named after
   * Settings.
   */
  private final Provider<Settings> applicationPreferencesProvider;

  /**
   * The IMA SDK factory is injected as a ready instance; WelcomeAdUtil does not obtain it itself.
   */
  private final Provider<ImaSdkFactory> sdkFactoryProvider;

  /**
   * The InternalTracker supplied here ends up in the adsInternalTracker field.
   */
  private final Provider<InternalTracker> adsInternalTrackerProvider;

  private final Provider<FirebaseNotificationHandler> firebaseNotificationHandlerProvider;

  public WelcomeAdUtil_MembersInjector(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<ApplicationSettingsClient> applicationSettingsClientProvider,
      Provider<Settings> applicationPreferencesProvider,
      Provider<ImaSdkFactory> sdkFactoryProvider,
      Provider<InternalTracker> adsInternalTrackerProvider,
      Provider<FirebaseNotificationHandler> firebaseNotificationHandlerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.userContainerProvider = userContainerProvider;
    this.applicationSettingsClientProvider = applicationSettingsClientProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.sdkFactoryProvider = sdkFactoryProvider;
    this.adsInternalTrackerProvider = adsInternalTrackerProvider;
    this.firebaseNotificationHandlerProvider = firebaseNotificationHandlerProvider;
  }

  /**
   * create is equivalent to the constructor and exposes the injector only through its
   * MembersInjector interface.
   */
  public static MembersInjector<WelcomeAdUtil> create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<ApplicationSettingsClient> applicationSettingsClientProvider,
      Provider<Settings> applicationPreferencesProvider,
      Provider<ImaSdkFactory> sdkFactoryProvider,
      Provider<InternalTracker> adsInternalTrackerProvider,
      Provider<FirebaseNotificationHandler> firebaseNotificationHandlerProvider) {
    return new WelcomeAdUtil_MembersInjector(authenticationManagerProvider, userContainerProvider, applicationSettingsClientProvider, applicationPreferencesProvider, sdkFactoryProvider, adsInternalTrackerProvider, firebaseNotificationHandlerProvider);
  }

  @Override
  public void injectMembers(WelcomeAdUtil instance) {
    // Each provider is called exactly once per injectMembers call, in this fixed order. If a
    // provider throws, the fields assigned before it stay set and the later fields keep their
    // previous values.
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
    injectApplicationSettingsClient(instance, applicationSettingsClientProvider.get());
    injectApplicationPreferences(instance, applicationPreferencesProvider.get());
    injectSdkFactory(instance, sdkFactoryProvider.get());
    injectAdsInternalTracker(instance, adsInternalTrackerProvider.get());
    injectFirebaseNotificationHandler(instance, firebaseNotificationHandlerProvider.get());
  }

  /**
   * Each setter below overwrites its field unconditionally. Null is not rejected, so a null value
   * simply clears the field.
   */
  public static void injectAuthenticationManager(WelcomeAdUtil instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static void injectUserContainer(WelcomeAdUtil instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  public static void injectApplicationSettingsClient(WelcomeAdUtil instance,
      ApplicationSettingsClient applicationSettingsClient) {
    instance.applicationSettingsClient = applicationSettingsClient;
  }

  public static void injectApplicationPreferences(WelcomeAdUtil instance,
      Settings applicationPreferences) {
    instance.applicationPreferences = applicationPreferences;
  }

  public static void injectSdkFactory(WelcomeAdUtil instance, ImaSdkFactory sdkFactory) {
    instance.sdkFactory = sdkFactory;
  }

  public static void injectAdsInternalTracker(WelcomeAdUtil instance,
      InternalTracker adsInternalTracker) {
    instance.adsInternalTracker = adsInternalTracker;
  }

  public static void injectFirebaseNotificationHandler(WelcomeAdUtil instance,
      FirebaseNotificationHandler firebaseNotificationHandler) {
    instance.firebaseNotificationHandler = firebaseNotificationHandler;
  }
}
