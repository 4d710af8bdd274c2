/*
 * Holds the scheduled-recordings list for the presenter and fetches pages through the recording
 * manager on the io scheduler. The list is one final instance that setBroadcasts refills and
 * addBroadcasts extends, so callers of getBroadcasts see later changes.
 */
package ch.rentevel.pvr.scheduled;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.BroadcastRecordingManager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

class ScheduledRecordingsModel implements ScheduledRecordingsMvp.Model {

	private BroadcastRecordingManager recordingManager;
	private final List<Broadcast> broadcasts;
	private UserContainer container;

	ScheduledRecordingsModel(BroadcastRecordingManager recordingManager, UserContainer container) {
		this.recordingManager = recordingManager;
		broadcasts = new ArrayList<>();
		this.container = container;
	}

	@Override
	public boolean isUserLoggedIn() {
		return container.hasIdentity();
	}

	@Override
	public Observable<List<Broadcast>> fetchRecordings(int skip) {
		// skip is passed through unchanged; because of subscribeOn, callers have to switch back to
		// the main thread themselves before touching views.
		return recordingManager
				.fetchScheduledRecordings(skip)
				.subscribeOn(Schedulers.io()); //Run on background thread
	}

	@Override
	public List<Broadcast> getBroadcasts() {
		return broadcasts;
	}

	@Override
	public void setBroadcasts(List<Broadcast> broadcasts) {
		// Clearing in place instead of reassigning keeps valid the same instance that earlier
		// getBroadcasts calls returned.
		this.broadcasts.clear();
		this.broadcasts.addAll(broadcasts);
	}

	@Override
	public void addBroadcasts(List<Broadcast> broadcasts) {
		this.broadcasts.addAll(broadcasts);
	}
}
