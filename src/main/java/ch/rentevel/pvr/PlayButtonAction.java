/*
 * Starts PlayerActivity on a new RecordingDataSource for the given broadcast, the same launch
 * PlayButton performs, but with no button view and no result returned.
 */
package ch.rentevel.pvr;

import android.app.Activity;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.player.PlayerActivity;

public class PlayButtonAction {
    private Activity activity;

    public PlayButtonAction(Activity activity) {
        this.activity = activity;
    }

    public void call(Broadcast broadcast) {
        activity.startActivity(PlayerActivity.createIntent(new RecordingDataSource(broadcast), activity));
    }
}
