/*
 * Drives the ready-recordings list: it reacts to view events, pushes filter values into the model
 * and fetches recordings 50 at a time. For signed-in users, binding starts the lost-recordings
 * check and the genre load, and the genre result in turn triggers the soon-deleted check. A filter
 * change or reset replaces the list from the first page through RxReplaceDataSetAction, while
 * fetchNextPage appends through RxAddDataSetAction. Both actions update the paging state inherited
 * from Paginator. Every subscription goes into one CompositeDisposable, which unBindView disposes.
 */
package ch.rentevel.pvr.ready;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.pvr.Paginator;
import ch.rentevel.rest.ApiError;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

class PvrReadyPresenter extends Paginator implements PvrReadyMvp.Presenter {
    private static final String TAG = "ReadyRecordingsPresent";
    private static final int PAGE_LIMIT = 50;

    private PvrReadyMvp.Model model;
    /**
     * Holds all running requests so that unBindView can cancel them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private PvrReadyMvp.View view;

    PvrReadyPresenter(PvrReadyMvp.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(PvrReadyMvp.View view) {
        this.view = view;

        // Anonymous users only get upsells. Genres, filters, the lost-recordings and soon-deleted
        // checks are never loaded for them.
        if (!model.isLoggedIn()) {
            view.showUpsells();
        } else {
            checkForLostRecordings();
            compositeDisposable.add(
                    model.fetchGenres().subscribe(
                            genresMap -> {
                                view.initFilterView(genresMap);
                                checkForSoonDeletedRecordings();
                            },
                            e -> LogWrapper.e(TAG, e.getMessage(), e)
                    )
            );
        }
    }

    @Override
    public void unBindView() {
        // The view is cleared before disposing, and the callbacks check view for null before
        // touching it.
        this.view = null;
        compositeDisposable.dispose();
    }

    @Override
    public void filterResult(String query, long genreId, String sort, boolean sortDirectionDesc, boolean shouldIncludeSoonDeleted) {
        // An empty query is allowed, otherwise at least three characters are needed
        if (query.length() >= 1 && query.length() < 3) {
            LogWrapper.d(TAG, "filterResult: not long enough: " + query.length());
            return;
        }
        LogWrapper.d(TAG, "filterResult: long enough: " + query.length());

        // This is reached only for a query of length 0 or at least 3. For example, "ab" stops
        // above and leaves the previous filter in the model, while "abc" is stored here. The model
        // is updated before the fetch because fetchReadyRecordings reads these fields when it is
        // called.
        model.setSearchQuery(query);
        model.setSort(sort, sortDirectionDesc);
        model.setGenre(genreId);
        model.setShouldIncludeSoonDeleted(shouldIncludeSoonDeleted);
        // Paging state is reset first, so the offset passed as skip is the value after the reset.
        resetPaginator();
        fetchRecordings(getPaginatorOffset(), PAGE_LIMIT);
    }

    /**
     * Appends the page at the current offset; fetchNextPage guards this call with
     * isAllDataFetched.
     */
    private void fetchMore() {
        view.showLoadingView();
        compositeDisposable.add(
                model.fetchReadyRecordings(getPaginatorOffset(), PAGE_LIMIT)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new RxAddDataSetAction(),
                                new RxHandleErrorAction()
                        )
        );
    }

    private void fetchRecordings(int skip, int limit) {
        view.showLoadingView();
        compositeDisposable.add(
                model.fetchReadyRecordings(skip, limit)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(broadcasts -> model.setBroadcasts(broadcasts))
                        .subscribe(
                                new RxReplaceDataSetAction(),
                                new RxHandleErrorAction()
                        )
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
        if (isAllDataFetched()) {
            LogWrapper.d(TAG, "fetchNextPage: No need to fetch. Already fetched all items. Skip is " + getPaginatorOffset());
            return;
        }

        fetchMore();
    }

    @Override
    public void reApplyFiltering() {
        // Reloads as many items as are currently shown, so the list keeps its length. With 120
        // loaded it fetches skip 0, limit 120; with none loaded it falls back to 50.
        final int shown = getPaginatorOffset();
        resetPaginator();
        fetchRecordings(0, shown == 0 ? PAGE_LIMIT : shown);
    }

    @Override
    public void checkForLostRecordings() {
        compositeDisposable.add(
                model.fetchNumberOfLostRecordings()
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(integer -> integer > 0)
                        .subscribe(
                                integer -> {
                                    if(view == null) {
                                        return;
                                    }
                                    view.showLostRecordingsUpsell(model.getLostRecordingUpsellMessage());
                                },
                                new RxLogExceptionAction(TAG, "fetchNumberOfLostRecordings()")
                        )
        );
    }

    @Override
    public void checkForSoonDeletedRecordings() {
        compositeDisposable.add(
                model.fetchRecordingsStats()
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(
                             recordingStats -> {
                                 if(view != null) {
                                     view.toggleSoonDeletedOption(recordingStats.hasRecordsToPurge());
                                 }
                             },
                             new RxLogExceptionAction(TAG, "fetchRecordingsStats")
                     )
        );
    }

    @Override
    public void resetFilter() {
        model.reset();
        resetPaginator();
        fetchRecordings(getPaginatorOffset(), PAGE_LIMIT);
    }

    @Override
    public void refreshData(long recordingId) {
        compositeDisposable.add(
            model.fetchSingleRecording(recordingId)
                .doOnNext(broadcast -> {
                    model.replaceBroadcast(broadcast);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    broadcast -> view.setData(model.getBroadcasts()),
                    e -> LogWrapper.e(TAG, e.getMessage(), e)
                )
        );
    }

    private class RxAddDataSetAction implements Consumer<List<Broadcast>> {
        @Override
        public void accept(List<Broadcast> broadcasts) throws Exception {
            if (view == null) {
                return;
            }

            // An empty page marks the end of data. A non-empty page is appended and advances the
            // offset by its size, so offset 50 plus 50 items gives 100.
            if (broadcasts.isEmpty()) {
                setTotalReached(true);
            } else {
                model.addBroadcasts(broadcasts);
                increasePaginatorOffset(broadcasts.size());
                view.setData(model.getBroadcasts());
            }
            view.hideLoadingView();
        }
    }

    private class RxHandleErrorAction implements Consumer<Throwable> {
        @Override
        public void accept(Throwable e) throws Exception {
            if (view == null) {
                return;
            }
            final ApiError error = ApiError.fromThrowable(e);

            // Error code 10403 sends the user to login instead of showing the error; every other
            // code is shown through showError.
            if (error.getErrorCode() == 10403) {
                view.redirectUserToLogin();
            } else {
                view.showError(error);
            }
            view.hideLoadingView();
        }
    }

    private class RxReplaceDataSetAction implements Consumer<List<Broadcast>> {
        @Override
        public void accept(List<Broadcast> broadcasts) throws Exception {
            if (view == null) {
                return;
            }

            // The offset is set rather than increased because this page replaced the whole list,
            // so a 50-item first page leaves the offset at 50.
            setPaginatorOffset(broadcasts.size());
            view.setData(model.getBroadcasts());

            // An empty list shows one of two texts, chosen in showNoResultView by model.isDefault:
            // the empty-library text or the empty-search text.
            if (model.getBroadcasts().isEmpty()) {
                showNoResultView();
            } else {
                view.hideNoResultsView();
            }
            view.hideLoadingView();
        }
    }
}
