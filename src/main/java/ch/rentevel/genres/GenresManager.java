/*
 * Contract for a genre service offering root genres, lookups by id, a refresh and the stored
 * count.
 */
package ch.rentevel.genres;

import ch.rentevel.genres.entities.Genre;

import java.util.HashMap;
import java.util.List;

public interface GenresManager {
	List<Genre> getRootGenres();

	HashMap<Long, Genre> getAllGenresAsMap();

	List<Genre> getGenresOnGenresIds(int[] genreIds);

	Genre find(long genreId);

	void refreshGenres();

	long getNumberOfGenres();
}
