/*
 * Builds the record action for a broadcast list: each RecordButtonPresenter shows, hides or swaps
 * the record icon and turns a tap into a recording request. A tap on a broadcast that is not yet
 * recorded goes through schedule. That sends anonymous users to login, may open
 * ScheduleRecordingDialog to choose between the single broadcast and the whole series, and
 * otherwise checks the user tier and broadcast state before calling RecordingClient. A tap on a
 * recorded broadcast deletes the recording. Results are observed on the Android main thread, and
 * the presenter's isRecorded flag picks the icon that setState shows.
 */
package ch.rentevel.pvr;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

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
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.DownloadsFacade;
import ch.rentevel.pvr.series.SerieUpsellModelModel;
import ch.rentevel.settings.SettingsActivity;
import ch.rentevel.tvguide.ReplayUpsellModel;
import ch.rentevel.util.DateUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class RecordButton extends AbstractButton {

  private static final String TAG = "RecordButton";

  /**
   * Assigned by RecordButton_MembersInjector; protected access lets that same-package class set
   * them. They stay null until injection runs, and the presenter constructor already reads
   * userContainer.
   */
  @Inject protected RecordingClient recordingClient;
  @Inject protected UserContainer userContainer;
  @Inject protected DownloadsFacade downloadsFacade;
  private FragmentActivity activity;

  public RecordButton(FragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public ButtonPresenter createPresenter(Broadcast broadcast) {
    // Each call builds a new presenter that shares this button's action listener list.
    return new RecordButtonPresenter(broadcast, actionListeners);
  }

  protected ScheduleRecordingDialog createSchedulingDialog() {
    return new ScheduleRecordingDialog();
  }

  protected class RecordButtonPresenter extends AbstractButtonPresenter {

    /**
     * Starts from broadcast.isRecorded(), and only call() sets it to true, once a schedule request
     * emits a value. setState reads this flag rather than the broadcast.
     */
    private boolean isRecorded;

    RecordButtonPresenter(Broadcast broadcast, List<Button.OnActionListener> actionListeners) {
      super(broadcast, actionListeners, activity);
      errorHandler.setHandlersMap(getErrorHandlersMap(userContainer, activity));
      this.isRecorded = broadcast.isRecorded();
    }

    @Override
    public int getIcon() {
      return R.drawable.record;
    }

    @Override
    public void setState(Broadcast broadcast) {
      if (view == null) {
        return;
      }

      // A broadcast that cannot be recorded hides the button. A recordable one always shows it,
      // with rec_a when isRecorded is true and record otherwise.
      if (!broadcast.isRecordable()) {
        view.setVisibility(View.GONE);
      } else {
        view.setState(0);
        view.setVisibility(View.VISIBLE);
        if (isRecorded) {
          view.setImageResource(R.drawable.rec_a);
        } else {
          view.setImageResource(R.drawable.record);
        }
      }
    }

    @Override
    public Observable<Boolean> call(Broadcast broadcast) {
      // Both branches switch to the main thread, so subscribers and the doOnNext flag update run
      // there. An empty result from login redirect, upsell or alert emits nothing and leaves
      // isRecorded false.
      if (broadcast.isRecorded()) {
        return unSchedule(broadcast).observeOn(AndroidSchedulers.mainThread());
      } else {
        return schedule(broadcast)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(b -> isRecorded = true);
      }
    }

    private void redirect(Class<?> destination) {
      Intent intent = new Intent(activity, destination);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(intent);
    }

    private Observable<Boolean> showSchedulingDialog(Broadcast broadcast) {
      ScheduleRecordingDialog dialog = createSchedulingDialog();
      dialog.init(broadcast);
      // One subject per dialog. Both dialog actions publish into it and dismissal completes it.
      PublishSubject<Boolean> subject = PublishSubject.create();

      // Each dialog action pushes its result into the dialog's subject through
      // RxPublishToSubjectObserver, which also holds the dialog.
      dialog.onScheduleSerieRecording(
          view ->
              scheduleSerie(broadcast)
                  .throttleFirst(2, TimeUnit.SECONDS)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new RxPublishToSubjectObserver(subject, dialog)));

      // throttleFirst acts within each request's own stream: it passes the first result and drops
      // any further one within two seconds. Both actions publish into the same subject, so the
      // caller sees series and single results alike.
      dialog.onScheduleBroadcastRecording(
          view ->
              scheduleBroadcast(broadcast)
                  .throttleFirst(2, TimeUnit.SECONDS)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new RxPublishToSubjectObserver(subject, dialog)));

      // Dismissing refreshes the button and completes the observable that call() returned. If the
      // dialog is dismissed without an action, it completes with no value.
      dialog.onDismissListener(
          view -> {
            setState(broadcast);
            subject.onComplete();
          });

      // The subject is returned before the user can act, so the caller subscribes before anything
      // is published; a PublishSubject delivers only to current subscribers.
      dialog.show(activity.getSupportFragmentManager(), "recording_dialog");

      // hide() returns a plain Observable, so callers cannot push values into the subject or
      // complete it.
      return subject.hide();
    }

    private void showUpsell(UpsellModel upsellModel) {
      UpsellDialogFactory factory = new UpsellDialogFactory(activity);
      factory.createWith(upsellModel).show();
    }

    /**
     * Non-paying users go straight to the request. For paying users, a missing broadcast state
     * shows the replay upsell. Otherwise canBeRecorded allows a request, or an alert names the
     * replay activation date, falling back to TEMPORARY_REPLAY_ACTIVATION_DATE. If both dates are
     * null, a dialog offers to open settings. Each non-request branch refreshes the button and
     * returns an empty observable.
     */
    private Observable<Boolean> scheduleBroadcast(Broadcast broadcast) {
      Log.d(TAG, "XXXXX scheduleBroadcast: ... temporary anchor for debugging...");
      if (userContainer.getCurrentUser().isPayingUser()) {
        if (broadcast.getBroadcastState() != null) {
          Date activateReplayDate =
              userContainer.getCurrentUser().replayActivationDate();
          if (activateReplayDate == null) {
            activateReplayDate = RentevelApplication.TEMPORARY_REPLAY_ACTIVATION_DATE;
          }
          if (activateReplayDate != null) {
            if (canBeRecorded(broadcast)) {
              return recordingClient.record(broadcast);
            } else {
              // Formats day.month.year and 24-hour hours:minutes in the default locale for the two
              // slots of the replay message.
              SimpleDateFormat dateFormat =
                  new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
              DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
              GenericAlertDialog dialog =
                  new GenericAlertDialog(
                      activity,
                      activity.getString(R.string.drawer_label_replay),
                      activity.getString(
                          R.string.format_alert_message_for_replay_date,
                          dateFormat.format(activateReplayDate),
                          timeFormat.format(activateReplayDate)));
              dialog.createAndShowDialog();
              setState(this.broadcast);
              dialog.showDialog();
              return Observable.empty();
            }
          } else {
            if (canBeRecorded(broadcast)) {
              return recordingClient.record(broadcast);
            }
            GenericAlertDialog upsell =
                new GenericAlertDialog(
                    activity,
                    activity.getString(R.string.settings_enable_replay),
                    activity.getString(R.string.replay_dialog_must_activate_replay));
            upsell.setCustomButton(
                activity.getResources().getString(R.string.activate_replay_in_settings),
                () -> {
                  Intent i = new Intent(activity, SettingsActivity.class);
                  activity.startActivity(i);
                });
            upsell.createAndShowDialog();
            setState(this.broadcast);
            return Observable.empty();
          }
        } else {
          setState(this.broadcast);
          showUpsell(new ReplayUpsellModel());
          return Observable.empty();
        }
      } else {
        return recordingClient.record(broadcast);
      }
    }

    /**
     * Precondition: the state is not null, which scheduleBroadcast checks first. A broadcast
     * ending in the future is judged by isRecordable; one that ended, say, an hour ago is judged
     * by isReplayable.
     */
    private boolean canBeRecorded(Broadcast broadcast) {
      BroadcastState state = broadcast.getBroadcastState();
      if (DateUtil.isDateInTheFuture(broadcast.getEnd())) {
        return state.isRecordable();
      } else {
        return state.isReplayable();
      }
    }

    private Observable<Boolean> scheduleSerie(Broadcast broadcast) {
      // Basic users get the series upsell and no request; every other user records the series.
      if (userContainer.getCurrentUser().isBasicUser()) {
        showUpsell(new SerieUpsellModelModel());
        return Observable.empty();
      } else {
        return recordingClient.recordSerie(broadcast);
      }
    }

    /**
     * Checks run in this order: anonymous users go to login, an already recorded broadcast yields
     * nothing, and then shouldShow chooses between the dialog and a direct single-broadcast
     * request.
     */
    private Observable<Boolean> schedule(Broadcast broadcast) {
      if (userContainer.getCurrentUser().isAnonymous()) {
        LogWrapper.d(TAG, "redirect()");
        setState(broadcast);
        redirect(LoginRegisterActivity.class);
        return Observable.empty();
      } else if (broadcast.isRecorded()) {
        LogWrapper.d(TAG, "empty()");
        return Observable.empty();
      } else if (ScheduleRecordingDialog.shouldShow(broadcast)) {
        LogWrapper.d(TAG, "shouldShow(true)");
        return showSchedulingDialog(broadcast);
      } else {
        LogWrapper.d(TAG, "shouldShow(false)");
        return scheduleBroadcast(broadcast);
      }
    }

    private boolean isDownloaded(Broadcast broadcast) {
      try {
        Maybe<Boolean> isDownloadedObservable =
            downloadsFacade
                .getDownload(broadcast)
                .map(download -> download.getStatus() == 1)
                .subscribeOn(Schedulers.io());
        isDownloadedObservable.subscribe();
        return isDownloadedObservable.blockingGet(false);
      } catch (RuntimeException e) {
        LogWrapper.e(TAG, "Error while trying to fetch a download from Room:" + e.getMessage());
      }
      return false;
    }

    /**
     * RecordingClient.delete reports true for any response that arrives.
     */
    private Observable<Boolean> unSchedule(Broadcast broadcast) {
      return recordingClient.delete(broadcast);
    }
  }
}
