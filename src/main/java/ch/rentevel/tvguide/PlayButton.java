/*
 * A list action button that starts playback of a broadcast, picking the source in a fixed order.
 * The presenter's call first looks up a download for the broadcast. A finished download whose file
 * exists plays locally, while any other download status, or any error from the lookup, falls
 * through to playOtherType. That tries live, then a playable recording, then replay for paying
 * users, which needs a replay activation date and a replayable broadcast state; other cases show a
 * dialog or an upsell. Every path returns an empty Observable, so launching is a side effect.
 * downloadsFacade and userContainer are set by injection and must be present before call runs.
 */
package ch.rentevel.tvguide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.BroadcastState;
import ch.rentevel.broadcasts.list.button.AbstractButton;
import ch.rentevel.broadcasts.list.button.AbstractButtonPresenter;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.common.alertdialog.GenericAlertDialog;
import ch.rentevel.common.upsell.UpsellDialogFactory;
import ch.rentevel.common.upsell.UpsellModel;
import ch.rentevel.livetv.LiveDataSource;
import ch.rentevel.login.UserContainer;
import ch.rentevel.player.DataSource;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.pvr.RecordingDataSource;
import ch.rentevel.pvr.downloads.Download;
import ch.rentevel.pvr.downloads.DownloadDataSource;
import ch.rentevel.pvr.downloads.DownloadsFacade;
import ch.rentevel.replay.ReplayDataSource;
import ch.rentevel.settings.SettingsActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class PlayButton extends AbstractButton {

    @Inject
    protected DownloadsFacade downloadsFacade;
    @Inject
    protected UserContainer userContainer;

    private Activity activity;

    public PlayButton(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ButtonPresenter createPresenter(Broadcast broadcast) {
        return new PlayButtonPresenter(broadcast, actionListeners);
    }

    private class PlayButtonPresenter extends AbstractButtonPresenter {

        PlayButtonPresenter(Broadcast broadcast, List<Button.OnActionListener> actionListeners) {
            super(broadcast, actionListeners, activity);
        }

        @Override
        public Observable<Boolean> call(Broadcast broadcast) {
            // Results are observed on the main thread because the following steps show toasts and
            // dialogs and start activities. Any error in the chain is replaced by playOtherType.
            return downloadsFacade
                    .fetchDownload(broadcast.getId()).toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(this::playDownload)
                    .onErrorResumeNext(e -> {
                        return playOtherType();
                    });
        }

        private Observable<Boolean> playDownload(Download download) {
            // status 1: download finished
            if (download.getStatus() == 1) {
                // A finished download whose local file is missing shows a toast and plays nothing.
                // It does not fall back to the other sources.
                if (!download.exist()) {
                    showToast(R.string.pvr_toast_local_file_missing);
                    return Observable.empty();
                } else {
                    return play(new DownloadDataSource(broadcast));
                }
            } else {
                return playOtherType();
            }
        }

        private Observable<Boolean> playOtherType() {
            if (broadcast.isLive()) {
                return play(new LiveDataSource(broadcast));
            } else if (isRecordingPlayable(broadcast)) {
                return play(new RecordingDataSource(broadcast));
            } else if (userContainer.getCurrentUser().isPayingUser()) {

                Date replayDate = userContainer.getCurrentUser().replayActivationDate();

                // The user's own replay activation date takes precedence. The application-wide
                // temporary date is used only when the user has none.
                if(replayDate == null && null != RentevelApplication.TEMPORARY_REPLAY_ACTIVATION_DATE){
                    replayDate = RentevelApplication.TEMPORARY_REPLAY_ACTIVATION_DATE;
                }

                // With no activation date at all, a dialog offers to open the settings screen and
                // nothing is played.
                if(null == replayDate){
                    GenericAlertDialog genericAlertDialog = new GenericAlertDialog(activity,activity.getString(R.string.settings_enable_replay),activity.getString(R.string.replay_dialog_must_activate_replay));
                    genericAlertDialog.setCustomButton(activity.getResources().getString(R.string.activate_replay_in_settings), () -> {
                        Intent intent = new Intent(activity, SettingsActivity.class);
                        activity.startActivity(intent);
                    });
                    genericAlertDialog.createAndShowDialog();
                    setState(broadcast);
                    return Observable.empty();
                }

                BroadcastState broadcastState = broadcast.getBroadcastState();

                // A missing broadcast state is handled like a non-paying user and shows the replay
                // upsell.
                if(null != broadcastState){
                    if(broadcastState.isReplayable()){
                        return play(new ReplayDataSource(broadcast));
                    } else {
                        // A broadcast that is not replayable shows a message with the activation
                        // date formatted as day.month.year and hour:minute in the default locale.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                        DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

                        GenericAlertDialog genericAlertDialog = new GenericAlertDialog(activity,activity.getString(R.string.drawer_label_replay),activity.getString(R.string.format_alert_message_for_replay_date,simpleDateFormat.format(replayDate),dateFormat.format(replayDate)));
                        genericAlertDialog.createAndShowDialog();
                        setState(broadcast);
                        genericAlertDialog.showDialog();
                        return Observable.empty();
                    }
                } else {
                    setState(broadcast);
                    showUpsell(new ReplayUpsellModel());
                    return Observable.empty();
                }
            } else {
                setState(broadcast);
                showUpsell(new ReplayUpsellModel());
                return Observable.empty();
            }
        }

        /**
         * Refreshes the button state, then starts PlayerActivity with an intent built from the
         * given data source.
         */
        private Observable<Boolean> play(DataSource dataSource) {
            setState(broadcast);
            Intent intent = PlayerActivity.createIntent(dataSource, activity);
            activity.startActivity(intent);
            return Observable.empty();
        }

        private void showToast(int message) {
            Toast.makeText(activity, activity.getString(message), Toast.LENGTH_LONG).show();
        }

        private void showUpsell(UpsellModel model) {
            new UpsellDialogFactory(activity).createWith(model).show();
        }

        private boolean isRecordingPlayable(Broadcast broadcast) {
            return broadcast.isRecordPlayable();
        }

        @Override
        protected int getIcon() {
            // Uses the dark icon while the application's night-mode flag is set.
            return RentevelApplication.isNightModeOn ? R.drawable.play_dark : R.drawable.play;
        }

        @Override
        protected void setState(Broadcast broadcast) {
            // Does nothing until a view is bound. Otherwise unplayable broadcasts hide the button,
            // and playable ones reset its state to 0, show it and set the theme-dependent icon.
            if (view == null) {
                return;
            }
            if (!broadcast.isPlayable()) {
                view.setVisibility(View.GONE);
            } else {
                view.setState(0);
                view.setVisibility(View.VISIBLE);
                view.setImageResource(getIcon());
            }
        }
    }
}
