/*
 * Drives the ready-recordings screen: it pushes filter choices into the model, loads recordings in
 * pages of 50, and updates the bound view on the main thread. A fresh load (filter, reset or
 * re-apply) replaces the model's list and sets the paging offset to its size, while fetchNextPage
 * appends the next page and advances the offset. All subscriptions go into one
 * CompositeDisposable, which unBindView disposes. Several result handlers return early once the
 * view is gone.
 */
package ch.rentevel.pvr.ready;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.GenresManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.Paginator;
import ch.rentevel.pvr.UserRecordingsStats;
import ch.rentevel.rest.ApiError;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

class ReadyRecordingsPresenter extends Paginator implements ReadyRecordingsMvp.Presenter {

    private static final String TAG = "ReadyRecordingsPresent";

    private static final int PAGE_LIMIT = 50;
    private ReadyRecordingsMvp.View view;
    private ReadyRecordingsMvp.Model model;
    private GenresManager genresManager;

    private CompositeDisposable compositeDisposable;
    private UserContainer userContainer;

    ReadyRecordingsPresenter(ReadyRecordingsMvp.Model model, GenresManager genresManager, UserContainer userContainer) {
        this.model = model;
        this.genresManager = genresManager;
        this.userContainer = userContainer;

        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void bindView(ReadyRecordingsMvp.View view) {
        this.view = view;
        if (!userContainer.isPayingUser()) {
            this.view.showUpsells();
        }

        this.view.initFilterView(genresManager.getAllGenresAsMap());
        checkForSoonDeletedRecordings();
    }

    @Override
    public void unBindView() {
        view = null;
        // Disposing cancels fetches still in flight, so their handlers no longer run after the
        // view is gone.
        compositeDisposable.dispose();
    }


    @Override
    public void filterResult(String query, long genreId, String sortField, boolean sortDirection, boolean soonDeleted) {
        // An empty query clears the search and a query of one or two characters returns before any
        // filter field changes, so typing "ab" keeps the previous results while "abc" applies the
        // new filter.
        if (query.length() < 1 || query.length() >= 3) {
            // if search is not empty, at least 3 characters should be there.
            LogWrapper.d(TAG, "filterResult: long enough: " + query.length());
        } else {
            LogWrapper.d(TAG, "filterResult: not long enough: " + query.length());
            return;
        }

        model.setSearchQuery(query);
        model.setSort(sortField, sortDirection);
        model.setGenre(genreId);
        model.setShouldIncludeSoonDeleted(soonDeleted);
        // The paginator is reset before its offset is read, so a new filter starts from the reset
        // position and not from where the old filter left off.
        resetPaginator();
        fetchRecordings(getPaginatorOffset(), PAGE_LIMIT);
    }


    /**
     * Requests a page starting at the current offset; RxAddDataSetAction then grows the model's
     * list and the offset.
     */
    private void fetchMore() {
        view.showLoadingView();
        compositeDisposable.add(
                model.fetchReadyRecordings(getPaginatorOffset(), PAGE_LIMIT)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxAddDataSetAction(), new RxHandleErrorAction())
        );
    }

    /**
     * The model's list is replaced in doOnNext before RxReplaceDataSetAction runs, because that
     * handler reads model.getBroadcasts() and sets the offset from the size of the result.
     */
    private void fetchRecordings(int skip, int limit) {
        view.showLoadingView();
        compositeDisposable.add(
                model.fetchReadyRecordings(skip, limit)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(c -> model.setBroadcasts(c))
                        .subscribe(new RxReplaceDataSetAction(), new RxHandleErrorAction())
        );
    }

    private void showNoResultView() {
        if (model.isDefault()) {
            view.showNoResultsView(R.string.pvr_ready_empty_text);
        } else {
            view.showNoResultsView(R.string.pvr_ready_search_empty_text);
        }
    }

    @Override
    public void fetchNextPage() {
        // Skips the request once the paginator reports that all data has been fetched;
        // RxAddDataSetAction calls setTotalReached(true) when a page comes back empty.
        if (isAllDataFetched()) {
            LogWrapper.d(TAG, "fetchNextPage: No need to fetch. Already fetched all items. Skip is " + getPaginatorOffset());
            return;
        }
        fetchMore();
    }

    @Override
    public void reApplyFiltering() {
        // Reloads everything already shown in one request from offset 0, so the list keeps its
        // length: with 120 items loaded it fetches skip 0 and limit 120, and with none loaded it
        // falls back to one page of 50.
        int loadedCount = getPaginatorOffset();
        resetPaginator();
        fetchRecordings(
                0,
                loadedCount == 0 ? PAGE_LIMIT : loadedCount
        );
    }

    @Override
    public void checkForLostRecordings() {
        compositeDisposable.add(
                model.fetchNumberOfLostRecordings()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxShowRecordingsUpsellAction(), new RxLogErrorAction())
        );
    }

    @Override
    public void checkForSoonDeletedRecordings() {
        compositeDisposable.add(
                model.fetchRecordingsStats()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxToggleSoonDeletedAction(), new RxLogErrorAction())
        );
    }

    @Override
    public void resetFilter() {
        // The filters return to their defaults before the fetch, so both the reload and the later
        // empty-state check see the default state.
        model.reset();
        resetPaginator();
        fetchRecordings(getPaginatorOffset(), PAGE_LIMIT);
    }

    @Override
    public void refreshData(long broadcastIdToFetch) {
        // replaceBroadcast runs in doOnNext before observeOn, so the list is patched on the
        // emitting thread and only setData runs on the main thread. Errors are only logged.
        compositeDisposable.add(model.fetchSingleRecording(broadcastIdToFetch)
                .doOnNext(c -> model.replaceBroadcast(c))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        c -> view.setData(model.getBroadcasts()),
                        e -> LogWrapper.e(TAG, e.getMessage(), e)
                )
        );

    }

    private class RxShowRecordingsUpsellAction implements io.reactivex.functions.Consumer<Integer> {
        @Override
        public void accept(Integer i) throws Exception {
            // No lost recordings means no upsell. Users with an identity who are not basic users
            // get the comfort message; everyone else, including users without an identity, gets
            // the plus message.
            if (i == 0) {
                return;
            }

            if (userContainer.hasIdentity() && !userContainer.getCurrentUser().isBasicUser()) {
                view.showLostRecordingsUpsell(R.string.pvr_upsell_lost_recordings_with_comfort);
                return;
            }

            view.showLostRecordingsUpsell(R.string.pvr_upsell_lost_recordings_with_plus);
        }
    }

    private class RxToggleSoonDeletedAction implements io.reactivex.functions.Consumer<UserRecordingsStats> {
        @Override
        public void accept(UserRecordingsStats stats) throws Exception {
            if (view == null) {
                return;
            }

            // The option is enabled only when the stats report a non-zero purge_records count.
            view.toggleSoonDeletedOption(stats.purge_records != 0);
        }
    }

    private class RxHandleErrorAction implements io.reactivex.functions.Consumer<Throwable> {

        @Override
        public void accept(Throwable e) throws Exception {
            if (view == null) {
                // Corner-Case: Rx* has produced an Error but view is null?
                return;
            }
            ApiError error = ApiError.fromThrowable(e);
            // Error code 10403 sends the user to login and any other error is shown; the loading
            // view is hidden in both cases.
            if (error.getErrorCode() == 10403) {
                view.redirectUserToLogin();
            } else {
                view.showError(error);
            }

            view.hideLoadingView();
        }
    }

    private class RxAddDataSetAction implements io.reactivex.functions.Consumer<List<Broadcast>> {
        @Override
        public void accept(List<Broadcast> broadcasts) throws Exception {
            if (view == null) {
                // Corner-Case: Rx* has produced a result but view is null?
                return;
            }

            // An empty page marks the total as reached and leaves the list and offset unchanged. A
            // non-empty page is appended and the offset grows by its size, so a full page takes it
            // from 50 to 100.
            if (broadcasts.isEmpty()) {
                setTotalReached(true);
            } else {
                // X new items has been added
                model.addBroadcasts(broadcasts);
                increasePaginatorOffset(broadcasts.size());
                view.setData(model.getBroadcasts());
            }
            view.hideLoadingView();
        }
    }

    private class RxReplaceDataSetAction implements io.reactivex.functions.Consumer<List<Broadcast>> {
        @Override
        public void accept(List<Broadcast> broadcasts) throws Exception {
            if (view == null) {
                // Corner-Case: Rx* has produced a result but view is null?
                return;
            }

            // The offset becomes the number of items just loaded, for example 120 after
            // re-applying with 120, so the next page continues after them.
            setPaginatorOffset(broadcasts.size());

            view.setData(model.getBroadcasts());

            if (model.getBroadcasts().isEmpty()) {
                showNoResultView();
            } else {
                view.hideNoResultsView();
            }
            view.hideLoadingView();
        }
    }

    private static class RxLogErrorAction implements io.reactivex.functions.Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) throws Exception {
            // Shared by both stats checks; the throwable is dropped and only a fixed debug message
            // is logged.
            LogWrapper.d(TAG, "checkForSoonDeletedRecordings::failure");
        }
    }
}
