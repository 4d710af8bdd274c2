/*
 * Supplies a lane's genres in a single, non-paginated fetch by returning
 * GenresFacade.fetchGenres() as the Single that NonPaginatedDataLoader consumes.
 */
package ch.rentevel.home;

import ch.rentevel.genres.Genre;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.swimlane.NonPaginatedDataLoader;

import io.reactivex.Single;

import java.util.List;

class GenresDataLoader extends NonPaginatedDataLoader<Genre> {

  private GenresFacade genresFacade;

  GenresDataLoader(GenresFacade genresFacade) {
    this.genresFacade = genresFacade;
  }

  @Override
  protected Single<List<Genre>> fetch() {
    return genresFacade.fetchGenres();
  }

}
