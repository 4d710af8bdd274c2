/*
 * Shows the TV guide by time of day: an EPG listing plus a time-picker wheel fragment that the
 * presenter creates through initTimePicker. Scrolling the wheel tracks the change and asks the
 * presenter for broadcasts at the new time. The wheel's jump buttons call
 * presenter.jumpToPreviousDay or jumpToNextDay, and a date chosen in the inherited dialog goes to
 * presenter.newDateSelected. Later presenter calls redraw, retime or toggle the same fragment,
 * which exists only once initTimePicker has run.
 */
package ch.rentevel.tvguide;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import ch.rentevel.R;

import java.util.Calendar;
import java.util.Date;

public class TvGuideByTimeActivity extends AbstractMvpView<ByTimeMvp.Presenter>
    implements ByTimeMvp.View {

  public static final String EXTRAS_INIT_TIME = "INIT_TIME";

  /**
   * Null until initTimePicker runs; setTimePickerTime and setInitTime return early when it is
   * null, while the other methods that use it assume it is set.
   */
  private TimePickerWheel timePickerFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tv_guide_by_time_activity);

    // Must run before setComponent, which is called on the injected presenter.
    tvGuideComponent.inject(this);
    presenter.setComponent(tvGuideComponent);
    setupToolbar(false, 0);
    setupBottomBar();
    presenter.bindView(this);

    initEpgListingFragment();
  }

  @Override
  protected void onResume() {
    super.onResume();
    initAndRunWelcomeAd(null);
  }

  @Override
  protected void onDestroy() {
    presenter.unBindView();
    super.onDestroy();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Redraws the wheel after a configuration change such as rotation; this requires
    // initTimePicker to have run.
    timePickerFragment.redraw();
  }

  private Bundle createBundle(String initTime, String selectedTime) {
    Bundle bundle = new Bundle();
    // The keys are TimePickerWheel's, not this activity's own EXTRAS_INIT_TIME ("INIT_TIME").
    bundle.putString(TimePickerWheel.EXTRAS_INIT_TIME, initTime);
    bundle.putString(TimePickerWheel.EXTRAS_SELECTED_TIME, selectedTime);

    return bundle;
  }

  @Override
  public void initTimePicker(String currentTime, String initTime) {
    // A new fragment is built on every call, so listeners and arguments are set afresh each time.
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    timePickerFragment = new TimePickerWheel();
    // Argument order matters: currentTime is stored under the picker's init-time key and initTime
    // under its selected-time key.
    timePickerFragment.setArguments(createBundle(currentTime, initTime));
    timePickerFragment.setOnSelectedTimeListener(selectedTime -> {
      // The event is tracked before the presenter fetches broadcasts for the chosen time.
      trackTimeSelection(selectedTime);
      presenter.fetchNewBroadcastsByTime(selectedTime);
    });
    timePickerFragment.showJumpItems(true);
    timePickerFragment.setOnJumpButtonPressed(new TimePickerWheel.OnJumpButtonPressed() {
      @Override
      public void pressedLeftJumpButton() {
        presenter.jumpToPreviousDay();
      }

      @Override
      public void pressedRightJumpButton() {
        presenter.jumpToNextDay();
      }
    });
    // replace swaps out any fragment already in the container, so repeated calls leave a single
    // picker tagged "timepicker".
    transaction.replace(R.id.time_picker_container, timePickerFragment, "timepicker");
    // Commits even after the activity state has been saved, accepting that the transaction is lost
    // if that saved state is later restored.
    transaction.commitAllowingStateLoss();
  }

  private void trackTimeSelection(Date selectedTime) {
    Calendar calendar = Calendar.getInstance();
    // The hour is read from the current time before setTime overwrites the calendar, so the event
    // pairs now with the chosen hour: at 14:05, picking 20:30 sends "14" and 20.
    String initialHour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
    calendar.setTime(selectedTime);
    int selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
    tracker.trackEvent(R.string.ga_tv_guide_by_time_screen,
        R.string.ga_tv_guide_by_time_scroll_time_wheel, initialHour, selectedHour);
  }

  @Override
  public void setTimePickerTime(String time) {
    if (this.timePickerFragment == null) {
      return;
    }
    this.timePickerFragment.setTime(time);
  }

  @Override
  public void togglePrevJumpButton(boolean visible) {
    // The flag is passed unchanged to the picker's hide method.
    timePickerFragment.hidePrevJumpButton(visible);
  }

  @Override
  public void toggleNextJumpButton(boolean visible) {
    timePickerFragment.hideNextJumpButton(visible);
  }

  @Override
  public void redrawWithInitTime(String newInitTime) {
    timePickerFragment.redrawWithInitTime(newInitTime);
  }

  @Override
  public void redraw() {
    timePickerFragment.redraw();
  }

  @Override
  public void setInitTime(String newInitTimeString, String selectedTimeString) {
    if (this.timePickerFragment == null) {
      return;
    }
    timePickerFragment.setInitTime(newInitTimeString, selectedTimeString);
  }

  @Override
  public void fireDateSelectionDialog(Date selectedDate) {
    super.fireDateSelectionDialog(selectedDate);
    tracker.trackEvent(R.string.ga_tv_guide_by_time_screen, R.string.ga_tv_guide_by_time_click_date_picker);
  }

  /**
   * A date picked in the inherited date dialog is forwarded to the presenter.
   */
  @Override protected void onNewDateSelected(Date selectedDate) {
    presenter.newDateSelected(selectedDate);
  }
}
