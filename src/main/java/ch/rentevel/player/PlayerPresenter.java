/*
 * Drives the video player screen. The constructor subscribes to the model's ad-event and
 * playable-item streams and registers the model's listeners, and bindView must run before most
 * other methods because they dereference the view field. Each emitted playable item is loaded into
 * the current Player and either only loaded, while the loading ad is visible, or loaded and
 * played. The seek position comes from storedSeekPosition or from the model's latest position. IMA
 * ad events flow through two listeners that pause and resume content and toggle the OSD, fetch and
 * player errors become toasts, upsell dialogs or shop navigation, and branding banners are fetched
 * off the main thread. One CompositeDisposable holds the Rx subscriptions, and unBindView disposes
 * it along with the model binding.
 */
package ch.rentevel.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.SparseArray;
import android.view.ViewGroup;

import ch.rentevel.R;
import ch.rentevel.common.ErrorHandler;
import ch.rentevel.common.rx.RxCompositeAction;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.common.upsell.UpsellModel;
import ch.rentevel.livetv.LiveDataSource;
import ch.rentevel.player.branding.Branding;
import ch.rentevel.player.branding.BrandingFacade;
import ch.rentevel.player.branding.CropTransformation;
import ch.rentevel.player.exoplayer.ExoPlayerView;
import ch.rentevel.player.osd.ModalDialogHolderFragment;
import ch.rentevel.replay.ReplayDateErrorHandler;
import ch.rentevel.rest.ApiError;
import ch.rentevel.sponsored.SponsoredDataSource;
import ch.rentevel.utilities.logging.LogWrapper;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Presenter half of the PlayerMvp contract; it holds the only view reference and clears it in
 * unBindView, so asynchronous callbacks such as the stream subscribers check view for null before
 * using it.
 */
class PlayerPresenter implements PlayerMvp.Presenter {

    private static final String TAG = "PlayerMvpPresenter";

    /**
     * Named values for playNext's showAds argument, forwarded to view.redirectToPlayer; onPlayNext
     * passes true and autoplay after a finished video passes false.
     */
    private static final boolean SHOW_ADS = true;
    private static final boolean DONT_SHOW_ADS = !SHOW_ADS;

    private PlayerMvp.View view;
    private PlayerMvp.Model model;
    /**
     * Receives the click time whenever a branding OSD tap shows the expand button; the constructor
     * debounces it so the button hides 5 seconds after the last such tap.
     */
    private PublishSubject<Long> brandingOsdClickStream = PublishSubject.create();
    /**
     * Collects the Rx subscriptions made here, including one per player from setupSubscriptions,
     * so unBindView can cancel them together.
     */
    private CompositeDisposable disposable;
    /**
     * Handed to every AdsRequest in RxAdRequestAction, so the IMA SDK reads progress from
     * whichever player is current when it asks.
     */
    private ContentProgressProvider contentProgressProvider;
    /**
     * Last position requested through playerSeek; play() resumes a liveshift item from it when it
     * is non-zero, and initPLayer resets it to 0.
     */
    private long storedSeekPosition;
    /**
     * Track indices saved from an ExoPlayerView in resetPlayer (track type 2 into audio, 3 into
     * text) and reapplied once the recreated player starts; -1 means nothing was saved.
     */
    private int audio = -1;
    private int text = -1;

    /**
     * Subscriptions and listeners are registered before any view is bound, so handlers that run
     * early must tolerate a null view.
     */
    PlayerPresenter(PlayerMvp.Model model) {
        this.model = model;
        this.disposable = new CompositeDisposable();

        // Observed on the main thread because RxHandleAdEventAction touches the view and the ads
        // loader.
        disposable.add(
                model.getAdItemStream().observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(event -> LogWrapper.d(TAG, "BroadcastCardPresenter()"))
                        .subscribe(new RxHandleAdEventAction(model),
                                new RxLogExceptionAction(TAG, "RxHandleAdEventAction"))
        );

        // A fetch failure terminates this subscription under the Rx contract and is routed to
        // RxHandleFetchingError.
        disposable.add(model.getPlayableItemStream()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(item -> LogWrapper.d(TAG, "!!! New Playable Item Emitted !!!"))
                .subscribe(new RxPlayStreamAction(), new RxHandleFetchingError()));

        // debounce emits only after 5 seconds with no newer click: taps at 0 s and 3 s hide the
        // button at 8 s. The error branch hides it as well.
        disposable.add(
                brandingOsdClickStream
                        .debounce(5, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(l -> {
                                    if (view != null) {
                                        view.hidePlayerExpandButton();
                                    }
                                }, e -> {
                                    if (view != null) {
                                        view.hidePlayerExpandButton();
                                    }
                                }
                        )
        );

        // resetPlayer runs when the model reports the player as invalid; the finish listener
        // redirects to the next data source, and both ad listeners receive IMA ad events.
        model.setPlayerInvalidateListener(this::resetPlayer);
        model.setOnPlaybackFinishedListener(new PlaybackFinishedListener(model));
        model.addAdsEventListener(new FakeButtonControllingAdsListener(model));
        model.addAdsEventListener(new FlowManagingAdsListener());

        // Reports VIDEO_TIME_NOT_READY while there is no player or its duration is not yet
        // positive, otherwise the player's current position and duration.
        contentProgressProvider = () -> {
            if (model.getCurrentPlayer() == null || model.getCurrentPlayer().getDuration() <= 0) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }
            return new VideoProgressUpdate(
                    model.getCurrentPlayer().getCurrentPosition(),
                    model.getCurrentPlayer().getDuration());
        };
    }

    @Override
    public void bindView(PlayerMvp.View view) {
        this.view = view;
        model.setAdsLoader(createAdsLoader(view.getAdsDisplayContainer()));
    }

    /**
     * Builds an IMA AdsLoader that renders into the given container, using default SDK settings
     * and the model's context.
     */
    private AdsLoader createAdsLoader(ViewGroup adContainerView) {
        AdDisplayContainer adDisplayContainer =
                ImaSdkFactory.getInstance().createAdDisplayContainer();
        adDisplayContainer.setAdContainer(adContainerView);
        ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
        ImaSdkSettings imaSdkSettings = sdkFactory.createImaSdkSettings();
        return sdkFactory.createAdsLoader(model.getContext(),
                imaSdkSettings,
                adDisplayContainer);
    }

    @Override
    public void unBindView() {
        LogWrapper.d(TAG, "unBindView()");
        view = null;

        model.unbind();

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable.clear();
        }

        model.clearAdsEventListener();
    }

    @Override
    public void setupModel(DataSource dataSource, boolean skipAds,
                           String advertisementId, SharedPreferences sharedPreferences) {
        model.setupSharedPreference(sharedPreferences);
        model.setDataSource(dataSource);
        model.init(advertisementId);
        model.setSkipAds(skipAds);

        view.setupDetailsFragment(model.prepareDetailsFragment());
    }

    /**
     * Clears any stored seek position and creates a player only if the model has none, so a
     * repeated init reuses the existing player.
     */
    private void initPLayer() {
        storedSeekPosition = 0;
        if (model.getCurrentPlayer() == null) {
            setupPlayer();
        }
    }

    /**
     * Sets up the orientation-specific branding layout, then keeps the expanded player, hides
     * branding, or fetches a banner. isFirstStart only decides whether an impression is tracked,
     * so orientation changes and resumes do not count again.
     */
    private void initBrandingDay(boolean isFirstStart) {
        if (view.isLandscapeMode()) {
            view.initLandscapeBranding();
        } else {
            view.initPortraitBranding();
        }

        if (model.isPlayerExpanded()) {
            view.expandPlayer();
            return;
        }

        // No branding for paying users, sponsored content, or API level 21 and below.
        if (model.isPayingUser()
                || model.getDataSource() instanceof SponsoredDataSource
                || Build.VERSION.SDK_INT <= 21
                ) {
            view.hideBranding();
            return;
        }

        // filter turns the fetch into a Maybe, so an unavailable banner makes toSingle signal
        // NoSuchElementException, which reaches handleBrandingError and hides the banner.
        disposable.add(
                model.fetchBranding()
                        .filter(branding -> {
                            return branding.isAvailable(model.isTablet());
                        })
                        .subscribeOn(Schedulers.io())
                        .toSingle()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(branding -> {
                            // The fetch can finish after unBindView, so a null view stops here.
                            if (view == null) return;
                            if (isFirstStart) {
                                model.trackBrandingImpression(branding, shouldShowBigBranding());
                            }
                            showBranding(branding);
                        }, this::handleBrandingError));
    }

    /**
     * Big branding is used in landscape or on tablets; the same choice picks image, link,
     * transformation and the tracking flag.
     */
    private boolean shouldShowBigBranding() {
        return view.isLandscapeMode() || model.isTablet();
    }

    /**
     * Pairs the large image and link with CropTransformation, or the small ones with Glide's
     * CenterCrop.
     */
    private void showBranding(Branding branding) {

        boolean isBigBranding = shouldShowBigBranding();
        String imageUrl = isBigBranding ? branding.getImageUrl() : branding.getSmallImageUrl();
        Uri link = isBigBranding ? branding.getLinkUri() : branding.getSmallLinkUri();

        view.showBranding(Uri.parse(imageUrl), link, isBigBranding ? new CropTransformation() : new CenterCrop());
    }

    /**
     * Hides the banner on any failure, but only sends to sendGrayLog when the code differs from
     * BrandingFacade.ERROR_NO_BRANDING, so a plain absence of branding is not logged.
     */
    private void handleBrandingError(Throwable throwable) {
        if (view != null) {
            view.hideBranding();
        }
        if (ApiError.fromThrowable(throwable).getErrorCode() != BrandingFacade.ERROR_NO_BRANDING) {
            model.sendGrayLog(throwable);
        }
    }

    /**
     * The loading ad is shown only when the model allows it and the content is not sponsored;
     * otherwise the view is told to hide it.
     */
    private void initLoadingAds() {
        LogWrapper.d(TAG, String.format("canShowLoadingAd: %b", model.canShowLoadingAd()));

        if (model.canShowLoadingAd() && !(model.getDataSource() instanceof SponsoredDataSource)) {
            view.showLoadingAd();
        } else {
            view.hideLoadingAd();
        }
    }

    @Override
    public void init() {
        LogWrapper.d(TAG, "init()");
        initPLayer();
        initBrandingDay(true);
        initLoadingAds();
        model.fetchNextAdDataOrCompleteStream();
    }

    /**
     * Creates a player bound to the view; setupSubscriptions attaches its finish handling and
     * injects it into the view.
     */
    private void setupPlayer() {
        LogWrapper.d(TAG, "setupPlayer()");
        Player player = model.createPlayer(view);
        setupSubscriptions(player);
    }

    /**
     * Track selections are read before the needToResetPlayer check, so they are saved even when no
     * new player is built. When one is built, the current item is fetched again and a playback
     * consumer reselects the saved tracks on PlaybackStartedEvent, returning true only for that
     * event.
     */
    private void resetPlayer() {
        if (model.getCurrentPlayer() instanceof ExoPlayerView) {
            audio = model.getCurrentPlayer().getSelectedTrackIndex(2);
            text = model.getCurrentPlayer().getSelectedTrackIndex(3);
        }

        LogWrapper.d(TAG, "resetPlayer()");

        if (!model.needToResetPlayer()) {
            return;
        }

        Player player = model.createPlayer(view);
        setupSubscriptions(player);
        // Refetches stream data for the current item, or shows the playing-failed error if the
        // model has none.
        playCurrentPlayableItem();
        // restore the previously selected text and audio tracks once playback starts again
        model.setPlaybackConsumer(event -> {
            if (event instanceof PlaybackStartedEvent) {
                if (text != -1) {
                    event.getPlayer().selectTrack(3, text);
                }
                if (audio != -1) {
                    event.getPlayer().selectTrack(2, audio);
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Playback-finished events from this player, after RxDifferEventFilter, go to
     * RxShowFinishingManagerAction; stream errors both update the view and go to sendGrayLog. The
     * player is then handed to the view.
     */
    private void setupSubscriptions(Player player) {
        LogWrapper.d(TAG, "setupSubscriptions");
        disposable.add(
                player.getPlayerStateStream()
                        .filter(new RxDifferEventFilter())
                        .filter(new RxEventInstanceFilter(PlaybackFinishedEvent.class))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxShowFinishingManagerAction(), new RxCompositeAction(new RxHandlePlayerStreamError(), new RxGraylogPlayerErrorAction())));

        view.injectPlayerInstance(player);
    }

    @Override
    public void reset() {
        LogWrapper.d(TAG, "reset()");
        setupSubscriptions(model.createPlayer(view));
        view.injectPlayerInstance(model.getCurrentPlayer());
        model.reset();
    }

    @Override
    public void onPlayNext() {
        playNext(SHOW_ADS);
    }

    /**
     * Throws IllegalStateException naming the data source class and item title when no next video
     * exists. When thrown inside RxShowFinishingManagerAction, Rx routes it to that subscription's
     * error consumers.
     */
    private void playNext(boolean showAds) {

        LogWrapper.d(TAG, String.format("playNext(showsAds: %b)", showAds));
        if (!model.hasNextVideo()) {
            String className = model.getDataSource().getClass().getName();
            String title = model.getPlayableItem().getTitle();
            throw new IllegalStateException(String.format("[%s][%s] has no next source",
                    className, title));
        }
        view.redirectToPlayer(model.getNextDataSource(), showAds);
    }

    @Override
    public boolean isUserDataMissing() {
        return model.isUsersDataMissing();
    }

    /**
     * Does nothing before a data source is set; otherwise rebuilds branding for the new
     * orientation without a new impression and rebuilds the OSD for the current item.
     */
    @Override
    public void orientationChanged() {
        if (model.getDataSource() == null) {
            return;
        }
        initBrandingDay(false);
        view.setupOsd(model.getPlayableItem(), model.getOsdConfig(), model.getCurrentPlayer());
    }

    @Override
    public void onActivityPause() {
        model.pausePlayback();
    }

    @Override
    public void onActivityResume() {
        if (model.getDataSource() != null) {
            model.resumePlaying();
        }
        initBrandingDay(false);
    }

    @Override
    public void onActivityRelease() {
        LogWrapper.d(TAG, "onActivityRelease()");
        if (model.getCurrentPlayer() == null) {
            return;
        }
        model.clear();

    }

    @Override
    public void setNewPlayingPosition(long position) {
        model.setNewPlayingPosition(position);
    }

    @Override
    public void seekTo(long position) {
        // A liveshift seek refetches stream data before the position is applied.
        if (model.isLiveOrLiveShift().equalsIgnoreCase("liveshift")) {
            model.fetchStreamData();
        }
        if (model.getDataSource().getBroadcast() != null) {
            if (position >= System.currentTimeMillis() - model.getDataSource().getBroadcast().getBegin().getTime()) {
                LogWrapper.d(TAG, "User jumped to a playing position in the future. Use the live position instead.");
                replaceStreamType("live");
                jumpToLiveStream();
            } else {
                playerSeek(model.calculateSeekToPosition(position));
            }
        } else {
            playerSeek(model.calculateSeekToPosition(position));
        }
    }

    @Override
    public void play() {
        model.getCurrentPlayer().resume();
    }

    /**
     * Records the item's type as the model's stream type, throws IllegalStateException when no
     * player exists yet, then loads the item and seeks only for a non-zero starting point.
     */
    private void load(PlayableItem item, long startingPoint) {
        LogWrapper.d(TAG, "load() PlayableItem Type: " + item.getType());
        Player player = model.getCurrentPlayer();
        model.setStreamType(item.getType());
        if (player == null) {
            throw new IllegalStateException("Player is not yet prepared! Check whether you initialized ExoPlayer or ChromeCast player.");
        }
        player.load(item);
        if (startingPoint != 0) {
            LogWrapper.d(TAG, "seek to: [" + startingPoint + "]");
            player.seekTo(startingPoint);
        }
    }

    /**
     * The item's type is overwritten with the model's live or liveshift value first. A liveshift
     * item with a stored position resumes there: storedSeekPosition 120000 wins over any
     * startingPoint. Otherwise startingPoint is used, and 0 means no seek.
     */
    private void play(PlayableItem item, long startingPoint) {
        item.setType(model.isLiveOrLiveShift());
        if (model.isLiveOrLiveShift().equalsIgnoreCase("liveshift") && storedSeekPosition != 0) {
            LogWrapper.d(TAG, "play() current PlayableItem: " + item.getTitle() + " storedSeekPosition: " + storedSeekPosition);
            load(item, storedSeekPosition); //resume at last known position
        } else {
            LogWrapper.d(TAG, "play() new PlayableItem: " + item.getTitle() + " startingPoint: " + startingPoint);
            load(item, startingPoint); // resume at new position
        }
        model.getCurrentPlayer().play();
    }

    @Override
    public void pause() {
        model.pause();
        model.getCurrentPlayer().pause();
    }

    @Override
    public void showSlidingContentDetailsModal() {
        ModalDialogHolderFragment fragment = new ModalDialogHolderFragment();
        fragment.setContentFragment(model.prepareDetailsFragment());
        fragment.setTitle(model.getPlayableItem().getTitle());
        view.showDetailsModalFragment(fragment);
    }

    @Override
    public void showMoreContentModal(Context context) {
        ModalDialogHolderFragment fragment = new ModalDialogHolderFragment();
        fragment.setContentFragment(model.prepareMoreContentFragment());
        fragment.setTitle(context.getString(R.string.player_osd_what_is_currently_live));
        view.showMoreContentModalFragment(fragment);
    }

    @Override
    public boolean isDataSourceLive() {
        // True for LiveDataSource and any of its subclasses.
        return model.getDataSource() instanceof LiveDataSource;
    }

    @Override
    public void jumpToStart() {

        if (model.isLiveOrLiveShift().equalsIgnoreCase("liveshift")) {
            model.fetchStreamData();
        }

        PlayableItem playableItem = model.getPlayableItem();
        if (playableItem instanceof HasOffset) {
            playerSeek(((HasOffset) playableItem).getOffsetBefore());
        } else {
            playerSeek(0);
        }
    }

    @Override
    public void replaceStreamType(String streamType) {
        LogWrapper.d(TAG, "Replace Stream LiveShift/Live: " + streamType);
        model.replaceStreamType(streamType);
    }

    @Override
    public String getStreamType() {
        return model.getStreamType();
    }

    @Override
    public void resetStreamTypeSetting() {
        model.resetStreamTypeSetting();
    }

    @Override
    public void saveLastAfterOffset(SharedPreferences sharedPreferences) {
        model.saveLastAfterOffset(sharedPreferences);
    }

    @Override
    public void jumpToLiveStream() {
        model.setIsLivePosition();
        model.playLiveStream();
    }

    /**
     * The position is stored before the null check, so a seek requested without a player is still
     * remembered for a later liveshift play().
     */
    private void playerSeek(long position) {
        LogWrapper.d(TAG, "seekTo(" + position + ")");
        storedSeekPosition = position;
        if (model.getCurrentPlayer() == null) {
            LogWrapper.e(TAG, "seekTo: Unable to seek, because player is null!!!");
            return;
        }
        model.getCurrentPlayer().seekTo(position);
    }

    @Override
    public void recordBroadcast() {
        model.toggleRecord();
    }

    /**
     * Without an item the playing-failed error is shown; otherwise stream data is refetched, and
     * the OSD is shown while the model reports a cast connection.
     */
    private void playCurrentPlayableItem() {

        if (model.getPlayableItem() == null) {
            view.showError(R.string.player_toast_playing_failed, true);
            return;
        }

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
        model.setNewPlayingPosition(0);
    }

    @Override
    public void onLoadingAdFinished() {
        LogWrapper.d(TAG, "onLoadingAdFinished()");
        if (model.isVastAdLoaded()) {
            if (view != null) {
                view.showAdsOsd();
            }
            model.startVastAds();
            return;
        } else {
            model.resumeContent();
            if (view != null) {
                view.enablePlayerOsd();
            }
        }
    }

    @Override
    public void trackEvent(int category, int action, String label) {
        model.trackEvent(category, action, label);
    }

    @Override
    public void onBrandingOsdClick() {
        LogWrapper.d(TAG, "branding osd click!!!!");

        if (view.isLoadingAdVisible()) return;

        if (view.isExpandButtonVisible()) {
            view.hidePlayerExpandButton();
        } else {
            view.showPlayerExpandButton();
            brandingOsdClickStream.onNext(new Date().getTime());
        }
    }

    @Override
    public void onExpandClicked() {
        model.setIsPlayerExpanded(true);
        view.hideBranding();
        view.expandPlayer();
    }

    @Override
    public void onBrandingAdClick(Uri uri, Activity activity) {
        model.trackBrandingClick(shouldShowBigBranding());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onCloseButtonClicked() {

    }


    /**
     * Dispatches ad events by type: prepared requests go to RxAdRequestAction, error events are
     * only logged, and completion triggers fetchStreamDataLocally. Other event types are ignored.
     */
    private class RxHandleAdEventAction implements Consumer<PlayerMvp.Model.RxAdEvent> {

        private final PlayerMvp.Model model;
        private final Consumer<PlayerMvp.Model.RxAdEvent> handleRequestAction;
        private final Consumer<Throwable> handleErrorAction;

        RxHandleAdEventAction(PlayerMvp.Model model) {
            this.model = model;
            this.handleRequestAction = new RxAdRequestAction(model);
            this.handleErrorAction = new RxLogExceptionAction(TAG, "AdsRequestAction");
        }

        @Override
        public void accept(PlayerMvp.Model.RxAdEvent rxAdEvent) throws Exception {

            if (rxAdEvent instanceof RxAdRequestPreparedEvent) {
                RxAdRequestPreparedEvent requestPreparedEvent = (RxAdRequestPreparedEvent) rxAdEvent;
                handleRequestAction.accept(requestPreparedEvent);
            }

            if (rxAdEvent instanceof RxAdErrorEvent) {
                handleErrorAction.accept(((RxAdErrorEvent) rxAdEvent).getThrowable());
            }

            if (rxAdEvent instanceof RxAdsCompletedEvent) {
                model.fetchStreamDataLocally();
            }
        }


    }

    /**
     * Attaches contentProgressProvider to the prepared IMA request, sets up the ads OSD with the
     * preroll number and count, and has the model load the ads. With no view the request is
     * dropped after an error log.
     */
    private class RxAdRequestAction implements Consumer<PlayerMvp.Model.RxAdEvent> {

        private final PlayerMvp.Model model;

        RxAdRequestAction(PlayerMvp.Model model) {
            this.model = model;
        }

        @Override
        public void accept(PlayerMvp.Model.RxAdEvent rxAdEvent) throws Exception {

            if (!(rxAdEvent instanceof RxAdRequestPreparedEvent)) return;
            if (view == null) {
                LogWrapper.e(TAG, "call: We can't play ad, it looks like Mnp.View is null!!! Something bad happened here!");
                return;
            }
            RxAdRequestPreparedEvent prepareSuccess = (RxAdRequestPreparedEvent) rxAdEvent;
            AdsRequest adsRequest = prepareSuccess.getRequest();
            adsRequest.setContentProgressProvider(contentProgressProvider);
            view.setupAdsOsd(
                    prepareSuccess.getPrerollNumber(), prepareSuccess.getNumberOfPrerolls());
            LogWrapper.d(TAG, "LoadAds: " + adsRequest.getAdTagUrl());
            model.loadAds(adsRequest);
        }
    }

    /**
     * While the loading ad is visible the item is only loaded, and onLoadingAdFinished handles
     * what follows. Otherwise the ad OSD is removed and the item plays at once. In both cases the
     * stream type is tracked, the OSD is rebuilt, and startFromLastKnownPosition(false) is set.
     */
    private class RxPlayStreamAction implements Consumer<PlayableItem> {

        @Override
        public void accept(PlayableItem playableItem) throws Exception {
            if (view == null) {
                return;
            }
            if (view.isLoadingAdVisible()) {
                load(playableItem, model.getLatestPlayingPosition());
            } else {
                view.removeAdOsd();
                view.enablePlayerOsd();
                play(playableItem, model.getLatestPlayingPosition());
            }

            model.trackEvent(R.string.ga_player_screen, R.string.ga_player_stream_type, playableItem.getType());

            view.setupOsd(playableItem, model.getOsdConfig(), model.getCurrentPlayer());

            if (model.isChromeCastConnected()) {
                view.showOsd();
            }
            model.startFromLastKnownPosition(false);
        }
    }

    /**
     * PlayerException messages are shown directly, API error codes pick a handler from
     * getErrorHandler, and anything else shows the generic playing-failed error.
     */
    private class RxHandleFetchingError implements Consumer<Throwable> {

        /**
         * Built anew for every API error, reading view.getActivity() and the model's upsell
         * objects at that moment. 10403 and 40010 share the replay upsell, 40005 and 40013 the
         * manage-memory upsell.
         */
        private SparseArray<ErrorHandler> getErrorHandler() {
            SparseArray<ErrorHandler> errorHandlers = new SparseArray<>();

            errorHandlers.put(10403,
                    openUpsellHandler(model.getReplayUpsell(view.getActivity())));
            errorHandlers.put(40003,
                    createToastErrorHandler());
            errorHandlers.put(40004,
                    gotoShopErrorHandler());

            errorHandlers.put(40005,
                    openUpsellHandler(model.getManageMemoryUpsell()));
            errorHandlers.put(40010,
                    openUpsellHandler(model.getReplayUpsell(view.getActivity())));
            errorHandlers.put(40011,
                    openUpsellHandler(model.getShopOrMemoryManageUpsell()));
            errorHandlers.put(40013,
                    openUpsellHandler(model.getManageMemoryUpsell()));
            errorHandlers.put(40202,
                    new ReplayDateErrorHandler(view.getActivity()));

            errorHandlers.put(40106,
                    new EmailVerificationErrorHandler(view.getActivity()));
            return errorHandlers;
        }

        private ErrorHandler createToastErrorHandler() {
            return (throwable, activity) ->
                    view.showError(R.string.dialog_not_in_swiss, true);
        }

        private ErrorHandler openUpsellHandler(UpsellModel upselling) {
            return (throwable, activity) -> view.openUpsell(upselling);
        }

        private ErrorHandler gotoShopErrorHandler() {
            return (throwable, activity) -> view.gotoShop();
        }

        private void handleGeneralError() {
            view.showError(R.string.player_toast_playing_failed, true);
        }

        @Override
        public void accept(Throwable throwable) throws Exception {

            // Logging comes before the view check, so errors after unbinding still reach the log.
            if (throwable == null) return;

            LogWrapper.e(TAG, "RxHandlePlayerError: " + throwable.getLocalizedMessage(), throwable);

            if (view == null) return;

            // PlayerException is tested before ApiError; other throwables go through
            // ApiError.fromThrowable, and a null result falls back to the generic error.
            if (throwable instanceof PlayerException) {
                view.showError(((PlayerException) throwable).getErrorMessage(), true);
                return;
            }

            if (throwable instanceof ApiError) {
                handleApiError(((ApiError) throwable));
            } else {
                ApiError apiError = ApiError.fromThrowable(throwable);
                if (apiError != null) {
                    handleApiError(apiError);
                } else {
                    handleGeneralError();
                }
            }
        }

        /**
         * Example: code 40004 finds gotoShopErrorHandler and opens the shop, while a code with no
         * entry, such as 50000, shows the generic error.
         */
        private void handleApiError(ApiError apiError) {

            ErrorHandler handler = getErrorHandler().get(apiError.getErrorCode());
            if (handler == null) {
                handleGeneralError();
            } else {
                handler.handle(apiError, view.getActivity());
            }
        }
    }

    /**
     * At the end of playback, autoplay continues with the next video without ads; otherwise the
     * end dialog receives the item and whether a next video exists.
     */
    private class RxShowFinishingManagerAction implements Consumer<PlayerEvent> {

        @Override
        public void accept(PlayerEvent playerEvent) throws Exception {
            LogWrapper.d(TAG, String.format(
                    Locale.getDefault(),
                    "RxShowFinishingManagerAction(canAutoPlay : %b)", model.canAutoPlay())
            );

            if (model.canAutoPlay()) {
                playNext(DONT_SHOW_ADS);
            } else {
                view.showVideoEndedDialog(model.getPlayableItem(), model.hasNextVideo());
            }
        }
    }

    /**
     * The instanceof order decides the branch for a throwable that matches several types. Only the
     * RecoverableException branch switches the player, and the second showError argument is true
     * only for PlayerException and unknown errors.
     */
    private class RxHandlePlayerStreamError implements Consumer<Throwable> {

        @Override
        public void accept(Throwable throwable) throws Exception {
            LogWrapper.e(TAG, "RxHandlePlayerStreamError: " + throwable.getLocalizedMessage());

            if (view == null) return;

            if (throwable instanceof RecoverableException) {
                view.showError(((RecoverableException) throwable).getErrorMessage(), false);
                model.switchPlayer();
            } else if (throwable instanceof PlaybackException) {
                view.showError(((PlaybackException) throwable).getErrorMessage(), false);
            } else if (throwable instanceof PlayerException) {
                view.showError(((PlayerException) throwable).getErrorMessage(), true);
            } else {
                view.showError(R.string.player_toast_playing_failed, true);
            }
        }
    }

    /**
     * Paired with RxHandlePlayerStreamError in an RxCompositeAction in setupSubscriptions.
     */
    private class RxGraylogPlayerErrorAction implements Consumer<Throwable> {

        @Override
        public void accept(Throwable throwable) throws Exception {
            model.sendGrayLog(throwable);
        }
    }

    private class FlowManagingAdsListener implements AdEvent.AdEventListener {

        @Override
        public void onAdEvent(AdEvent adEvent) {
            LogWrapper.d(TAG, "onAdEvent: " + adEvent.getType());

            switch (adEvent.getType()) {
                // With the loading ad visible, only the ads OSD is hidden and starting ads is left
                // to onLoadingAdFinished; otherwise ads start now. A null view returns before the
                // pause below.
                case LOADED:
                    if (view == null) return;
                    if (view.isLoadingAdVisible()) {
                        view.hideAdsOsd();
                    } else {
                        view.showAdsOsd();
                        model.startVastAds();
                    }
                    // falls through: content is paused as well
                case CONTENT_PAUSE_REQUESTED:
                    model.pauseContent();
                    break;
                // Content resumes only once the loading ad is gone; otherwise onLoadingAdFinished
                // resumes it.
                case CONTENT_RESUME_REQUESTED:
                    if (view == null) return;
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

    /**
     * Controls the OSD during ads. On start the player OSD is disabled, and for an ad the SDK
     * reports as not skippable, the view's skip button is set up when the model's initial skip
     * time is positive, so a skip time of 0 shows none. On completion or content resume the ad OSD
     * is removed and player controls return.
     */
    private class FakeButtonControllingAdsListener implements AdEvent.AdEventListener {

        private final PlayerMvp.Model model;

        FakeButtonControllingAdsListener(PlayerMvp.Model model) {
            this.model = model;
        }

        @Override
        public void onAdEvent(AdEvent adEvent) {
            if (view == null) return;
            switch (adEvent.getType()) {
                case STARTED:
                    view.disablePlayerOsd();
                    if (adEvent.getAd() != null && !adEvent.getAd().isSkippable() && model.getInitialSkipTime() > 0) {
                        view.setupSkipButton(model.getInitialSkipTime());
                    }
                    break;
                case COMPLETED:
                case CONTENT_RESUME_REQUESTED:
                    view.removeAdOsd();
                    view.enablePlayerOsd();
                    break;
            }
        }
    }

    /**
     * Resets the playing position to 0 when the model was at the live position, otherwise sets
     * startFromLastKnownPosition(false), then redirects to the next data source without ads. The
     * finished item must implement HasNextDataSource for the cast to succeed.
     */
    private class PlaybackFinishedListener implements PlayerMvp.Model.OnPlaybackFinishedListener {

        private final PlayerMvp.Model model;

        PlaybackFinishedListener(PlayerMvp.Model model) {
            this.model = model;
        }

        @Override
        public void onFinished(PlayableItem playableItem) {
            if (view == null) {
                return;
            }
            if (model.isLivePosition()) {
                setNewPlayingPosition(0);
            } else {
                model.startFromLastKnownPosition(false);
            }
            HasNextDataSource datasource = (HasNextDataSource) playableItem;
            LogWrapper.d(TAG, "redirectToPlayer(noAds, isLivePosition: " + model.isLivePosition() + ")");
            view.redirectToPlayer(datasource.getNextDataSource(), false);
        }
    }
}
