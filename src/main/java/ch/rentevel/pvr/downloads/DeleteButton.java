/*
 * Supplies the list action that deletes a broadcast's download. DeleteButton keeps the activity
 * and the injected facade and user container, and each presenter it creates runs the deletion
 * through the facade and reports the outcome with toasts.
 */
package ch.rentevel.pvr.downloads;

import android.app.Activity;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.AbstractButton;
import ch.rentevel.broadcasts.list.button.AbstractButtonPresenter;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.common.rx.RxShowToastAction;
import ch.rentevel.login.UserContainer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

public class DeleteButton extends AbstractButton {

    private class DeleteButtonPresenter extends AbstractButtonPresenter {
        DeleteButtonPresenter(Broadcast broadcast, List<Button.OnActionListener> actionListeners) {
            super(broadcast, actionListeners, activity);
            // The presenter reads the outer injected userContainer here in its constructor, so
            // injection must be done before createPresenter is called.
            errorHandler.setHandlersMap(getErrorHandlersMap(userContainer, activity));
        }

        @Override
        protected int getIcon() {
            return RentevelApplication.isNightModeOn ? R.drawable.delete_dark : R.drawable.delete;
        }

        @Override
        public Observable<Boolean> call(Broadcast broadcast) {
            // The toasts need the main thread, so observeOn comes before them. Each emitted value
            // shows the deleted toast. An error shows the failure toast and is still passed on to
            // the subscriber.
            return downloadsFacade.delete(broadcast)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new RxShowToastAction<>(R.string.pvr_toast_deleted, activity))
                    .doOnError(new RxShowToastAction<>(R.string.pvr_toast_delete_failed, activity));
        }
    }

    @Inject
    protected UserContainer userContainer;
    @Inject
    protected DownloadsFacade downloadsFacade;

    private Activity activity;

    public DeleteButton(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ButtonPresenter createPresenter(Broadcast broadcast) {
        return new DeleteButtonPresenter(broadcast, actionListeners);
    }
}
