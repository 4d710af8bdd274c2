/*
 * Injects a WatchlistClient and an AnalyticsTracker into a FutureWatchlistFragment. It does this
 * either through injectMembers with its two providers or through the static setters, which a
 * component calls with values it has already resolved. The values are written straight into the
 * fragment's protected fields, so the fragment can use them only after injection has run.
 */
package ch.rentevel.watchlist;

import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FutureWatchlistFragment_MembersInjector implements MembersInjector<FutureWatchlistFragment> {
  private final Provider<WatchlistClient> watchlistClientProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public FutureWatchlistFragment_MembersInjector(Provider<WatchlistClient> watchlistClientProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.watchlistClientProvider = watchlistClientProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<FutureWatchlistFragment> create(
      Provider<WatchlistClient> watchlistClientProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new FutureWatchlistFragment_MembersInjector(watchlistClientProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(FutureWatchlistFragment instance) {
    // Each provider is asked exactly once per call: the client first, then the tracker.
    injectWatchlistClient(instance, watchlistClientProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectWatchlistClient(FutureWatchlistFragment instance,
      WatchlistClient watchlistClient) {
    instance.watchlistClient = watchlistClient;
  }

  /**
   * Overwrites the field without a null check.
   */
  public static void injectAnalyticsTracker(FutureWatchlistFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
