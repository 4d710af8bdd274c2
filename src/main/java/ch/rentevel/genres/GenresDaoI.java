/*
 * Contract for genre persistence: tree-building reads, single and bulk writes, deletion,
 * truncation and a row count.
 */
package ch.rentevel.genres;

import androidx.annotation.NonNull;

import ch.rentevel.genres.entities.Genre;

import java.util.HashMap;
import java.util.List;

public interface GenresDaoI {
	@NonNull
	List<Genre> getSubGenresOnParentId(long id);

	@NonNull
	List<Genre> getAllGenresWithoutParent();

	@NonNull
	List<Genre> getAllGenresAndSubGenres();

	@NonNull
	HashMap<Long, Genre> getAllGenresAndSubGenresAsMap();

	/**
	 * May return null when no genre matches.
	 */
	Genre getGenreWithId(long id);

	boolean save(@NonNull Genre genre);

	boolean delete(@NonNull Genre genre);

	boolean saveGenresList(@NonNull List<Genre> genres);

	void truncate();

	long numOfItems();
}
