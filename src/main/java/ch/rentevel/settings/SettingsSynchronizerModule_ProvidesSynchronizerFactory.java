/*
 * Supplies a SettingsSynchronizer by resolving a Context and a LanguageManager from their
 * providers and passing both to SettingsSynchronizerModule.providesSynchronizer. get calls the
 * static provideInstance, which fetches both dependencies on every call, so each get builds a new
 * synchronizer through the module. The module's result is null-checked before it is returned, and
 * create is the static way to build the factory.
 */
package ch.rentevel.settings;

import android.content.Context;

import ch.rentevel.common.LanguageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsSynchronizerModule_ProvidesSynchronizerFactory
    implements Factory<SettingsSynchronizer> {
  private final SettingsSynchronizerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public SettingsSynchronizerModule_ProvidesSynchronizerFactory(
      SettingsSynchronizerModule module,
      Provider<Context> contextProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  @Override
  public SettingsSynchronizer get() {
    return provideInstance(module, contextProvider, languageManagerProvider);
  }

  public static SettingsSynchronizer provideInstance(
      SettingsSynchronizerModule module,
      Provider<Context> contextProvider,
      Provider<LanguageManager> languageManagerProvider) {
    // The Context provider is asked before the LanguageManager provider, following the order of
    // the module method's parameters.
    return proxyProvidesSynchronizer(
        module, contextProvider.get(), languageManagerProvider.get());
  }

  public static SettingsSynchronizerModule_ProvidesSynchronizerFactory create(
      SettingsSynchronizerModule module,
      Provider<Context> contextProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new SettingsSynchronizerModule_ProvidesSynchronizerFactory(
        module, contextProvider, languageManagerProvider);
  }

  /**
   * Lets code that already holds the module and both dependencies call the provision directly,
   * with the same null check as get.
   */
  public static SettingsSynchronizer proxyProvidesSynchronizer(
      SettingsSynchronizerModule instance, Context context, LanguageManager languageManager) {
    // A null synchronizer from the module throws a NullPointerException with this message instead
    // of being returned.
    return Preconditions.checkNotNull(
        instance.providesSynchronizer(context, languageManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
