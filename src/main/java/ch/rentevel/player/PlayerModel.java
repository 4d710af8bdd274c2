/*
 * Drives the player screen's playback and ad cycle. It picks a Chromecast, MediaPlayer or
 * ExoPlayer backend, loads playable items from the current DataSource and publishes them on a
 * replay subject, and runs IMA pre-roll requests one number at a time through the ad-event
 * subject. The same model tracks playing position, live position and stream expiry, and reports
 * pauses as heartbeats. setDataSource must come before init, createPlayer and any fetch, and init
 * must come before setAdsLoader, because those steps read the data source and the ad listeners. On
 * the content side, data moves from the DataSource to the model's fields and subjects, and then to
 * the view.
 */
package ch.rentevel.player;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import ch.rentevel.RentevelApplication;
import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.StreamData;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.common.tracking.InternalTrackingFacade;
import ch.rentevel.common.upsell.UpsellModel;
import ch.rentevel.epg.BroadcastClient;
import ch.rentevel.livetv.LiveDataSource;
import ch.rentevel.log.GrayLogClient;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.video.AdUrlBuilder;
import ch.rentevel.new_ad.video.InternalTracker;
import ch.rentevel.new_ad.video.PreRollIdsMap;
import ch.rentevel.new_ad.video.PreRollIdsMapForTrailers;
import ch.rentevel.new_ad.video.VideoAdConfig;
import ch.rentevel.player.branding.Branding;
import ch.rentevel.player.branding.BrandingFacade;
import ch.rentevel.player.chromecast.ChromeCastPlayer;
import ch.rentevel.player.exoplayer.ExoPlayerView;
import ch.rentevel.player.media.MediaPlayerView;
import ch.rentevel.player.osd.OsdConfig;
import ch.rentevel.pvr.MemoryUpsellModelModel;
import ch.rentevel.replay.ReplayPlayableItem;
import ch.rentevel.replay.ReplayUpsellForAnonymousUserModel;
import ch.rentevel.replay.ReplayUpsellModel;
import ch.rentevel.settings.DevicePreferences;
import ch.rentevel.sponsored.SponsoredChannelClient;
import ch.rentevel.stations.StationsFacade;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.trailers.TrailerDataSource;
import ch.rentevel.trailers.TrailerPlayableItem;
import ch.rentevel.utilities.DeviceUtil;
import ch.rentevel.util.NetworkUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.android.gms.cast.framework.SessionManager;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

class PlayerModel implements PlayerMvp.Model {

    private static final String TAG = "PlayerMvpModel";

    @Inject
    protected AnalyticsTracker analyticsTracker;
    @Inject
    protected InternalTracker adsInternalTracker;
    @Inject
    protected DevicePreferences devicePreferences;
    @Inject
    protected Context context;

    protected BroadcastClient broadcastClient;
    @Inject
    protected StationsFacade stationsFacade;
    @Inject
    protected BrandingFacade brandingFacade;
    @Inject
    protected InternalTrackingFacade internalTrackingFacade;
    @Inject
    protected UserContainer userContainer;
    @Inject
    protected GrayLogClient grayLogClient;
    @Inject
    protected SessionManager castSessionManager;
    @Inject
    protected HeartBeatManager heartBeatManager;
    @Inject
    protected SponsoredChannelClient sponsoredChannelClient;

    /**
     * Replaced on every createPlayer call, which first releases the previous instance. Its type
     * decides cast-specific behaviour in needToResetPlayer, resumePlaying, pausePlayback and
     * getOsdConfig.
     */
    private Player currentPlayer;
    /**
     * Updated on every position event by RxMonitorPositionAction and zeroed by reset. It is the
     * position sent with heartbeats. getLatestPlayingPosition may overwrite it with a computed
     * start position.
     */
    private long lastKnownPlayingPosition;
    /**
     * Counts pre-rolls from 1: fetchNextAdDataOrCompleteStream increments it before each fetch, so
     * the first request after reset uses 1. It is compared with the config's pre-roll count to
     * decide when ads are done.
     */
    private int prerollNumber = 0;
    /**
     * Failed attempts for the current pre-roll number. It goes up on each retry and returns to 0
     * whenever the model moves on to the next pre-roll.
     */
    private int adFetchingCount = 0;
    private PlayableItem playableItem;
    private Observable<StreamData> dataStream;
    private AdItem adItem;
    private boolean skipAds = false;
    /**
     * Duration of the last ad reported by DetectingAdDurationListener, truncated to int by the
     * cast. calculateSkipTime compares it with the server's skip time.
     */
    private int adDuration;
    private VideoAdConfig adConfig;
    private int adSkipDurationFromServer;
    /**
     * When true, getLatestPlayingPosition returns the stored position without recomputing it.
     * needToResetPlayer sets it so that a player swapped between cast and local resumes where the
     * old one stopped.
     */
    private boolean startFromLastKnownPosition;
    private DataSource dataSource;
    private SharedPreferences preferences;
    private boolean isVastAdLoaded = false;
    /**
     * Starts as true. normalizePosition sets or clears it when a seek on a live item is clamped or
     * allowed, pause() clears it, and getLatestPlayingPosition reads it to start live items at 0.
     */
    private boolean isLivePosition = true;
    private boolean isPlayerExpanded = false;
    /**
     * The value "mediaplayer" selects MediaPlayerView when no cast session is active. It must be
     * set before createPlayer runs without a cast session, because it is dereferenced there.
     */
    private String mobilePlayerImpl;
    private AdUrlBuilder adUrlBuilder;
    private Branding currentBranding;

    private PlayerMvp.Model.OnPlaybackFinishedListener onPlaybackFinishedListener;
    /**
     * Receives the current data source each time replaceStreamType changes the stream type.
     */
    private final PublishSubject<DataSource> dataSourceStream = PublishSubject.create();
    /**
     * A replay subject, so a subscriber that arrives late still receives every item fetched before
     * it subscribed.
     */
    private final ReplaySubject<PlayableItem> playableItemSubject = ReplaySubject.create();
    /**
     * A publish subject, so only observers already subscribed see ad request and ads-completed
     * events; anything emitted earlier is not delivered again.
     */
    private final PublishSubject<RxAdEvent> adItemSubject = PublishSubject.create();
    private final ChromeCastSessionListener chromeCastSessionManagerListener = new ChromeCastSessionListener();


    // Ads SDK related
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Collected listeners are attached to each AdsManager when the loader reports it loaded. A
     * listener added after a manager exists only reaches managers created later.
     */
    private final List<AdEvent.AdEventListener> adEventListeners;

    private AdsLoader adsLoader;
    private AdsManager adsManager;
    private AdsLoader.AdsLoadedListener adsLoadedListener;
    private AdErrorEvent.AdErrorListener adErrorListener;


    private final ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
    private PlayerMvp.View view;

    PlayerModel() {
        adEventListeners = new ArrayList<>();
    }

    /**
     * Builds the VAST URL builder from the current user and device. The pre-roll id map depends on
     * whether the data source is a TrailerDataSource, so setDataSource must have run first.
     */
    @Override
    public void init(String advertisementId) {
        LogWrapper.i(TAG,"Advertisement Id: " + advertisementId);

        adUrlBuilder = new AdUrlBuilder()
                .ids(dataSource instanceof TrailerDataSource ? new PreRollIdsMapForTrailers() : new PreRollIdsMap())
                .age(getUser().age())
                .gender(getUser().gender())
                .language(Locale.getDefault().getLanguage().toUpperCase())
                .adAdvertisementId(advertisementId)
                .device(isTablet());

        LogWrapper.d(TAG,"Lang:" + Locale.getDefault().getLanguage().toUpperCase());

        // init runs again for every data source (the activity's inject, then setupModel on each
        // create and new intent); the listeners are registered on the first run only, so each ad
        // event is tracked once and unbind removes the listeners the loader has.
        if (adsLoadedListener != null) {
            return;
        }

        // Both listeners are stored in the list and attached to each AdsManager later. The early
        // return above keeps them from being registered twice.
        addAdsEventListener(new DetectingAdDurationListener());
        addAdsEventListener(new InternalAdsTrackingListener(adsInternalTracker));

        initAdsInternals();
        // Registered once here and removed in unbind, so cast session changes reach the listener
        // that setPlayerInvalidateListener configures.
        getChromeCastSessionManager().addSessionManagerListener(chromeCastSessionManagerListener);
    }

    /**
     * Creates the two loader callbacks that setAdsLoader registers. When ads load, the loaded
     * callback takes the new AdsManager, attaches every collected event listener and the error
     * listener, and initialises it with the 12-second media timeout.
     */
    private void initAdsInternals() {
        adErrorListener = new AdErrorListener();
        adsLoadedListener = event -> {
            LogWrapper.d(TAG,"AdsManager.create()");
            adsManager = event.getAdsManager();
            for (AdEvent.AdEventListener adEventListener : adEventListeners) {
                adsManager.addAdEventListener(adEventListener);
            }
            LogWrapper.d(TAG,"AdsManager.init()");
            adsManager.addAdErrorListener(adErrorListener);

            adsManager.init(createAdsRenderingSettings());
        };
    }

    /**
     * Detaches the loader callbacks and drops the loader, so later contentComplete calls skip it.
     * The callback fields stay set, so a later setAdsLoader can register them again without
     * running init.
     */
    @Override
    public void unbind() {
        getChromeCastSessionManager().removeSessionManagerListener(chromeCastSessionManagerListener);

        if (adsManager != null) {
            LogWrapper.d(TAG,"AdsManager.destroy()");
            adsManager.destroy();
        }

        if (adsLoader != null) {
            LogWrapper.d(TAG,"AdsLoader.removeAdErrorListener()");
            adsLoader.removeAdErrorListener(adErrorListener);
            adsLoader.removeAdsLoadedListener(adsLoadedListener);
            adsLoader = null;
        }
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        dataSource.init(context);
        this.dataSource = dataSource;
    }

    @Override
    public void sendGrayLog(Throwable error) {
        grayLogClient.sendError(toGraylogError(error));
    }

    /**
     * Wraps the throwable in a player error with code 3002, tagged with the user id and playback
     * time. The playback time comes from getLatestPlayingPosition, which may recompute and
     * overwrite the stored position unless startFromLastKnownPosition is set.
     */
    private ch.rentevel.log.Error toGraylogError(Throwable error) {
        return dataSource.createPlayerError(3002, error.getMessage(), error)
                .setPlaybackTime(getLatestPlayingPosition())
                .setUserId(getUser().id());
    }

    @Override
    public void switchPlayer() {
        if (isChromeCastConnected()) {
            getChromeCastSessionManager().endCurrentSession(true);
        }
    }

    @Override
    public DataSource getDataSource() {
        return dataSource;
    }

    @Override
    public void toggleRecord() {

    }

    public User getUser() {
       return userContainer.getCurrentUser();
    }

    @Override
    public boolean needToResetPlayer() {
        if (currentPlayer instanceof ExoPlayerView && isChromeCastConnected()) {
            startFromLastKnownPosition = true;
            return true;
        } else if (currentPlayer instanceof ChromeCastPlayer && !isChromeCastConnected()) {
            startFromLastKnownPosition = true;
            return true;
        }
        return false;
    }

    @Override
    public UpsellModel getReplayUpsell(Activity fragmentActivity) {
        if (getUser().isAnonymous()) {
            return new ReplayUpsellForAnonymousUserModel(fragmentActivity);
        }
        return new ReplayUpsellModel();
    }

    @Override
    public UpsellModel getManageMemoryUpsell() {
        return new MemoryUpsellModelModel(getUser().isComfortUser());
    }

    @Override
    public UpsellModel getShopOrMemoryManageUpsell() {
        return new MemoryUpsellModelModel(getUser().isComfortUser());
    }

    @Override
    public boolean isTablet() {
        return DeviceUtil.isTablet(getContext());
    }

    @Override
    public boolean isPlayerExpanded() {
        return isPlayerExpanded;
    }

    @Override
    public void setIsPlayerExpanded(boolean bool) {
        isPlayerExpanded = bool;
    }

    private Branding getCurrentBranding() {
        return currentBranding;
    }

    @Override
    public void trackBrandingClick(boolean isFullScreen) {
        brandingFacade.trackClick(getCurrentBranding(), isFullScreen);
        internalTrackingFacade.track("click", "player", "brandingday");

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isPayingUser() {
        return getUser().isPayingUser();
    }

    @Override
    public void trackBrandingImpression(Branding branding, boolean isFullScreen) {
        brandingFacade.trackImpression(branding, isFullScreen);
        internalTrackingFacade.track("impression", "player", "brandingday");
    }

    @Override
    public Player getCurrentPlayer() {
        return currentPlayer;
    }

    @Override
    public void trackEvent(int resLabel, int resAction, String resId) {
        analyticsTracker.trackEvent(resLabel, resAction, resId);
    }

    @Override
    public Single<Branding> fetchBranding() {
        return brandingFacade
                .fetchBranding()
                .doOnSuccess(currentBranding -> this.currentBranding = currentBranding);
    }

    @Deprecated
    private ApplicationComponent getComponent() {
        return ((RentevelApplication) context.getApplicationContext()).getApplicationComponent();
    }

    @Override
    public Player createPlayer(PlayerMvp.View view) {
        LogWrapper.d(TAG, "createPlayer()");
        this.view = view;
        if (currentPlayer != null) {
            currentPlayer.release();
        }
        if (isChromeCastConnected()) {
            LogWrapper.d(TAG, "creating new ChromeCastPlayer()");
            currentPlayer = getComponent().createChromeCastPlayer();
        }
        else if(mobilePlayerImpl.equals("mediaplayer")){
            currentPlayer = new MediaPlayerView(context);
        } else {
            LogWrapper.d(TAG, "creating new ExoPlayer()");
            currentPlayer = new ExoPlayerView(context);
        }

        attachSubscriptions(currentPlayer, view);
        return currentPlayer;
    }

    /**
     * @return true when loading ad enabled
     */
    @Override
    public boolean canShowLoadingAd() {
        final boolean isLoadingAdEnabled = ((RentevelApplication) context.getApplicationContext()).getApplicationPreferences()
                .isLoadingAdEnabled(Locale.getDefault().getLanguage());
        return !skipAds && !getUser().isPayingUser() && isLoadingAdEnabled;
    }

    /**
     * Every subscription made here goes into the shared compositeDisposable. Those made for a
     * released player stay in it until clear disposes them all. A null player is ignored, but a
     * missing data source is an error.
     */
    private void attachSubscriptions(Player player, PlayerMvp.View view) {
        if (player == null) return;
        LogWrapper.d(TAG, "attachSubscriptions()");
        if (dataSource == null) {
            throw new RuntimeException("No datasource attached to player model.");
        }

        for (Disposable disposable : dataSource.subscribeTo(player, view)) {
            compositeDisposable.add(disposable);
        }

        // Playback-finished events are forwarded on the main thread to the ad loader as content
        // completion.
        compositeDisposable.add(
                player
                        .getPlayerStateStream()
                        .doOnNext(playerEvent -> LogWrapper.d(TAG, "PlayerEvent X: " + playerEvent.getClass().getSimpleName()))
                        .filter(new RxDifferEventFilter())
                        .filter(new RxEventInstanceFilter(PlaybackFinishedEvent.class))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxMarkContentFinishedAction(), new RxLogExceptionAction(TAG, "RxMarkContentFinishedAction"))
        );

        // Pause and stop events for heartbeat-capable items become heartbeat sends with the
        // current stored position.
        compositeDisposable.add(
                player
                        .getPlayerStateStream()
                        .filter(new RxDifferEventFilter())
                        .filter(new RxOnlyPauseEventsFilter())
                        .filter(new RxOnlyHeartbeatableFilter())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxSendHeartBeatAction(), new RxLogExceptionAction(TAG, "RxSendHeartBeatAction"))
        );

        //Reload live stream when playback of current epg ended
        compositeDisposable.add(
                player
                        .getPlayingPositionStream()
                        .observeOn(AndroidSchedulers.mainThread())
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .filter(new RxHasLivePlaybackEndedFilter())
                        .filter(new Predicate<PositionChangedEvent>() {
                            // Position events pass through throttleFirst, so at most one event per
                            // 300 ms window reaches the filters. This predicate then remembers
                            // every item id it has passed and lets each id through only once for
                            // the life of this subscription.
                            private ArrayList<Long> cache = new ArrayList<>();

                            @Override
                            public boolean test(PositionChangedEvent positionChangedEvent) throws Exception {
                                long itemId = positionChangedEvent.getPlayableItem().getId();
                                if (cache.contains(itemId)) {
                                    return false;
                                }
                                cache.add(itemId);
                                return true;
                            }
                        })
                        .subscribe(new RxReloadLiveStreamAction(), new RxLogExceptionAction(TAG, "Player.RxReloadLiveStreamAction"))
        );

        // Position events are not throttled here, so the stored position follows every update the
        // player emits.
        compositeDisposable.add(
                player
                        .getPlayingPositionStream()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxMonitorPositionAction(), new RxLogExceptionAction(TAG, "Player.RxMonitorPositionAction"))
        );

    }

    @Override
    public void reset() {
        LogWrapper.d(TAG, "reset()");
        prerollNumber = 0;
        adItem = null;
        playableItem = null;
        adFetchingCount = 0;
        LogWrapper.d(TAG, "lastKnownPlayingPosition = 0");
        lastKnownPlayingPosition = 0;
    }

    @Override
    public void clear() {
        LogWrapper.d(TAG, "clear()");
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }

        if (currentPlayer != null) {
            currentPlayer.release();
        }
    }

    @Override
    public boolean hasNextVideo() {
        return getPlayableItem() instanceof HasNextDataSource && ((HasNextDataSource) getPlayableItem()).hasNextDataSource();
    }

    @Override
    public boolean canAutoPlay() {
        boolean canAutoPlay = getPlayableItem() instanceof HasNextDataSource
                && ((HasNextDataSource) getPlayableItem()).shouldAutoPlay()
                && ((HasNextDataSource) getPlayableItem()).hasNextDataSource();

        notifyPlayerCannotPlay(canAutoPlay);
        return canAutoPlay;
    }

    @Override
    public DataSource getNextDataSource() {
        return (getPlayableItem() instanceof HasNextDataSource) ? ((HasNextDataSource) getPlayableItem()).getNextDataSource() : null;
    }

    @Override
    public void fetchNextAdDataOrCompleteStream() {
        LogWrapper.d(TAG, "fetchNextAdDataOrCompleteStream()");

        if (adsLoader != null) {
            LogWrapper.d(TAG,"adsLoader.contentCompleted()");
            adsLoader.contentComplete();
        }

        increasePrerollNumber();
        resetAdTryCount();
        fetchAdsAndPushToStream();
    }

    /**
     * Keeps the same pre-roll number and counts one more attempt. AdErrorListener compares that
     * count against the configured retry limit.
     */
    private void retryAdFetch() {
        increaseTryCount();
        fetchAdsAndPushToStream();
    }

    /**
     * An emitted item only replaces adItem, and the decision waits for completion in
     * onAdsComplete. If the stream completes without emitting, the previously stored adItem is
     * used. A fetch error emits ads-completed so that content loading can go ahead.
     */
    private void fetchAdsAndPushToStream() {
        compositeDisposable.add(
                dataSource
                        .fetchAdItemFromDatastream(getStreamOptions())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::setAdItem,
                                throwable -> {
                                    LogWrapper.e(TAG,"ads" + throwable.getMessage(),throwable);
                                    // The stream could not be fetched: the content fetch asks
                                    // again and hands the error to the player's error handling.
                                    adItemSubject.onNext(new RxAdsCompletedEvent());
                                },
                                this::onAdsComplete
                        )
        );
    }

    @Override
    public Observable<StreamData> getDatastream() {
        return dataStream;
    }

    @Override
    public void setStreamType(final String streamType) {
        devicePreferences.setIsLiveOrLiveshift(streamType);
    }

    /**
     * With a config allowing 2 pre-rolls, numbers 1 and 2 produce request events and number 3
     * emits ads-completed. A missing ad item or skipAds also completes at once. The config is
     * stored before the request is built, so AdErrorListener can read its retry limit when the
     * request fails.
     */
    private void onAdsComplete() {
        final AdItem internalAdItem = getAdItem();

        if (internalAdItem != null && !skipAds) {
            VideoAdConfig videoAdConfig = internalAdItem.getConfig(context, getUser());
            adConfig = videoAdConfig;
            if (prerollNumber > videoAdConfig.getNumberOfPreRolls()) {
                adItemSubject.onNext(new RxAdsCompletedEvent());
            } else {
                adItemSubject.onNext(adItemToRxEvent(internalAdItem));
            }
        } else {
            adItemSubject.onNext(new RxAdsCompletedEvent());
        }
    }

    private void resetAdTryCount() {
        adFetchingCount = 0;
    }

    private void increaseTryCount() {
        adFetchingCount++;
    }

    private void setAdItem(AdItem adItem) {
        this.adItem = adItem;
    }

    private AdItem getAdItem() {
        return adItem;
    }

    @Override
    public void pauseContent() {
        currentPlayer.pause();
    }

    @Override
    public void resumeContent() {
        if (playableItem != null) {
            currentPlayer.resume();
        } else {
            fetchNextAdDataOrCompleteStream();
        }
    }

    /**
     * A missing expiration date makes before() throw NullPointerException, which is treated as not
     * expired.
     */
    private boolean isStreamExpired() {
        try {
            LogWrapper.d(TAG, "isStreamExpired(): " + getExpiration().before(new Date()));
            return getExpiration().before(new Date());
        } catch (NullPointerException e) {
            // Expiration date is null or not provided.
            return false;
        }

    }


    @Override
    public void fetchStreamData() {
        LogWrapper.d(TAG, "fetchStreamData()");

        dataSource
                .fetchPlayableItem(getStreamOptions())
                .doOnNext(new RxSetPlayableItemAction())
                .doOnNext(item -> saveExpirationDateToPreferences(item))
                .subscribe(new RxPublishToSubjectSubscriber(playableItemSubject));
    }

    @Override
    public void fetchStreamDataLocally() {
        LogWrapper.d(TAG, "player/model fetchStreamDataLocally()" );

        dataSource
                .fetchPlayableItemFromDatastream(getStreamOptions(), getDatastream())
                .doOnNext(new RxSetPlayableItemAction())
                .doOnNext(item -> saveExpirationDateToPreferences(item))
                .subscribe(new RxPublishToSubjectSubscriber(playableItemSubject));
    }

    private void setPlayableItem(PlayableItem playableItem) {
        this.playableItem = playableItem;
    }

    /**
     * Dolby and live or live-shift come from device preferences. Quality uses preference slot 0
     * while casting, 1 on a mobile network and 2 otherwise, and the cast check comes first.
     */
    private SimpleStreamOptions getStreamOptions() {
        SimpleStreamOptions options = new SimpleStreamOptions();
        options.setIsDolbyEnabled(devicePreferences.isDolbyEnabled());

        if (isChromeCastConnected()) {
            options.setQuality(devicePreferences.getVideoQuality(0));
        } else if (isMobileNetwork()) {
            options.setQuality(devicePreferences.getVideoQuality(1));
        } else {
            options.setQuality(devicePreferences.getVideoQuality(2));
        }

        options.setLiveOrLiveShift(devicePreferences.getIsLiveOrLiveShift());
        LogWrapper.d(TAG, "getStreamOptions: live or liveshift? " + options.getLiveOrLiveShift());

        return options;
    }

    protected boolean isMobileNetwork() {
        return NetworkUtil.isMobileConnected(context);
    }

    @Override
    public void setOnPlaybackFinishedListener(OnPlaybackFinishedListener listener) {
        onPlaybackFinishedListener = listener;
    }

    @Override
    public void setSkipAds(boolean skipAds) {
        this.skipAds = skipAds;
    }

    @Override
    public Observable<RxAdEvent> getAdItemStream() {
        return adItemSubject;
    }

    /**
     * Records an ad request for tracking, stores the config and its initial skip time, and builds
     * the IMA request. The URL builder receives a zero-based index, so pre-roll 1 becomes 0.
     */
    private RxAdEvent adItemToRxEvent(AdItem adItem) {
        VideoAdConfig config = adItem.getConfig(context, getUser());

        adsInternalTracker.trackRequest(toTrackingPlace(playableItem));

        setAdConfig(config);
        adSkipDurationFromServer = config.getInitialSkipTime();

        AdsRequest request = sdkFactory.createAdsRequest();
        String url = buildVastUrlGenerator(config.getTargetKey(), prerollNumber - 1);

        request.setAdTagUrl(url);

        return new RxAdRequestPreparedEvent(request, prerollNumber, config.getNumberOfPreRolls());
    }

    private String buildVastUrlGenerator(String targetKey, int preRollNumber) {
        return adUrlBuilder
                .preRollNumber(preRollNumber)
                .parameters(targetKey)
                .build()
                .toString();
    }


    @Override
    public void setAdsLoader(AdsLoader adsLoader) {

        this.adsLoader = adsLoader;
        adsLoader.addAdErrorListener(adErrorListener);
        this.adsLoader.addAdsLoadedListener(adsLoadedListener);
    }

    @Override
    public List<String> getAvailableTracks(int trackType) {
        return getCurrentPlayer().getTracks(trackType);
    }

    @Override
    public int getSelectedTrack(int trackType) {
        return getCurrentPlayer().getSelectedTrackIndex(trackType);
    }

    /**
     * The timeout is in milliseconds, so ad media that does not load within 12 seconds fails
     * through the IMA error path.
     */
    private AdsRenderingSettings createAdsRenderingSettings() {
        AdsRenderingSettings renderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings();
        renderingSettings.setLoadVideoTimeout(12000);
        return renderingSettings;
    }

    @Override
    public void loadAds(AdsRequest adsRequest) {
        if (currentPlayer != null) {
            currentPlayer.pause();
        }

        LogWrapper.d(TAG, "AdsLoader.requestAds");
        adsLoader.requestAds(adsRequest);
    }

    @Override
    public void skipAd() {
        if (adsManager != null) {
            LogWrapper.d(TAG, "AdsManager.destroy()");
            adsManager.destroy();
            adsManager = null;
        }
    }

    @Override
    public int getInitialSkipTime() {
        return calculateSkipTime();
    }

    @Override
    public void resumePlaying() {
        LogWrapper.d(TAG, "resumePlaying()");

        if (isStreamExpired()) {
            LogWrapper.d(TAG, "Stream expired, fetch it newly.");
            fetchStreamData();
        } else if (adsManager != null) {
            LogWrapper.d(TAG, "AdsManager.resume()");
            adsManager.resume();
        } else if (currentPlayer != null && !(currentPlayer instanceof ChromeCastPlayer)) {
            currentPlayer.resume();
        }
    }

    @Override
    public void pausePlayback() {
        if (adsManager != null) {
            LogWrapper.d(TAG,"AdsManager.pause()");
            adsManager.pause();
        } else if (currentPlayer != null && !(currentPlayer instanceof ChromeCastPlayer)) {
            currentPlayer.pause();
        }
    }

    @Override
    public Observable<PlayableItem> getPlayableItemStream() {
        return playableItemSubject;
    }

    @Override
    public PlayableItem getPlayableItem() {
        return playableItem;
    }

    @Override
    public boolean isChromeCastConnected() {
        return castSessionManager.getCurrentSession() != null && castSessionManager.getCurrentSession().isConnected();
    }

    /**
     * The data source's on-screen display config is made permanently visible while playback runs
     * on a cast player.
     */
    @Override
    public OsdConfig getOsdConfig() {
        OsdConfig config = dataSource.getOsdConfig();
        config.setAsPermanentlyVisible(currentPlayer instanceof ChromeCastPlayer);

        return config;
    }

    /**
     * When an ad is no longer than the server's skip time, it cannot be skipped early, so 0 is
     * returned. Example: duration 10 with skip time 15 gives 0; duration 30 with skip time 5 gives
     * 5.
     */
    private int calculateSkipTime() {
        return (adDuration <= adSkipDurationFromServer) ? 0 : adSkipDurationFromServer;
    }


    @Override
    public void setNewPlayingPosition(long position) {
        lastKnownPlayingPosition = position;
    }

    @Override
    public long getLatestPlayingPosition() {

        if (startFromLastKnownPosition) {
            return lastKnownPlayingPosition;
        }

        if (playableItem instanceof HasStartingPoint) {
            lastKnownPlayingPosition = ((HasStartingPoint) playableItem).getStartingPosition();
            lastKnownPlayingPosition = setUpStartUpPositionForReplay(lastKnownPlayingPosition);
        } else {
            lastKnownPlayingPosition = 0;
        }

        if (playableItem instanceof IsLive) {
            if (isLivePosition()) {
                lastKnownPlayingPosition = 0;
            } else {
                lastKnownPlayingPosition = ((HasStartingPoint) playableItem).getStartingPosition();
            }
        }

        return lastKnownPlayingPosition;
    }

    /**
     * A stored after-offset of -1 means nothing was saved, and the position stays unchanged.
     * Example: saved 300000 with offsetBefore 60000 gives 360000. It needs setupSharedPreference
     * to have supplied the preferences.
     */
    private long setUpStartUpPositionForReplay(long lastKnownPlayingPosition){
        if (playableItem instanceof ReplayPlayableItem) {
            if (getLastAfterOffset(preferences)!= -1L) {
                lastKnownPlayingPosition = getLastAfterOffset(preferences) + ((ReplayPlayableItem) playableItem).getOffsetBefore();
                checkIfReplayEntersLive();
            }
        }
        return lastKnownPlayingPosition;
    }

    /**
     * If the broadcast has not ended yet, playback switches to the live stream at the live
     * position. Otherwise the saved replay preferences are cleared.
     */
    private void checkIfReplayEntersLive() {
        if (((BroadcastPlayableItem) playableItem).getEndTime().getTime() > System.currentTimeMillis()) {
            setIsLivePosition();
            playLiveStream();
        } else {
            clearPreference();
        }
    }

    /**
     * Clears every key in the supplied preferences file, not only the after-offset.
     */
    private void clearPreference() {
            SharedPreferences.Editor editor = preferences.edit() ;
            editor.clear();
            editor.apply();
    }

    @Override
    public void startFromLastKnownPosition(boolean startFromLastKnownPosition) {
        this.startFromLastKnownPosition = startFromLastKnownPosition;
    }

    @Override
    public boolean isLivePosition() {
        return isLivePosition;
    }

    @Override
    public void setIsLivePosition() {
        isLivePosition = true;
    }

    /**
     * Only leaves the live position; the player itself is not paused here.
     */
    @Override
    public void pause() {
        isLivePosition = false;
    }

    @Override
    public void setPlaybackConsumer(final PlaybackConsumer consumer) {
        final DisposableObserver<PlayerEvent> observer = new DisposableObserver<PlayerEvent>() {
            @Override
            public void onNext(PlayerEvent playerEvent) {
                LogWrapper.d(TAG,"setPlaybackConsumer: " + playerEvent);
                if (consumer.onStatusChange(playerEvent)) {
                    dispose();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogWrapper.e(TAG,e.getMessage(),e);
            }

            @Override
            public void onComplete() {

            }
        };

        currentPlayer.getPlayerStateStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public Date getExpiration() {
        return devicePreferences.getExpirationDate();
    }

    @Override
    public void saveExpirationDateToPreferences(PlayableItem item) {
        if (item.getExpiration() != null) {
            devicePreferences.setExpirationDate(item.getExpiration());
        } else {
            devicePreferences.deleteExpirationDate();
        }
    }

    @Override
    public Fragment prepareDetailsFragment() {
        return dataSource.getDetailsFragment();
    }

    @Override
    public Fragment prepareMoreContentFragment() {
        return dataSource.getMoreContentFragment();
    }

    @Override
    public long calculateSeekToPosition(long desiredPosition) {
        return normalizePosition(desiredPosition);
    }

    @Override
    public void setPlayerInvalidateListener(PlayerInvalidateListener invalidateListener) {
        chromeCastSessionManagerListener.setInvalidateListener(invalidateListener);
    }

    /**
     * Only live items are limited. Example: epg begin 1000, now 5000, offsetBefore 200. A seek to
     * 4500 gives 5500 > 5200, so it returns 4200 and marks the live position. A seek to 3000 gives
     * 4000, which is allowed, so it returns 3000 and clears the flag.
     */
    @Override
    public long normalizePosition(long desiredPosition) {
        long absoluteLiveTime = System.currentTimeMillis();
        if (hasSeekLimit()) {
            if (getEpgBeginTime() + desiredPosition > absoluteLiveTime + getOffsetBefore()) {
                isLivePosition = true;
                return absoluteLiveTime - getEpgBeginTime() + getOffsetBefore();
            } else {
                isLivePosition = false;
            }
        }

        return desiredPosition;
    }

    private boolean hasSeekLimit() {
        return getPlayableItem() instanceof IsLive;
    }

    /**
     * Items without an offset contribute 0 to the live clamp.
     */
    private long getOffsetBefore() {
        if (playableItem instanceof HasOffset) {
            return ((HasOffset) playableItem).getOffsetBefore();
        }
        return 0;
    }

    /**
     * Items without a time frame use 0 as their begin time.
     */
    private long getEpgBeginTime() {
        if (playableItem instanceof HasBeginEndTimeFrame) {
            return ((HasBeginEndTimeFrame) playableItem).getBeginTime().getTime();
        }
        return 0;
    }

    private void setAdConfig(VideoAdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setMobilePlayerImpl(String mobilePlayerImpl) {
        this.mobilePlayerImpl = mobilePlayerImpl;
    }

    @Override
    public void increasePrerollNumber() {
        prerollNumber++;
    }

    @Override
    public void addAdsEventListener(AdEvent.AdEventListener adsEventListener) {
        adEventListeners.add(adsEventListener);
    }

    @Override
    public void clearAdsEventListener() {
        adEventListeners.clear();
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
    }

    private String toTrackingPlace(PlayableItem playableItem) {
        return (playableItem instanceof TrailerPlayableItem) ? "trailer" : "channelswitch";
    }

    @Override
    public boolean isUsersDataMissing() {
        // The anonymous user has no birthday and no account to add one to.
        return !getUser().isAnonymous() && getUser().isDataMissing();
    }

    private SessionManager getChromeCastSessionManager() {
        return castSessionManager;
    }

    @Override
    public void startVastAds() {
        if (adsManager != null) {
            LogWrapper.d(TAG, "AdsManager.start()");
            adsManager.start();
        } else {
            LogWrapper.d(TAG, "No AdsManager!! Starting playing content");
        }
    }

    @Override
    public boolean isVastAdLoaded() {
        return isVastAdLoaded;
    }

    /**
     * Builds a live data source for the current broadcast and redirects the view to it. It needs
     * the view stored by createPlayer.
     */
    @Override
    public void playLiveStream() {
        DataSource datasource = getDataSource();
        DataSource lds = new LiveDataSource((datasource.getBroadcast()));
        view.redirectToPlayer(lds,true);
        view.setupDetailsFragment(prepareDetailsFragment());

    }

    @Override
    public void saveLastAfterOffset(SharedPreferences preferences) {
        long position = ((BroadcastPlayableItem) playableItem).getOffsetAfter();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("lastAfterOffset", position);
        editor.apply();
    }

    @Override
    public long getLastAfterOffset(SharedPreferences preferences) {
       return preferences.getLong("lastAfterOffset", -1L);
    }

    @Override
    public void setupSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void notifyPlayerCannotPlay(boolean canAutoPlay) {
        if (currentPlayer instanceof ExoPlayerView) {
            ((ExoPlayerView) currentPlayer).notifyNoItemToPlay(canAutoPlay);
        }

    }

    @Override
    public Observable<Broadcast> fetchStationBroadcast(long stationId) {

          return stationsFacade.fetchStation(stationId)
                 .subscribeOn(Schedulers.io())
                 .toObservable()
                 .flatMap(station -> broadcastClient.fetchBroadcast(station));

    }

    @Override
    public Observable<Broadcast> fetchBroadcast(long broadcastId) {
          return broadcastClient.fetchBroadcast(broadcastId);

    }

    @Override
    public void replaceStreamType(String streamType) {
        devicePreferences.setIsLiveOrLiveshift(streamType);
        dataSourceStream.onNext(dataSource);
    }

    @Override
    public String getStreamType() {
        return devicePreferences.getIsLiveOrLiveShift();
    }

    @Override
    public void resetStreamTypeSetting() {
        devicePreferences.deleteIsLiveOrLiveshift();
    }

    @Override
    public String isLiveOrLiveShift() {
        return devicePreferences.getIsLiveOrLiveShift();
    }

    /**
     * Keeps the loaded flag between the LOADED and COMPLETED events and records the duration from
     * any event that carries an ad.
     */
    private class DetectingAdDurationListener implements AdEvent.AdEventListener {
        @Override
        public void onAdEvent(AdEvent adEvent) {
            if (adEvent.getType() == AdEvent.AdEventType.LOADED) {
                isVastAdLoaded = true;
            }
            if (adEvent.getType() == AdEvent.AdEventType.COMPLETED) {
                isVastAdLoaded = false;
            }
            if (adEvent.getAd() != null) {
                adDuration = (int) adEvent.getAd().getDuration();
            }
        }
    }

    private class InternalAdsTrackingListener implements AdEvent.AdEventListener {

        private final InternalTracker tracker;

        InternalAdsTrackingListener(InternalTracker tracker) {
            this.tracker = tracker;
        }

        @Override
        public void onAdEvent(AdEvent adEvent) {
            // The place is "trailer" for trailer items and "channelswitch" for everything else.
            // Clicks and ad starts are tracked under that place.
            String place = toTrackingPlace(playableItem);

            if (place == null) {
                LogWrapper.e(TAG,"Tracking place not specified");
                return;
            }

            switch (adEvent.getType()) {
                case CLICKED:
                    tracker.trackClick(place);
                    break;
                case STARTED:
                    tracker.trackImpression(place);
                    break;
            }
        }
    }

    private class AdErrorListener implements AdErrorEvent.AdErrorListener {
        @Override
        public void onAdError(AdErrorEvent adErrorEvent) {
            LogWrapper.e(TAG, "AdErrorListener:", adErrorEvent.getError());
            if (adConfig.numberOfRetriesIfFail() > adFetchingCount) {
                retryAdFetch();
            } else {
                fetchNextAdDataOrCompleteStream();
            }
        }
    }

    /**
     * Tells the loader that content finished, which only works while a loader is still attached.
     */
    private class RxMarkContentFinishedAction implements Consumer<PlayerEvent> {

        @Override
        public void accept(PlayerEvent playerEvent) throws Exception {
            LogWrapper.d(TAG, String.format("RxMarkContentFinishedAction adsLoader == NULL %b", adsLoader == null));
            if (adsLoader != null) {
                adsLoader.contentComplete();
            }
        }
    }

    private static class RxOnlyPauseEventsFilter implements Predicate<PlayerEvent> {
        @Override
        public boolean test(PlayerEvent playerEvent) {
            return playerEvent instanceof PlaybackPausedEvent || playerEvent instanceof PlaybackStoppedEvent;
        }
    }

    private static class RxOnlyHeartbeatableFilter implements Predicate<PlayerEvent> {
        @Override
        public boolean test(PlayerEvent playerEvent) {
            return playerEvent.getPlayableItem() instanceof HeartBeatable;
        }
    }

    /**
     * Anonymous users send no heartbeats. The position sent is the last one stored, not a position
     * read from the event.
     */
    private class RxSendHeartBeatAction implements Consumer<PlayerEvent> {

        @Override
        public void accept(PlayerEvent playerEvent) throws Exception {
            if (getUser().isAnonymous()) {
                return;
            }
            PlayableItem playableItem = playerEvent.getPlayableItem();
            if (playableItem instanceof HeartBeatable) {
                heartBeatManager.sendHeartBeatPosition(getUser(), (HeartBeatable) playableItem, lastKnownPlayingPosition);
            }
        }
    }


    private class RxReloadLiveStreamAction implements Consumer<PositionChangedEvent> {
        /**
         * One instance is created per attachSubscriptions call, so the finished listener fires at
         * most once per player even if several items pass the filters.
         */
        private boolean flag = false;

        @Override
        public void accept(PositionChangedEvent positionChangedEvent) throws Exception {
            if (flag) {
                LogWrapper.d(TAG, "RxReloadLiveStreamAction(flag : true)");
                return;
            }
            flag = true;
            if (onPlaybackFinishedListener != null) {
                onPlaybackFinishedListener.onFinished(positionChangedEvent.getPlayableItem());
            }
        }
    }

    private class RxMonitorPositionAction implements Consumer<PositionChangedEvent> {

        @Override
        public void accept(PositionChangedEvent positionChangedEvent) throws Exception {
            setNewPlayingPosition(positionChangedEvent.getPosition());
        }
    }

    /**
     * The item is stored before the details fragment is rebuilt, so the fragment is built from the
     * new item. It needs the view set by createPlayer.
     */
    private class RxSetPlayableItemAction implements Consumer<PlayableItem> {

        @Override
        public void accept(PlayableItem playableItem) throws Exception {
            setPlayableItem(playableItem);
            view.setupDetailsFragment(prepareDetailsFragment());
        }
    }

    /**
     * Items and errors are forwarded to the subject, but completion is not, so one finished fetch
     * leaves the subject open for later ones.
     */
    private static class RxPublishToSubjectSubscriber extends DisposableObserver<PlayableItem> {

        private final ReplaySubject<PlayableItem> subject;

        private RxPublishToSubjectSubscriber(ReplaySubject<PlayableItem> subject) {
            this.subject = subject;
        }

        @Override
        public void onError(Throwable e) {
            subject.onError(e);
        }

        @Override
        public void onNext(PlayableItem playableItem) {
            subject.onNext(playableItem);
        }

        @Override
        public void onComplete() {

        }
    }
}
