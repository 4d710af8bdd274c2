/*
 * Declares the activity-scoped Dagger graph for the recordings screens. It draws on bindings
 * exposed by ApplicationComponent and the four listed modules, exposes the recorded-series
 * presenter, and fills the injected fields of each listed screen, button, dialog and data source.
 * RecordingDataSource.init, for example, builds it with RecordingsActivity.buildComponent and
 * injects itself.
 */
package ch.rentevel.pvr;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.pvr.downloads.DownloadButton;
import ch.rentevel.pvr.ready.PvrReadyModel;
import ch.rentevel.pvr.ready.ReadyRecordingsFragment;
import ch.rentevel.pvr.scheduled.ScheduledRecordingsFragment;
import ch.rentevel.pvr.scheduled.ScheduledRecordingsPresenterModule;
import ch.rentevel.pvr.series.RecordedSeriesGroupMvp;
import ch.rentevel.pvr.series.RecordedSeriesGroupsPresenterModule;

import dagger.Component;

@ActivityScope
@Component(dependencies = { ApplicationComponent.class }, modules = {
        BroadcastsModule.class,
        RecordingsModule.class,
        ScheduledRecordingsPresenterModule.class,
        RecordedSeriesGroupsPresenterModule.class
})
public interface RecordingActivityComponent {

    RecordedSeriesGroupMvp.Presenter getRecordedSeriesPresenter();

    void inject(RecordingsActivity recordingsActivity);

    void inject(ReadyRecordingsFragment readyRecordingsFragment);

    void inject(ScheduledRecordingsFragment scheduledRecordingsFragment);

    void inject(StatsFragment statsFragment);

    void inject(PlayButton playButton);

    void inject(DeleteButton deleteButton);

    void inject(DownloadButton downloadButton);

    // The fully qualified name tells the downloads DeleteButton apart from this package's
    // DeleteButton; Dagger picks the overload from the argument's static type.
    void inject(ch.rentevel.pvr.downloads.DeleteButton deleteButton);

    void inject(RecordingDataSource dataSource);

    void inject(ScheduleRecordingDialog dialog);

    void inject(PvrReadyModel pvrReadyModule);
}
