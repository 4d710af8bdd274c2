package ch.rentevel.broadcasts.details.popup;

import dagger.Module;
import dagger.Provides;

/**
 * Gives each injected carousel its own presenter.
 */
@Module
public class BroadcastPopupModule {

    @Provides
    BroadcastDetailsCarouselMvp.Presenter providesPresenter() {
        return new BroadcastDetailsCarouselPresenter();
    }
}
