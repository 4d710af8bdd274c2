/*
 * Supplies the single SelectionRepository for its singleton-scoped component. Before returning it,
 * the method subscribes to the authentication manager's user status stream, so every status event
 * clears the repository's cached lookups; a stream error is only logged.
 */
package ch.rentevel.home.selection;

import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.utilities.logging.LogWrapper;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@dagger.Module
public class SelectionModule {

    @Provides
    @Singleton
    SelectionRepository providesSelectionRepository(Retrofit retrofit, AuthenticationManager authenticationManager) {
        SelectionRepository repository = new SelectionRepository(retrofit);
        authenticationManager.getUserStatusStream().hide().subscribe(
                __ -> repository.clear(),
                error -> LogWrapper.e("SelectionRepository", error.getMessage(), error)
        );

        return repository;
    }

}
