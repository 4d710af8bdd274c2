/*
 * Dependency injector for StatsFragment that fills its statsClient and userContainer fields.
 * create builds an injector from two providers. injectMembers takes one instance from each
 * provider on every call and assigns them through the static helpers.
 */
package ch.rentevel.pvr;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatsFragment_MembersInjector implements MembersInjector<StatsFragment> {
  private final Provider<StatsClient> statsClientProvider;

  private final Provider<UserContainer> userContainerProvider;

  public StatsFragment_MembersInjector(
      Provider<StatsClient> statsClientProvider, Provider<UserContainer> userContainerProvider) {
    this.statsClientProvider = statsClientProvider;
    this.userContainerProvider = userContainerProvider;
  }

  public static MembersInjector<StatsFragment> create(
      Provider<StatsClient> statsClientProvider, Provider<UserContainer> userContainerProvider) {
    return new StatsFragment_MembersInjector(statsClientProvider, userContainerProvider);
  }

  @Override
  public void injectMembers(StatsFragment instance) {
    // The client is assigned before the container; both must be set before onCreateView uses them.
    injectStatsClient(instance, statsClientProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
  }

  /**
   * The static helpers assign a single field directly, so they can also be called without an
   * injector instance.
   */
  public static void injectStatsClient(StatsFragment instance, StatsClient statsClient) {
    instance.statsClient = statsClient;
  }

  public static void injectUserContainer(StatsFragment instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }
}
