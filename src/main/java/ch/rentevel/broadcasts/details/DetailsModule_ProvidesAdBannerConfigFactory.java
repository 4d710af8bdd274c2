/*
 * Exposes DetailsModule.providesAdBannerConfig as a Dagger Factory: get resolves Settings from the
 * stored Provider and hands it to the static proxy, which calls the module and throws a
 * NullPointerException if the module returns null.
 */
package ch.rentevel.broadcasts.details;

import ch.rentevel.application.Settings;
import ch.rentevel.new_ad.images.AdBannerConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailsModule_ProvidesAdBannerConfigFactory implements Factory<AdBannerConfig> {
  private final DetailsModule module;

  private final Provider<Settings> applicationPreferencesProvider;

  public DetailsModule_ProvidesAdBannerConfigFactory(DetailsModule module, Provider<Settings> applicationPreferencesProvider) {  
    this.module = module;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
  }

  @Override
  public AdBannerConfig get() {  
    return provideInstance(module, applicationPreferencesProvider);
  }

  public static AdBannerConfig provideInstance(DetailsModule module, Provider<Settings> applicationPreferencesProvider) {  
    return proxyProvidesAdBannerConfig(module, applicationPreferencesProvider.get());
  }

  public static DetailsModule_ProvidesAdBannerConfigFactory create(DetailsModule module, Provider<Settings> applicationPreferencesProvider) {  
    return new DetailsModule_ProvidesAdBannerConfigFactory(module, applicationPreferencesProvider);
  }

  /**
   * DaggerDetailsComponent calls this static proxy directly with a Settings it has already
   * null-checked, so the Factory instance and its Provider are bypassed there.
   */
  public static AdBannerConfig proxyProvidesAdBannerConfig(DetailsModule instance, Settings applicationPreferences) {  
    return Preconditions.checkNotNull(instance.providesAdBannerConfig(applicationPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
