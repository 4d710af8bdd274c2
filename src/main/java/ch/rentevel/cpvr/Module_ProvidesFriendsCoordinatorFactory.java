/*
 * Supplies RentFlowCoordinator instances through Dagger's Factory interface. On each get it
 * resolves the slot repository, provider repository, user container and context from its
 * providers, in that order, and passes them to Module.providesFriendsCoordinator. That method
 * builds a new coordinator from them. The result is null-checked before it is returned.
 */
package ch.rentevel.cpvr;

import android.content.Context;

import ch.rentevel.cpvr.rent.SlotRepository;
import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Module_ProvidesFriendsCoordinatorFactory implements Factory<RentFlowCoordinator> {
  private final Module module;

  /**
   * Gives the slot repository that becomes the coordinator's first constructor argument.
   */
  private final Provider<SlotRepository> slotRepositoryProvider;

  private final Provider<ProviderRepository> providerRepositoryProvider;

  private final Provider<UserContainer> userContainerProvider;

  /**
   * Resolved on each call, like the other three providers, so nothing is cached between
   * coordinators.
   */
  private final Provider<Context> contextProvider;

  public Module_ProvidesFriendsCoordinatorFactory(Module module,
      Provider<SlotRepository> slotRepositoryProvider,
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<UserContainer> userContainerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.slotRepositoryProvider = slotRepositoryProvider;
    this.providerRepositoryProvider = providerRepositoryProvider;
    this.userContainerProvider = userContainerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RentFlowCoordinator get() {
    // Goes through the static path, so get and provideInstance behave the same.
    return provideInstance(module, slotRepositoryProvider, providerRepositoryProvider, userContainerProvider, contextProvider);
  }

  public static RentFlowCoordinator provideInstance(Module module,
      Provider<SlotRepository> slotRepositoryProvider,
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    // Values are fetched in the same order as the module method's parameters: slot repository,
    // provider repository, user container, context. Swapping two same-typed lines here would
    // change which object goes where.
    return proxyProvidesFriendsCoordinator(module, slotRepositoryProvider.get(), providerRepositoryProvider.get(), userContainerProvider.get(), contextProvider.get());
  }

  public static Module_ProvidesFriendsCoordinatorFactory create(Module module,
      Provider<SlotRepository> slotRepositoryProvider,
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    return new Module_ProvidesFriendsCoordinatorFactory(module, slotRepositoryProvider, providerRepositoryProvider, userContainerProvider, contextProvider);
  }

  public static RentFlowCoordinator proxyProvidesFriendsCoordinator(Module module,
      SlotRepository slotRepository, ProviderRepository providerRepository,
      UserContainer userContainer, Context context) {
    // A null result from the module raises a NullPointerException with the message below instead
    // of being returned.
    return Preconditions.checkNotNull(
        module.providesFriendsCoordinator(slotRepository, providerRepository, userContainer, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
