/*
 * Decides what the grid shows from the genre ids in the intent and drives the bound view. init
 * picks a title and a data loader. The view renders that loader and hands its adapter back through
 * listenToProviderChanges. Every subscription goes into one CompositeDisposable, which unBindView
 * disposes.
 */
package ch.rentevel.cpvr.gridview;

import android.content.Intent;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.Utils;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

class CpvrGridViewPresenter implements CpvrGridViewMvp.Presenter {

    private static final String TAG = "GridViewPresenter";
    private final CpvrGridViewMvp.Model model;
    private CpvrGridViewMvp.View view;
    private CompositeDisposable disposable = new CompositeDisposable();

    CpvrGridViewPresenter(CpvrGridViewMvp.Model model) {
        this.model = model;
    }

    /**
     * Worked cases: ids [5] load genre 5 and use its name in the device language as the title; ids
     * [3, 7] use the all-broadcasts title; an empty array uses the rented title and rented loader.
     * render runs at once, so a genre title may arrive after cards start loading.
     */
    @Override public void init(Intent intent) {
        view.clear();
        Long[] serializableExtra = (Long[]) intent.getSerializableExtra(CpvrGridViewActivity.KEY_GENRE_IDS);
        if (serializableExtra.length > 0) {
            if (serializableExtra.length > 1) {
                view.setTitle(R.string.cpvr_lp_all_broadcasts_lane_title);
            } else {
                disposable.add(model.loadGenre(serializableExtra[0]).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(genre -> view.setTitle(genre.getName(Locale.getDefault().getLanguage())), e -> handleError(e)));
            }

            view.render(model.getDataLoader(serializableExtra));
        } else {
            view.setTitle(R.string.cpvr_lp_rented_broadcasts);
            view.render(model.getRentedBroadcastsDataLoader());
        }
    }

    @Override public void listenToProviderChanges(PagingAdapter<Broadcast, CardViewHolder<Broadcast>> pagingAdapter) {
        disposable.add(Utils.createSubcription(model.onProviderChange(), pagingAdapter));
    }

    /**
     * Only logs the error, so on a failed genre lookup the title stays unchanged.
     */
    private void handleError(Throwable e) {
        LogWrapper.e(TAG, e.getMessage(), e);
    }

    @Override public void bindView(CpvrGridViewMvp.View view) {
        this.view = view;
    }

    @Override public void unBindView() {
        this.view = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
