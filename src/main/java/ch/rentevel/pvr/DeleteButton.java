/*
 * A list button that deletes one broadcast's recording. createPresenter makes a presenter per
 * broadcast, and its call asks RecordingClient to delete, moves to the main thread and shows a
 * toast for success or failure. Both injected fields must be set before createPresenter, because
 * the presenter's constructor reads userContainer and call reads recordingClient.
 */
package ch.rentevel.pvr;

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
    @Inject protected UserContainer userContainer;
    @Inject protected RecordingClient recordingClient;
    private Activity activity;


    public DeleteButton(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ButtonPresenter createPresenter(Broadcast broadcast) {
        return new DeleteButtonPresenter(broadcast, actionListeners);
    }

    /**
     * Inner class, so it reaches the outer activity and the injected fields directly.
     */
    private class DeleteButtonPresenter extends AbstractButtonPresenter {

        DeleteButtonPresenter(Broadcast broadcast, List<Button.OnActionListener> onActionListeners) {
            super(broadcast, onActionListeners, activity);
            // The error handlers are built from userContainer at construction. An uninjected
            // button would pass null here.
            errorHandler.setHandlersMap(getErrorHandlersMap(userContainer, activity));
        }

        @Override
        public Observable<Boolean> call(Broadcast broadcast) {
            // observeOn comes before both doOn callbacks, so each toast runs on the main thread.
            // An error is still passed on to the subscriber after its toast.
            return recordingClient
                    .delete(broadcast)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new RxShowToastAction<>(R.string.pvr_toast_deleted, activity))
                    .doOnError(new RxShowToastAction<>(R.string.pvr_toast_delete_failed, activity));
        }

        @Override
        protected int getIcon() {
            // The static night-mode flag is read on every call, so the icon follows the current
            // mode.
            return RentevelApplication.isNightModeOn ? R.drawable.delete_dark : R.drawable.delete;
        }
    }
}
