/*
 * Base activity for TV guide screens that show a date in the toolbar and a bottom bar.
 * injectDependencies builds a TvGuideComponent from the application component and keeps it for
 * subclasses. setDatePickerToolbarTitle wires the toolbar title and icon to the subclass's
 * onDateDialogRequested. fireDateSelectionDialog shows a picker whose listener updates the title
 * and reports the date to onNewDateSelected. The options menu switches between guide views and
 * records the chosen view in preferences.
 */
package ch.rentevel.tvguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import ch.rentevel.R;
import ch.rentevel.activity.RootBottomBarActivity;
import ch.rentevel.activity.DevSettingsActivity;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.epg.EpgActivity;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.user.UserDetailActivity;
import ch.rentevel.util.DateUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import java.util.Date;

import javax.inject.Inject;

/**
 * A date filter activity offers the user to change the displayed date for the given EPG view.
 */
public abstract class DateFilterActivity extends RootBottomBarActivity {

  private static final String TAG = DateFilterActivity.class.getSimpleName();

  @Inject protected AnalyticsTracker tracker;
  @Inject protected Preferences preferences;
  /**
   * Set in injectDependencies and protected, so subclasses can use the same component.
   */
  protected TvGuideComponent tvGuideComponent;
  protected ImageView toolbarIcon;
  protected TextView toolbarTitle;
  protected DatePickerDialog datePickerDialog;
  private static final String DATE_PICKER_FRAGMENT_TAG = "date";

  /**
   * toolbarTitle must already be set, since the listener writes to it. The listener is attached
   * after show(); on a pick it updates the title, dismisses the dialog, then calls
   * onNewDateSelected.
   */
  public void fireDateSelectionDialog(Date currentDate) {
    datePickerDialog = new DatePickerDialog();
    datePickerDialog.setSelectedDate(currentDate);
    datePickerDialog.show(getSupportFragmentManager(), DATE_PICKER_FRAGMENT_TAG);
    datePickerDialog.setListener(
        newDate -> {
          toolbarTitle.setText(DateUtil.getFormatedDateForEpg(newDate, DateFilterActivity.this));
          datePickerDialog.dismiss();

          onNewDateSelected(newDate);
        });
  }

  @Override
  protected void injectDependencies() {
    // inject(this) resolves by the static type DateFilterActivity, so it fills only tracker,
    // preferences and the bottom-bar fields.
    tvGuideComponent =
        DaggerTvGuideComponent.builder()
            .applicationComponent(getRentevelApplication().getApplicationComponent())
            .build();
    tvGuideComponent.inject(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupBottomBar();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Zero for both animation resources turns off the transition animation between guide views.
    overridePendingTransition(0, 0);
    resumeBottomBar(R.id.action_program);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    LogWrapper.d(TAG, "onCreateOptionsMenu");
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.tv_guide, menu);
    setupChromeCastButton(menu);
    setupDevButton(menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      case android.R.id.home:
        super.onBackPressed();
        return true;
      case R.id.action_tv_guide_by_hours:
        // Stores the enum ordinal, so reordering the LastEpgView constants would change what
        // stored values mean.
        preferences.setLastEpgView(LastEpgView.TIME.ordinal());
        startActivity(new Intent(this, TvGuideByTimeActivity.class));
        return true;
      case R.id.action_tv_guide_by_genres:
        preferences.setLastEpgView(LastEpgView.GENRE.ordinal());
        startActivity(new Intent(this, TvGuideByGenreActivity.class));
        return true;
      case R.id.action_tv_guide_by_stations:
        preferences.setLastEpgView(LastEpgView.STATION.ordinal());
        startActivity(new Intent(this, TvGuideByStationActivity.class));
        return true;
      case R.id.tv_guide_epg:
        preferences.setLastEpgView(LastEpgView.EPG.ordinal());
        startActivity(new Intent(this, EpgActivity.class));
        return true;
      case R.id.action_user_profile:
        startActivity(new Intent(this, UserDetailActivity.class));
        return true;
      case R.id.action_dev_menu:
        startActivity(new Intent(this, DevSettingsActivity.class));
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  protected abstract void onNewDateSelected(Date newDate);

  /**
   * If the title view is missing, nothing is wired; if only the icon is missing, the title alone
   * opens the dialog. Both views are looked up again on each call.
   */
  public void setDatePickerToolbarTitle(String date) {
    toolbarTitle = findViewById(R.id.toolbar_title);
    if (toolbarTitle == null) {
      return;
    }
    toolbarTitle.setText(date);
    toolbarTitle.setOnClickListener((view) -> onDateDialogRequested());
    toolbarIcon = findViewById(R.id.toolbar_icon);
    if (toolbarIcon == null) {
      return;
    }
    toolbarIcon.setOnClickListener((view) -> onDateDialogRequested());
  }

  protected abstract void onDateDialogRequested();
}
