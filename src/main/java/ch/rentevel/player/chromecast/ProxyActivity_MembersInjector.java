/*
 * Dagger member injector for ProxyActivity. It sets the protected customDataRecoveryConverter
 * field, which Dagger cannot do for a private field, either from its provider or directly through
 * the static method.
 */
package ch.rentevel.player.chromecast;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProxyActivity_MembersInjector implements MembersInjector<ProxyActivity> {
  private final Provider<CustomDataAdapter> customDataRecoveryConverterProvider;

  public ProxyActivity_MembersInjector(Provider<CustomDataAdapter> customDataRecoveryConverterProvider) {
    this.customDataRecoveryConverterProvider = customDataRecoveryConverterProvider;
  }

  public static MembersInjector<ProxyActivity> create(
      Provider<CustomDataAdapter> customDataRecoveryConverterProvider) {
    return new ProxyActivity_MembersInjector(customDataRecoveryConverterProvider);
  }

  @Override
  public void injectMembers(ProxyActivity instance) {
    // Calls get on each injection, so each activity receives whatever adapter the provider yields
    // at that moment.
    injectCustomDataRecoveryConverter(instance, customDataRecoveryConverterProvider.get());
  }

  public static void injectCustomDataRecoveryConverter(
      ProxyActivity instance, CustomDataAdapter customDataRecoveryConverter) {
    instance.customDataRecoveryConverter = customDataRecoveryConverter;
  }
}
