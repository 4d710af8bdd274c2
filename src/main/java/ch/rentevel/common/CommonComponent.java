/*
 * Application-wide Dagger component that combines eight modules and fills the injected members of
 * the application and of the upsell, live TV, password reset, stats, recording scheduling and date
 * picker classes it lists.
 */
package ch.rentevel.common;

import ch.rentevel.ApplicationModule;
import ch.rentevel.RentevelApplication;
import ch.rentevel.common.upsell.UpsellDialogFactory;
import ch.rentevel.common.upsell.UpsellRenderingActivity;
import ch.rentevel.di.StationsModule;
import ch.rentevel.genres.GenresModule;
import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.login.AuthenticationModule;
import ch.rentevel.login.ResetPasswordActivity;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.pvr.ScheduleRecordingDialog;
import ch.rentevel.pvr.StatsFragment;
import ch.rentevel.settings.SettingsSynchronizerModule;
import ch.rentevel.splash.AppSettingsModule;
import ch.rentevel.tracking.TrackingModule;
import ch.rentevel.tvguide.DatePickerDialog;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Bindings scoped as singletons live as long as a single instance of this component. Code that
 * builds a second component gets separate copies of them.
 */
@Singleton
@Component(modules = {ApplicationModule.class, AuthenticationModule.class, TrackingModule.class, StationsModule.class, GenresModule.class, AppSettingsModule.class, RecordingsModule.class, SettingsSynchronizerModule.class})
public interface CommonComponent {
    // Each inject method fills the fields of the instance passed in. A class that is not listed
    // here cannot receive its members from this component.
    void inject(RentevelApplication application);

    void inject(UpsellDialogFactory factory);

    void inject(UpsellRenderingActivity upsellRenderingActivity);

    void inject(LiveTvActivity liveTvActivity);

    void inject(ResetPasswordActivity resetPasswordActivity);

    void inject(StatsFragment statsFragment);

    void inject(ScheduleRecordingDialog scheduleRecordingDialog);

    void inject(DatePickerDialog datePickerDialog);
}
