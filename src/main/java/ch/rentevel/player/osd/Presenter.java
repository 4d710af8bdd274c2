/*
 * Drives the on-screen display: it sets up the view's controls from the model's config and
 * playable item, shows the OSD on touches and hides it after a quiet period. Each touch is pushed
 * into a private stream that is debounced by the model's timeout and then calls hide on the main
 * thread, so every touch restarts the countdown. bindView must run before any touch or duration
 * call, because it creates the view reference, the stream and its subscription. Controls are set
 * up from bindView or setPlayableItem once config and item are both known, and touch events are
 * also relayed to the model's event stream.
 */
package ch.rentevel.player.osd;

import ch.rentevel.player.AlternativeAudioItem;
import ch.rentevel.player.IsLive;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.PlayerControl;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

class Presenter implements Mvp.Presenter {

    private static final String TAG = "OsdPresenter";

    /**
     * Payload of the debounce stream; only its arrival matters, not its value.
     */
    private static final Integer TOUCH_EVENT = 1;

    private Mvp.View view;
    private Mvp.Model model;
    private CompositeDisposable disposable;
    private PublishSubject<Integer> touchStream;

    Presenter(Mvp.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
        // A new disposable and subject on every bind, so binding again after unBindView gets a
        // live subscription instead of the disposed one.
        disposable = new CompositeDisposable();
        touchStream = PublishSubject.create();
        LogWrapper.d(TAG, "create touchStream");
        // Debounce only emits once the timeout passes with no newer touch. With 4000 ms, touches
        // at 0 s and 3 s give one hide at 7 s. The timer fires off the main thread, so observeOn
        // moves hide back onto it.
        disposable.add(touchStream
                .doOnNext(integer -> LogWrapper.d(TAG, "event: " + integer))
                .debounce(model.getOsdTimeout(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> hide(), throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));
        initViews();
    }


    private void initViews() {
        // setConfig does not call this method, so the config has to be in the model before
        // bindView or setPlayableItem runs, or no controls are set up.
        if (model == null || model.getConfig() == null || model.getPlayableItem() == null) {
            // do not init views yet, config or playableItem are not known yet.
            return;
        }

        if (model.getConfig().isCCastEnabled()) {
            view.setupCCast();
        }
        if (model.getConfig().isSeekEnabled()) {
            // The last argument tells the seek bar whether the item is live.
            view.setupSeek(model.getOffsetBefore(), model.getDuration(), model.getEpgBeginTime(), model.getOffsetAfter(), model.getPlayableItem() instanceof IsLive);
        }
        if (model.getConfig().isShopUpsellEnabled()) {
            view.setupUpsell();
        }
        // The audio selector needs the config flag and an item that can carry alternative audio,
        // and it appears only if that item actually has some; it is told whether that audio is
        // already loaded.
        if (model.getConfig().isAudioSelectorEnabled() && model.getPlayableItem() instanceof AlternativeAudioItem) {
            AlternativeAudioItem playableItem = (AlternativeAudioItem) model.getPlayableItem();
            if (playableItem.hasAlternativeAudio()) {
                view.setupAudioSelector(playableItem.isAlternativeAudioLoaded());
            }
        }
        if (model.getConfig().isPlayPauseEnabled()) {
            view.setupPlayPause();
        }
        if (model.getConfig().isDetailsEnabled()) {
            view.setupPlayableItemDetails(model.getPlayableItem());
        }
        if (model.getConfig().isMoreInfoEnabled()) {
            view.setupMoreShows();
        }
        // Jump-to-start depends on seeking, so it needs both flags.
        if (model.getConfig().isJumpToStartEnabled() && model.getConfig().isSeekEnabled()) {
            view.setupJumpToStart();
        }
        if (model.getConfig().isRecordingEnabled()) {
            view.setupRecordButton();
        }
    }

    @Override
    public void unBindView() {
        LogWrapper.d(TAG, "unBindView");
        view = null;
        disposable.dispose();
        disposable.clear();
    }

    @Override
    public void onOsdTouchEvent(int event) {
        LogWrapper.d(TAG, "onOsdTouchEvent");
        // Shows the OSD and restarts the hide countdown before relaying the event to the model's
        // stream.
        view.show();
        touchStream.onNext(TOUCH_EVENT);
        model.emitEvent(event);
        // event 1 starts playback, so pause is offered; event 2 the reverse
        if (event == Osd.EVENT_PLAY) {
            view.showPause();
        } else if (event == Osd.EVENT_PAUSE) {
            view.showPlay();
        }
    }

    @Override
    public Observable<Integer> getEventStream() {
        return model.getEventStream();
    }

    @Override
    public void setPlayableItem(PlayableItem item) {
        model.setPlayableItem(item);
        initViews();
    }

    @Override
    public void onOsdTouch() {
        LogWrapper.d(TAG, "onOsdTouch");
        // A tap toggles visibility. A visible OSD hides at once; a hidden one is shown, its
        // countdown restarts and the button shows pause while playing and play otherwise.
        if (view.isVisible()) {
            view.hide();
        } else {
            LogWrapper.d(TAG, "emitEvent");
            view.show();
            touchStream.onNext(TOUCH_EVENT);
            if (model.isPlaying()) {
                view.showPause();
            } else {
                view.showPlay();
            }
        }
    }

    private void hide() {
        LogWrapper.d(TAG, "hide()");
        // Drops a hide that arrives while no view is bound.
        if (view == null) {
            return;
        }
        // With a permanently visible config each timeout turns into a show, so the OSD never
        // disappears by itself.
        if (model.getConfig() != null && model.getConfig().isPermanentlyVisibile()) {
            view.show();
        } else {
            view.hide();
        }
    }

    @Override
    public void setConfig(OsdConfig config) {
        model.setConfig(config);
    }

    @Override
    public void setLastKnownPosition(long position) {
        model.setLastKnownPosition(position);
    }

    @Override
    public void setDuration(long duration) {
        // The model accepts the millisecond duration only for an item without its own duration.
        // The seek setup then runs again so the bar picks up the length; this call expects the
        // config and view to be set.
        model.setDuration(duration);
        if (model.getConfig().isSeekEnabled()) {
            view.setupSeek(model.getOffsetBefore(), model.getDuration(), model.getEpgBeginTime(), model.getOffsetAfter(), model.getPlayableItem() instanceof IsLive);
        }
    }

    @Override
    public void setPlayer(PlayerControl control) {
        model.setPlayerControl(control);
    }

    @Override
    public void onSeekTouch() {
        // Seek interaction counts as activity: it restarts the hide countdown without changing
        // visibility.
        touchStream.onNext(TOUCH_EVENT);
    }
}
