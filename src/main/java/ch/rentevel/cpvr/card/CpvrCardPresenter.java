/*
 * Mediates between one card model and its view. setBroadcast stores data in the model, bindView
 * attaches the view, init copies every display value across, and onCardClick routes a click to a
 * popup or a detail screen. The view field is null before bindView and after unBindView, so init
 * and onCardClick need a bound view.
 */
package ch.rentevel.cpvr.card;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

/**
 * Presenter for the single cpvr cards.
 */
class CpvrCardPresenter implements CpvrCardMvp.Presenter {

    private static final String TAG = "CpvrCardPresenter";
    private CpvrCardMvp.Model model;
    private CpvrCardMvp.View view;
    /**
     * Stays set for one second after an accepted click; it is volatile because the reset runs on
     * the timer's background scheduler thread.
     */
    private volatile boolean isClicked = false;
    private CompositeDisposable disposable = new CompositeDisposable();

    CpvrCardPresenter(CpvrCardMvp.Model model) {
        this.model = model;
    }

    @Override
    public void onCardClick() {
        // Clicks within a second of an accepted one are dropped: taps at 0 ms and 400 ms open the
        // details once, while a further tap at 1200 ms opens them again.
        if (isClicked) {
            return;
        }
        isClicked = true;
        // The timer emits a single value after one second, and its onNext clears the flag.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribe(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        isClicked = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogWrapper.e(TAG, e.getMessage(), e);
                    }

                    @Override
                    public void onComplete() {
                        //ignore
                    }
                });

        if (model.shouldOpenPopup()) {
            view.openPopup(model.getBroadcast());
        } else {
            view.openActivity(model.getBroadcast());
        }

    }

    @Override
    public void init() {
        // Resetting the guard lets a card rebound to new data respond to clicks at once.
        isClicked = false;
        view.setTitle(model.getTitle());
        view.setSubtitle(model.getSubtitle());
        view.setInfo(model.getInfo());
        view.setLogo(model.getStationImageUri());
        view.setImageView(model.getPreviewImageUri());
        // The progress bar stays hidden, as setItem left it, unless the broadcast has a positive
        // heartbeat.
        if (model.hasHeartbeat()) {
            view.setProgress(model.getPosition(), model.getMaxPosition());
        }

        view.setUserProfileColor(model.getProfileColor());
        view.setUsername(model.getUsername());
        view.setGenres(model.getGenres());
        // When the provider has no image URI, the view's user image is left unchanged.
        if (model.getImage() != null) {
            view.setUserImage(model.getImage().toString());
        }
    }

    @Override
    public void setBroadcast(Broadcast broadcast) {
        model.setBroadcast(broadcast);
    }

    @Override
    public void bindView(CpvrCardMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        // After this the presenter has no view, so init and onCardClick need a fresh bindView
        // first.
        view = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
