/*
 * Runs the programme-guide screen as the view side of an MVP pair. onCreate builds an EpgPresenter
 * around an EpgModel whose fields are filled by EpgComponent, binds this activity and asks the
 * presenter to set up the grid. initEpg finds and styles the CustomMobileEPGView and forwards its
 * clicks and viewport changes to the presenter. The presenter answers through the view methods
 * (redrawEpg, scrollTo, play, gotoDetails and others). Lifecycle callbacks pause and resume the
 * grid's animator, and welcome-ad callbacks hide the floating button and block the onboarding
 * prompt while an ad runs.
 */
package ch.rentevel.epg;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.content.ContextCompat;

import ch.rentevel.R;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.popup.DetailsPopupWindow;
import ch.rentevel.broadcasts.details.popup.SingleBroadcastPager;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.epg.CustomEPGFiles.CustomEpgChannel;
import ch.rentevel.epg.CustomEPGFiles.CustomEpgData;
import ch.rentevel.epg.CustomEPGFiles.CustomEpgEvent;
import ch.rentevel.epg.CustomEPGFiles.CustomEpgInteractionListener;
import ch.rentevel.epg.CustomEPGFiles.CustomMobileEPGView;
import ch.rentevel.onboarding.OnBoardingHelper;
import ch.rentevel.player.DataSource;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.tvguide.DateFilterActivity;
import ch.rentevel.util.DateUtil;
import ch.rentevel.util.DisplayUtils;
import ch.rentevel.util.WelcomeAdUtil;
import ch.rentevel.utilities.DeviceUtil;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EpgActivity extends DateFilterActivity implements EpgMvp.View, WelcomeAdUtil.WelcomeAdStateListener {
    @SuppressWarnings("unused")
    private static final String TAG = EpgActivity.class.getSimpleName();

    /**
     * Null until initEpg runs and null again after onDestroy; redrawEpg, setChannelsCount, onPause
     * and onResume dereference it without a check.
     */
    private CustomMobileEPGView epg;
    private FloatingActionButton fab;
    private EpgMvp.Presenter presenter;
    /**
     * True only for the first redrawEpg after creation; redrawEpg sets it to false after that
     * call.
     */
    private boolean resetBoundaries = true;

    /**
     * Builds a new component on every call from the application's component, so each call gives
     * separate activity-scoped instances.
     */
    private EpgComponent getComponent() {
        return DaggerEpgComponent.builder().applicationComponent(getRentevelApplication().getApplicationComponent()).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model must be injected before the presenter uses it, because its facade, client,
        // cache and context fields stay null until inject runs.
        presenter = new EpgPresenter(inject(new EpgModel()));
        // Zero animation ids turn off the transition into this screen; onStart does the same.
        this.overridePendingTransition(0, 0);
        setContentView(R.layout.epg_activity);
        setupToolbar(false, 0);
        setupBottomBar();
        setupFab();


        // The view is bound before presenter.initEpg, so any call the presenter makes into this
        // view during setup has a target.
        presenter.bindView(this);
        presenter.initEpg(getResources().getConfiguration().orientation);
    }

    private EpgModel inject(EpgModel model) {
        getComponent().inject(model);
        return model;
    }

    private void setupFab() {
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The button hands the reset to the presenter, which decides what it means.
        fab.setOnClickListener(view -> presenter.resetEpg());
    }

    @Override
    public void showNetworkError() {
        // Posted to the UI thread so the presenter may report network errors from any thread.
        runOnUiThread(() -> Toast.makeText(EpgActivity.this, getString(R.string.general_toast_no_network), Toast.LENGTH_SHORT).show());
    }

    @Override
    public void redrawEpg(CustomEpgData epgData) {
        epg.setEpgData(epgData);
        // Passes true as the second argument only on the first redraw; every later redraw passes
        // false.
        epg.recalculateAndRedraw(false, resetBoundaries);
        resetBoundaries = false;
    }

    @Override
    public void scrollTo(Date date) {
        // Runs on the UI thread and checks for null, because the request may arrive after
        // onDestroy has cleared the grid.
        runOnUiThread(() -> {
            if (epg != null) {
                epg.scrollTo(date);
            }
        });
    }

    @Override
    protected void onDateDialogRequested() {
        presenter.onDateDialogRequest();
    }

    @Override
    protected void onNewDateSelected(Date date) {
        presenter.onNewDateSelected(date);
    }

    @Override
    public void setChannelsCount(int channelsCount) {
        epg.setChannelsCount(channelsCount);
    }

    @Override
    public void play(DataSource dataSource) {
        startActivity(PlayerActivity.createIntent(dataSource, this));
    }

    @Override
    public void gotoDetails(Broadcast broadcast) {
        // Phones open a full details activity; tablets show a popup holding one broadcast in a
        // single-page pager.
        if (!DeviceUtil.isTablet(getApplicationContext())) {
            startActivity(BroadcastDetailsActivity.createRegularIntent(this, broadcast));
        } else {
            DetailsPopupWindow.create(this)
                    .setDetailsConfig(BroadcastDetailsActivity.createRegularViewConfig())
                    .setPager(new SingleBroadcastPager(broadcast))
                    .show();
        }
    }

    @Override
    public void showDateDialog(Date selectedDate) {
        fireDateSelectionDialog(selectedDate);
    }

    @Override
    public void setDatePickerTitle(Date date) {
        // today is the current moment; subtracting one day and then adding two gives yesterday and
        // tomorrow at the same time of day, and compareDaysInDates compares only the day part.
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        Date yesterday = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, 2);
        Date tomorrow = calendar.getTime();

        String defaultDateFormat = "EEEE dd.MM";
        // Default title, a weekday name followed by day and month; it is used for any date other
        // than yesterday, today or tomorrow.
        String datePickerFormat = new SimpleDateFormat(defaultDateFormat, Locale.getDefault()).format(date);

        if (DateUtil.compareDaysInDates(date, yesterday)) {
            // The three nearby days use localized strings that get the " dd.MM" text as their
            // argument in place of the weekday.
            datePickerFormat = getString(R.string.datepicker_format_yesterday, DateUtil.dateToString(date, " dd.MM"));
        } else if (DateUtil.compareDaysInDates(date, today)) {
            datePickerFormat = getString(R.string.datepicker_format_today, DateUtil.dateToString(date, " dd.MM"));
        } else if (DateUtil.compareDaysInDates(date, tomorrow)) {
            datePickerFormat = getString(R.string.datepicker_format_tomorrow, DateUtil.dateToString(date, " dd.MM"));
        }
        setDatePickerToolbarTitle(datePickerFormat);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // blockOnboardingHelper is set while a welcome ad runs (see adStarting), so the prompt is
        // not shown over the ad.
        boolean showingTutorialAllowed = !blockOnboardingHelper;
        if (showingTutorialAllowed) {
            // Posting defers the prompt to a later pass of the main loop, so the toolbar's menu
            // views exist when showOverflowPrompt looks for them.
            new Handler().post(this::showOverflowPrompt);
        }
        return result;
    }

    @Override
    public void adStarting() {
        // Hides the button and blocks onboarding for the ad's duration; adFinished undoes both.
        hideFab();
        blockOnboardingHelper = true;
    }

    @Override
    public void adFinished() {
        showFab();
        blockOnboardingHelper = false;
    }

    public void showOverflowPrompt() {
        // Targets the last child of the first ActionMenuView in the toolbar and stops at the first
        // match; with no such child, no prompt is shown.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ActionMenuView) {
                ActionMenuView menuView = (ActionMenuView) child;
                OnBoardingHelper.showTvGuideMenuPrompt(this, menuView.getChildAt(menuView.getChildCount() - 1));
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The presenter is told the new orientation because the visible time span depends on it
        // (two hours in landscape, 1.5 hours on portrait phones, in
        // EpgModel.getMillisecondsInViewport).
        presenter.onScreenRotation(getResources().getConfiguration().orientation);
    }

    @Override
    public void initEpg(int currentOrientation) {
        Resources res = getApplicationContext().getResources();

        epg = (CustomMobileEPGView) findViewById(R.id.epg);
        // Sets the visible time range for the current orientation before any data arrives.
        epg.setVisibleTimeBoundaries(currentOrientation);
        epg.setEventsLayoutBackground(DisplayUtils.getColor(getTheme(), R.attr.backgroundPrimaryColor));
        epg.setEpgBackground(DisplayUtils.getColor(getTheme(), R.attr.backgroundPrimaryColor));
        epg.setEventLayoutTextColor(DisplayUtils.getColor(getTheme(), android.R.attr.textColorPrimary));
        epg.setEventLayoutBackground(DisplayUtils.getColor(getTheme(), R.attr.backgroundSecondaryColor));
        epg.setEventLayoutBackgroundCurrent(DisplayUtils.getColor(getTheme(), R.attr.epgLayoutBackgroundCurrent));
        // Focused events and the time bar use fixed colours; the other colours come from the
        // current theme's attributes, so they follow the theme.
        epg.setEventFocusedLayoutBackground(ContextCompat.getColor(getApplicationContext(), R.color.blue_brand));
        epg.setChannelLayoutBackground(DisplayUtils.getColor(getTheme(), R.attr.backgroundSecondaryColor));
        epg.setTimeBarLineWidth(res.getDimensionPixelSize(R.dimen.epg_timebar_stroke));
        epg.setTimeBarLineColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        epg.setIsTimeLabelEnabled(false);

        // Only event clicks, channel clicks and viewport changes reach the presenter; focus, play
        // and reset events are ignored.
        epg.setEpgInteractionListener(new CustomEpgInteractionListener() {
            @Override
            public void onEventFocused(CustomEpgEvent focusedEvent) {
                // nothing to do here
            }

            @Override
            public void onEventPlayed(CustomEpgEvent playedEvent) {
                // nothing to do here
            }

            @Override
            public void onEventClicked(CustomEpgEvent clickedEvent) {
                presenter.onBroadcastClicked(clickedEvent.getId());
            }

            @Override
            public void onChannelClicked(CustomEpgChannel clickedChannel) {
                presenter.onStationClicked(clickedChannel.getId());
            }

            @Override
            public void onResetButtonClicked() {
                // nothing to do here
            }

            @Override
            public void onViewBoundariesChanged(int firstChannelIndex, int lastChannelIndex, long firstTime, long lastTime) {
                // Gives the presenter the visible channel index range and time range, so it can
                // request data for what is on screen.
                presenter.onEpgViewBoundariesChanged(firstChannelIndex, lastChannelIndex, firstTime, lastTime);
            }
        });
    }

    @Override
    public void showFab() {
        fab.show();
    }

    @Override
    public void hideFab() {
        fab.hide();
    }

    @Override
    protected void onPause() {
        // The presenter is paused before the animator and before super.onPause; onResume runs in
        // the opposite order.
        presenter.onPause();
        epg.pauseAnimator();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        epg.resumeAnimator();
        // Passes this activity, which implements the welcome-ad state listener, so adStarting and
        // adFinished can reach it.
        initAndRunWelcomeAd(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.overridePendingTransition(0, 0);
        presenter.bindView(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the grid's image cache and drops the view, so scrollTo calls that arrive later do
        // nothing; the presenter is unbound before super.onDestroy.
        epg.clearEpgImageCache();
        epg = null;
        presenter.unBindView();
        super.onDestroy();
    }

}
