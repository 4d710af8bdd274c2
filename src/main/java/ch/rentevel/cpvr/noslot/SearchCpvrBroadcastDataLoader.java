/*
 * Fills a swim lane from a search query and keeps two pieces of state across fetchMore calls. One
 * is a flag that sends every request to the genre list once it is set. The other is the title that
 * matches the current source. Each page passes through decorateObservable from the base class
 * before it is returned.
 */
package ch.rentevel.cpvr.noslot;

import android.content.Context;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.home.AbstractHydratingSwimLaneDataLoader;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.search.SearchClient;
import ch.rentevel.swimlane.SwimLaneDataLoader;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Single;

import java.util.List;

/**
 * Loads broadcasts that match the query. It falls back to broadcasts of the given genre when the
 * first page is empty or its search fails. After that, every later page also comes from the genre
 * list.
 */
class SearchCpvrBroadcastDataLoader extends AbstractHydratingSwimLaneDataLoader implements SwimLaneDataLoader<Broadcast>, TitleProvider {

  private static final String TAG = SearchCpvrBroadcastDataLoader.class.getSimpleName();
  private SearchClient searchClient;
  private CommunityClient communityClient;
  private String query;
  private String title;
  private UserContainer userContainer;
  /**
   * Never cleared once set, so a loader stays on the genre list for the rest of its life.
   */
  private boolean switchToBeGenre = false;
  private long genreId;

  SearchCpvrBroadcastDataLoader(String query, long genreId, CommunityClient communityClient, SearchClient searchClient, UserContainer userContainerRepository, Context context) {
    super(context);
    this.searchClient = searchClient;
    this.communityClient = communityClient;
    this.userContainer = userContainerRepository;
    this.query = query;
    this.genreId = genreId;
  }

  @Override
  public Single<List<Broadcast>> fetchMore() {
    User currentUser = userContainer.getCurrentUser();
    final int skip = skip();
    Single<List<Broadcast>> observable;
    if(switchToBeGenre) {
      observable = switchToGenre(skip);
    } else {
      observable = searchClient.fetchCommunityBroadcasts(currentUser.id(),currentUser.sessionId(), query, skip, limit())
              .flatMap(broadcasts -> {
                LogWrapper.d(TAG, "items count:"+broadcasts.size());
                // Only the first page falls back. With skip 0 and no results, the genre list is
                // fetched from offset 0. An empty page at skip 20 is returned as it is.
                if(skip == 0 && broadcasts.size() ==0) {
                  return switchToGenre(skip);
                } else {
                  title = context.getString(R.string.cpvr_no_slot_swimlane_query_title);
                  return Single.just(broadcasts);
                }
              })
              .doOnError(throwable -> { LogWrapper.e(TAG, throwable.getMessage(), throwable);})
              .onErrorResumeNext(throwable -> skip == 0 ? switchToGenre(skip) : Single.<List<Broadcast>>error(throwable));
    }
    return decorateObservable(observable);
  }

  private Single<List<Broadcast>> switchToGenre(int skip) {
    User currentUser = userContainer.getCurrentUser();
    // The title and the flag change when the request is built, before any response. They therefore
    // stay switched even if the genre request fails.
    title = context.getString(R.string.cpvr_no_slot_swimlane_genre_title);
    switchToBeGenre = true;
    return communityClient.fetchBroadcastsByGenre(currentUser.id(), currentUser.sessionId(), genreId, skip, limit());
  }

  /**
   * Returns a new loader that shares the clients and context but takes the given query and genre,
   * with the flag and title reset. The int genre id is widened to long.
   */
  public SearchCpvrBroadcastDataLoader build(String query, int genreId) {
    return new SearchCpvrBroadcastDataLoader(query, genreId, communityClient, searchClient, userContainer, context);
  }

  @Override
  public String getTitle() {
    return title;
  }
}
