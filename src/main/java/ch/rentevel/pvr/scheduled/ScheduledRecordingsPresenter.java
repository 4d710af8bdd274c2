/*
 * Loads scheduled recordings page by page for the view, with an offset kept by the Paginator base
 * class. fetchScheduledRecordings resets paging and replaces the list with the first page;
 * fetchNextPage appends later pages once a first page exists. Both check login first, run the
 * model's request off the main thread and handle the results on the main thread in the inner
 * consumers, which share the outer model and view. Each consumer returns early once the view has
 * been unbound.
 */
package ch.rentevel.pvr.scheduled;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.pvr.Paginator;
import ch.rentevel.rest.ApiError;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

class ScheduledRecordingsPresenter extends Paginator implements ScheduledRecordingsMvp.Presenter {

    private static final String TAG = "ScheduledRecordings";

    private ScheduledRecordingsMvp.Model model;
    private ScheduledRecordingsMvp.View view;


    ScheduledRecordingsPresenter(ScheduledRecordingsMvp.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(ScheduledRecordingsMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
    }


    @Override
    public void fetchScheduledRecordings() {
        // A logged-out user is sent to the upsell screen and no request is made.
        if (!guardNotLoggedIn()) {
            return;
        }
        resetPaginator();
        view.startRefreshingView();
        // Offset 0 asks for the first page; results are observed on the main thread because the
        // consumers touch views.
        model.fetchRecordings(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxReplaceDataSetAction(), new RxHandlerErrorAction());
    }


    @Override
    public void fetchNextPage() {

        if (!guardNotLoggedIn()) {
            return;
        }

        // An offset of 0 means no first page has loaded or it came back empty, so there is nothing
        // to continue from. For example, a first page of 20 items sets the offset to 20, and the
        // next call fetches with skip 20.
        if (!isAllDataFetched() && getPaginatorOffset() != 0) {
            LogWrapper.d(TAG, "fetchNextPage: fetching next page. skip=" + getPaginatorOffset());
            view.startRefreshingView();
            // An error on a later page only stops the spinner, without the error mapping used for
            // the first page.
            model.fetchRecordings(getPaginatorOffset())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxAddDatasetAction(), new RxStopRefreshingAction());
        } else {
            LogWrapper.d(TAG, "fetchNextPage: No need to fetch. Already fetched all items. Skip is " + getPaginatorOffset());
        }
    }

    private boolean guardNotLoggedIn() {
        if (!model.isUserLoggedIn()) {
            view.redirectToLogin();
            return false;
        }
        return true;
    }

    private class RxReplaceDataSetAction implements Consumer<List<Broadcast>> {
        @Override
        public void accept(List<Broadcast> broadcasts) throws Exception {
            if (view == null) {
                return;
            }
            view.stopRefreshingView();
            model.setBroadcasts(broadcasts);
            // The next page starts after this first one.
            setPaginatorOffset(broadcasts.size());
            // The view gets the model's own list instance, which later pages grow in place.
            view.setData(model.getBroadcasts());
            if (broadcasts.isEmpty()) {
                view.showEmptyView();
            }
        }
    }

    private class RxAddDatasetAction implements Consumer<List<Broadcast>> {
        @Override
        public void accept(List<Broadcast> broadcasts) throws Exception {
            // The view may already be unbound after onStop, in which case a late page is dropped.
            if (view == null) {
                return;
            }
            if (broadcasts.isEmpty()) {
                LogWrapper.d(TAG, "fetchNextPage:No more pages to fetch");
                // An empty page is the end signal, recorded through setTotalReached.
                setTotalReached(true);
            } else {
                model.addBroadcasts(broadcasts);
                // The page size goes to increasePaginatorOffset so the next skip continues after
                // these items.
                increasePaginatorOffset(broadcasts.size());
                view.setData(model.getBroadcasts());
            }
            view.stopRefreshingView();
        }
    }

    private class RxStopRefreshingAction implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) throws Exception {
            if (view == null) {
                return;
            }
            view.stopRefreshingView();
        }
    }

    private class RxHandlerErrorAction implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) throws Exception {
            if (view == null) {
                return;
            }
            view.stopRefreshingView();
            ApiError apiError = ApiError.fromThrowable(throwable);
            // Network failures show the connection error, code 10403 takes the login redirect, and
            // any other code shows a generic toast.
            switch (apiError.getErrorCode()) {
                case ApiError.NETWORK_ERROR_CODE:
                    view.showConnectionError();
                    break;
                case 10403:
                    view.redirectToLogin();
                    break;
                default:
                    view.showToast(R.string.general_error_happened);
                    break;
            }
        }
    }
}
