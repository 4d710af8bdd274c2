/*
 * Provides the list action that downloads a broadcast, deletes an existing download and shows
 * download progress. DownloadButton holds the activity, the injected services and the two delete
 * options, and createPresenter builds one presenter per broadcast that reads those outer fields.
 * The presenter subscribes to the broadcast's download events as soon as it is built and restores
 * the view from the stored Download in setState. On click it either deletes the record or fetches
 * download profiles and starts the downloading service. Its subscriptions live in two composite
 * disposables that unbind disposes, so a presenter is not reused after unbind.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ch.rentevel.R;
import ch.rentevel.activity.BaseActivity;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.AbstractButton;
import ch.rentevel.broadcasts.list.button.AbstractButtonPresenter;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonFactory;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.broadcasts.list.button.RxSetNotLoadingState;
import ch.rentevel.common.rx.RxShowToastAction;
import ch.rentevel.common.upsell.UpsellDialogFactory;
import ch.rentevel.common.upsell.UpsellModel;
import ch.rentevel.custom_views.DownloadProgressLoadingButton;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.permissions.PermissionsManager;
import ch.rentevel.pvr.ready.ReadyRecordingsFragment;
import ch.rentevel.util.NetworkUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class DownloadButton extends AbstractButton implements ButtonFactory {

    private class DownloadButtonPresenter extends AbstractButtonPresenter {

        /**
         * This is the stream handed back by download(). A new one is made on each attempt, and it
         * completes when the profile dialog is dismissed.
         */
        private PublishSubject<Boolean> cancelationSubject;
        /**
         * Holds the current progress subscription. It is replaced on each setupProgressListener
         * and is also added to disposable, so unbind disposes it either way.
         */
        private Disposable progressDisposable;
        /**
         * Holds state lookups, profile fetches and progress subscriptions. Once it is disposed in
         * unbind, RxJava disposes anything added to it later straight away.
         */
        private CompositeDisposable disposable = new CompositeDisposable();
        private CompositeDisposable eventsDisposable = new CompositeDisposable();

        DownloadButtonPresenter(Broadcast broadcast, List<Button.OnActionListener> actionListeners,
                                List<Button.OnClickListener> onClickListeners) {
            super(broadcast, actionListeners, activity);
            // Subscribing in the constructor catches finish and failure events even before a view
            // is bound. The subscription lasts until unbind.
            listenToDownloadStatus();
            errorHandler.setHandlersMap(getErrorHandlersMap(userContainer, activity));
        }

        private void listenToDownloadStatus() {
            eventsDisposable.add(downloadsFacade.getDownloadEventsStream(broadcast.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            event -> {
                                LogWrapper.e(TAG, "downloadsStream(" + broadcast.getTitle() + ") success");
                                // A finished transfer stops progress updates and sets the
                                // downloaded icon. A failed transfer or a stream error falls back
                                // to setState, which reads the stored record again.
                                if (event instanceof FileTransferFinishedEvent) {
                                    //download complete. Success
                                    unsubscribeProgress();
                                    if (view != null) {
                                        LogWrapper.d(TAG, "set icon downloaded(" + broadcast.getTitle() + ")");
                                        view.setState(0);
                                        view.setImageResource(R.drawable.download_a);
                                    } else {
                                        LogWrapper.d(TAG, "view is null!!");
                                    }
                                } else if (event instanceof FileTransferFailedEvent) {
                                    LogWrapper.e(TAG, "File transfer failed ");
                                    setState(broadcast);
                                }
                            },
                            error -> {
                                LogWrapper.e(TAG, "downloadsStream() error:" + error.getMessage());
                                setState(broadcast);
                            }
                    ));
        }

        @Override
        public void setState(Broadcast broadcast) {
            super.setState(broadcast);
            LogWrapper.d(TAG, "setState:" + broadcast.getId() + " " + broadcast.getTitle());
            if (view == null) {
                return;
            }

            // The view is reset to the plain download icon first, so a reused view does not keep
            // another broadcast's progress or downloaded look.
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.drawable.download);
            view.setState(0);

            if (!broadcast.isDownloadable()) {
                view.setVisibility(View.GONE);
                return;
            }

            // A record with STATUS_NONE is filtered out and leaves the reset look. A failed lookup
            // also stops progress updates.
            disposable.add(downloadsFacade.fetchDownload(broadcast.getId())
                    .toFlowable()
                    .filter(download -> download.getStatus() != Download.STATUS_NONE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setStateWithDownload, error -> unsubscribeProgress()));
        }

        private void setStateWithDownload(Download download) {
            if (view == null) {
                return;
            }

            LogWrapper.d(TAG, "setStateWithDownload download: " + download.getId() + " " + download.getReferenceId());
            // A downloading record puts the view in state 1 and starts progress updates. Any other
            // status stops them, and only a downloaded record gets the filled icon.
            if (download.getStatus() == Download.STATUS_DOWNLOADING) {
                LogWrapper.d(TAG, "setLoadingState: " + broadcast.getTitle());
                view.setState(1);
                setupProgressListener();
            } else {
                LogWrapper.d(TAG, "download status=DOWNLOADED or NOT_DOWNLOADING");
                unsubscribeProgress();
            }
            if (download.getStatus() == Download.STATUS_DOWNLOADED) {
                view.setImageResource(R.drawable.download_a);
            }
        }

        private void unsubscribeProgress() {
            // It is safe to call this repeatedly; an already disposed or missing subscription is
            // skipped.
            if (progressDisposable != null && !progressDisposable.isDisposed()) {
                LogWrapper.d(TAG, String.format(Locale.getDefault(), "unsubscribeProgress(%d)", broadcast.getId()));
                progressDisposable.dispose();
            }
        }

        @Override
        public void unbind() {
            super.unbind();
            LogWrapper.d(TAG, "unbind()");
            unsubscribeProgress();
            // Each composite is disposed only once, and later adds to it are disposed immediately.
            if (eventsDisposable != null && !eventsDisposable.isDisposed()) {
                LogWrapper.d(TAG, "dispose");
                eventsDisposable.dispose();
            }
            if (disposable != null && !disposable.isDisposed()) {
                LogWrapper.d(TAG, "dispose");
                disposable.dispose();
            }
        }

        private void setupProgressListener() {
            unsubscribeProgress();
            LogWrapper.d(TAG, String.format(Locale.getDefault(), "setupProgressListener(%d)", broadcast.getId()));
            // Unsubscribing first keeps at most one progress subscription. Values of 100 or more
            // are dropped, so the finished look comes from the events handler, and when the stream
            // completes it disposes this subscription.
            Disposable disposable = progressDisposable = downloadsFacade.getProgressStream(broadcast.getId())
                    .doOnNext(progress -> LogWrapper.d(TAG, String.format(Locale.getDefault(), "progress(%s) : %d", broadcast.getTitle(), progress)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(progress -> progress < 100)
                    .subscribe(this::setProgress, error -> LogWrapper.e(TAG, "setupProgressSubscriptionError", error), () -> unsubscribeProgress());

            this.disposable.add(disposable);
        }

        private void refresh() {
            // Tells every attached ReadyRecordingsFragment in the activity to refresh its list.
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof ReadyRecordingsFragment) {
                    ((ReadyRecordingsFragment) fragment).refresh();
                }
            }
        }

        private void setProgress(int progress) {
            if (view == null) {
                return;
            }

            // While the flag is set, the first progress value clears it and refreshes the
            // ready-recordings lists instead of being drawn. Later values go to whichever of the
            // two progress view types is bound.
            if (firstDownload) {
                firstDownload = false;
                refresh();
                return;
            }

            if (view instanceof DownloadButtonView) {
                ((DownloadButtonView) view).setProgress(progress);
            }
            if (view instanceof DownloadProgressLoadingButton) {
                ((DownloadProgressLoadingButton) view).setProgress(progress);
            }
        }

        protected Observable<Boolean> delete(int status, Broadcast broadcast) {
            // A downloaded file is deleted only after setAllowDeleting(true), but a download still
            // in progress can be deleted regardless. Without confirmation the facade's stream is
            // returned directly. With confirmation, the returned subject stays silent until Yes is
            // pressed and then relays the delete results.
            if (status == Download.STATUS_DOWNLOADED && !allowDeleting) {
                return Observable.empty();
            }

            final PublishSubject<Boolean> subject = PublishSubject.create();
            if (!needConfirmation) {
                return deleteDownload(broadcast);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(R.string.broadcast_details_buttons_delete_confirmation))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                deleteDownload(broadcast)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new RxPublishToSubject(subject));
                            }
                        })
                        .setNegativeButton(android.R.string.no, (dialog, id) -> dialog.dismiss());
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
            return subject;
        }

        private User getUser() {
            return userContainer.getCurrentUser();
        }

        private Observable<Boolean> deleteDownload(Broadcast broadcast) {
            return downloadsFacade.delete(broadcast);
        }

        /**
         * Anonymous users are sent to login and basic users get the upsell, both with an empty
         * result. A DOWNLOADED or DOWNLOADING record is
         * deleted. Any other status, or a failed fetch, starts a download.
         */
        @Override
        public Observable<Boolean> call(Broadcast broadcast) {
            // Click listeners are told first, so they fire for anonymous and basic users too.
            for (Button.OnClickListener listener : onClickListeners) {
                listener.onClick(broadcast, view);
            }
            if (getUser().isAnonymous()) {
                redirect(LoginRegisterActivity.class);
                return Observable.empty();
            }

            if (getUser().isBasicUser()) {
                showUpsell(new DownloadsUpsellModelModel());
                return Observable.empty();
            }

            LogWrapper.d(TAG, "downloadsFacade.fetchDownload(broadcast.getId()): " + broadcast.getId());
            // Results move to the main thread before flatMap because download() and delete()
            // show dialogs.
            return downloadsFacade.fetchDownload(broadcast.getId())
                    .doOnError(e -> LogWrapper.d(TAG, e.getMessage()))
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(it -> {
                        if (it.getStatus() == Download.STATUS_DOWNLOADED || it.getStatus() == Download.STATUS_DOWNLOADING) {
                            return delete(it.getStatus(), broadcast);
                        } else {
                            return download();
                        }
                    })
                    .onErrorResumeNext(e -> {
                        return download();
                    });
        }

        private Observable<Boolean> download() {
            // Both storage read and write permissions are needed. Without them the user is asked,
            // the activity is handed this presenter, and nothing is emitted for now.
            PermissionsManager permissionsManager = new PermissionsManager();
            if (permissionsManager.weHaveStorageWritePermisson(activity) && permissionsManager.weHaveStorageReadPermisson(activity)) {
                // When the download-only-on-wifi preference is on and wifi is not connected, a
                // dialog is shown instead of downloading.
                if (!NetworkUtil.isWifiConnected(activity) && downloadPreferences.isOnlyDownloadOnWifi()) {
                    new WifiPermissionDialog(activity).show();
                    return Observable.empty();
                }

                // A new subject is made per attempt. Its hidden form is what the caller sees,
                // subscribed on the io scheduler.
                cancelationSubject = PublishSubject.create();
                // Profiles are fetched on io and handled on the main thread because the result may
                // open a dialog. An error shows a toast and takes the view out of its loading
                // state.
                disposable.add(downloadsClient.fetchDownloadProfilesForBroadcast(broadcast)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new RxShowToastAction<>(R.string.pvr_toast_download_start_failed, activity))
                        .subscribe(new RxShowDownloadProfiles(broadcast, cancelationSubject), new RxSetNotLoadingState(view)));

                LogWrapper.d(TAG, "download()");
                // Progress listening starts right away, before any profile is chosen, so updates
                // arrive as soon as the service reports them.
                setupProgressListener();
                return cancelationSubject.hide().subscribeOn(Schedulers.io());
            } else {
                permissionsManager.handleGettingPermissionFromUser(activity);
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    baseActivity.setButtonPresenter(this);
                }
                return Observable.empty();
            }
        }

        private DownloadProfilesDialog createDownloadsProfileDialog(List<DownloadProfile> downloadProfile,
                                                                    Broadcast broadcast,
                                                                    PublishSubject<Boolean> subject) {
            DownloadProfilesDialog dialog = new DownloadProfilesDialog();
            dialog.setDownloadProfiles(downloadProfile);
            dialog.setDownloadPreferences(downloadPreferences);
            // Dismissing the dialog restores the view from the stored record and completes the
            // caller's stream. Picking a profile starts the downloading service.
            dialog.setOnDismissListener(v -> {
                setState(broadcast);
                subject.onComplete();
            });
            dialog.setOnProfileSelectedListener(selectedProfile -> initBroadcastDownloading(broadcast, selectedProfile));
            return dialog;
        }

        private class RxShowDownloadProfiles implements Consumer<List<DownloadProfile>> {

            private final Broadcast broadcast;
            private final PublishSubject<Boolean> subject;

            RxShowDownloadProfiles(Broadcast broadcast, PublishSubject<Boolean> subject) {
                this.broadcast = broadcast;
                this.subject = subject;
            }

            @Override
            public void accept(List<DownloadProfile> downloadProfiles) throws Exception {
                // With exactly one profile the download starts without asking. Any other count,
                // including an empty list, opens the selection dialog.
                if (downloadProfiles.size() == 1) {
                    DownloadProfile singleProfile = downloadProfiles.get(0);
                    initBroadcastDownloading(broadcast, singleProfile);
                } else {
                    createDownloadsProfileDialog(downloadProfiles, broadcast, subject)
                            .show(activity.getSupportFragmentManager(),
                                    "DownloadProfilesDialog");
                }
            }
        }

        /**
         * Forwards every signal of the confirmed delete to the subject that delete() returned.
         */
        private class RxPublishToSubject extends DisposableObserver<Boolean> {

            private final PublishSubject<Boolean> subject;

            RxPublishToSubject(PublishSubject<Boolean> subject) {
                this.subject = subject;
            }

            @Override
            public void onComplete() {
                subject.onComplete();
            }

            @Override
            public void onError(Throwable throwable) {
                subject.onError(throwable);
            }

            @Override
            public void onNext(Boolean value) {
                subject.onNext(value);
            }
        }

        private void initBroadcastDownloading(Broadcast broadcast, DownloadProfile downloadProfile) {
            LogWrapper.d(TAG, "initBroadcastDownloading()");
            downloadsFacade.startDownloadingService(broadcast, downloadProfile);
        }

        private class RxShowDownloadErrorMessage implements Consumer<FileDownloadEvent> {

            @Override
            public void accept(FileDownloadEvent event) throws Exception {
                LogWrapper.d(TAG, String.format("RxShowDownloadErrorMessage(%s)", event.getClass().getName()));
                if (event instanceof FileTransferFailedEvent) {
                    Toast.makeText(activity, getToastErrorMessage((FileTransferFailedEvent) event), Toast.LENGTH_LONG).show();
                }
            }

            private String getToastErrorMessage(FileTransferFailedEvent event) {
                if (event.getException() != null && event.getException() instanceof SecurityException) {
                    return activity.getString(R.string.download_toast_failed_sd_card_not_supported_by_os);
                } else {
                    return activity.getString(event.getReason());
                }
            }
        }

        private void showUpsell(UpsellModel upsellModel) {
            new UpsellDialogFactory(activity).createWith(upsellModel).show();
        }

        private void redirect(Class<?> klass) {
            Intent intent = new Intent(activity, klass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }

        @Override
        protected int getIcon() {
            return R.drawable.download;
        }
    }

    private static final String TAG = DownloadButton.class.getSimpleName();

    @Inject
    protected DownloadsClient downloadsClient;
    @Inject
    protected DownloadsFacade downloadsFacade;
    @Inject
    protected DownloadPreferences downloadPreferences;
    @Inject
    protected UserContainer userContainer;

    private FragmentActivity activity;

    /**
     * Both options start off. They are read at click time rather than copied, so a change also
     * applies to presenters already created.
     */
    private boolean needConfirmation = false;
    private boolean allowDeleting = false;

    public DownloadButton(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public LoadingButton createView(Context context) {
        // The view built here is a DownloadButtonView, one of the two types setProgress draws
        // progress on.
        return new DownloadButtonView(context, null, R.style.list_action_button);
    }

    public void setDeleteNeedsConfirmation(boolean needsConfirmation) {
        this.needConfirmation = needsConfirmation;
    }

    public void setAllowDeleting(boolean allowDeleting) {
        this.allowDeleting = allowDeleting;
    }

    @Override
    public ButtonPresenter createPresenter(Broadcast broadcast) {
        return new DownloadButtonPresenter(broadcast, actionListeners, onClickListeners);
    }
}
