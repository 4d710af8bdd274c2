/*
 * List button that plays a downloaded broadcast. createPresenter builds a presenter for each
 * broadcast, sharing the button's activity and action listeners. When tapped, the presenter shows
 * a toast instead of playing if a Cast session is connected; otherwise it starts the player
 * activity with a data source built from the broadcast. In both cases the returned Observable
 * completes without emitting.
 */
package ch.rentevel.pvr.downloads;

import android.app.Activity;
import android.widget.Toast;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.AbstractButton;
import ch.rentevel.broadcasts.list.button.AbstractButtonPresenter;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.player.PlayerActivity;

import com.google.android.gms.cast.framework.CastContext;

import io.reactivex.Observable;

import java.util.List;

public class PlayButton extends AbstractButton {

    private Activity activity;

    public PlayButton(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ButtonPresenter createPresenter(Broadcast item) {
        return new PlayButtonPresenter(item, actionListeners);
    }

    private class PlayButtonPresenter extends AbstractButtonPresenter {

        PlayButtonPresenter(Broadcast item, List<Button.OnActionListener> actionListeners) {
            super(item, actionListeners, PlayButton.this.activity);
        }

        @Override
        public Observable<Boolean> call(Broadcast item) {
            // Playback is refused while casting, and only the toast informs the user.
            if (isChromeCastConnected()) {
                Toast.makeText(activity, activity.getString(R.string.player_ccast_toast_downloads), Toast.LENGTH_SHORT).show();
                return Observable.empty();
            } else {
                // The player intent is built from a new DownloadDataSource for this item, and the
                // activity serves both to build and to launch it.
                activity.startActivity(PlayerActivity.createIntent(new DownloadDataSource(item), "exoplayer", activity));
                return Observable.empty();
            }

        }

        @Override
        protected int getIcon() {
            // The global night mode flag is read each time the icon is requested, so the icon
            // follows the current mode.
            return RentevelApplication.isNightModeOn ? R.drawable.play_dark : R.drawable.play;
        }

        boolean isChromeCastConnected() {
            // The check counts as connected only when a current session exists and reports itself
            // connected; the null check guards the second lookup.
            return getCastContext().getSessionManager().getCurrentSession() != null
                    && getCastContext().getSessionManager().getCurrentSession().isConnected();
        }

        CastContext getCastContext() {
            // The shared cast context is looked up on each call rather than stored.
            return CastContext.getSharedInstance(activity);
        }

    }
}
