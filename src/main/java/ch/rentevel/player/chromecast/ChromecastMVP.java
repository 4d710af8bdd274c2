/*
 * Contracts for the Chromecast view, presenter and model. The presenter binds a view and exposes
 * the two position calculations, and the model holds the time logic behind them;
 * ChromecastPresenter and ChromecastModel implement the latter two.
 */
package ch.rentevel.player.chromecast;

import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.common.mvp.GeneralView;
import ch.rentevel.player.PlayableItem;

/**
 * Contains definitions for the various ChromecastPlayer MVP layers.
 */
public interface ChromecastMVP {

	interface View extends GeneralView {
		void injectDependencies();
	}

	interface Presenter extends GeneralPresenter<View> {
		long performActionOnNotEquals(PlayableItem item, long futurePos);

		long performChangesIfLive(PlayableItem item, long futurePos);
	}

	interface Model {

		boolean shouldResetTheFuturePos(PlayableItem item);

		boolean doStreamEndsInFuture(PlayableItem item);

		long performActionOnNotEquals(PlayableItem item, long futurePos);

		long performChangesIfLive(PlayableItem item, long futurePos);
	}
}
