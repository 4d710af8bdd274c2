/*
 * Supplies the presenter with data sources for the broadcast grid. Each loader request builds a
 * new loader over the shared community client, user container and context. That loader is either
 * filtered by the given genre ids or lists the user's rented broadcasts. Genre lookup and
 * provider-change events are handed on to their repositories.
 */
package ch.rentevel.cpvr.gridview;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.cpvr.lp.CommunityBroadcastsByGenreDataLoader;
import ch.rentevel.cpvr.lp.RentedBroadcastsDataLoader;
import ch.rentevel.genres.Genre;
import ch.rentevel.genres.GenresRepository;
import ch.rentevel.login.UserContainer;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Observable;
import io.reactivex.Single;

class CpvrGridViewModel implements CpvrGridViewMvp.Model {

    private ProviderRepository providerRepository;
    private GenresRepository genresRepository;
    private CommunityClient communityClient;
    private UserContainer userContainer;
    private Context context;
    private Genre genre;

    CpvrGridViewModel(ProviderRepository providerRepository,
            GenresRepository genresRepository,
            CommunityClient communityClient, UserContainer userContainer, Context context) {
        this.providerRepository = providerRepository;
        this.communityClient = communityClient;
        this.userContainer = userContainer;
        this.genresRepository = genresRepository;
        this.context = context;
    }

    /**
     * The ids array is passed through unchanged, so the loader gets the same array the presenter
     * read from the intent.
     */
    @Override public SwimLaneDataLoader<Broadcast> getDataLoader(Long[] genreIds) {
        return new CommunityBroadcastsByGenreDataLoader(communityClient, userContainer, genreIds, context);
    }

    @Override public SwimLaneDataLoader<Broadcast> getRentedBroadcastsDataLoader() {
        return new RentedBroadcastsDataLoader(communityClient, userContainer, context);
    }

    @Override public Single<Genre> loadGenre(long id) {
        // The found genre is also kept in a field, but only when the Single succeeds and only once
        // something subscribes.
        return genresRepository.find(id).doOnSuccess(genre -> this.genre = genre);
    }

    @Override public Observable<Provider> onProviderChange() {
        return providerRepository.onProviderChange();
    }

}
