/*
 * Gives the card presenter its button objects and holds the broadcast being shown. Each create
 * method builds a new button for the given activity and injects its dependencies through members
 * injectors. Play, record and watchlist buttons all get the user container; the record button also
 * gets the recording client and the watchlist button the watchlist client. Play and record buttons
 * also get the downloads facade, fetched from the application component on each call. The info
 * button gets no dependencies, and shouldOpenPopup tells the presenter whether to show details as
 * a popup or as an activity.
 */
package ch.rentevel.home.broadcastcard;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.home.InfoButton;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.RecordButton;
import ch.rentevel.pvr.RecordButton_MembersInjector;
import ch.rentevel.pvr.RecordingClient;
import ch.rentevel.pvr.downloads.DownloadsFacade;
import ch.rentevel.tvguide.PlayButton;
import ch.rentevel.tvguide.PlayButton_MembersInjector;
import ch.rentevel.utilities.DeviceUtil;
import ch.rentevel.watchlist.WatchlistButton;
import ch.rentevel.watchlist.WatchlistButton_MembersInjector;
import ch.rentevel.watchlist.WatchlistClient;

public class Model implements Mvp.Model {
    private RecordingClient recordingClient;
    private WatchlistClient watchlistClient;
    private UserContainer userContainer;
    private Broadcast broadcast;

    public Model(RecordingClient recordingClient, WatchlistClient watchlistClient, UserContainer userContainer) {
        this.recordingClient = recordingClient;
        this.watchlistClient = watchlistClient;
        this.userContainer = userContainer;
    }

    @Override
    public Button createPlayButton(FragmentActivity activity) {
        PlayButton playButton = new PlayButton(activity);
        PlayButton_MembersInjector.injectUserContainer(playButton, userContainer);
        PlayButton_MembersInjector.injectDownloadsFacade(playButton, getDownloadsFacade(activity));
        return playButton;
    }

    @Override
    public Button createRecordButton(FragmentActivity activity) {
        RecordButton recordButton = new RecordButton(activity);
        RecordButton_MembersInjector.injectRecordingClient(recordButton, recordingClient);
        RecordButton_MembersInjector.injectUserContainer(recordButton, userContainer);
        RecordButton_MembersInjector.injectDownloadsFacade(recordButton, getDownloadsFacade(activity));
        return recordButton;
    }

    @Override
    public Button createWatchlistButton(FragmentActivity activity) {
        WatchlistButton watchlistButton = new WatchlistButton(activity);
        WatchlistButton_MembersInjector.injectWatchlistClient(watchlistButton, watchlistClient);
        WatchlistButton_MembersInjector.injectUserContainer(watchlistButton, userContainer);
        return watchlistButton;
    }

    /**
     * Play and record buttons check local downloads through the app-wide facade.
     */
    private DownloadsFacade getDownloadsFacade(FragmentActivity activity) {
        // The cast requires the activity's application object to be a RentevelApplication; any
        // other type throws ClassCastException.
        return ((RentevelApplication) activity.getApplication()).getApplicationComponent().getDownloadsFacade();
    }

    @Override
    public Button createInfoButton(FragmentActivity activity) {
        return new InfoButton(activity);
    }

    @Override
    public void setBroadcast(Broadcast broadcast) {
        // Overwritten by every presenter init, so the model tracks only the most recently bound
        // broadcast.
        this.broadcast = broadcast;
    }

    @Override
    public Broadcast getBroadcast() {
        return broadcast;
    }

    @Override
    public boolean shouldOpenPopup() {
        // Tablets get the popup and other devices the full details activity.
        return DeviceUtil.isTabletDevice();
    }
}
