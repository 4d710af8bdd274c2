package ch.rentevel.broadcasts.list.button;

import ch.rentevel.custom_views.LoadingButton;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Takes a button out of its loading state, as the completion action or as the error consumer of a
 * button's action stream. A null view is ignored.
 */
public class RxSetNotLoadingState implements Action, Consumer<Throwable> {

    private final LoadingButton view;

    public RxSetNotLoadingState(LoadingButton view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view == null) return;
        view.setState(LoadingButton.STATE_NOT_LOADING);
    }

    @Override
    public void accept(Throwable throwable) {
        run();
    }
}
