/*
 * Fills the four injected fields of CommunityBroadcastDataSource: it keeps one provider per field
 * and, in injectMembers, takes a value from each and assigns the field directly. The static
 * per-field methods can set a single field alone, and create does the same as the constructor.
 * Direct assignment works because the fields are protected and this class sits in the same
 * package.
 */
package ch.rentevel.cpvr;

import android.content.Context;

import ch.rentevel.cpvr.rent.SlotRepository;
import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

public final class CommunityBroadcastDataSource_MembersInjector implements MembersInjector<CommunityBroadcastDataSource> {
  private final javax.inject.Provider<UserContainer> userContainerProvider;

  private final javax.inject.Provider<StreamClient> clientProvider;

  private final javax.inject.Provider<SlotRepository> slotRepositoryProvider;

  private final javax.inject.Provider<Context> contextProvider;

  public CommunityBroadcastDataSource_MembersInjector(
      javax.inject.Provider<UserContainer> userContainerProvider,
      javax.inject.Provider<StreamClient> clientProvider,
      javax.inject.Provider<SlotRepository> slotRepositoryProvider,
      javax.inject.Provider<Context> contextProvider) {
    this.userContainerProvider = userContainerProvider;
    this.clientProvider = clientProvider;
    this.slotRepositoryProvider = slotRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<CommunityBroadcastDataSource> create(
      javax.inject.Provider<UserContainer> userContainerProvider,
      javax.inject.Provider<StreamClient> clientProvider,
      javax.inject.Provider<SlotRepository> slotRepositoryProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new CommunityBroadcastDataSource_MembersInjector(userContainerProvider, clientProvider, slotRepositoryProvider, contextProvider);
  }

  @Override
  public void injectMembers(CommunityBroadcastDataSource instance) {
    // get() is called on every injection, so whether two data sources share an instance depends on
    // how each provider is scoped.
    injectUserContainer(instance, userContainerProvider.get());
    injectClient(instance, clientProvider.get());
    injectSlotRepository(instance, slotRepositoryProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectUserContainer(CommunityBroadcastDataSource instance,
      UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  public static void injectClient(CommunityBroadcastDataSource instance, StreamClient client) {
    instance.client = client;
  }

  public static void injectSlotRepository(CommunityBroadcastDataSource instance,
      SlotRepository slotRepository) {
    instance.slotRepository = slotRepository;
  }

  public static void injectContext(CommunityBroadcastDataSource instance, Context context) {
    instance.context = context;
  }
}
