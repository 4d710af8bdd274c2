/*
 * Mediates one card. setBroadcast stores the broadcast in the model and copies every display value
 * into the bound view, and onCardClick routes a click to a popup or to the details activity.
 * bindView must come before setBroadcast, because init writes to the view without a null check. A
 * one-second timer debounces clicks through the isClicked flag.
 */
package ch.rentevel.broadcast.card;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

public class BroadcastCardPresenter implements BroadcastCardMvp.Presenter {

    private static final String TAG = "BroadcastCardPresenter";

    private BroadcastCardMvp.View view;
    private BroadcastCardMvp.Model model;
    /**
     * Volatile because the timer callback that clears it runs on RxJava's computation scheduler
     * rather than the UI thread.
     */
    private volatile boolean isClicked;

    private CompositeDisposable disposable = new CompositeDisposable();

    public BroadcastCardPresenter(BroadcastCardMvp.Model model) {
        isClicked = false;
        this.model = model;
    }

    @Override
    public void bindView(BroadcastCardMvp.View view) {
        LogWrapper.d(TAG, "bindView()");
        this.view = view;
    }

    @Override
    public void unBindView() {
        LogWrapper.d(TAG, "unbindView()");
        view = null;
    }

    private void init() {
        // Resetting here lets a card that is reused for a new broadcast accept a click
        // immediately, even while an earlier timer is still pending.
        isClicked = false;
        view.setTitle(model.getTitle());
        view.setSubtitle(model.getSubtitle());
        view.setInfo(model.getInfoText());
        view.setLogo(model.getStationLogoUri());
        view.setPreviewImage(model.getPreviewImage());
        // Without a heartbeat the bar is left untouched; the view hides it in setItem before this
        // runs.
        if (model.hasHeartbeat()) {
            view.setProgressBar(model.getDuration(), model.getHeartbeatPosition());
        }
    }

    @Override
    public void onCardClick() {
        LogWrapper.d(TAG, "onBroadcastCardClick: ");
        // Clicks after unBindView, and further clicks within a second of the last one, are
        // ignored.
        if (view == null || isClicked) {
            return;
        }

        isClicked = true;

        // The timer emits once after 1000 ms and onNext clears the flag. For example, with clicks
        // at 0 ms, 400 ms and 1100 ms, the second is ignored and the third is handled.
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long tick) {
                isClicked = false;
            }

            @Override
            public void onError(Throwable e) {
                LogWrapper.e(TAG, e.getMessage(), e);
            }

            @Override
            public void onComplete() {}
        });

        // Tablets open a popup; all other devices start the full details activity.
        if (model.shouldOpenPopup()) {
            view.openPopup(model.getBroadcast());
        } else {
            view.openActivity(model.getBroadcast());
        }
    }

    @Override
    public void setBroadcast(Broadcast broadcast) {
        model.setBroadcast(broadcast);
        init();
    }
}
