/*
 * Base presenter that turns list requests from the view into model calls and routes the results
 * back on the Android main thread. refreshData and fetchNewBroadcastsByDate replace the list and
 * loadNextPage appends to it. Each of the three shows progress first and sends errors to
 * RxErrorAction. The subclass must set model before bindView, and every subscription is held in
 * one CompositeDisposable that unBindView disposes.
 */
package ch.rentevel.tvguide;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.broadcasts.list.BroadcastsListFragment;
import ch.rentevel.new_ad.images.list.AdMobListAdController;
import ch.rentevel.util.DateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

abstract class AbstractMvpPresenter<V extends AbstractMvp.View, M extends AbstractMvp.MvpModel> {

    M model;
    V view;

    protected CompositeDisposable disposable = new CompositeDisposable();

    /**
     * model must already be set here, since the toolbar title is taken from its selected date.
     */
    void bindView(V view, Context context) {
        this.view = view;
        view.setDatePickerToolbarTitle(DateUtil.getFormatedDateForEpg(model.getLastSelectedDate(), context));
    }

    public void unBindView() {
        view = null;
        // A disposed CompositeDisposable disposes anything added to it later, so requests started
        // after unBindView are cancelled at once.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void setComponent(TvGuideComponent component) {
        model.setComponent(component);
    }

    public void configureList(BroadcastsListFragment fragment, FragmentActivity context) {
        fragment.setImageAdController(new AdMobListAdController(context, model.getInternalTracker()));
        // Record and play go to the foreground group and watchlist and trailer to the background
        // group, each created and injected through the model.
        fragment.addForegroundButton(model.createRecordButton(context));
        fragment.addForegroundButton(model.createPlayButton(context));
        fragment.addBackgroundButton(model.createWatchlistButton(context));
        fragment.addBackgroundButton(model.createTrailerButton(context));
    }

    public void refreshData() {
        view.showProgress();
        disposable.add(model
                .refreshBroadcasts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxReplaceDataSetAction(view), new RxErrorAction(view)));
    }

    public void fetchNewBroadcastsByDate(Date date) {
        view.showProgress();
        // Resetting first makes the model query from page 1, offset 0, for the new date.
        model.resetPagination();
        disposable.add(model
                .fetchBroadcastsByDate(date)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxReplaceDataSetAction(view), new RxErrorAction(view)));
    }

    public void loadNextPage() {
        view.showProgress();
        disposable.add(model
                .loadNextPage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAppendDataSetAction(view), new RxErrorAction(view)));
    }

    public void onDateDialogRequested() {
        view.fireDateSelectionDialog(model.getLastSelectedDate());
    }

}
