/*
 * Keeps genres in a local table and serves them as a tree. refreshDatabase fetches the tree from
 * the client, flattens it depth-first into entities that each carry their parent's id, and inserts
 * them all at once. fetchGenresOffline reads the rows back and rebuilds the tree from the rows
 * with parent id 0. fetchGenres prefers the table and falls back to the client, fetchAllGenres
 * flattens that tree into one list, and find filters the list by id. Subscriptions started by
 * refreshDatabase are held in one CompositeDisposable that release disposes.
 */
package ch.rentevel.genres;

import ch.rentevel.splash.sync.SyncAdapterManager;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GenresFacade {

    private static final String TAG = GenresFacade.class.getSimpleName();

    /**
     * Holds the refresh subscriptions; once release has disposed it, RxJava disposes any
     * subscription added later at once, so refreshDatabase does no further work after release.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private Client client;
    private GenreDao genreDao;

    public GenresFacade(Client client, GenreDao genreDao) {
        this.client = client;
        this.genreDao = genreDao;
    }

    /**
     * Depth-first pre-order: each genre is added before its subgenres, with parentId set to the id
     * of the genre it was nested under. For A(1) containing B(2) containing C(3), a call with
     * parentId 0 fills the list with (0,A), (1,B), (2,C). A null subgenre list ends that branch,
     * and the passed list is filled in place and returned.
     */
    private List<GenreEntity> addToResult(List<GenreEntity> list, long parentId, List<Genre> genres) {
        if (genres == null) return list;
        LogWrapper.d(TAG, "saveGenres: " + genres.size());
        for (Genre genre : genres) {
            list.add(GenreEntity.create(parentId, genre));
            addToResult(list, genre.getId(), genre.getSubGenres());
        }
        return list;
    }

    public void refreshDatabase(SyncAdapterManager syncAdapterManager) {
        LogWrapper.d(TAG, "refreshing Genres database");
        // The rows are written only after the whole tree has been mapped, and the loaded flag is
        // set only after insertAll returns. A failing fetch or mapping is just logged, so the flag
        // is not set on that path.
        disposable.add(client.fetchGenres()
                .observeOn(Schedulers.io())
                .map(genres -> addToResult(new ArrayList<>(), 0L, genres))
                .doOnSuccess(list -> LogWrapper.d(TAG, "saving records: " + list.size()))
                .subscribe(genres -> {
                    // Runs on the io scheduler chosen by observeOn above, so the database insert
                    // stays off the calling thread.
                    genreDao.insertAll(genres.toArray(new GenreEntity[genres.size()]));
                    syncAdapterManager.setGenresLoaded(true);
                }, e -> LogWrapper.e(TAG, e.getMessage(), e)));
    }

    /**
     * A second call does nothing, because the composite is already disposed.
     */
    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Returns true unconditionally, so any caller that checks it refreshes every time.
     */
    public boolean shouldRefreshDatabase() {
        return true;
    }

    /**
     * Same genres as fetchGenres, but as one list in depth-first order, so a nested id can be
     * found by a linear scan, as find does.
     */
    public Single<List<Genre>> fetchAllGenres() {
        return fetchGenres().map(genres -> flattens(new ArrayList<>(), genres));
    }

    /**
     * Appends into allGenres and returns that same list; each Genre keeps its own subgenre list,
     * so a nested genre appears both on its own and inside its parent.
     */
    private List<Genre> flattens(List<Genre> allGenres, List<Genre> genres) {
        if (genres == null) return allGenres;
        for (Genre genre : genres) {
            allGenres.add(genre);
            flattens(allGenres, genre.getSubGenres());
        }
        return allGenres;
    }

    /**
     * An error from the database, or an empty table (no sync has run yet), triggers the API call.
     */
    public Single<List<Genre>> fetchGenres() {
        // Table errors are logged before the client is asked. The flatMap runs after the fallback
        // too, so an empty list from that fallback leads to one more client call.
        return fetchGenresOffline()
                .onErrorResumeNext(throwable -> {
                    LogWrapper.e(TAG, throwable.getMessage(), throwable);
                    return client.fetchGenres()
                            .doOnSuccess(genres -> LogWrapper.d(TAG, "genres from api: " + genres.size()));
                })
                .flatMap(genres -> genres.isEmpty() ? client.fetchGenres() : Single.just(genres));
    }

    /**
     * Reads on the io scheduler, then rebuilds the tree; rows whose parent chain never reaches a
     * row with parent id 0 are left out of the result.
     */
    public Single<List<Genre>> fetchGenresOffline() {
        return genreDao.fetchaAll()
                .subscribeOn(Schedulers.io())
                .doOnSuccess(genreEntities -> LogWrapper.d(TAG, String.format("genres from database: %d [%s]", genreEntities.size(), toIds(genreEntities))))
                .map(genreEntities -> toTree(genreEntities));
    }

    /**
     * Space-separated ids for the log line only, with a trailing space after the last id.
     */
    private String toIds(List<GenreEntity> genreEntities) {
        String string = "";
        for (GenreEntity genreEntity : genreEntities) {
            string += genreEntity.getId() + " ";
        }
        return string;
    }

    /**
     * Roots are entities with parentId 0. The subgenres of each root are looked up level by level
     * here.
     */
    private List<Genre> toTree(List<GenreEntity> genres) {
        List<Genre> result = new ArrayList<>();
        for (GenreEntity genre : genres) {
            // Parent id 0 marks a root, matching the 0L that refreshDatabase passes for top-level
            // genres when it stores them.
            if (genre.getParentId() == 0) {
                result.add(GenreEntity.toGenre(genre, getSubgenres(genre.getId(), genres)));
            }
        }
        return result;
    }

    /**
     * Scans the whole list once per parent genre. blockingGet returns at once because the source is an
     * in-memory list.
     */
    private List<Genre> getSubgenres(long id, List<GenreEntity> genres) {
        // The recursion ends at a genre with no children, where the filter passes nothing and
        // toList yields an empty list.
        return Observable.just(genres)
                .flatMapIterable(z -> z)
                .filter(g -> g.getParentId() == id)
                .map(g -> GenreEntity.toGenre(g, getSubgenres(g.getId(), genres)))
                .toList()
                .blockingGet();
    }

    /**
     * Emits the genre with that id from the flattened list. If no entry matches, singleOrError
     * fails with NoSuchElementException, and if two entries share the id it fails with
     * IllegalArgumentException.
     */
    public Single<Genre> find(long genreId) {
        return fetchAllGenres()
                .toObservable()
                .doOnNext(list -> {
                    String result = "";
                    for (Genre genre : list) {
                        result += " " + genre.getId();
                    }
                    LogWrapper.d(TAG, String.format("genres list count=%d [%s]:", list.size(), result));
                })
                .flatMapIterable(genres -> genres)
                .filter(genre -> genre.getId() == genreId)
                .singleOrError();
    }
}
