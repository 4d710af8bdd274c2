/*
 * Drives the landing page: load rebuilds every lane on the bound view in a fixed order, and each
 * lane's adapter then registers for provider changes. Two CompositeDisposable fields split the
 * work: disposable holds the genre lookups, providerDisposable holds the per-lane provider
 * subscriptions. bindView must run before load, since load and its callbacks call the view
 * directly; unBindView drops the view and disposes both holders.
 */
package ch.rentevel.cpvr.lp;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.Utils;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

class CpvrIpPresenter implements CpvrlpMvp.Presenter {

    private final static String TAG = CpvrIpPresenter.class.getSimpleName();

    private CpvrlpMvp.View view;
    private CompositeDisposable disposable = new CompositeDisposable();
    private CompositeDisposable providerDisposable = new CompositeDisposable();
    private CpvrlpMvp.Model model;

    CpvrIpPresenter(CpvrIpModel model) {
        this.model = model;
    }

    @Override
    public void bindView(CpvrlpMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;

        // dispose, unlike clear, leaves the holder unusable: anything added to it later is
        // disposed at once.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        providerDisposable.dispose();
    }

    /**
     * Lanes appear as rented (signed-in users only), all broadcasts, the doc genre, then one per
     * fetched genre; the genre lanes start only inside the doc lookup's success callback, so they
     * always follow the doc lane and never appear if that lookup fails. Clearing, not disposing,
     * keeps providerDisposable usable for the new lanes.
     */
    @Override
    public void load() {
        // reset view
        providerDisposable.clear();
        view.clearLanes();

        if (model.isLoggedInUser()) {
            view.appendRentedSwimLane(R.string.cpvr_lp_rented_broadcasts,
                    model.getRentedBroadcastsDataLoader()
            );
        }

        // load all broadcasts
        view.appendSwimLane(R.string.cpvr_lp_all_broadcasts_lane_title,
                model.getAllGenres(),
                model.getCommunityBroadcastsDataLoader()
        );

        // load community doc broadcasts
        disposable.add(model.getGenre(CpvrIpModel.DOC_GENRE_ID)
                .subscribe(genre -> {
                    // The doc lane title is the raw genre name, while genre lanes go through
                    // getGenreTranslation.
                    view.appendSwimLane(
                            genre.getName(),
                            CpvrIpModel.DOC_GENRE_ID,
                            model.getCommunityDocBroadcastsDataLoader(genre));
                    initGenresLanes();
                }, e -> LogWrapper.e(TAG, e.getMessage(), e)));
    }

    /**
     * concatMapIterable keeps the order of fetchGenres; lanes are appended on the main thread, and
     * an error is only logged, so lanes added before it stay in place.
     */
    private void initGenresLanes() {
        disposable.add(
                model.fetchGenres()
                        .toObservable()
                        .concatMapIterable(list -> list) // iterate over collection
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(genre -> LogWrapper.d(TAG, "Genre:" + genre.getName()))
                        .subscribe(
                                genre -> {
                                    view.appendSwimLane(
                                            view.getGenreTranslation(genre.getName()),
                                            genre.getId(),
                                            model.getCommunityBroadcastsDataLoader(genre)
                                    );
                                },
                                this::handleException // handle error
                        ));
    }

    @Override
    public void listenToProviderChanges(PagingAdapter<Broadcast, CardViewHolder<Broadcast>> adapter) {
        // Each lane's adapter registers here; these subscriptions last until the next load or
        // unBindView.
        providerDisposable.add(
                Utils.createSubcription(model.onProviderChange(), adapter));
    }

    private void handleException(Throwable e) {
        LogWrapper.d(TAG, e.getMessage(), e);
    }

}
