/*
 * Supplies FriendFlowMvp.Presenter instances through Dagger's Factory interface. The factory keeps
 * the module and four providers. Each get resolves the community client, user container, provider
 * repository and context, in that order, and passes them to Module.providesFriendFlowPresenter.
 * That method wraps a new FriendFlowModel in a new FriendFlowPresenter. The result is checked for
 * null before it is returned, so a dependent never receives a null presenter.
 */
package ch.rentevel.cpvr;

import android.content.Context;

import ch.rentevel.cpvr.friend.FriendFlowMvp;
import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Module_ProvidesFriendFlowPresenterFactory implements Factory<FriendFlowMvp.Presenter> {
  private final Module module;

  /**
   * Source of the client that the model built by the module receives first.
   */
  private final Provider<CommunityClient> communityClientProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<ProviderRepository> providerRepositoryProvider;

  /**
   * Resolved on every get, like the other providers, so the presenter gets whatever Context the
   * binding supplies at that moment.
   */
  private final Provider<Context> contextProvider;

  public Module_ProvidesFriendFlowPresenterFactory(Module module,
      Provider<CommunityClient> communityClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.communityClientProvider = communityClientProvider;
    this.userContainerProvider = userContainerProvider;
    this.providerRepositoryProvider = providerRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FriendFlowMvp.Presenter get() {
    // Delegates to the static path so that instances made through get and through provideInstance
    // are built the same way.
    return provideInstance(module, communityClientProvider, userContainerProvider, providerRepositoryProvider, contextProvider);
  }

  public static FriendFlowMvp.Presenter provideInstance(Module module,
      Provider<CommunityClient> communityClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<Context> contextProvider) {
    // The four get calls run in argument order before the module method runs. If any provider
    // throws, no presenter is created.
    return proxyProvidesFriendFlowPresenter(module, communityClientProvider.get(), userContainerProvider.get(), providerRepositoryProvider.get(), contextProvider.get());
  }

  public static Module_ProvidesFriendFlowPresenterFactory create(Module module,
      Provider<CommunityClient> communityClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<Context> contextProvider) {
    return new Module_ProvidesFriendFlowPresenterFactory(module, communityClientProvider, userContainerProvider, providerRepositoryProvider, contextProvider);
  }

  public static FriendFlowMvp.Presenter proxyProvidesFriendFlowPresenter(Module module,
      CommunityClient communityClient, UserContainer userContainer,
      ProviderRepository providerRepository, Context context) {
    // Throws a NullPointerException with the message below if the module method returns null.
    return Preconditions.checkNotNull(
        module.providesFriendFlowPresenter(communityClient, userContainer, providerRepository, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
