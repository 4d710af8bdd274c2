/*
 * Rx error consumer that hides the progress indicator and reports the failure to the view. Errors
 * whose ApiError code equals the network error code show error 1, and all others show -1.
 */
package ch.rentevel.tvguide;

import ch.rentevel.rest.ApiError;

import io.reactivex.functions.Consumer;

class RxErrorAction implements Consumer<Throwable> {

    private AbstractMvp.View view;

    RxErrorAction(AbstractMvp.View view) {
        this.view = view;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

        if (view == null) return;

        view.hideProgress();
        if (ApiError.fromThrowable(throwable).getErrorCode() == ApiError.NETWORK_ERROR_CODE) {
            view.showError(1);
        } else {
            view.showError(-1);
        }
    }
}
