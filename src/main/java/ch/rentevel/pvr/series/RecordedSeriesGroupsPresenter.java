/*
 * Coordinates the series-group list between the model and the bound view. Fetching loads the list
 * and stores it in the model's cache, while deletion is deferred. A delete removes the group from
 * the cache and the list at once, shows an undo snackbar and parks the group in a pool keyed by
 * id. Confirming sends every pooled group to the server together, and undoing takes one group back
 * out. The view reference is null between unbindView and the next bindView, and the server
 * callbacks check it before touching the view.
 */
package ch.rentevel.pvr.series;

import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

class RecordedSeriesGroupsPresenter implements RecordedSeriesGroupMvp.Presenter {

    private static final String TAG = "RecordedSeries";
    /**
     * Holds groups that are gone from the list but not yet deleted on the server. Keying by id
     * means deleting the same group twice keeps a single entry.
     */
    private HashMap<Long, SeriesGroup> poolForDeletion;
    private RecordedSeriesGroupMvp.Model model;
    private RecordedSeriesGroupMvp.View view;

    RecordedSeriesGroupsPresenter(RecordedSeriesGroupMvp.Model model) {
        this.model = model;
        poolForDeletion = new HashMap<>();
    }


    @Override
    public void bindView(RecordedSeriesGroupMvp.View view) {
        this.view = view;
    }

    @Override
    public void unbindView() {
        this.view = null;
    }

    @Override
    public void fetchSeriesGroups() {
        if (view == null) return;
        view.showLoadingSpinner();

        model.fetchListOfUserSeriesGroups()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<SeriesGroup>>() {
                    @Override
                    public void onNext(List<SeriesGroup> genericResponse) {
                        if (view == null) return;
                        // An empty list shows the empty-state message instead of rows.
                        if (genericResponse.isEmpty())
                            view.showErrorNoItems();
                        else
                            view.setSeriesGroupsList(genericResponse);
                        view.hideLoadingSpinner();
                        // The cache is stored even when empty, but only while a view is bound,
                        // because the early return above skips this line.
                        model.setCachedData(genericResponse);
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (view == null) return;
                        // HTTP error responses show the connection error. Any other throwable
                        // shows the empty state.
                        if (e instanceof HttpException)
                            view.showErrorNetwork();
                        else
                            view.showErrorGeneral();

                        view.hideLoadingSpinner();

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void startSerieGroupDeletionProcess(SeriesGroup serieForDeletion) {
        // The row leaves the list at once; the server is only asked later, when
        // confirmSerieGroupDeletion runs.
        model.removeItemFromCache(serieForDeletion);
        view.setSeriesGroupsList(model.getCachedData());
        view.showDeletionSnackBarFor(serieForDeletion);
        poolForDeletion.put(serieForDeletion.getId(), serieForDeletion);

    }

    @Override
    public void undoSerieGroupDeletionProcess(SeriesGroup serieForDeletion) {
        // Taking the group out of the pool keeps the next confirmation from sending it. The group
        // is appended at the end of the cached list.
        poolForDeletion.remove(serieForDeletion.getId());
        model.addItemToCache(serieForDeletion);
        view.setSeriesGroupsList(model.getCachedData());
        // With nothing else pending, a reload replaces the appended item with the server's own
        // order.
        if (poolForDeletion.size() == 0) fetchSeriesGroups();

    }

    @Override
    public void confirmSerieGroupDeletion() {

        if (view == null) return;

        // An empty pool means there is nothing to send, for example after the last pending group
        // was undone.
        if (poolForDeletion.size() == 0) return;
        view.showLoadingSpinner();

        ArrayList<Observable<Boolean>> allDeletions = new ArrayList<>();
        // The ids are copied before the requests start so that only this batch is cleared
        // afterwards. Groups deleted while the batch runs stay pooled for the next confirmation.
        final ArrayList<Long> batchIds = new ArrayList<>(poolForDeletion.keySet());

        for (Map.Entry<Long, SeriesGroup> item : poolForDeletion.entrySet()) {
            SeriesGroup seriesGroup = item.getValue();
            // Each result is held back 300 ms and then handed to the main thread.
            Observable<Boolean> deletion = model.deleteSerieGroup(seriesGroup.getId())
                    .delay(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread());
            allDeletions.add(deletion);
        }

        // mergeDelayError runs all requests together and reports an error only after every request
        // has finished, so one failure does not cancel the rest. The success flags emitted to
        // onNext are not inspected; the outcome is judged only by completion or error.
        Observable.mergeDelayError(allDeletions)
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onError(Throwable e) {

                        LogWrapper.e(TAG, "onScheduleError: " + e.getMessage());

                        if (view == null) return;

                        // The batch leaves the pool on failure too, so failed deletions are not retried.
                        // The reload shows what the server kept.
                        poolForDeletion.keySet().removeAll(batchIds);
                        // While other groups are still pending, the list is not reloaded, so their
                        // rows stay hidden. The reload waits until the pool is empty.
                        if (poolForDeletion.size() == 0) fetchSeriesGroups(); else view.hideLoadingSpinner();
                        view.failedUnSubscribe();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onComplete() {
                        LogWrapper.d(TAG, "onCompleted: ");

                        if (view == null) return;

                        poolForDeletion.keySet().removeAll(batchIds);
                        if (poolForDeletion.size() == 0) fetchSeriesGroups(); else view.hideLoadingSpinner();
                        if (view != null)
                            view.successfulUnSubscribe();
                    }
                });
    }
}
