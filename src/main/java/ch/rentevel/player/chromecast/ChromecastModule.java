/*
 * Dagger module that supplies a new ChromecastModel and, on each call, wraps the model it receives
 * in a new ChromecastPresenter.
 */
package ch.rentevel.player.chromecast;

import dagger.Provides;

@dagger.Module
public class ChromecastModule {
    @Provides
    final ChromecastMVP.Model provideModel() {
        return new ChromecastModel();
    }

    @Provides
    final ChromecastMVP.Presenter providePresenter(ChromecastMVP.Model model) {
        return new ChromecastPresenter(model);
    }
}
