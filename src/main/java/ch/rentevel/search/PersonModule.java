package ch.rentevel.search;

import dagger.Provides;

/**
 * Supplies the presenter of a person card; each card gets its own.
 */
@dagger.Module
class PersonModule {

    @Provides
    PersonCardMvp.Presenter providesPresenter() {
        return new PersonPresenter();
    }
}
