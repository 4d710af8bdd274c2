/*
 * Presenter that keeps a reference to a bound view and passes both position calculations unchanged
 * to its model.
 */
package ch.rentevel.player.chromecast;

import ch.rentevel.player.PlayableItem;

public class ChromecastPresenter implements ChromecastMVP.Presenter {

    private ChromecastMVP.View view;
    private ChromecastMVP.Model model;

    public ChromecastPresenter(ChromecastMVP.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(ChromecastMVP.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        // Clearing the reference drops the presenter's hold on the view once it unbinds.
        this.view = null;
    }

    @Override
    public long performActionOnNotEquals(PlayableItem item, long futurePos) {
        // The result comes straight from the model; the presenter adds nothing to it.
        return this.model.performActionOnNotEquals(item, futurePos);
    }

    @Override
    public long performChangesIfLive(PlayableItem item, long futurePos) {
        return model.performChangesIfLive(item, futurePos);
    }
}
