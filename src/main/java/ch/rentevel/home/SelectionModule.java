/*
 * Dagger module whose unscoped provider creates a new SelectionRepository per request.
 */
package ch.rentevel.home;

import dagger.Provides;

@dagger.Module
public class SelectionModule {
    @Provides
    SelectionRepository providesSelectionRepository() {
        return new SelectionRepository();
    }
}
