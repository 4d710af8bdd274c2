/*
 * Connects the display view to its model. bindView subscribes to the auto-hide timer, the overlay
 * visibility stream and the jump stream, then draws the controls the config enables. Touches and
 * button presses restart the hide timer and are forwarded to the model, which publishes them as
 * events. The controls can only be drawn once a config and an item are set, so setConfig must come
 * before setPlayableItem for setPlayableItem to draw them.
 */
package ch.rentevel.player.osd;

import ch.rentevel.player.IsLive;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.Player;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

class PlayerOsdPresenter implements PlayerOsdMvp.Presenter {

    private static final String TAG = "OsdPresenter";

    /**
     * Only the timing of this value matters; the debounce ignores its content.
     */
    private static final Integer TOUCH_EVENT = 1;

    private PlayerOsdMvp.Model model;
    private PlayerOsdMvp.View view;
    private CompositeDisposable disposable;

    /**
     * Still drives auto-hide, so every touch handler must push to it.
     */
    @Deprecated
    private PublishSubject<Integer> touchStream;

    PlayerOsdPresenter(PlayerOsdMvp.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(PlayerOsdMvp.View view) {
        this.view = view;

        disposable = new CompositeDisposable();

        touchStream = PublishSubject.create();

        LogWrapper.d(TAG, "create touchStream");

        // Each touch restarts the timeout, so with 4000 ms, touches at 0 s and 3 s hide the
        // display at 7 s.
        disposable.add(touchStream
                .debounce(model.getOsdTimeout(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> hide(),
                        throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable))
        );

        disposable.add(
                model.getBottomSheetOverlayVisibilityStream()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                view::toggleBottomSheetOverlay,
                                throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));

        // Each bind subscribes to the model's jump stream again, so accumulated jumps are seeked
        // only while a view is bound.
        disposable.add(
                model.getJumpClickStream()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                millis -> model.seekTo(millis),
                                throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));

        initViews();
    }

    private void initViews() {
        // Without a config or an item there is nothing to draw; setPlayableItem calls this again
        // later.
        if (model == null || model.getConfig() == null) {
            return;
        }

        if (model.getPlayableItem() == null) {
            return;
        }
        if (model.getConfig().isCCastEnabled()) {
            view.setupCCast();
        }

        if (model.getConfig() instanceof HasProvider) {
            HasProvider.Provider provider = ((HasProvider) model.getConfig()).getProvider();
            view.setupCommunity(provider.getColor(), provider.getNickname(), provider.getImage());
        } else {
            view.hideCommunity();
        }

        if (model.getConfig().isSeekEnabled()) {
            view.setupSeek(model.getOffsetBefore(), model.getDuration(), model.getEpgBeginTime(), model.getOffsetAfter(), model.getPlayableItem() instanceof IsLive);
        }

        if (model.getConfig().isShopUpsellEnabled()) {
            view.setupUpsell();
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

        // Both jump buttons are always set up, then shown only when their flag and seeking are
        // both enabled.
        view.setupJumpToStart();
        if (model.getConfig().isJumpToStartEnabled() && model.getConfig().isSeekEnabled()) {
            view.showToStartButton();
        } else {
            view.hideToStartButton();
        }

        view.setupJumpToLive();
        if (model.getConfig().isJumpToLiveEnabled() && model.getConfig().isSeekEnabled()) {
            view.showToLiveButton();
        } else {
            view.hideToLiveButton();
        }
    }

    @Override
    public void unBindView() {
        LogWrapper.d(TAG, "unBindView");
        this.view = null;

        // A disposed composite rejects new additions, which is why bindView creates a fresh one.
        disposable.dispose();
        disposable.clear();
    }

    @Override
    public void onOsdTouchEvent(int eventType) {
        LogWrapper.d(TAG, "onOsdTouchEvent event: " + eventType);
        // An event shows the display, restarts the hide timer and is published. A play event
        // switches the button to pause, and a pause event does the reverse.
        view.show();
        touchStream.onNext(TOUCH_EVENT);
        model.emitEvent(eventType);

        if (eventType == Osd.EVENT_PLAY) {
            view.showPause();
        } else if (eventType == Osd.EVENT_PAUSE) {
            view.showPlay();
        }
    }

    @Override
    public Observable<Integer> getEventStream() {
        return model.getEventStream();
    }

    @Override
    public void setPlayableItem(PlayableItem playableItem) {
        model.setPlayableItem(playableItem);
        initViews();
    }

    @Override
    public void setLastKnownPosition(long lastKnownPosition) {
        model.setLastKnownPosition(lastKnownPosition);
    }

    @Override
    public void onOsdTouch() {
        // Toggles visibility. Showing restarts the timer and sets the play/pause button to the
        // player's state.
        if (view.isVisible()) {
            view.hide();
        } else {
            view.show();
            touchStream.onNext(TOUCH_EVENT);

            // For live items, only show the play/pause buttons to paying users.
            if (model.getPlayableItem() instanceof IsLive) {
                if(model.isPayingUser()) {
                    if (model.isPlaying()) {
                        view.showPause();
                    } else {
                        view.showPlay();
                    }
                } else {
                    // User is not paying. Hide buttons.
                    view.hidePlay();
                    view.hidePause();
                }
            } else {
                if(model.isPlaying()) {
                    view.showPause();
                } else {
                    view.showPlay();
                }
            }
        }
    }

    private void hide() {
        if (this.view == null) {
            // view might have been unbound
            return;
        }

        // A permanently visible config keeps the display shown when the timer fires.
        if (model.getConfig() != null && model.getConfig().isPermanentlyVisible()) {
            view.show();
        } else {
            view.hide();
        }
    }

    @Override
    public void setDuration(long duration) {
        model.setDuration(duration);

        // Redraws the seek bar with the possibly updated duration. The config is read without a
        // null check, so it must be set first.
        if(model.getConfig().isSeekEnabled()) {
            view.setupSeek(model.getOffsetBefore(), model.getDuration(), model.getEpgBeginTime(), model.getOffsetAfter(), model.getPlayableItem() instanceof IsLive);
        }
    }

    @Override
    public void setConfig(OsdConfig config) {
        model.setConfig(config);
    }

    @Override
    public void setContentOsd(ContentOsd contentOsd) {
        model.setContentOsd(contentOsd);
    }

    @Override
    public void setPlayer(Player player) {
        model.setPlayer(player);
    }

    @Override
    public void onSeekTouch() {
        touchStream.onNext(TOUCH_EVENT);
    }

    @Override
    public void onOptionsClicked() {
        // Track groups with nothing to choose are hidden before the sheet opens.
        view.updateTracksBottomSheet(model.hasVideoTracks(), model.hasAudioTracks(), model.hasTextTracks());
        view.showTrackGroupsBottomSheet();
    }

    @Override
    public void onTracksSelectorClicked(int trackType) {
        LogWrapper.d(TAG, "onTracksSelectorClicked trackType: " + trackType);
        // The selected index and the names both include the prepended option, so they line up in
        // the sheet.
        view.showTracksBottomSheet(trackType, model.getTrackSelectionTitle(trackType),
                model.getSelectedTrackIndex(trackType), model.getTracks(trackType));
    }

    @Override
    public void trackSelected(int trackType, int index) {
        model.selectTrackOption(trackType, index);
    }

    @Override
    public void onBottomSheetStatus(int status) {
        model.onBottomSheetStatusChanged(status);
    }

    @Override
    public void onJumpForward() {
        touchStream.onNext(TOUCH_EVENT);
        model.jumpForward();
    }

    @Override
    public void onJumpBack() {
        touchStream.onNext(TOUCH_EVENT);
        model.jumpBackward();
    }

    @Override
    public boolean isPayingUser() {
        return model.isPayingUser();
    }
}
