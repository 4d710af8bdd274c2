/*
 * Injects a SponsoredChannelClient into SponsoredDataSource by asking the provider on each
 * injectMembers call; injectClient assigns the field directly, which works only because client is
 * not private and both classes share a package.
 */
package ch.rentevel.sponsored;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SponsoredDataSource_MembersInjector implements MembersInjector<SponsoredDataSource> {
  private final Provider<SponsoredChannelClient> clientProvider;

  public SponsoredDataSource_MembersInjector(Provider<SponsoredChannelClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<SponsoredDataSource> create(
      Provider<SponsoredChannelClient> clientProvider) {
    return new SponsoredDataSource_MembersInjector(clientProvider);
  }

  @Override
  public void injectMembers(SponsoredDataSource instance) {
    injectClient(instance, clientProvider.get());
  }

  public static void injectClient(SponsoredDataSource instance, SponsoredChannelClient client) {
    instance.client = client;
  }
}
