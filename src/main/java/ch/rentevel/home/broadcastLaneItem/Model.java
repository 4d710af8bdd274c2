/*
 * Model for one broadcast lane item. It holds the clients and user container that the four action
 * buttons need, along with the broadcast being shown. Each create method builds a new button on
 * every call and passes it the activity plus only that button's dependencies; the info button gets
 * just the activity. The broadcast stays null until setBroadcast, which the presenter's init calls
 * before it builds any button.
 */
package ch.rentevel.home.broadcastLaneItem;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.home.InfoButton;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.RecordButton;
import ch.rentevel.pvr.RecordingClient;
import ch.rentevel.tvguide.PlayButton;
import ch.rentevel.watchlist.WatchlistButton;
import ch.rentevel.watchlist.WatchlistClient;

public class Model implements Mvp.Model {
    private RecordingClient recordingClient;
    private WatchlistClient watchlistClient;
    private UserContainer userContainer;
    /**
     * Null until setBroadcast runs; Presenter.onCardClick returns early in that case.
     */
    private Broadcast broadcast;

    public Model(RecordingClient recordingClient, WatchlistClient watchlistClient, UserContainer userContainer) {
        this.recordingClient = recordingClient;
        this.watchlistClient = watchlistClient;
        this.userContainer = userContainer;
    }

    @Override
    public Button createPlayButton(FragmentActivity activity) {
        return new PlayButton(activity, userContainer);
    }

    @Override
    public Button createRecordButton(FragmentActivity activity) {
        // The record button also gets the user container alongside the recording client.
        return new RecordButton(activity, recordingClient, userContainer);
    }

    @Override
    public Button createWatchlistButton(FragmentActivity activity) {
        // Note the argument order differs from the other buttons: clients first, activity last.
        return new WatchlistButton(watchlistClient, userContainer, activity);
    }

    @Override
    public Button createInfoButton(FragmentActivity activity) {
        return new InfoButton(activity);
    }

    @Override
    public void setBroadcast(Broadcast broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public Broadcast getBroadcast() {
        return this.broadcast;
    }

}
