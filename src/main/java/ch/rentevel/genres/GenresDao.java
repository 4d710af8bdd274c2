/*
 * Stores and reads genres in the SQLite table genres through a DbHelper. Each read queries rows
 * ordered by the sort column, maps them with cursorToModel and attaches children through
 * getSubGenresOnParentId, which recurses once per level, so building a tree costs one query per
 * genre. Writes insert with CONFLICT_REPLACE, so saving an existing genre overwrites its row;
 * saveGenresList also writes one level of sub-genres under each genre's id.
 */
package ch.rentevel.genres;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ch.rentevel.db.DbHelper;
import ch.rentevel.genres.entities.Genre;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GenresDao implements GenresDaoI {

private final DbHelper dbHelper;

/**
 * Uses the helper that DbHelper.getInstance returns for this context.
 */
public GenresDao(Context context) {
	dbHelper = DbHelper.getInstance(context);
}


/**
 * Takes an existing helper, so the caller chooses which database backs the DAO.
 */
public GenresDao(DbHelper dbHelper) {
	this.dbHelper = dbHelper;
}


/**
 * Builds a helper for the given database name and item limit instead of the default one.
 */
public GenresDao(String dbName, int itemLimit, Context context) {
	dbHelper = DbHelper.createInstance(context, dbName, itemLimit);
}

	@Override
	@NonNull
	public List<Genre> getSubGenresOnParentId(long parentId) {
		List<Genre> subGenres = new ArrayList<>();

		// Ids of zero or below return an empty list without a query, so top-level genres
		// (parent_id 0) are never read through this method.
		if (parentId <= 0) {
			return subGenres;
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = null;
		try {
			String selection = "parent_id" + " = ?";
			String[] selectionArgs = new String[] { String.valueOf(parentId) };

			cursor = db.query(
				"genres",
				DbHelper.GENRES_COLUMNS,
				selection,
				selectionArgs,
				null,
				null,
				"sort",
				null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Genre g = cursorToModel(cursor);

				if (g != null) {
					// Each child's own children are loaded recursively; this ends only when the
					// stored parent links form no cycle.
					g.setSubGenres(getSubGenresOnParentId(g.getId()));
				}

				// A row with genre_id 0 maps to null and is still added, so the returned list may
				// hold null entries.
				subGenres.add(g);
				cursor.moveToNext();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return subGenres;
	}

	@Override
	@NonNull
	public List<Genre> getAllGenresWithoutParent() {
		List<Genre> genres = new ArrayList<>();

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = null;
		try {
			// Top-level genres are those stored with parent_id 0.
			String selection = "parent_id" + " = 0";

			cursor = db.query(
				"genres",
				DbHelper.GENRES_COLUMNS,
				selection,
				null,
				null,
				null,
				"sort",
				null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Genre g = cursorToModel(cursor);

				if (g != null) {
					g.setSubGenres(getSubGenresOnParentId(g.getId()));
				}

				genres.add(g);
				cursor.moveToNext();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return genres;
	}

	@Override
	@NonNull
	public List<Genre> getAllGenresAndSubGenres() {
		List<Genre> genres = new ArrayList<>();

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = null;
		try {
			// No filter is applied, so sub-genres also appear as top-level entries; genre 1 with
			// child 2 yields [1 (children [2]), 2].
			cursor = db.query(
				"genres",
				DbHelper.GENRES_COLUMNS,
				null,
				null,
				null,
				null,
				"sort",
				null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Genre g = cursorToModel(cursor);

				if (g != null) {
					g.setSubGenres(getSubGenresOnParentId(g.getId()));
				}

				genres.add(g);
				cursor.moveToNext();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return genres;
	}

	@Override
	@NonNull
	public HashMap<Long, Genre> getAllGenresAndSubGenresAsMap() {
		HashMap<Long, Genre> genres = new HashMap<>();

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = null;
		try {
			cursor = db.query(
				"genres",
				DbHelper.GENRES_COLUMNS,
				null,
				null,
				null,
				null,
				"sort",
				null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Genre g = cursorToModel(cursor);

				// Unlike the list methods, null rows are skipped here; a sub-genre is both a key
				// of its own and nested under its parent.
				if (g != null) {
					g.setSubGenres(getSubGenresOnParentId(g.getId()));
					genres.put(g.getId(), g);
				}

				cursor.moveToNext();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return genres;
	}

	@Override
	public Genre getGenreWithId(long id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Genre genre = null;

		Cursor cursor = null;
		try {
			String selection = "genre_id" + " = ?";
			String[] selectionArgs = new String[]{String.valueOf(id)};

			cursor = db.query(
				"genres",
				DbHelper.GENRES_COLUMNS,
				selection,
				selectionArgs,
				null,
				null,
				"sort",
				null);

			// Only the first matching row is used; no row, or a row with genre_id 0, returns null.
			if (cursor.moveToFirst()) {
				genre = cursorToModel(cursor);

				if (genre != null) {
					genre.setSubGenres(getSubGenresOnParentId(id));
				}
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return genre;
	}

	@Override
	public boolean save(@NonNull Genre genre) {
		// Writes only this genre's row; unlike saveGenresList, its sub-genres are not saved.
		return saveGenre(genre, dbHelper.getWritableDatabase());
	}

	@Override
	public boolean delete(@NonNull Genre genre) {
		// True when at least one row was removed; rows whose parent_id points at the deleted genre
		// stay in the table.
		return dbHelper.getWritableDatabase().delete(
			"genres",
			"genre_id" + " = ?",
			new String[]{String.valueOf(genre.getId())}
		) > 0;
	}

	@Override
	public boolean saveGenresList(@NonNull List<Genre> genres) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Stays 1 unless an insert of a genre or sub-genre fails; the loop still writes every
		// remaining genre, and only the final result reports the failure.
		long result = 1;

		for (Genre genre : genres) {
			if (!saveGenre(genre, db)) {
				result = -1;
			}

			if (!saveSubGenres(genre, db)) {
				result = -1;
			}
		}

		return result >= 0;
	}

	private boolean saveGenre(Genre genre, SQLiteDatabase database) {
		// insertWithOnConflict returns the new row id, or -1 on error, so a positive value means
		// success.
		return database.insertWithOnConflict(
			"genres",
			null,
			modelToContentValues(genre),
			SQLiteDatabase.CONFLICT_REPLACE) > 0;
	}

	private boolean saveSubGenres(Genre genre, SQLiteDatabase db) {
		long result = 1;

		for (Genre subGenre : genre.getSubGenres()) {
			// The parent's id is written into each passed sub-genre object before its insert; only
			// this one level is saved, not grandchildren.
			subGenre.setParentId(genre.getId());

			long subResult = db.insertWithOnConflict(
				"genres",
				null,
				modelToContentValues(subGenre),
				SQLiteDatabase.CONFLICT_REPLACE);

			// result keeps the first non-positive value: inserts giving 5, -1, 7 set it to 5, then
			// -1, which then sticks and returns false. An empty sub-genre list returns true.
			if (result > 0) {
				result = subResult;
			}
		}
		return result > 0;
	}

	@Override
	public void truncate() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String selection = null;
		String[] selectionArgs = null;
		// A null selection deletes every row, sub-genres included.
		db.delete("genres", selection, selectionArgs);
	}

	@Override
	public long numOfItems() {
		// Counts all rows, so sub-genres are part of the total.
		return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), "genres");
	}

	@NonNull
	private ContentValues modelToContentValues(@NonNull Genre genre) {
		ContentValues values = new ContentValues();
		values.put("genre_id", genre.getId());
		values.put("parent_id", genre.getParentId());
		values.put("name_en", genre.getNameEn());
		values.put("name_de", genre.getNameDe());
		values.put("name_fr", genre.getNameFr());
		values.put("name_it", genre.getNameIt());
		values.put("description", genre.getDescription());
		values.put("sort", genre.getSort());

		return values;
	}

	/**
	 * Reads the current row by column name; the cursor must be positioned on a row and contain
	 * every column read below.
	 */
	public static Genre cursorToModel(@NonNull Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("genre_id"));

		// rows without a genre id are not mapped to a model
		if (id == 0) {
			return null;
		}

		Genre g = new Genre();

		g.setGenreId(cursor.getInt(cursor.getColumnIndex("genre_id")));
		g.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
		g.setNameEn(cursor.getString(cursor.getColumnIndex("name_en")));
		g.setNameDe(cursor.getString(cursor.getColumnIndex("name_de")));
		g.setNameFr(cursor.getString(cursor.getColumnIndex("name_fr")));
		g.setNameIt(cursor.getString(cursor.getColumnIndex("name_it")));
		g.setDescription(cursor.getString(cursor.getColumnIndex("description")));
		g.setSort(cursor.getInt(cursor.getColumnIndex("sort")));

		return g;
	}
}
