package ch.rentevel.common.tracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for InternalTrackingFacade, built from a Client that is obtained from its
 * provider on each get() call.
 */
public final class InternalTrackingModule_ProvidesFacadeFactory
    implements Factory<InternalTrackingFacade> {
  private final InternalTrackingModule module;

  private final Provider<Client> clientProvider;

  public InternalTrackingModule_ProvidesFacadeFactory(
      InternalTrackingModule module, Provider<Client> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public InternalTrackingFacade get() {
    return provideInstance(module, clientProvider);
  }

  public static InternalTrackingFacade provideInstance(
      InternalTrackingModule module, Provider<Client> clientProvider) {
    // The Client is resolved on each call, so whether facades share one depends on the provider
    // given to create().
    return proxyProvidesFacade(module, clientProvider.get());
  }

  public static InternalTrackingModule_ProvidesFacadeFactory create(
      InternalTrackingModule module, Provider<Client> clientProvider) {
    return new InternalTrackingModule_ProvidesFacadeFactory(module, clientProvider);
  }

  /**
   * The client arrives as Object and is cast to Client, so another type throws ClassCastException.
   * A null result from providesFacade throws NullPointerException.
   */
  public static InternalTrackingFacade proxyProvidesFacade(
      InternalTrackingModule instance, Object client) {
    return Preconditions.checkNotNull(
        instance.providesFacade((Client) client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
