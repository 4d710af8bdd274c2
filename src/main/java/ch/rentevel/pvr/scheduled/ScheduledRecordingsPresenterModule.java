/*
 * Builds a new presenter paired with its own model for each request, from the recording manager
 * and user container.
 */
package ch.rentevel.pvr.scheduled;

import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.BroadcastRecordingManager;

import dagger.Module;
import dagger.Provides;

@Module
public class ScheduledRecordingsPresenterModule {

	@Provides
	ScheduledRecordingsMvp.Presenter providesPresenter(BroadcastRecordingManager recordingManager, UserContainer container) {
		return new ScheduledRecordingsPresenter(new ScheduledRecordingsModel(recordingManager, container));
	}
}
