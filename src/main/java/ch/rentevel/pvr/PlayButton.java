/*
 * A list button that opens the player for a recorded broadcast. Its presenter hides the button
 * when the broadcast isn't playable. Pressing it starts PlayerActivity with a RecordingDataSource
 * for that broadcast, and the returned Observable emits no value.
 */
package ch.rentevel.pvr;

import android.app.Activity;
import android.view.View;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.AbstractButton;
import ch.rentevel.broadcasts.list.button.AbstractButtonPresenter;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.player.PlayerActivity;

import io.reactivex.Observable;

import java.util.List;

public class PlayButton extends AbstractButton {
    private Activity activity;

    public PlayButton(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ButtonPresenter createPresenter(Broadcast broadcast) {
        return new PlayButtonPresenter(broadcast, actionListeners);
    }

    private class PlayButtonPresenter extends AbstractButtonPresenter {

        PlayButtonPresenter(Broadcast broadcast, List<Button.OnActionListener> onActionListeners) {
            super(broadcast, onActionListeners, activity);
        }

        /**
         * Applies the base state first, then hides the view only for non-playable broadcasts. It
         * never makes the view visible again itself.
         */
        @Override
        protected void setState(Broadcast broadcast) {
            super.setState(broadcast);
            if (!broadcast.isPlayable()) {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public Observable<Boolean> call(Broadcast broadcast) {
            // The player gets a new RecordingDataSource wrapping this broadcast. That source's
            // members are filled through RecordingActivityComponent.inject.
            activity.startActivity(PlayerActivity.createIntent(new RecordingDataSource(broadcast), activity));
            // Completes without emitting, so subscribers see completion and receive no Boolean
            // result.
            return Observable.empty();
        }

        @Override
        protected int getIcon() {
            return RentevelApplication.isNightModeOn ? R.drawable.play_dark : R.drawable.play;
        }
    }
}
