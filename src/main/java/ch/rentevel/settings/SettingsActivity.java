/*
 * Runs the settings screen as the passive view of a presenter: onCreate binds the view, looks up
 * the widgets, then calls presenter.initSections, after which the presenter drives the screen
 * through the init, show, hide and render callbacks. User changes flow the other way, from switch,
 * spinner and dialog listeners into presenter methods, and a few of them also send events to the
 * analytics tracker. Spinner listeners extend FixedItemSelectedListener, so the selection applied
 * during setup is not reported as a change. Dark mode is handled locally: the picked spinner
 * position is applied through AppCompatDelegate, stored in private preferences, and the screen is
 * restarted to take it up.
 */
package ch.rentevel.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.AutoInjectingActivity;
import ch.rentevel.tracking.AnalyticsTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class SettingsActivity extends AutoInjectingActivity implements SettingsMvp.View {

    /**
     * Positions of the dark mode spinner and also the values stored under NIGHT_PREF_KEY. A picked
     * position is stored and passed to setAppMode as is, so position 1 always means DARK.
     */
    private static final int LIGHT = 0;
    private static final int DARK = 1;
    private static final int SYSTEM = 2;

    private AppCompatSpinner languageSelector;
    private AppCompatSpinner darkModeSelector;
    private SwitchCompat notificationRecordingsSwitch;
    private SwitchCompat notificationWatchlistSwitch;
    private SwitchCompat downloadViaWifiOnlySwitch;
    private SwitchCompat pushNotificationSwitch;
    private SwitchCompat dolbySwitch;
    private SwitchCompat replayStartSwitch;
    private TextView replayValue;
    private TextView replayLabel;
    private AppCompatSpinner downloadDestinationSpinner;
    private TextView downloadDestinationLabel;
    private TextView selectTopicsDialog;

    /**
     * Must be injected before onCreate calls bindView on it. It decides which sections appear and
     * supplies their values.
     */
    @Inject
    protected SettingsMvp.Presenter presenter;

    @Inject
    protected AnalyticsTracker analyticsTracker;

    SharedPreferences sharedPreferences;

    @Override
    protected void injectDependencies() {
        DaggerSettingsActivityComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity_layout);
        // The view is bound before any widget is looked up, but the presenter only starts pushing
        // values from initSections at the end.
        presenter.bindView(this);
        setupToolbar(true, R.string.title_activity_settings);

        disableLanguages();
        setupNotificationSection();
        setupReplaySwitch();
        setupDownloadsSection();
        setupAccountSection();
        setupVideoOptions();
        // Must stay last, because the presenter's callbacks use fields set by the setup methods
        // above. For example, initVideoQuality attaches a listener to dolbySwitch, which is found
        // only in setupVideoOptions.
        presenter.initSections();
    }

    private void setupVideoOptions() {
        // Hidden by default; showDolbySetting makes it visible.
        dolbySwitch = findViewById(R.id.dolby_switch);
        dolbySwitch.setVisibility(View.GONE);
    }

    private int getSavedNightMode() {
        // Falls back to LIGHT (0) when nothing has been saved yet; saveNightModePreferences writes
        // the same file and key.
        return getSharedPreferences("NIGHT_MODE_PREFERENCES", Context.MODE_PRIVATE).getInt("NIGHT_PREF_KEY", LIGHT);
    }

    private void setupReplaySwitch() {
        replayLabel = findViewById(R.id.replay_label);
        replayValue = findViewById(R.id.replay_date_value);
        replayStartSwitch = findViewById(R.id.enable_replay);
        // Every toggle, on or off, calls onEnableReplay without passing the new state.
        replayStartSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.onEnableReplay());
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where injection did not run; unBindView pairs with
        // bindView in onCreate.
        if (presenter != null) {
            presenter.unBindView();
        }
        super.onDestroy();
    }

    private void saveNightModePreferences(int mode) {
        SharedPreferences.Editor sharedPrefsEditor = getSharedPreferences("NIGHT_MODE_PREFERENCES", Context.MODE_PRIVATE).edit();
        sharedPrefsEditor.putInt("NIGHT_PREF_KEY", mode);
        // apply updates the in-memory preferences at once and writes to disk later, so the
        // restarted screen already reads the new value in getSavedNightMode.
        sharedPrefsEditor.apply();
    }

    private void setupAccountSection() {
        View changePassword = findViewById(R.id.change_password);
        // Both account views are looked up with null checks, so a layout without them just leaves
        // them unwired.
        if (changePassword != null) {
            changePassword.setOnClickListener(view -> {
                // The event is tracked before the presenter is asked, so it is logged whatever the
                // presenter then does.
                analyticsTracker.trackEvent(R.string.ga_settings_screen, R.string.ga_settings_screen_click_password_reset);
                presenter.onRequestNewPassword();
            });
        }
        View sortStations = findViewById(R.id.stations_order);
        if (sortStations != null) {
            // The activity itself is passed as the context from which the presenter opens the
            // sorting page.
            sortStations.setOnClickListener(view -> presenter.startStationsSortingPageInWebViewActivity(this));
        }
    }

    private void setupDownloadsSection() {
        // Only looked up here; adapters and listeners are attached when the presenter calls
        // markDownloadViaWifiOnly and initDownloadDestinationSelector.
        downloadViaWifiOnlySwitch = findViewById(R.id.download_on_wifi_only);
        downloadDestinationSpinner = findViewById(R.id.download_desitnation);
        downloadDestinationLabel = findViewById(R.id.download_desitnation_label);
    }

    private void setupNotificationSection() {
        notificationRecordingsSwitch = findViewById(R.id.notification_recordings);
        notificationWatchlistSwitch = findViewById(R.id.notification_watchlist);
        // Both switches start disabled and are enabled one at a time when
        // setRecordingsNotification or setWatchlistNotification supplies a value.
        disableNotifications();
        pushNotificationSwitch = findViewById(R.id.enable_push_notifications);
        selectTopicsDialog = findViewById(R.id.select_push_topics);
    }

    /**
     * Builds the three quality spinners from the ids the presenter hands over. The CC spinner
     * offers adaptive and highest; mobile and WLAN share one list of adaptive, medium and highest.
     * Each stored id becomes a position through toIndex. Each later pick becomes an id again
     * through toQuality and is reported together with its connection type.
     */
    @Override
    public void initVideoQuality(final int ccQuality, final int mobileQuality, final int wlanQuality) {
        final List<StreamQualityOption> ccQualityOptions = new ArrayList<>();
        ccQualityOptions.add(new StreamQualityOption(SettingsMvp.Model.VIDEO_QUALITY_ADAPTIVE, getString(R.string.settings_video_stream_quality_adaptive)));
        ccQualityOptions.add(new StreamQualityOption(SettingsMvp.Model.VIDEO_QUALITY_HIGHEST, getString(R.string.settings_video_stream_quality_highest)));
        AppCompatSpinner spinner = findViewById(R.id.cc_video_quality_selector);
        spinner.setAdapter(createSpinnerAdapter(ccQualityOptions));
        // An id that is offered only in the other list, such as VIDEO_QUALITY_MEDIUM, has no entry
        // here and selects position 0, adaptive.
        spinner.setSelection(toIndex(ccQualityOptions, ccQuality));
        spinner.setOnItemSelectedListener(new FixedItemSelectedListener() {
            @Override
            protected void onItemSelectedInternal(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 in this two-item list maps back to VIDEO_QUALITY_HIGHEST.
                presenter.onVideoQualityChanged(SettingsMvp.Model.TYPE_CC, toQuality(ccQualityOptions, position));
            }
        });

        final List<StreamQualityOption> qualityOptions = new ArrayList<>();
        qualityOptions.add(new StreamQualityOption(SettingsMvp.Model.VIDEO_QUALITY_ADAPTIVE, getString(R.string.settings_video_stream_quality_adaptive)));
        qualityOptions.add(new StreamQualityOption(SettingsMvp.Model.VIDEO_QUALITY_MEDIUM, getString(R.string.settings_video_stream_quality_medium)));
        qualityOptions.add(new StreamQualityOption(SettingsMvp.Model.VIDEO_QUALITY_HIGHEST, getString(R.string.settings_video_stream_quality_highest)));

        spinner = findViewById(R.id.mobile_video_quality_selector);
        spinner.setAdapter(createSpinnerAdapter(qualityOptions));
        // For example, mobileQuality equal to VIDEO_QUALITY_MEDIUM gives position 1 in the
        // three-item list.
        spinner.setSelection(toIndex(qualityOptions, mobileQuality));
        spinner.setOnItemSelectedListener(new FixedItemSelectedListener() {
            @Override
            protected void onItemSelectedInternal(AdapterView<?> parent, View view, int position, long id) {
                presenter.onVideoQualityChanged(SettingsMvp.Model.TYPE_MOBILE, toQuality(qualityOptions, position));
            }
        });

        spinner = findViewById(R.id.wlan_video_quality_selector);
        // Reuses the same option list as the mobile spinner, but it gets its own adapter.
        spinner.setAdapter(createSpinnerAdapter(qualityOptions));
        spinner.setSelection(toIndex(qualityOptions, wlanQuality));
        spinner.setOnItemSelectedListener(new FixedItemSelectedListener() {
            @Override
            protected void onItemSelectedInternal(AdapterView<?> parent, View view, int position, long id) {
                presenter.onVideoQualityChanged(SettingsMvp.Model.TYPE_WLAN, toQuality(qualityOptions, position));
            }
        });

        // Once this listener is attached, a later initDolbySwitch that changes the state also
        // reaches toggleDolby, because setChecked notifies the listener.
        dolbySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.toggleDolby(isChecked));
    }

    @Override
    public void renderReplayLabel(Date replayDate) {
        // The pattern gives day, month and four-digit year, with leading zeros and separated by
        // dots. The locale does not change the order.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        replayLabel.setVisibility(View.VISIBLE);
        replayLabel.setText(R.string.settings_replay_date_label);
        replayValue.setVisibility(View.VISIBLE);
        replayValue.setText(sdf.format(replayDate));
        // Once a date exists, only the label and date are shown. renderReplaySwitch does the
        // reverse and shows only the switch.
        replayStartSwitch.setVisibility(View.GONE);
    }

    @Override
    public void renderReplaySwitch() {
        replayLabel.setVisibility(View.GONE);
        replayValue.setVisibility(View.GONE);
        replayStartSwitch.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDolbySwitch(boolean initialValue) {
        dolbySwitch.setChecked(initialValue);
    }

    @Override
    public void showDolbySetting() {
        dolbySwitch.setVisibility(View.VISIBLE);
    }

    /**
     * A pick applies the mode at once, stores it and restarts the screen so the new theme is
     * drawn. Skipping the first callback, which comes from the initial selection, keeps the screen
     * from restarting itself on every open.
     */
    @Override
    public void initDarkModeSelector() {
        darkModeSelector = findViewById(R.id.darkmode_selector);
        setUpDarkModeSelector();
        darkModeSelector.setOnItemSelectedListener(new FixedItemSelectedListener() {
            @Override
            protected void onItemSelectedInternal(AdapterView<?> parent, View view, int position, long id) {
                setAppMode(position);
                saveNightModePreferences(position);
                recreateView();
            }
        });
    }

    private void setUpDarkModeSelector() {
        // From Android 10 (Q) a different name array is used, but a picked position is still read
        // as LIGHT, DARK or SYSTEM either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            darkModeSelector.setAdapter(createSpinnerAdapter(getResources().getStringArray(R.array.settings_mode_names_from_q)));
        } else {
            darkModeSelector.setAdapter(createSpinnerAdapter(getResources().getStringArray(R.array.settings_mode_names)));
        }

        // Only stored values 0 to 2 select an entry; any other value leaves the adapter at its
        // default position.
        switch (getSavedNightMode()) {
            case LIGHT: darkModeSelector.setSelection(LIGHT);
                break;
            case DARK: darkModeSelector.setSelection(DARK);
                break;
            case SYSTEM: darkModeSelector.setSelection(SYSTEM);
                break;
        }
    }

    @Override
    public void recreateView() {
        // Starts a new settings instance and then finishes this one, so the screen is built again
        // under the night mode that was just set.
        final Intent intent = new Intent(SettingsActivity.this, SettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Searches linearly from the start, so if two options shared an id the first one would win. No
     * match returns 0, the first entry.
     */
    private int toIndex(List<StreamQualityOption> options, int quality) {
        for (int i = 0; i < options.size(); i++) {
            if (quality == options.get(i).getId())
                return i;
        }
        return 0;
    }

    private SpinnerAdapter createSpinnerAdapter(String[] items) {
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this,
                R.layout.settings_spinner_selected_item, items);
        adapter.setDropDownViewResource(R.layout.settings_spinner_item);
        return adapter;
    }

    /**
     * ArrayAdapter shows each item's toString, which StreamQualityOption overrides to return its
     * label. The closed spinner uses the selected-item layout and the open list uses the item
     * layout.
     */
    private SpinnerAdapter createSpinnerAdapter(List<StreamQualityOption> options) {
        ArrayAdapter<StreamQualityOption> adapter = new ArrayAdapter<>(this,
                R.layout.settings_spinner_selected_item, options);
        adapter.setDropDownViewResource(R.layout.settings_spinner_item);
        return adapter;
    }

    /**
     * The position is expected to come from an adapter built on this same list, so it stays within
     * the list's bounds.
     */
    private int toQuality(List<StreamQualityOption> options, int position) {
        return options.get(position).getId();
    }

    /**
     * A position in settings_languages_names is turned into the code at the same position in
     * settings_languages_codes, so the two arrays must list languages in the same order.
     * showLanguageSection later enables the spinner and selects the current code.
     */
    @Override
    public void initLanguageSelector() {
        languageSelector = findViewById(R.id.language_selector);
        languageSelector.setAdapter(createSpinnerAdapter(getResources().getStringArray(R.array.settings_languages_names)));
        languageSelector.setSelection(0);
        languageSelector.setOnItemSelectedListener(new FixedItemSelectedListener() {
            @Override
            protected void onItemSelectedInternal(AdapterView<?> parent, View view, int position, long id) {
                presenter.onLanguageSelected(getSupportedLanguages()[position]);
            }
        });
    }

    /**
     * Reverse of the lookup in initLanguageSelector: the code at index 1 of
     * settings_languages_codes gives position 1.
     */
    private int indexOfSelectedLanguage(String selectedLocale) {
        return Arrays.asList(getSupportedLanguages()).indexOf(selectedLocale);
    }

    private String[] getSupportedLanguages() {
        return getResources().getStringArray(R.array.settings_languages_codes);
    }

    @Override
    public void showToast(@StringRes int messageId) {
        // Shown with the application context and the long duration.
        Toast.makeText(getApplicationContext(), getString(messageId), Toast.LENGTH_LONG).show();
    }

    @Override
    public void refreshActivity() {
        // Rebuilds this activity through the framework's recreate, unlike recreateView, which
        // starts a new instance.
        recreate();
    }

    @Override
    public void disableLanguages() {
        // Has an effect only once initLanguageSelector has assigned the spinner;
        // showLanguageSection enables it again.
        if (languageSelector == null) {
            return;
        }
        languageSelector.setEnabled(false);
    }

    @Override
    public void disableNotifications() {
        if (notificationRecordingsSwitch != null) {
            notificationRecordingsSwitch.setEnabled(false);
        }
        if (notificationWatchlistSwitch != null) {
            notificationWatchlistSwitch.setEnabled(false);
        }
    }

    @Override
    public void setRecordingsNotification(boolean value) {
        if (notificationRecordingsSwitch != null) {
            notificationRecordingsSwitch.setEnabled(true);
            notificationRecordingsSwitch.setChecked(value);
            // The value is applied before the listener is attached, so on the first call restoring
            // it does not report a change. Each call replaces any earlier listener.
            notificationRecordingsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.onRecordingsNotificationSettingsChanged(isChecked));
        }
    }

    @Override
    public void setWatchlistNotification(boolean value) {
        if (notificationWatchlistSwitch != null) {
            notificationWatchlistSwitch.setEnabled(true);
            notificationWatchlistSwitch.setChecked(value);
            // Same order as for recordings: enable, restore the value, then listen.
            notificationWatchlistSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.onWatchlistNotificationSettingsChanged(isChecked));
        }
    }

    /**
     * The topic picker is enabled only when there is at least one topic and push is on. For
     * example, push on with an empty topic list still disables it. The click listener is always
     * attached, but a disabled view delivers no clicks.
     */
    @Override
    public void initPushNotificationView(boolean enabled, List<SettingsModel.Topic> topics) {
        pushNotificationSwitch.setChecked(enabled);
        pushNotificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                analyticsTracker.trackEvent(R.string.ga_settings_screen, R.string.ga_settings_screen_select_push_enabled);
            else
                analyticsTracker.trackEvent(R.string.ga_settings_screen, R.string.ga_settings_screen_select_push_disabled);
            // Tracking runs first and the presenter is called afterwards, for both states.
            presenter.onPushNotificationSettingChange(isChecked);
        });

        // The dialog works on this same topic list, so subscriptions saved with OK show up the
        // next time it opens.
        selectTopicsDialog.setOnClickListener(v -> showTopicsSelectionDialog(topics, presenter));

        if (topics.isEmpty() || !enabled || !pushNotificationSwitch.isChecked()) {
            disableTopicsDialog();
        } else {
            enableTopicsDialog();
        }
    }

    private void disableTopicsDialog() {
        selectTopicsDialog.setEnabled(false);
        // The colour follows the app-wide night flag set in setAppMode, not the current
        // configuration. Disabled uses gray_medium at night and gray_light by day;
        // enableTopicsDialog swaps the two.
        if (RentevelApplication.isNightModeOn) {
            selectTopicsDialog.setTextColor(getResources().getColor(R.color.gray_medium));
        } else {
            selectTopicsDialog.setTextColor(getResources().getColor(R.color.gray_light));
        }
    }

    private void enableTopicsDialog() {
        selectTopicsDialog.setEnabled(true);
        if (RentevelApplication.isNightModeOn) {
            selectTopicsDialog.setTextColor(getResources().getColor(R.color.gray_light));
        } else {
            selectTopicsDialog.setTextColor(getResources().getColor(R.color.gray_medium));
        }
    }

    private void showTopicsSelectionDialog(List<SettingsModel.Topic> dialogTopics, SettingsMvp.Presenter presenter) {
        // Works on a copy of the subscription flags, so Cancel leaves the topics unchanged.
        boolean[] checkedItems = new boolean[dialogTopics.size()];
        for (int i = 0; i < dialogTopics.size(); i++) {
            checkedItems[i] = dialogTopics.get(i).isSubscribed();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.settings_notification_topics_title))
                .setMultiChoiceItems(topicsAsArrayOfString(dialogTopics), checkedItems,
                        (dialog, which, isChecked) -> {
                            int message = 0;
                            if (isChecked)
                                message = R.string.ga_settings_screen_selected_push_topic;
                            else
                                message = R.string.ga_settings_screen_deselected_push_topic;
                            // Each tap sends its own event with the topic's firebase value, even
                            // when the dialog is cancelled afterwards.
                            analyticsTracker.trackEvent(R.string.ga_settings_screen, message, dialogTopics.get(which).getFirebaseValue());

                            // Each tap only records the choice. The shared list is updated and
                            // passed to the presenter only when OK is pressed.
                            checkedItems[which] = isChecked;
                        })
                .setPositiveButton(getString(android.R.string.ok), (dialog, which) -> {
                    // Writes the choices into the shared topic objects, then hands the whole list
                    // to the presenter, not only the changed topics.
                    for (int i = 0; i < dialogTopics.size(); i++) {
                        dialogTopics.get(i).setIsSubscribed(checkedItems[i]);
                    }
                    presenter.onPushTopicsSelected(dialogTopics);
                })
                .setNegativeButton(getString(R.string.settings_notification_topics_cancel_button), (dialog, which) -> {
                });
        Dialog dialog = builder.create();
        dialog.show();
    }

    private CharSequence[] topicsAsArrayOfString(List<SettingsModel.Topic> model) {
        // Labels are kept in list order, so index which in the dialog points to the same entry in
        // dialogTopics and checkedItems.
        CharSequence[] charSequenceTopics = new CharSequence[model.size()];
        for (int i = 0; i < model.size(); i++) {
            charSequenceTopics[i] = model.get(i).getLabel();
        }
        return charSequenceTopics;
    }

    @Override
    public void markDownloadViaWifiOnly(boolean value) {
        downloadViaWifiOnlySwitch.setChecked(value);
        // The value is applied before the listener, so restoring it on the first call does not
        // report a change.
        downloadViaWifiOnlySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.onDownloadSettingChanged(isChecked));
    }

    @Override
    public void showAccountSection() {
        // Looks up again the same two views that setupAccountSection wires.
        findViewById(R.id.stations_order).setVisibility(View.VISIBLE);
        findViewById(R.id.change_password).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAccountSection() {
        findViewById(R.id.stations_order).setVisibility(View.GONE);
        findViewById(R.id.change_password).setVisibility(View.GONE);
    }

    @Override
    public void showSubscriptionsSection() {
        // The push section is shown together with the email section here; showPushSection shows it
        // on its own.
        findViewById(R.id.email_section).setVisibility(View.VISIBLE);
        findViewById(R.id.push_section).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSubscriptionsSection() {
        findViewById(R.id.email_section).setVisibility(View.GONE);
        findViewById(R.id.push_section).setVisibility(View.GONE);
    }

    @Override
    public void showPushSection() {
        findViewById(R.id.push_section).setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownloadsSection() {
        findViewById(R.id.download_section).setVisibility(View.VISIBLE);
    }

    @Override
    public void showReplaySection() {
        // Shows label, date and switch together; renderReplayLabel and renderReplaySwitch each
        // reduce this to one of the two forms.
        replayValue.setVisibility(View.VISIBLE);
        replayLabel.setVisibility(View.VISIBLE);
        replayStartSwitch.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReplaySection() {
        replayValue.setVisibility(View.GONE);
        replayLabel.setVisibility(View.GONE);
        replayStartSwitch.setVisibility(View.GONE);
    }

    @Override
    public void hideDownloadsSection() {
        findViewById(R.id.download_section).setVisibility(View.GONE);
        // The destination selector is hidden as well, so it does not stay visible after
        // showDownloadDestinationSelector.
        downloadDestinationSpinner.setVisibility(View.GONE);
        downloadDestinationLabel.setVisibility(View.GONE);
    }

    @Override
    public void initDownloadDestinationSelector(String[] destinations, int index) {
        downloadDestinationSpinner.setAdapter(createSpinnerAdapter(destinations));
        // The index is applied before the listener exists and the first callback is skipped. Only
        // user picks reach onDownloadsDestinationSelected, with the position and this activity.
        downloadDestinationSpinner.setSelection(index);
        downloadDestinationSpinner.setOnItemSelectedListener(new FixedItemSelectedListener() {
            @Override
            protected void onItemSelectedInternal(AdapterView<?> parent, View view, int position, long id) {
                presenter.onDownloadsDestinationSelected(position, SettingsActivity.this);
            }
        });

    }

    @Override
    public void showDownloadDestinationSelector() {
        downloadDestinationSpinner.setVisibility(View.VISIBLE);
        downloadDestinationLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDownloadDestinationSelector() {
        downloadDestinationSpinner.setVisibility(View.GONE);
        downloadDestinationLabel.setVisibility(View.GONE);
    }

    @Override
    public void showLanguageSection(String localeCode) {
        languageSelector.setEnabled(true);
        languageSelector.setSelection(indexOfSelectedLanguage(localeCode));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the menu is shown but empty.
        return true;
    }

    // Skips the first selection event and forwards all later ones.
    private abstract static class FixedItemSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * Each spinner gets a new instance, so each one skips its own first callback: the one
         * triggered by the selection made during setup.
         */
        private boolean isEnabled = false;

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
            if (!isEnabled) {
                isEnabled = true;
                return;
            }
            onItemSelectedInternal(adapterView, selectedView, position, id);
        }

        /**
         * A cleared selection needs no action.
         */
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }

        protected abstract void onItemSelectedInternal(AdapterView<?> adapterView, View selectedView, int position, long id);
    }

    /**
     * Maps a dark mode position to an AppCompat night mode and keeps
     * RentevelApplication.isNightModeOn in step; the topic picker colours read that flag. Any
     * value other than 0 to 2 changes nothing.
     */
    public void setAppMode(final int i) {
        switch (i) {
            case DARK: AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                RentevelApplication.isNightModeOn = true;
                break;
            case LIGHT: AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                RentevelApplication.isNightModeOn = false;
                break;
            case SYSTEM:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                // For SYSTEM, the flag comes from the night bit of the system configuration.
                RentevelApplication.isNightModeOn = (Resources.getSystem().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                break;
        }
    }

    /**
     * For unspecified or follow-system, it reads the night bit of this activity's configuration.
     * For an explicit mode, only MODE_NIGHT_YES gives true.
     */
    public boolean getCurrentNightMode() {
        int currentNightMode = AppCompatDelegate.getDefaultNightMode();
        if (currentNightMode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED || currentNightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            return getNightModeConfig();
        }

        return currentNightMode == AppCompatDelegate.MODE_NIGHT_YES;
    }

    private boolean getNightModeConfig() {
        // Uses this activity's resources, while setAppMode reads the system-wide configuration.
        Configuration configuration = getResources().getConfiguration();
        int nightModeFlags = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Pairs a quality id from the model with the label shown in the spinner.
     */
    private class StreamQualityOption {
        private int id;
        private String label;

        StreamQualityOption(int id, String label) {
            this.id = id;
            this.label = label;
        }

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        /**
         * ArrayAdapter draws this text for each spinner row.
         */
        @Override
        public String toString() {
            return label;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof StreamQualityOption
                    && ((StreamQualityOption) obj).getLabel().equals(label)
                    && ((StreamQualityOption) obj).getId() == id;
        }
    }
}
