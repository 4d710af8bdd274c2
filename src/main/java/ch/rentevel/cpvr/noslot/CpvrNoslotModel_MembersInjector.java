/*
 * Fills the five injected fields of a CpvrNoslotModel, either all at once from stored javax.inject
 * providers or one field at a time through static setters. The constructor only keeps the
 * providers, and their values are fetched when injectMembers runs. A provider that returns new
 * objects therefore gives each model its own instances. The static setters can write the protected
 * fields because they are in the model's package.
 */
package ch.rentevel.cpvr.noslot;

import android.content.Context;

import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.login.UserContainer;
import ch.rentevel.search.SearchClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CpvrNoslotModel_MembersInjector implements MembersInjector<CpvrNoslotModel> {
  private final javax.inject.Provider<UserContainer> userContainerProvider;

  private final javax.inject.Provider<CommunityClient> communityClientProvider;

  private final javax.inject.Provider<ProviderRepository> providerRepositoryProvider;

  private final javax.inject.Provider<SearchClient> searchClientProvider;

  private final javax.inject.Provider<Context> contextProvider;

  /**
   * Only stores the providers and calls none of them here.
   */
  public CpvrNoslotModel_MembersInjector(
      javax.inject.Provider<UserContainer> userContainerProvider,
      javax.inject.Provider<CommunityClient> communityClientProvider,
      javax.inject.Provider<ProviderRepository> providerRepositoryProvider,
      javax.inject.Provider<SearchClient> searchClientProvider,
      javax.inject.Provider<Context> contextProvider) {
    this.userContainerProvider = userContainerProvider;
    this.communityClientProvider = communityClientProvider;
    this.providerRepositoryProvider = providerRepositoryProvider;
    this.searchClientProvider = searchClientProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static factory that returns a new injector holding the same five providers in the same order.
   */
  public static MembersInjector<CpvrNoslotModel> create(
      javax.inject.Provider<UserContainer> userContainerProvider,
      javax.inject.Provider<CommunityClient> communityClientProvider,
      javax.inject.Provider<ProviderRepository> providerRepositoryProvider,
      javax.inject.Provider<SearchClient> searchClientProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new CpvrNoslotModel_MembersInjector(
        userContainerProvider,
        communityClientProvider,
        providerRepositoryProvider,
        searchClientProvider,
        contextProvider);
  }

  @Override
  public void injectMembers(CpvrNoslotModel instance) {
    // Each provider's get() is called once per injection, in this order: user container, community
    // client, provider repository, search client, context. Injecting the same model twice replaces
    // its fields.
    injectUserContainer(instance, userContainerProvider.get());
    injectCommunityClient(instance, communityClientProvider.get());
    injectProviderRepository(instance, providerRepositoryProvider.get());
    injectSearchClient(instance, searchClientProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * Sets this one field directly from the given value, without going through any provider.
   */
  public static void injectUserContainer(CpvrNoslotModel instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  public static void injectCommunityClient(
      CpvrNoslotModel instance, CommunityClient communityClient) {
    instance.communityClient = communityClient;
  }

  public static void injectProviderRepository(
      CpvrNoslotModel instance, ProviderRepository providerRepository) {
    instance.providerRepository = providerRepository;
  }

  public static void injectSearchClient(CpvrNoslotModel instance, SearchClient searchClient) {
    instance.searchClient = searchClient;
  }

  public static void injectContext(CpvrNoslotModel instance, Context context) {
    instance.context = context;
  }
}
