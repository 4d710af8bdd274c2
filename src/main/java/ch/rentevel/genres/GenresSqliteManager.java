/*
 * Serves genre lookups from a local database through a DAO, and refreshes that store from the
 * network with a client built on the given Retrofit instance. refreshGenres subscribes to the
 * remote fetch and passes the received list to the DAO for saving. A failed fetch and a false
 * result from the save are only logged. The lookups read the DAO directly, and
 * getGenresOnGenresIds makes one DAO read per id.
 */
package ch.rentevel.genres;

import android.content.Context;

import ch.rentevel.db.DbHelper;
import ch.rentevel.genres.entities.Genre;
import ch.rentevel.utilities.logging.LogWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;

public class GenresSqliteManager implements GenresManager{

    private static final String TAG = "GenresSQLiteManager";

    private Retrofit retrofit;
    private final GenresDaoI genresDAO;

    public GenresSqliteManager(Retrofit retrofit, Context context) {
        this.retrofit = retrofit;
        genresDAO = new GenresDao(DbHelper.getInstance(context));
    }

    /**
     * Package-private constructor that takes a DAO directly instead of building one on DbHelper.
     */
    GenresSqliteManager(Retrofit retrofit, GenresDaoI genresDAO) {
        this.retrofit = retrofit;
        this.genresDAO = genresDAO;
    }

    @Override
    public void refreshGenres() {
        // No scheduler is set here, so the save runs on whatever thread the client's Observable
        // emits on.
        new GenresClient(retrofit)
                .fetchGenres()
                .subscribe(this::saveGenresList
                        , e -> LogWrapper.e(TAG, e.getMessage(), e));
    }

    private void saveGenresList(List<Genre> genresList) {
        boolean success = genresDAO.saveGenresList(genresList);
        // A false result is only logged: there is no retry, and the caller of refreshGenres is not
        // told.
        if(!success){
            LogWrapper.e(TAG, "fetchGenres:: might not be complete!!!");
        }
    }

    @Override
    public Genre find(long genreId) {
        return genresDAO.getGenreWithId(genreId);
    }

    @Override
    public List<Genre> getRootGenres() {
        return genresDAO.getAllGenresWithoutParent();
    }

    @Override
    public HashMap<Long, Genre> getAllGenresAsMap() {
        return genresDAO.getAllGenresAndSubGenresAsMap();
    }

    @Override
    public List<Genre> getGenresOnGenresIds(int[] genresIdsArray) {
        // A null array is rejected; an empty array yields an empty list.
        if(genresIdsArray == null){
            throw new IllegalArgumentException("Genres ids array you provided is null!!!");
        }

        List<Genre> genreList = new ArrayList<>();
        // Ids with no stored genre are skipped and duplicates repeat. For example, [3, 99, 3] with
        // 99 unknown gives [genre 3, genre 3].
        for (int genreId : genresIdsArray) {
            Genre genreWithId = genresDAO.getGenreWithId(genreId);
            if(genreWithId != null){
                genreList.add(genreWithId);
            }
        }
        return genreList;
    }

    @Override
    public long getNumberOfGenres() {
        return genresDAO.numOfItems();
    }
}
