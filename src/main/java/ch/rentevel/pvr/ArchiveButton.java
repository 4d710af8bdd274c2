/*
 * A list button that archives a recorded broadcast and tells the user the outcome with a toast.
 * Its presenter inner class uses the outer instance's activity and its two injected fields, so
 * injection must happen before createPresenter is called. call() delegates to the recording
 * manager and routes the result to the main thread before the toasts run.
 */
package ch.rentevel.pvr;

import android.app.Activity;

import ch.rentevel.R;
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

public class ArchiveButton extends AbstractButton {

    @Inject
    protected UserContainer userContainer;
    @Inject
    protected BroadcastRecordingManager broadcastRecordingManager;

    private Activity activity;

    public ArchiveButton(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ButtonPresenter createPresenter(Broadcast b) {
        // Each call builds a new presenter for the given broadcast, sharing the button's action
        // listener list.
        return new ArchiveButtonPresenter(b, actionListeners);
    }

    private class ArchiveButtonPresenter extends AbstractButtonPresenter {

        ArchiveButtonPresenter(Broadcast broadcast, List<Button.OnActionListener> actionListeners) {
            super(broadcast, actionListeners, activity);
            // Error handling is set up from the injected user container, which is still null here
            // if injection has not run.
            errorHandler.setHandlersMap(ArchiveButton.this.getErrorHandlersMap(userContainer, activity));
        }

        @Override
        public Observable<Boolean> call(Broadcast broadcast) {
            // Toasts touch the UI, so observeOn moves emissions to the main thread before doOnNext
            // and doOnError run; the error is still passed on after its toast.
            return broadcastRecordingManager.archiveRecordedBroadcast(broadcast)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new RxShowToastAction<>(R.string.pvr_toast_archived, activity))
                    .doOnError(new RxShowToastAction<>(R.string.general_error_happened, activity));
        }

        @Override
        protected int getIcon() {
            return R.drawable.epg_archive;
        }
    }
}
