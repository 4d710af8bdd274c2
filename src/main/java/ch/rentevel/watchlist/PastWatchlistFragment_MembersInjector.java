/*
 * Fills the two dependencies of a PastWatchlistFragment. injectMembers takes one WatchlistClient
 * and one AnalyticsTracker from their providers, client first, and writes each straight into the
 * fragment's fields. Each static inject method does a single assignment, so a caller can set one
 * field without the providers. Nothing is checked or cached here: a provider that yields null
 * leaves that field null, and each injectMembers call asks the providers again.
 */
package ch.rentevel.watchlist;

import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PastWatchlistFragment_MembersInjector implements MembersInjector<PastWatchlistFragment> {
  private final Provider<WatchlistClient> watchlistClientProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public PastWatchlistFragment_MembersInjector(
      Provider<WatchlistClient> watchlistClientProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.watchlistClientProvider = watchlistClientProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<PastWatchlistFragment> create(
      Provider<WatchlistClient> watchlistClientProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new PastWatchlistFragment_MembersInjector(
        watchlistClientProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(PastWatchlistFragment instance) {
    injectWatchlistClient(instance, watchlistClientProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectWatchlistClient(
      PastWatchlistFragment instance, WatchlistClient watchlistClient) {
    instance.watchlistClient = watchlistClient;
  }

  public static void injectAnalyticsTracker(
      PastWatchlistFragment instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
