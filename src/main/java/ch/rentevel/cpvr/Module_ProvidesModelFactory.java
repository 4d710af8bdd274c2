/*
 * Supplies JoinMvp.Model instances through Dagger's Factory interface. get resolves a Client and a
 * UserContainer from their providers, in that order, and passes them to Module.providesModel,
 * which builds a new JoinModel from them. The Client provider may itself be the client factory,
 * which pulls Retrofit, so one get can create a whole chain of objects. The result is null-checked
 * before it is returned.
 */
package ch.rentevel.cpvr;

import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Module_ProvidesModelFactory implements Factory<JoinMvp.Model> {
  private final Module module;

  private final Provider<Client> clientProvider;

  private final Provider<UserContainer> userContainerProvider;

  public Module_ProvidesModelFactory(Module module, Provider<Client> clientProvider,
      Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public JoinMvp.Model get() {
    return provideInstance(module, clientProvider, userContainerProvider);
  }

  public static JoinMvp.Model provideInstance(Module module, Provider<Client> clientProvider,
      Provider<UserContainer> userContainerProvider) {
    // Both providers are asked on every call, so a new model gets whatever client and user
    // container the bindings return at that moment.
    return proxyProvidesModel(module, clientProvider.get(), userContainerProvider.get());
  }

  public static Module_ProvidesModelFactory create(Module module, Provider<Client> clientProvider,
      Provider<UserContainer> userContainerProvider) {
    return new Module_ProvidesModelFactory(module, clientProvider, userContainerProvider);
  }

  /**
   * The client is passed as Object and cast to Client before the module call. A value of another
   * type throws a ClassCastException, and a null result from the module throws a
   * NullPointerException.
   */
  public static JoinMvp.Model proxyProvidesModel(Module module, Object client,
      UserContainer userContainer) {
    return Preconditions.checkNotNull(
        module.providesModel((Client) client, userContainer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
