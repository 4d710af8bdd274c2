/*
 * Declares the singleton-scoped dependency graph for the recording screens, their activity and
 * RecordingDataSource. Each inject method fills the injected fields of one target type from the
 * listed modules; DaggerRecordingsComponent implements it.
 */
package ch.rentevel.pvr;

import ch.rentevel.ApplicationModule;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.di.StationsModule;
import ch.rentevel.genres.GenresModule;
import ch.rentevel.login.AuthenticationModule;
import ch.rentevel.pvr.downloads.DownloadsModule;
import ch.rentevel.pvr.ready.ReadyRecordingsFragment;
import ch.rentevel.pvr.ready.ReadyRecordingsPresenterModule;
import ch.rentevel.pvr.scheduled.ScheduledRecordingsFragment;
import ch.rentevel.pvr.scheduled.ScheduledRecordingsPresenterModule;
import ch.rentevel.pvr.series.RecordedSeriesGroupsFragment;
import ch.rentevel.pvr.series.RecordedSeriesGroupsPresenterModule;
import ch.rentevel.splash.AppSettingsModule;
import ch.rentevel.tracking.TrackingModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The singleton scope lets scoped bindings be held once per built component, so separately built
 * components do not share those instances.
 */
@Singleton
@Component(
    modules = {
        ApplicationModule.class,
        TrackingModule.class,
        AuthenticationModule.class,
        StationsModule.class,
        GenresModule.class,
        BroadcastsModule.class,
        AppSettingsModule.class,
        RecordingsModule.class,
        DownloadsModule.class,
        ReadyRecordingsPresenterModule.class,
        ScheduledRecordingsPresenterModule.class,
        RecordedSeriesGroupsPresenterModule.class
    }
)
public interface RecordingsComponent {

  void inject(ReadyRecordingsFragment readyRecordingsFragment);

  void inject(ScheduledRecordingsFragment scheduledRecordingsFragment);

  void inject(RecordedSeriesGroupsFragment recordedSeriesGroupsFragment);

  // The one target that is neither a fragment nor the activity; it receives the user container and
  // the recording client.
  void inject(RecordingDataSource recordingDataSource);

  void inject(RecordingsActivity activity);

}
