/*
 * Supplies SettingsMvp.Model to Dagger: each get resolves all seven providers and hands the
 * objects to SettingsModule.provideSettingsModel, which builds a SettingsModel. create builds the
 * factory, provideInstance resolves the providers, and proxyProvideSettingsModel calls the module
 * and rejects a null result. Because the factory holds providers rather than values, dependencies
 * are fetched at get time, so an unscoped dependency such as DevicePreferences is created anew for
 * each model.
 */
package ch.rentevel.settings;

import android.content.Context;

import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.DownloadPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideSettingsModelFactory
    implements Factory<SettingsMvp.Model> {
  private final SettingsModule module;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<SettingsClient> settingsClientProvider;

  private final Provider<DownloadPreferences> downloadPreferencesProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<FirebaseClient> firebaseClientProvider;

  private final Provider<DevicePreferences> devicePreferencesProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers; none is called here, so building the factory creates no dependency.
   */
  public SettingsModule_ProvideSettingsModelFactory(
      SettingsModule module,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SettingsClient> settingsClientProvider,
      Provider<DownloadPreferences> downloadPreferencesProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<FirebaseClient> firebaseClientProvider,
      Provider<DevicePreferences> devicePreferencesProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.languageManagerProvider = languageManagerProvider;
    this.settingsClientProvider = settingsClientProvider;
    this.downloadPreferencesProvider = downloadPreferencesProvider;
    this.userContainerProvider = userContainerProvider;
    this.firebaseClientProvider = firebaseClientProvider;
    this.devicePreferencesProvider = devicePreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsMvp.Model get() {
    // Every call builds a separate SettingsModel with its own language subject and subscription;
    // nothing is cached between calls.
    return provideInstance(
        module,
        languageManagerProvider,
        settingsClientProvider,
        downloadPreferencesProvider,
        userContainerProvider,
        firebaseClientProvider,
        devicePreferencesProvider,
        contextProvider);
  }

  public static SettingsMvp.Model provideInstance(
      SettingsModule module,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SettingsClient> settingsClientProvider,
      Provider<DownloadPreferences> downloadPreferencesProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<FirebaseClient> firebaseClientProvider,
      Provider<DevicePreferences> devicePreferencesProvider,
      Provider<Context> contextProvider) {
    // Providers are resolved in this fixed order, which matches provideSettingsModel's parameter
    // list rather than the SettingsModel constructor's order.
    return proxyProvideSettingsModel(
        module,
        languageManagerProvider.get(),
        settingsClientProvider.get(),
        downloadPreferencesProvider.get(),
        userContainerProvider.get(),
        firebaseClientProvider.get(),
        devicePreferencesProvider.get(),
        contextProvider.get());
  }

  /**
   * Static construction entry that simply forwards all eight arguments to the constructor.
   */
  public static SettingsModule_ProvideSettingsModelFactory create(
      SettingsModule module,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SettingsClient> settingsClientProvider,
      Provider<DownloadPreferences> downloadPreferencesProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<FirebaseClient> firebaseClientProvider,
      Provider<DevicePreferences> devicePreferencesProvider,
      Provider<Context> contextProvider) {
    return new SettingsModule_ProvideSettingsModelFactory(
        module,
        languageManagerProvider,
        settingsClientProvider,
        downloadPreferencesProvider,
        userContainerProvider,
        firebaseClientProvider,
        devicePreferencesProvider,
        contextProvider);
  }

  public static SettingsMvp.Model proxyProvideSettingsModel(
      SettingsModule instance,
      LanguageManager languageManager,
      SettingsClient settingsClient,
      DownloadPreferences downloadPreferences,
      UserContainer userContainer,
      FirebaseClient firebaseClient,
      DevicePreferences devicePreferences,
      Context context) {
    // Arguments are passed by position in the module method's order, and a null result raises a
    // NullPointerException with the message below instead of reaching the injection site.
    return Preconditions.checkNotNull(
        instance.provideSettingsModel(
            languageManager,
            settingsClient,
            downloadPreferences,
            userContainer,
            firebaseClient,
            devicePreferences,
            context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
