/*
 * Injects ten dependencies into an existing SplashModel by assigning its fields directly from
 * javax.inject providers. The constructor, or the static create method, stores one provider per
 * dependency; injectMembers then calls get on each provider in a fixed order and passes the result
 * to a matching static setter. Each setter casts its Object argument to SplashModel and writes one
 * field, so those fields cannot be private, and any other argument type fails with
 * ClassCastException. The injector keeps no state besides its providers, so one instance can
 * inject any number of SplashModel objects.
 */
package ch.rentevel.splash;

import android.content.Context;

import ch.rentevel.application.ApplicationSettingsClient;
import ch.rentevel.application.Settings;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.video.InternalTracker;
import ch.rentevel.notifications.FirebaseNotificationHandler;
import ch.rentevel.settings.SettingsSynchronizer;
import ch.rentevel.splash.sync.SyncAdapterManager;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract for SplashModel: it fills fields on an object that
 * was already constructed elsewhere instead of building one.
 */
public final class SplashModel_MembersInjector implements MembersInjector<SplashModel> {
  /**
   * Each provider feeds exactly one SplashModel field of the same type, and no provider is
   * replaced after construction.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<ApplicationSettingsClient> applicationSettingsClientProvider;

  private final Provider<Settings> applicationPreferencesProvider;

  private final Provider<ImaSdkFactory> sdkFactoryProvider;

  private final Provider<InternalTracker> adsInternalTrackerProvider;

  private final Provider<FirebaseNotificationHandler> firebaseNotificationHandlerProvider;

  private final Provider<SyncAdapterManager> syncAdapterManagerProvider;

  private final Provider<SettingsSynchronizer> settingsSynchronizerProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until injectMembers runs;
   * a null provider is not checked here and would only fail at injection.
   */
  public SplashModel_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<ApplicationSettingsClient> applicationSettingsClientProvider,
      Provider<Settings> applicationPreferencesProvider,
      Provider<ImaSdkFactory> sdkFactoryProvider,
      Provider<InternalTracker> adsInternalTrackerProvider,
      Provider<FirebaseNotificationHandler> firebaseNotificationHandlerProvider,
      Provider<SyncAdapterManager> syncAdapterManagerProvider,
      Provider<SettingsSynchronizer> settingsSynchronizerProvider) {
    this.contextProvider = contextProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.userContainerProvider = userContainerProvider;
    this.applicationSettingsClientProvider = applicationSettingsClientProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.sdkFactoryProvider = sdkFactoryProvider;
    this.adsInternalTrackerProvider = adsInternalTrackerProvider;
    this.firebaseNotificationHandlerProvider = firebaseNotificationHandlerProvider;
    this.syncAdapterManagerProvider = syncAdapterManagerProvider;
    this.settingsSynchronizerProvider = settingsSynchronizerProvider;
  }

  /**
   * Static entry point equivalent to the constructor; it returns the injector typed as
   * MembersInjector<SplashModel>, so callers depend only on that interface.
   */
  public static MembersInjector<SplashModel> create(Provider<Context> contextProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<ApplicationSettingsClient> applicationSettingsClientProvider,
      Provider<Settings> applicationPreferencesProvider,
      Provider<ImaSdkFactory> sdkFactoryProvider,
      Provider<InternalTracker> adsInternalTrackerProvider,
      Provider<FirebaseNotificationHandler> firebaseNotificationHandlerProvider,
      Provider<SyncAdapterManager> syncAdapterManagerProvider,
      Provider<SettingsSynchronizer> settingsSynchronizerProvider) {
    return new SplashModel_MembersInjector(contextProvider, authenticationManagerProvider, userContainerProvider, applicationSettingsClientProvider, applicationPreferencesProvider, sdkFactoryProvider, adsInternalTrackerProvider, firebaseNotificationHandlerProvider, syncAdapterManagerProvider, settingsSynchronizerProvider);
  }

  @Override
  public void injectMembers(SplashModel instance) {
    injectContext(instance, contextProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
    injectApplicationSettingsClient(instance, applicationSettingsClientProvider.get());
    injectApplicationPreferences(instance, applicationPreferencesProvider.get());
    injectSdkFactory(instance, sdkFactoryProvider.get());
    injectAdsInternalTracker(instance, adsInternalTrackerProvider.get());
    injectFirebaseNotificationHandler(instance, firebaseNotificationHandlerProvider.get());
    injectSyncAdapterManager(instance, syncAdapterManagerProvider.get());
    injectSettingsSynchronizer(instance, settingsSynchronizerProvider.get());
  }

  /**
   * Each static inject method can also be called on its own to set a single field; the Object
   * parameter is cast to SplashModel and the value is stored as given, including null.
   */
  public static void injectContext(Object instance, Context context) {
    ((SplashModel) instance).context = context;
  }

  public static void injectAuthenticationManager(Object instance,
      AuthenticationManager authenticationManager) {
    ((SplashModel) instance).authenticationManager = authenticationManager;
  }

  public static void injectUserContainer(Object instance, UserContainer userContainer) {
    ((SplashModel) instance).userContainer = userContainer;
  }

  public static void injectApplicationSettingsClient(Object instance,
      ApplicationSettingsClient applicationSettingsClient) {
    ((SplashModel) instance).applicationSettingsClient = applicationSettingsClient;
  }

  public static void injectApplicationPreferences(Object instance,
      Settings applicationPreferences) {
    ((SplashModel) instance).applicationPreferences = applicationPreferences;
  }

  public static void injectSdkFactory(Object instance, ImaSdkFactory sdkFactory) {
    ((SplashModel) instance).sdkFactory = sdkFactory;
  }

  public static void injectAdsInternalTracker(Object instance, InternalTracker adsInternalTracker) {
    ((SplashModel) instance).adsInternalTracker = adsInternalTracker;
  }

  public static void injectFirebaseNotificationHandler(Object instance,
      FirebaseNotificationHandler firebaseNotificationHandler) {
    ((SplashModel) instance).firebaseNotificationHandler = firebaseNotificationHandler;
  }

  public static void injectSyncAdapterManager(Object instance,
      SyncAdapterManager syncAdapterManager) {
    ((SplashModel) instance).syncAdapterManager = syncAdapterManager;
  }

  public static void injectSettingsSynchronizer(Object instance,
      SettingsSynchronizer settingsSynchronizer) {
    ((SplashModel) instance).settingsSynchronizer = settingsSynchronizer;
  }
}
