/*
 * Coordinates the player screen by relaying between an Mvp.Model and a bound Mvp.View. The
 * constructor subscribes to the model's ad-event and playable-item streams and registers
 * invalidation, playback-finished and ad listeners. init() builds the player, sets up branding and
 * the loading ad, then asks the model for ad data. A prepared ad request is loaded through
 * RxAdRequestAction, and a completed-ads event triggers fetchStreamData. The resulting
 * PlayableItem comes back on the playable-item stream and RxPlayStreamAction loads or plays it.
 * The nullable view field and the shared CompositeDisposable are the state used by nearly every
 * callback, and many asynchronous callbacks return early once the view is unbound.
 */
package ch.rentevel.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import ch.rentevel.R;
import ch.rentevel.common.ErrorHandler;
import ch.rentevel.common.rx.RxCompositeAction;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.common.upsell.UpsellModel;
import ch.rentevel.player.branding.Branding;
import ch.rentevel.player.branding.BrandingFacade;
import ch.rentevel.player.branding.CropTransformation;
import ch.rentevel.player.osd.ModalDialogHolderFragment;
import ch.rentevel.replay.ReplayDateErrorHandler;
import ch.rentevel.rest.ApiError;
import ch.rentevel.utilities.logging.LogWrapper;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

class Presenter implements Mvp.Presenter {
    private static final String TAG = "PlayerMvpPresenter";
    /**
     * Passed as the showsAds flag to redirectToPlayer; DONT_SHOW_ADS also serves as the default
     * when the extras carry no show-ads flag.
     */
    private static final boolean SHOW_ADS = true;
    private static final boolean DONT_SHOW_ADS = false;

    private final Mvp.Model model;
    /**
     * Null before bindView and after unBindView, so callbacks that can fire asynchronously check
     * it before touching the view.
     */
    private Mvp.View view;
    /**
     * Collects the subscriptions made in the constructor, initBrandingDay and setupSubscriptions.
     * After unBindView disposes it, RxJava disposes anything added later at once, so an unbound
     * presenter cannot be revived.
     */
    private CompositeDisposable disposable;
    /**
     * Receives a timestamp each time the expand button is shown; the subscriber ignores the value
     * and only the timing of emissions matters.
     */
    private PublishSubject<Long> branadingOsdClickStream = PublishSubject.create();

    Presenter(Mvp.Model model) {
        this.model = model;
        this.disposable = new CompositeDisposable();

        // Ad events are handled on the main thread because the handlers touch the view. An error
        // is only logged, and per Rx rules it ends this subscription.
        this.disposable.add(model.getAdItemStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHandleAdEventAction(model), new RxLogExceptionAction(TAG, "RxHandleAdEventAction")));

        // Each emitted item is played by RxPlayStreamAction. Fetch failures go to
        // RxHandleFetchingError, which maps API error codes to specific handlers.
        this.disposable.add(model.getPlayableItemStream()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(playableItem -> LogWrapper.d(TAG, "!!! New Playable Item Emitted !!!"))
                .subscribe(new RxPlayStreamAction(), new RxHandleFetchingError()));

        // debounce emits only after 5 seconds with no new emission, so the button hides 5 seconds
        // after it was last shown. Example: shown at 0 s, hidden by a click at 2 s, shown again at
        // 3 s, then auto-hidden at 8 s.
        this.disposable.add(branadingOsdClickStream
                .debounce(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (this.view != null) {
                        this.view.hidePlayerExpandButton();
                    }
                }, throwable -> {
                    // The error path also hides the button, so it never stays on screen after the
                    // stream ends.
                    if (this.view != null){
                        this.view.hidePlayerExpandButton();
                    }
                }));

        // When the model invalidates its player, resetPlayer may rebuild it and restart the
        // current item.
        model.setPlayerInvalidateListener(this::resetPlayer);
        model.setOnPlaybackFinishedListener(new PlaybackFinishedListener(model));
        // Two ad listeners: one controls the OSD and skip button, the other pauses and resumes
        // content.
        model.addAdsEventListener(new FakeButtonControllingAdsListener(model));
        model.addAdsEventListener(new FlowManagingAdsListener());
    }

    @Override
    public void bindView(Mvp.View view) {
        // Must be called before extractDataSource, init and the other entry points that use the
        // view without a null check.
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;

        // The model drops its own references first, then all subscriptions are cancelled below.
        model.unbind(); /* release references in model too!!!*/

        if (this.disposable != null && !disposable.isDisposed()) {
            this.disposable.dispose();
            this.disposable.clear();
        }
        // Ad listeners are removed so the model no longer calls into this presenter.
        model.clearAdsEventListener();
    }

    @Override
    public void extractDataSource(Bundle extras) {
        // Gives the bundle a class loader that can resolve DataSource so getParcelable can
        // unmarshal it.
        extras.setClassLoader(DataSource.class.getClassLoader());
        model.setDataSource(extras.getParcelable("ch.rentevel.player.data_source_bundle_key"));
        // The flag is inverted into skipAds. If the key is missing, the default false yields
        // skipAds true. A stored true yields skipAds false.
        model.setSkipAds(!extras.getBoolean("ch.rentevel.player.show_ads_bundle_key", DONT_SHOW_ADS));
        // Requires a bound view, because the details fragment is built from the data source just
        // set.
        view.setupDetailsFragment(model.prepareDetailsFragment());
    }

    private void initPLayer() {
        // A player is created only when the model has none, so calling init again keeps an
        // existing player and its subscriptions.
        if (model.getCurrentPlayerControl() == null) {
            setupPlayer();
        }
    }

    private void initBrandingDay(boolean shouldTrackImpression) {
        // Layout is chosen first so that the later expand or branding calls apply to the current
        // orientation.
        if (view.isLandscapeMode()) {
            view.initLandscapeBranding();
        } else {
            view.initPortraitBranding();
        }

        // An expanded player shows no branding, so the fetch is skipped entirely.
        if (model.isPlayerExpanded()) {
            view.expandPlayer();
            return;
        }

        // Branding is fetched only for non-paying users and on API levels strictly above LOLLIPOP;
        // everyone else gets the branding hidden.
        if (!model.isPayingUser() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // If the branding is unavailable for this device type, the filter leaves the result
            // empty and toSingle turns that into a NoSuchElementException. That error goes to
            // handleBrandingError, which hides the branding.
            this.disposable.add(model.fetchBranding()
                        .filter(branding -> branding.isAvailable(model.isTablet()))
                        .subscribeOn(Schedulers.io())
                        .toSingle()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(branding -> {
                            // The view may have been unbound while the fetch ran on the io
                            // scheduler.
                            if (view == null) {
                                return;
                            }

                            // Only init passes true; orientation changes and resume pass false, so
                            // rebuilding the branding does not count a second impression.
                            if (shouldTrackImpression) {
                                // The impression URL matches the variant shown, using the same
                                // big/small rule as showBranding.
                                String trackingUrl = shouldShowBigBranding() ? branding.getTrackingUrl() : branding.getSmallTrackingUrl();
                                model.trackBrandingImpression(trackingUrl);
                            }

                            showBranding(branding);
                        }, this::handleBrandingError));

        } else {
            view.hideBranding();
        }
    }

    private boolean shouldShowBigBranding() {
        // Big branding is used in landscape or on tablets; a phone in portrait gets the small
        // variant.
        return view.isLandscapeMode() || model.isTablet();
    }

    private void showBranding(Branding branding) {
        boolean shouldShowBigBranding = shouldShowBigBranding();
        String brandingImage = shouldShowBigBranding ? branding.getImageUrl() : branding.getSmallImageUrl();
        Uri brandingUri = shouldShowBigBranding ? branding.getLinkUri() : branding.getSmallLinkUri();
        // The image, link and transformation all follow one decision. Big uses CropTransformation
        // and small uses CenterCrop.
        view.showBranding(Uri.parse(brandingImage), brandingUri, shouldShowBigBranding ? new CropTransformation() : new CenterCrop());
    }

    private void handleBrandingError(Throwable throwable) {
        if (view != null) {
            view.hideBranding();
        }
        ApiError apiError = ApiError.fromThrowable(throwable);
        // A missing branding is an expected outcome and is not logged; every other error code is
        // sent to Graylog.
        if (apiError.getErrorCode() != BrandingFacade.ERROR_NO_BRANDING) {
            model.sendGrayLog(throwable);
        }
    }

    private void initLoadingAds() {
        LogWrapper.d(TAG, String.format("canShowLoadingAd: %b", model.canShowLoadingAd()));
        // The loading ad is shown or hidden on each init, so the view's state always matches the
        // model's decision.
        if (model.canShowLoadingAd()) {
            view.showLoadingAd();
        } else {
            view.hideLoadingAd();
        }
    }

    @Override
    public void init() {
        LogWrapper.d(TAG, "init()");

        // The player is prepared first. Branding then tracks an impression, and the ad request is
        // issued last; its result arrives on the ad stream subscribed in the constructor.
        initPLayer();
        initBrandingDay(true);
        initLoadingAds();
        model.fetchNextAdDataOrCompleteStream();
    }

    private void setupPlayer() {
        LogWrapper.d(TAG, "setupPlayer()");

        // model.resetPlayer returns the PlayerControl that the subscriptions and the view are then
        // bound to.
        PlayerControl playerControl = model.resetPlayer();
        setupSubscriptions(playerControl);
    }

    private void resetPlayer() {
        LogWrapper.d(TAG, "resetPlayer()");

        // The model decides whether an invalidation needs a new player; otherwise this is a no-op.
        if (!model.needToResetPlayer()) {
            return;
        }

        setupSubscriptions(model.resetPlayer());
        // After the rebuild, the current item is fetched again so playback resumes on the new
        // player.
        playCurrentPlayableItem();
    }

    private void setupSubscriptions(PlayerControl playerControl) {
        LogWrapper.d(TAG, "setupSubscriptions");
        // Only PlaybackFinishedEvent instances that pass RxDifferEventFilter reach
        // RxShowFinishingManagerAction. Errors go to both the user-facing handler and the Graylog
        // logger through RxCompositeAction.
        this.disposable.add(playerControl.getPlayerStateStream()
                .filter(new RxDifferEventFilter())
                .filter(new RxEventInstanceFilter(PlaybackFinishedEvent.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxShowFinishingManagerAction(), new RxCompositeAction(
                        new RxHandlePlayerStreamError(),
                        new RxGraylogPlayerErrorAction()
                ))
        );
        // The view renders through this control, so it must be injected after the subscriptions
        // exist.
        view.injectPlayerInstance(playerControl);
    }

    @Override
    public void reset() {
        LogWrapper.d(TAG, "reset()");
        setupSubscriptions(model.resetPlayer());
        view.injectPlayerInstance(model.getCurrentPlayerControl());
        // The model is reset only after the view holds the new player control.
        this.model.reset();
    }

    @Override
    public void onPlayNext() {
        playNext(SHOW_ADS);
    }

    private void playNext(boolean showsAds) {
        LogWrapper.d(TAG, String.format("playNext(showsAds: %b)", showsAds));
        // Callers must check hasNextVideo first; otherwise this throws with the data source class
        // and item title in the message.
        if (!model.hasNextVideo()) {
            throw new IllegalStateException(String.format("[%s][%s] has no next source",
                    model.getDataSource().getClass().getName(),
                    model.getPlayableItem().getTitle()));
        }
        // The next item opens through the view's redirect rather than being loaded into the
        // current player.
        view.redirectToPlayer(model.getNextDataSource(), showsAds);
    }

    @Override
    public boolean isUserDataMissing() {
        return model.isUsersDataMissing();
    }

    @Override
    public void fetchStreamWithAlternativeAudioStream() {
        try {
            this.model.fetchAnotherAudioStreamData();
        } catch (IllegalStateException e) {
            // An IllegalStateException from the model becomes a message with false as the second
            // argument, unlike general playback failures, which pass true.
            view.showError(R.string.player_error_loading_alternative_audio, false);
        }
    }

    @Override
    public void orientationChanged() {
        // Before extractDataSource there is nothing to rebuild.
        if (this.model.getDataSource() == null) {
            return;
        }
        // Branding is rebuilt for the new orientation without counting a new impression.
        initBrandingDay(false);
        view.setupOsd(model.getPlayableItem(), model.getOsdConfig(), model.getCurrentPlayerControl());
    }

    @Override
    public void onActivityPause() {
        this.model.pausePlayback();
    }

    @Override
    public void onActivityResume() {
        this.model.resumePlaying();
        // Branding is refreshed on resume without tracking, as after an orientation change.
        initBrandingDay(false);
    }

    @Override
    public void onActivityRelease() {
        // Without a player there is nothing for the model to clear.
        if (this.model.getCurrentPlayerControl() == null) {
            return;
        }
        this.model.clear();
    }

    @Override
    public void setNewPlayingPosition(long positionMs) {
        this.model.setNewPlayingPosition(positionMs);
    }

    @Override
    public void seekTo(long offset) {
        // The model turns the relative offset into an absolute position before seeking.
        long seekPosition = model.calculateSeekToPosition(offset);
        playerSeek(seekPosition);
    }

    @Override
    public void play() {
        this.model.getCurrentPlayerControl().resume();
    }

    private void load(PlayableItem playableItem, long preferredStartPosition) {
        LogWrapper.d(TAG, "load() PlayableItem: " + playableItem.getTitle());
        PlayerControl playerControl = this.model.getCurrentPlayerControl();
        // Precondition: setupPlayer or reset must have created a player before any item is loaded.
        if (playerControl == null) {
            throw new IllegalStateException("Player is not yet prepared!!! Check did you initialised ExoPlayer or ChromeCast player");
        }
        playerControl.setCurrentPlayableItem(playableItem);

        //seek player to the preferred position
        if (preferredStartPosition != 0) {
            LogWrapper.d(TAG, "seek to: [" + preferredStartPosition + "]");
            playerControl.seekTo(preferredStartPosition);
        }
    }

    private void play(PlayableItem playableItem, long preferredStartPosition) {
        // Playing is load plus start; load alone is used while the loading ad covers the screen.
        load(playableItem, preferredStartPosition);
        LogWrapper.d(TAG, "play() PlayableItem: " + playableItem.getTitle());
        LogWrapper.d(TAG, "play stream: " + playableItem.getStreamUri().toString() + "[" + preferredStartPosition + "]");
        this.model.getCurrentPlayerControl().play();
    }

    @Override
    public void pause() {
        // The model's pause runs before the player itself is paused.
        model.pause();
        this.model.getCurrentPlayerControl().pause();
    }

    @Override
    public void showSlidingContentDetailsModal() {
        ModalDialogHolderFragment modalDialogHolderFragment = new ModalDialogHolderFragment();
        // The details fragment is wrapped in a modal holder titled with the current item's title.
        modalDialogHolderFragment.setContentFragment(model.prepareDetailsFragment());
        modalDialogHolderFragment.setTitle(model.getPlayableItem().getTitle());
        view.showDetailsModalFragment(modalDialogHolderFragment);
    }

    @Override
    public void showMoreContentModal(Context context) {
        ModalDialogHolderFragment modalDialogHolderFragment = new ModalDialogHolderFragment();
        modalDialogHolderFragment.setContentFragment(model.prepareMoreContentFragment());
        // The title comes from resources, so a Context is needed here.
        modalDialogHolderFragment.setTitle(context.getString(R.string.player_osd_what_is_currently_live));
        view.showMoreContentModalFragment(modalDialogHolderFragment);
    }

    @Override
    public void jumpOnStart() {
        PlayableItem playableItem = this.model.getPlayableItem();
        // Items with an offset start at their getOffsetBefore position; all others seek to 0.
        if (playableItem instanceof HasOffset) {
            HasOffset hasOffsetRecording = (HasOffset) playableItem;
            playerSeek(hasOffsetRecording.getOffsetBefore());
        } else {
            playerSeek(0);
        }
    }

    private void playerSeek(long seekTo) {
        LogWrapper.d(TAG, "seekTo(" + seekTo + ")");
        // A seek without a player is logged and ignored instead of failing.
        if (this.model.getCurrentPlayerControl() == null) {
            LogWrapper.e(TAG, "seekTo: Unable to seek, because player is null!!!");
            return;
        }
        this.model.getCurrentPlayerControl().seekTo(seekTo);
    }

    @Override
    public void recordBroadcast() {
        this.model.toggleRecord();
    }

    @Override
    public void jumpForward() {
        long position = model.getJumpForwardPosition();
        playerSeek(position);
    }

    @Override
    public void jumpBackward() {
        long position = model.getJumpBackPosition();
        playerSeek(position);
    }

    private void playCurrentPlayableItem() {
        // Without an item, playback cannot start, so an error is shown.
        if (model.getPlayableItem() == null) {
            view.showError(R.string.player_toast_playing_failed, true);
            return;
        }

        // The stream data arrives later on the playable-item stream and is handled by
        // RxPlayStreamAction.
        model.fetchStreamData();

        if (model.isChromeCastConnected()) {
            view.showOsd();
        }
    }

    @Override
    public void skipAd() {
        model.skipAd();
    }

    @Deprecated
    @Override
    public void clearStartingPoint() {
        // Equivalent to setNewPlayingPosition(0).
        this.model.setNewPlayingPosition(0);
    }

    @Override
    public void onLoadingAdFinished() {
        LogWrapper.d(TAG, "onLoadingAdFinished()");
        // Pairs with FlowManagingAdsListener. A VAST ad loaded while the loading ad was visible is
        // started only now. Without one, content resumes and the player OSD is enabled.
        if (this.model.isVastAdLoaded()) {
            if (this.view != null) {
                this.view.showAdsOsd();
            }
            this.model.startVastAds();
        } else {
            this.model.resumeContent();
            if (this.view != null) {
                this.view.enablePlayerOsd();
            }
        }
    }

    @Override
    public void trackEvent(int categoryResourceId, int actionResourceId, String label) {
        model.trackEvent(categoryResourceId, actionResourceId, label);
    }

    @Override
    public void onBrandingOsdClick() {
        LogWrapper.d(TAG, "branding osd click!!!!");
        // Clicks are ignored while the loading ad is on screen.
        if (view.isLoadingAdVisible()) {
            return;
        }

        // Clicks toggle the button. Only showing it feeds the debounce stream, so the 5-second
        // auto-hide timer restarts each time it appears.
        if (this.view.isExpandButtonVisible()) {
            this.view.hidePlayerExpandButton();
        } else {
            this.view.showPlayerExpandButton();
            branadingOsdClickStream.onNext(new Date().getTime());
        }
    }

    @Override
    public void onExpandClicked() {
        // The flag lives in the model, so later initBrandingDay calls expand the player instead of
        // fetching branding.
        this.model.setIsPlayerExpanded(true);
        this.view.hideBranding();
        this.view.expandPlayer();
    }

    @Override
    public void onCloseButtonClicked() {
        /* place room for close button click */
    }

    @Override
    public void onBrandingAdClick(Uri linkUrl, Activity activity) {
        // ACTION_VIEW hands the link to whatever app handles the URI; the click is tracked
        // afterwards.
        Intent intent = new Intent(Intent.ACTION_VIEW, linkUrl);
        activity.startActivity(intent);
        model.trackBrandingClick();
    }

    private class FakeButtonControllingAdsListener implements AdEvent.AdEventListener {
        private final Mvp.Model model;

        FakeButtonControllingAdsListener(Mvp.Model model) {
            this.model = model;
        }

        @Override
        public void onAdEvent(AdEvent event) {
            if (view == null) {
                return;
            }

            // Content resume or completion removes the ad OSD and restores the player OSD. A
            // started ad disables the player OSD.
            switch (event.getType()) {
                case CONTENT_RESUME_REQUESTED:
                case COMPLETED:
                    view.removeAdOsd();
                    view.enablePlayerOsd();
                    break;
                case STARTED:
                    view.disablePlayerOsd();
                    // A custom skip button is added only when the ad is not skippable itself and
                    // the initial skip time is positive. Example: a non-skippable ad with skip
                    // time 5 gets setupSkipButton(5); a skippable ad gets none.
                    if (event.getAd() != null && !event.getAd().isSkippable() && this.model.getInitialSkipTime() > 0) {
                        view.setupSkipButton(this.model.getInitialSkipTime());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private class FlowManagingAdsListener implements AdEvent.AdEventListener {

        @Override
        public void onAdEvent(AdEvent event) {
            LogWrapper.d(TAG, "onAdEvent: " + event.getType());
            switch (event.getType()) {
                // With the loading ad visible, the ads OSD is hidden and onLoadingAdFinished
                // starts the ad later; otherwise the ad starts now. Returning on a null view skips
                // the content pause.
                case LOADED:
                    if (view == null) {
                        return;
                    }
                    if (view.isLoadingAdVisible()) {
                        view.hideAdsOsd();
                    } else {
                        view.showAdsOsd();
                        model.startVastAds();
                    }
                    // Content is paused in both branches while the ad plays.
                    model.pauseContent();
                    break;
                case CONTENT_PAUSE_REQUESTED:
                    model.pauseContent();
                    break;
                case CONTENT_RESUME_REQUESTED:
                    if (view == null) {
                        return;
                    }
                    // While the loading ad covers the screen, content stays paused;
                    // onLoadingAdFinished resumes it later.
                    if (!view.isLoadingAdVisible()) {
                        model.resumeContent();
                        view.enablePlayerOsd();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private class PlaybackFinishedListener implements Mvp.Model.OnPlaybackFinishedListener {
        private final Mvp.Model model;

        PlaybackFinishedListener(Mvp.Model model) {
            this.model = model;
        }

        @Override
        public void onFinished(PlayableItem item) {
            LogWrapper.d(TAG, "onPlaybackFinished()");
            if (view == null) {
                return;
            }

            // At the live position the saved position is reset to 0. Otherwise the model is told
            // not to restart from the last known position.
            if (this.model.isLivePosition()) {
                setNewPlayingPosition(0);
            } else {
                this.model.startFromLastKnownPosition(false);
            }
            // The finished item must implement HasNextDataSource, or this cast throws
            // ClassCastException.
            HasNextDataSource nextDataSource = (HasNextDataSource) item;

            LogWrapper.d(TAG, "redirectToPlayer(noAds, isLivePosition: " + this.model.isLivePosition() + ")");
            // The next item opens without ads.
            view.redirectToPlayer(nextDataSource.getNextDataSource(), DONT_SHOW_ADS);
        }
    }

    private class RxHandleAdEventAction implements Consumer<Mvp.Model.RxAdEvent> {
        private final Consumer<Mvp.Model.RxAdEvent> handleRequestAction;
        private final Consumer<Throwable> handleErrorAction;
        private final Mvp.Model model;

        RxHandleAdEventAction(Mvp.Model model) {
            this.model = model;
            this.handleRequestAction = new RxAdRequestAction(this.model);
            this.handleErrorAction = new RxLogExceptionAction(TAG, "AdsRequestAction");
        }

        @Override
        public void accept(Mvp.Model.RxAdEvent rxAdEvent) throws Exception {
            // Each check is a separate if, so an event matching several types is handled by each
            // matching branch.
            if (RxAdRequestPreparedEvent.class.isInstance(rxAdEvent)) {
                RxAdRequestPreparedEvent requestPreparedEvent = (RxAdRequestPreparedEvent) rxAdEvent;
                this.handleRequestAction.accept(requestPreparedEvent);
            }

            if (RxAdErrorEvent.class.isInstance(rxAdEvent)) {
                RxAdErrorEvent adsErrorEvent = (RxAdErrorEvent) rxAdEvent;
                this.handleErrorAction.accept(adsErrorEvent.getThrowable());
            }

            if (RxAdsCompletedEvent.class.isInstance(rxAdEvent)) {
                LogWrapper.d(TAG, "RxAdsCompletedEvent");
                // Ads are finished, so the content stream is fetched and later emitted to
                // RxPlayStreamAction.
                this.model.fetchStreamData();
            }
        }
    }

    private class RxAdRequestAction implements Consumer<Mvp.Model.RxAdEvent> {
        private final Mvp.Model model;

        RxAdRequestAction(Mvp.Model model) {
            this.model = model;
        }

        @Override
        public void accept(Mvp.Model.RxAdEvent rxAdEvent) throws Exception {
            if (!RxAdRequestPreparedEvent.class.isInstance(rxAdEvent)) {
                return;
            }

            if (view == null ) {
                LogWrapper.e(TAG, "call: We can't play ad, it looks like Mnp.View is null!!! Something bad happened here!");
                return;
            }

            RxAdRequestPreparedEvent requestPreparedEvent = (RxAdRequestPreparedEvent) rxAdEvent;
            AdsRequest request = requestPreparedEvent.getRequest();
            // The IMA request renders into the view's container, so a bound view is required.
            request.setAdDisplayContainer(view.getAdsDisplayContainer());
            // IMA polls this provider for content progress. With no player or a duration of 0 or
            // less it reports VIDEO_TIME_NOT_READY. Otherwise position 15000 and duration 60000
            // become VideoProgressUpdate(15000, 60000).
            request.setContentProgressProvider(() -> {
                if (this.model.getCurrentPlayerControl() == null
                        || this.model.getCurrentPlayerControl().getDuration() <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                return new VideoProgressUpdate(this.model.getCurrentPlayerControl().getCurrentPosition(),
                        this.model.getCurrentPlayerControl().getDuration());
            });

            // The ads OSD is configured with this request's preroll number and the total count
            // before the request is loaded.
            view.setupAdsOsd(requestPreparedEvent.getPrerollNumber(), requestPreparedEvent.getNumberOfPrerolls());
            LogWrapper.d(TAG, "LoadAds: " + request.getAdTagUrl());
            this.model.loadAds(request);
        }
    }

    private class RxShowFinishingManagerAction implements Consumer<PlayerEvent> {
        @Override
        public void accept(PlayerEvent playerEvent) throws Exception {
            LogWrapper.d(TAG, String.format(Locale.getDefault(), "RxShowFinishingManagerAction(canAutoPlay : %b)", model.canAutoPlay()));

            // With autoplay, the next item opens without ads; otherwise a dialog offers the
            // choice, told whether a next video exists.
            if (model.canAutoPlay()) {
                playNext(DONT_SHOW_ADS);
            } else {
                view.showVideoEndedDialog(model.getPlayableItem(), model.hasNextVideo());
            }
        }
    }

    private class RxPlayStreamAction implements Consumer<PlayableItem> {

        @Override
        public void accept(PlayableItem playableItem) throws Exception {
            if (view == null) {
                return;
            }

            // While the loading ad is visible the item is only loaded, and onLoadingAdFinished
            // resumes it. Otherwise ad leftovers are cleared and playback starts at the latest
            // position.
            if (view.isLoadingAdVisible()) {
                load(playableItem, model.getLatestPlayingPosition());
            } else {
                view.removeAdOsd();
                view.enablePlayerOsd();

                play(playableItem, model.getLatestPlayingPosition());
            }

            // The stream type is tracked for every emitted item.
            model.trackEvent(R.string.ga_player_screen, R.string.ga_player_stream_type, playableItem.getType());
            // OSD and details are rebuilt for the new item and player.
            view.setupOsd(playableItem, model.getOsdConfig(), model.getCurrentPlayerControl());
            view.setupDetailsFragment(model.prepareDetailsFragment());

            if (model.isChromeCastConnected()) {
                view.showOsd();
            }

            // The saved start position has been consumed, so the flag is cleared.
            model.startFromLastKnownPosition(false);
        }
    }

    private class RxHandlePlayerStreamError implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) throws Exception {
            LogWrapper.e(TAG, "RxHandlePlayerStreamError: " + throwable.getLocalizedMessage());
            if (view == null) {
                return;
            }

            // Types are checked in this order, so the first matching instanceof wins. Only the
            // recoverable case also switches the model to another player.
            if (throwable instanceof RecoverableException) {
                RecoverableException recoverableException = (RecoverableException) throwable;
                view.showError(recoverableException.getErrorMessage(), false);
                model.switchPlayer();
            } else if (throwable instanceof PlaybackException) {
                PlaybackException playbackException = (PlaybackException) throwable;
                view.showError(playbackException.getErrorMessage(), false);
            } else if (throwable instanceof PlayerException) {
                view.showError(((PlayerException) throwable).getErrorMessage(), true);
            } else {
                // Any other error falls back to the generic playback-failed message.
                view.showError(R.string.player_toast_playing_failed, true);
            }
        }
    }

    private class RxGraylogPlayerErrorAction implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) throws Exception {
            model.sendGrayLog(throwable);
        }
    }

    private class RxHandleFetchingError implements Consumer<Throwable> {

        /**
         * The map is rebuilt on each API error and calls view.getActivity, so it needs a bound
         * view. Unlisted codes fall back to handleGeneralError.
         */
        private SparseArray<ErrorHandler> getErrorHandler() {
            SparseArray<ErrorHandler> errorHandlerArray = new SparseArray<>();
            errorHandlerArray.put(10403, openUpsellHandler(model.getReplayUpsell(view.getActivity())));
            errorHandlerArray.put(40003, createToastErrorHandler());
            errorHandlerArray.put(40004, gotoShopErrorHandler());
            errorHandlerArray.put(40005, openUpsellHandler(model.getManageMemoryUpsell()));
            errorHandlerArray.put(40010, openUpsellHandler(model.getReplayUpsell(view.getActivity())));
            errorHandlerArray.put(40011, openUpsellHandler(model.getShopOrMemoryManageUpsell()));
            errorHandlerArray.put(40013, openUpsellHandler(model.getManageMemoryUpsell()));
            errorHandlerArray.put(40202, new ReplayDateErrorHandler(view.getActivity()));
            errorHandlerArray.put(40106, new EmailVerificationErrorHandler(view.getActivity()));

            return errorHandlerArray;
        }

        private ErrorHandler createToastErrorHandler() {
            return (apiError, activity) -> view.showError(R.string.dialog_not_in_swiss, true);
        }

        private ErrorHandler openUpsellHandler(UpsellModel upsellModel) {
            return (apiError, activity) -> view.openUpsell(upsellModel);
        }

        private ErrorHandler gotoShopErrorHandler() {
            return (apiError, activity) -> view.gotoShop();
        }

        private void handleGeneralError() {
            view.showError(R.string.player_toast_playing_failed, true);
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            // A null throwable is ignored before logging.
            if (throwable == null) {
                return;
            }
            LogWrapper.e(TAG, "RxHandlePlayerError: " + throwable.getLocalizedMessage());

            if (view == null) {
                return;
            }

            // PlayerException and ApiError are handled directly. Anything else is converted with
            // ApiError.fromThrowable, and a null result falls back to the generic error.
            if (throwable instanceof PlayerException) {
                view.showError(((PlayerException) throwable).getErrorMessage(), true);
                return;
            }

            if (throwable instanceof ApiError) {
                handleApiError((ApiError) throwable);
                return;
            }

            ApiError apiError = ApiError.fromThrowable(throwable);

            if (apiError != null) {
                handleApiError(apiError);
            } else {
                handleGeneralError();
            }
        }

        private void handleApiError(ApiError apiError) {
            // Example: code 40004 maps to gotoShopErrorHandler, so view.gotoShop() runs. A code
            // absent from the map shows the generic playback-failed error.
            ErrorHandler errorHandler = getErrorHandler().get(apiError.getErrorCode());
            if (errorHandler == null) {
                handleGeneralError();
                return;
            }

            errorHandler.handle(apiError, view.getActivity());
        }
    }
}
