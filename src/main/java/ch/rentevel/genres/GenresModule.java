/*
 * Tells Dagger how to build the genres objects: one Client built from Retrofit feeds both the
 * repository and the facade, which also gets the genre DAO. Only the facade is a singleton; a
 * client or repository is built anew on each request.
 */
package ch.rentevel.genres;

import ch.rentevel.application.AppDatabase;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module
public class GenresModule {

    @Provides
    GenresRepository providesGenreRepository(Client client) {
        return new GenresRepository(client);
    }

    @Provides
    Client providesGenresClient(Retrofit retrofit) {
        return new Client(retrofit);
    }

    @Provides
    @Singleton
    GenresFacade providesGenresFacade(Client client, AppDatabase database) {
        return new GenresFacade(client, database.genreDao());
    }
}
