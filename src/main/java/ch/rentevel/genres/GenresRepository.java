/*
 * Deprecated lookup over a genre tree fetched once from the client. cache() makes the first
 * subscriber start the request, and later subscribers get the same stored list, or the same stored
 * error.
 */
package ch.rentevel.genres;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GenresRepository {

    private static final String TAG = GenresRepository.class.getSimpleName();

    private Single<List<Genre>> cache;

    GenresRepository(Client client) {
        this.cache = client.fetchGenres().cache();
    }

    /**
     * Searches only the roots and their direct subgenres, so deeper genres are not found and
     * singleOrError then fails.
     */
    public Single<Genre> find(final long genreId) {
        return cache.toObservable().flatMapIterable(tree -> tree)
                .flatMapIterable(rootGenre -> {
                    // Copies the subgenre list before adding the root to it, so the cached tree is
                    // not changed.
                    List<Genre> genres = rootGenre.hasSubGenres() ? new ArrayList<>(rootGenre.getSubGenres()) : new ArrayList<>();
                    genres.add(rootGenre);
                    return genres;
                })
                .filter(flatGenre -> flatGenre.getId() == genreId)
                .singleOrError();
    }
}
