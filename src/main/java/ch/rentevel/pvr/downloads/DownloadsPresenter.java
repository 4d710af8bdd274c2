/*
 * Presents the list of downloaded broadcasts. fetchDownloads shows a progress view, loads the list
 * from DownloadsFacade and hands it to the bound view on the main thread, mapping failures to a
 * login redirect, a connection error or a general error toast. Two streams subscribed in the
 * constructor keep the screen current: each finished transfer triggers another fetch, and a
 * free-space event shows a storage toast. The view is optional state, and unBindView disposes
 * every held subscription and drops the view.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;
import android.content.Intent;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.rx.RxNoopAction;
import ch.rentevel.common.upsell.UpsellRenderingActivity;
import ch.rentevel.rest.ApiError;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DownloadsPresenter implements DownloadsMvp.Presenter {

	private final static String TAG = DownloadsPresenter.class.getSimpleName();
	private Context context;
	private DownloadsMvp.View view;
	private List<Broadcast> broadcasts;
	private CompositeDisposable compositeDisposable;
    private DownloadsFacade downloadsFacade;

    /**
     * The facade streams are subscribed right away, so events can arrive before bindView;
     * fetchDownloads and the free-space handler then do nothing because the view is null.
     */
    DownloadsPresenter(DownloadsFacade downloadsFacade, Context context) {
		LogWrapper.d(TAG, "OFFLINE RECORDINGS - DownloadsPresenter()");
        this.downloadsFacade = downloadsFacade;
		this.broadcasts = new ArrayList<>();
		this.context = context;
		this.compositeDisposable = new CompositeDisposable();
		setupDownloadSubscription();
	}

	private void setupDownloadSubscription() {
		LogWrapper.d(TAG, "setupDownloadSubscription()");
		compositeDisposable.add(
				downloadsFacade.getDownloadEventsStream()
						.filter(fileDownloadEvent ->
                                fileDownloadEvent instanceof FileTransferFinishedEvent)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								new RxFetchDownloads(),
								new RxNoopAction()
						)
		);

		compositeDisposable.add(
				downloadsFacade.getFreeSpaceStream()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
							b -> {
									if (view != null) view.showToast(R.string.not_enough_storage_space);
							},
							e ->
									LogWrapper.e(TAG, "Failed to produce no memory message")
				)
		);
	}

    @Override
    public void fetchDownloads() {
        // Without a bound view no request is made and the progress view is not shown.
        if (view == null) return;
        view.showProgressView();

        compositeDisposable.add(
                downloadsFacade.fetchDownloadedBroadcasts()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new RxReplaceDatasetAction(),
                                new RxFetchDownloadsErrorHandler()
                        )
        );
    }

    @Override
	public Context getContext() {
		return context;
	}

	@Override
	public void bindView(DownloadsMvp.View view) {
		this.view = view;
	}

	@Override
	public void unBindView() {
		// Disposing cancels the constructor's stream subscriptions together with any fetch still
		// in flight.
		compositeDisposable.dispose();
		compositeDisposable.clear();
		view = null;
	}

	//region inner classes
	private class RxFetchDownloads implements Consumer<FileDownloadEvent> {

		@Override
		public void accept(FileDownloadEvent event) throws Exception {
				fetchDownloads();
		}
	}

	private class RxReplaceDatasetAction implements Consumer<List<Broadcast>> {

		@Override
		public void accept(List<Broadcast> broadcasts) throws Exception {
			LogWrapper.d(TAG, "RxReplaceDatasetAction() accept(): " + broadcasts.size());

			// mark every broadcast to show its channel logo
            List<Broadcast> newBroadcasts = new ArrayList<>();
			for (Broadcast broadcast : broadcasts) {
                broadcast.setShowLogo(true);
                newBroadcasts.add(broadcast);
            }
			// setShowLogo changes the broadcast objects themselves, so the incoming list stored
			// below already carries the flag. The stored list is replaced before the view check,
			// so it holds the latest result even when no view is bound.
			DownloadsPresenter.this.broadcasts.clear();
			DownloadsPresenter.this.broadcasts.addAll(broadcasts);

			if (view == null) return;

			view.hideProgressView();

			view.setData(DownloadsPresenter.this.broadcasts);

			// An empty result still passes the empty list to setData before the empty view is
			// shown.
			if (DownloadsPresenter.this.broadcasts.isEmpty()) {
				view.showEmptyView();
			}
		}
	}
	//endregion

	//region inner classes
	private class RxFetchDownloadsErrorHandler implements Consumer<Throwable> {
		private void handle(ApiError apiError) {
			if (view == null) {
				return;
			}

			view.hideProgressView();
			// Error code 10403 goes to redirectToLogin, the network error code goes to the
			// connection error view, and any other code shows a general error toast.
			switch (apiError.getErrorCode()) {
				case 10403:
					redirectToLogin();
					break;

				case ApiError.NETWORK_ERROR_CODE:
					view.showConnectionError();
					break;

				default:
					view.showToast(R.string.general_error_happened);
			}
		}

		@Override
		public void accept(Throwable throwable) throws Exception {
			// The throwable is converted to an ApiError, and the switch in handle dispatches on
			// its code.
			handle(ApiError.fromThrowable(throwable));
		}
	}
	//endregion

	private void redirectToLogin() {
		// Opens UpsellRenderingActivity with the upsell extra set to DownloadsActivityUpsellModel
		// and request code 201. view is used without a check because handle has already returned
		// on a null view.
		Intent intent = new Intent(context, UpsellRenderingActivity.class);
		intent.putExtra("upsell", "DownloadsActivityUpsellModel");
		view.startActivityForResult(intent, 201);
	}

}
