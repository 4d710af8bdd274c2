/*
 * Holds the player screen's data and playback state, choosing a ChromeCast or ExoPlayer control by
 * whether a cast session is connected and wiring that control's event and position streams into
 * heartbeat, live-reload, content-finished and position-tracking handlers. Playable items come
 * from the DataSource set by setDataSource, which must run before createPlayer or any fetch; they
 * are stored in playableItem and replayed through playableItemSubject. Preroll ads run as a loop:
 * fetchNextAdDataOrCompleteStream fetches an ad item, onAdsComplete either emits a completed event
 * or builds an IMA request event, the caller passes that request to loadAds, and the loaded
 * AdsManager is started by startVastAds. Ad and loader errors either retry the same preroll or
 * advance to the next one. Shared counters (prerollNumber, adFetchingCount) and position state
 * (lastKnownPlayingPosition, startFromLastKnownPosition, isLivePosition) connect these paths.
 */
package ch.rentevel.player;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import ch.rentevel.RentevelApplication;
import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.common.tracking.InternalTrackingFacade;
import ch.rentevel.common.upsell.UpsellModel;
import ch.rentevel.livetv.StreamOptions;
import ch.rentevel.log.GrayLogClient;
import ch.rentevel.login.User;
import ch.rentevel.new_ad.video.AdUrlBuilder;
import ch.rentevel.new_ad.video.InternalTracker;
import ch.rentevel.new_ad.video.PreRollIdsMap;
import ch.rentevel.new_ad.video.VideoAdConfig;
import ch.rentevel.player.branding.Branding;
import ch.rentevel.player.branding.BrandingFacade;
import ch.rentevel.player.chromecast.ChromeCastPlayer;
import ch.rentevel.player.exoplayer.ExoPlayerView;
import ch.rentevel.player.osd.OsdConfig;
import ch.rentevel.pvr.MemoryUpsellModelModel;
import ch.rentevel.replay.ReplayUpsellForAnonymousUserModel;
import ch.rentevel.replay.ReplayUpsellModel;
import ch.rentevel.settings.DevicePreferences;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.trailers.TrailerDataSource;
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
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

class Model implements Mvp.Model {

    private static final String TAG = "PlayerMvpModel";
    /**
     * Step sizes for getJumpForwardPosition and getJumpBackPosition; for example, at 100_000 a
     * forward jump asks for 130_000 before normalizePosition clamps it.
     */
    private static final int SKIP_STEP_FORWARD = 30_000; // in ms
    private static final int SKIP_STEP_BACKWARD = 15_000; // in ms

    private final User user;
    private final Context context;
    private final HearthBeatManager hearthBeatManager;
    private final GrayLogClient grayLogClient;
    private final DevicePreferences devicePreferences;
    /**
     * A ReplaySubject, so a subscriber that arrives late still receives every playable item pushed
     * so far, including one pushed by fetchAnotherAudioStreamData.
     */
    private final ReplaySubject<PlayableItem> playableItemSubject;
    /**
     * A PublishSubject: subscribers only see ad events emitted after they subscribe, so the ad
     * stream must be observed before the first ad fetch starts.
     */
    private final PublishSubject<RxAdEvent> adItemSubject;
    private final ChromeCastSessionListener chromeCastSessionManagerListener;
    private final ImaSdkFactory sdkFactory;
    /**
     * Listeners are copied onto each AdsManager inside the ads-loaded callback of generateLoader,
     * so a listener added after a manager loads only reaches later managers.
     */
    private final List<AdEvent.AdEventListener> adEventListeners;
    /**
     * Collects the player-stream subscriptions, ad fetches and alternative-audio fetches; clear()
     * disposes it, and an RxJava CompositeDisposable disposes anything added after that at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final InternalTracker adsInternalTracker;
    private final AnalyticsTracker analyticsTracker;
    private final CastContext castContext;
    private final SessionManager castSessionManager;
    private DataSource dataSource;
    private AdsLoader adsLoader;
    private AdsManager adsManager;
    private VideoAdConfig adConfig;
    private AdUrlBuilder adUrlBuilder;
    private AdItem adItem;
    private BrandingFacade brandingFacade;
    private PlayerControl currentPlayerControl;
    private InternalTrackingFacade internalTrackingFacade;
    /**
     * Stores last known position.
     */
    private long lastKnownPlayingPosition;
    private OnPlaybackFinishedListener onPlaybackFinishedListener;
    private PlayableItem playableItem;

    /**
     * When true, getLatestPlayingPosition returns lastKnownPlayingPosition unchanged instead of
     * recomputing it from the item; player switches and audio switches set it so playback resumes
     * where it was.
     */
    private boolean startFromLastKnownPosition;
    /**
     * Counts prerolls; each fetchNextAdDataOrCompleteStream increments it before fetching, so
     * after reset() the first request sees 1. The ad URL receives prerollNumber - 1, and ads stop
     * once the count exceeds the configured number of prerolls.
     */
    private int prerollNumber = 0;
    private boolean alternativeAudioLoaded = false;
    /**
     * Failed attempts for the current preroll; retries increment it, and moving to the next
     * preroll resets it to 0.
     */
    private int adFetchingCount = 0;
    private boolean skipAds = false;
    private boolean isVastAdLoaded = false;
    /**
     * Starts true; pause() and a backward jump clear it, and normalizePosition sets it according
     * to whether the target reached the live edge.
     */
    private boolean isLivePosition = true;
    /**
     * Taken from the most recent ad event that carries an ad; calculateSkipTime compares it with
     * adSkipDurationFromServer.
     */
    private int adDuration;
    private int adSkipDurationFromServer;
    private boolean isPlayerExpanded = false;

    Model(User user, HearthBeatManager hearthBeatManager,
          InternalTracker adsInternalTracker,
          AnalyticsTracker analyticsTracker,
          GrayLogClient grayLogClient,
          CastContext castContext,
          SessionManager castSessionManager,
          DevicePreferences devicePreferences,
          BrandingFacade brandingFacade,
          InternalTrackingFacade internalTrackingFacade,
          Context context) {
        this.user = user;
        this.hearthBeatManager = hearthBeatManager;
        this.grayLogClient = grayLogClient;
        this.devicePreferences = devicePreferences;
        this.internalTrackingFacade = internalTrackingFacade;
        playableItemSubject = ReplaySubject.create();
        adItemSubject = PublishSubject.create();
        chromeCastSessionManagerListener = new ChromeCastSessionListener();
        sdkFactory = ImaSdkFactory.getInstance();
        adEventListeners = new ArrayList<>();
        this.context = context;
        this.adsInternalTracker = adsInternalTracker;
        this.analyticsTracker = analyticsTracker;
        this.castContext = castContext;
        this.castSessionManager = castSessionManager;
        this.brandingFacade = brandingFacade;
        // Built once per model with the user's age and gender, the default language in upper case
        // and the tablet flag; buildVastUrlGenerator sets only the preroll number and target
        // parameters for each request.
        this.adUrlBuilder = new AdUrlBuilder()
                .ids(new PreRollIdsMap())
                .age(user.getAge())
                .gender(user.getGender())
                .language(Locale.getDefault().getLanguage().toUpperCase())
                .device(isTablet())
        ;
        LogWrapper.d(TAG, "Lang:" + Locale.getDefault().getLanguage().toUpperCase());
        // These two listeners sit in adEventListeners from the start and are attached to every
        // AdsManager that loads; clearAdsEventListener removes them too.
        addAdsEventListener(new DetectingAdDurationListener());
        addAdsEventListener(new InternalAdsTrackingListener(adsInternalTracker));
        // Registered here and removed in unbind(), so every model that is constructed needs a
        // matching unbind call.
        getChromeCastSessionManager().addSessionManagerListener(chromeCastSessionManagerListener);
    }

    @Override
    public void unbind() {
        getChromeCastSessionManager().removeSessionManagerListener(chromeCastSessionManagerListener);
        if (adsManager != null) {
            LogWrapper.d(TAG, "AdsManager.destroy()");
            adsManager.destroy();
        }
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        // init runs before the field is assigned, so if it throws the previous data source stays
        // in use.
        dataSource.init(context);
        this.dataSource = dataSource;
    }

    @Override
    public void sendGrayLog(Throwable t) {
        grayLogClient.sendError(toGraylogError(t));
    }

    private ch.rentevel.log.Error toGraylogError(Throwable t) {
        // getLatestPlayingPosition can overwrite lastKnownPlayingPosition when
        // startFromLastKnownPosition is false, so sending an error can change the stored position.
        return dataSource
                .createPlayerError(3002, t.getMessage(), t)
                .setPlaybackTime(getLatestPlayingPosition())
                .setUserId(user.getId());
    }

    @Override
    public void switchPlayer() {
        if (isChromeCastConnected()) {
            // Passing true also stops casting on the receiver; once the session has ended,
            // isChromeCastConnected is false and the next createPlayer builds an ExoPlayerView.
            getChromeCastSessionManager().endCurrentSession(true);
        }
    }

    @Override
    public DataSource getDataSource() {
        return dataSource;
    }

    public User getUser() {
        return user;
    }

    @Override
    public boolean needToResetPlayer() {
        // Reports a mismatch between the current player type and the cast state, and marks the new
        // player to resume from the stored position. Example: ExoPlayer at 120_000 when a cast
        // session connects returns true, and getLatestPlayingPosition then returns 120_000.
        if (currentPlayerControl instanceof ExoPlayerView && isChromeCastConnected()) {
            startFromLastKnownPosition = true;
            return true;
        } else if (currentPlayerControl instanceof ChromeCastPlayer && !isChromeCastConnected()) {
            startFromLastKnownPosition = true;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public UpsellModel getReplayUpsell(Activity activity) {
        // Anonymous users get a model bound to the given activity; signed-in users get one that
        // needs no activity.
        if (user.isAnonymous()) {
            return new ReplayUpsellForAnonymousUserModel(activity);
        } else {
            return new ReplayUpsellModel();
        }
    }

    @Override
    public UpsellModel getManageMemoryUpsell() {
        return new MemoryUpsellModelModel(user.isComfortUser());
    }

    @Override
    public UpsellModel getShopOrMemoryManageUpsell() {
        return new MemoryUpsellModelModel(user.isComfortUser());
    }

    @Override
    public boolean isTablet() {
        return DeviceUtil.isTabletDevice();
    }

    @Override
    public boolean isPlayerExpanded() {
        return isPlayerExpanded;
    }

    @Override
    public void setIsPlayerExpanded(boolean isPlayerExpanded) {
        this.isPlayerExpanded = isPlayerExpanded;
    }

    @Override
    public void trackBrandingClick() {
        internalTrackingFacade.track("click", "player", "brandingday");
    }

    @Override
    public boolean isPayingUser() {
        return this.user.isPayingUser();
    }

    @Override
    public void trackBrandingImpression(String clickTrackingUrl) {
        // The branding facade only receives a non-empty URL; the internal impression is tracked in
        // every case.
        if (clickTrackingUrl != null && !clickTrackingUrl.isEmpty())
            brandingFacade.trackImpression(clickTrackingUrl);

        internalTrackingFacade.track("impression", "player", "brandingday");
    }

    @Override
    public PlayerControl getCurrentPlayerControl() {
        return currentPlayerControl;
    }

    @Override
    public void trackEvent(int category, int action, String label) {
        analyticsTracker.trackEvent(category, action, label);
    }

    @Override
    public Single<Branding> fetchBranding() {
        return brandingFacade.fetchBranding();
    }

    @SuppressWarnings("deprecation")
    @Override
    public PlayerControl createPlayer() {
        // The old control is released before a replacement is built, so only one control is active
        // at a time.
        if (currentPlayerControl != null) {
            currentPlayerControl.release();
        }

        if (isChromeCastConnected()) {
            LogWrapper.d(TAG, "creating new ChromeCastPlayer()");
            currentPlayerControl = getComponent().createChromeCastPlayer();
        } else {
            LogWrapper.d(TAG, "creating new ExoPlayer()");
            currentPlayerControl = new ExoPlayerView(context);
        }

        // Uses dataSource, so setDataSource must have run before the first player is created.
        attachSubscriptions(currentPlayerControl);
        return currentPlayerControl;
    }

    @Deprecated
    private ApplicationComponent getComponent() {
        return ((RentevelApplication) context.getApplicationContext()).getApplicationComponent();
    }

    @Override
    public PlayerControl resetPlayer() {
        LogWrapper.d(TAG, "resetPlayer()");
        if (currentPlayerControl != null) {
            currentPlayerControl.release();
        }
        return createPlayer();
    }

    @Override
    public boolean canShowLoadingAd() {
        // The preference is looked up by the raw default language code, not the upper-cased form
        // sent in the ad URL.
        boolean loadingAdEnabled = ((RentevelApplication) context.getApplicationContext())
                .getApplicationPreferences()
                .isLoadingAdEnabled(Locale.getDefault().getLanguage());
        // All three conditions must hold: ads not skipped, user not paying, and loading ads
        // enabled for the language.
        return !skipAds && !getUser().isPayingUser() && loadingAdEnabled;
    }

    private void attachSubscriptions(PlayerControl playerControl) {
        if (playerControl == null) {
            return;
        }
        LogWrapper.d(TAG, "attachSubscriptions()");
        // subscribe the data source to the player control
        for (Disposable disposable : dataSource.subscribeTo(playerControl)) {
            compositeDisposable.add(disposable);
        }

        // Only PlaybackFinishedEvent instances reach the action, which tells the IMA ads loader
        // that content has completed.
        compositeDisposable.add(
                playerControl.getPlayerStateStream()
                        .doOnNext(playerEvent -> LogWrapper.d(TAG, "PlayerEvent: " + playerEvent.getClass().toString()))
                        .filter(new RxDifferEventFilter())
                        .filter(new RxEventInstanceFilter(PlaybackFinishedEvent.class))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxMarkContentFinishedAction(), new RxLogExceptionAction(TAG, "RxMarkContentFinishedAction")));

        // subscribe to the HeartBeatable Events to see if we need to send heartbeat on the pause
        compositeDisposable.add(playerControl.getPlayerStateStream()
                .filter(new RxDifferEventFilter())
                .filter(new RxOnlyPauseEventsFilter())
                .filter(new RxOnlyHeartbeatableFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new RxSendHeartBeatAction(),
                        new RxLogExceptionAction(TAG, "RxSendHeartBeatAction")));

        // subscribe only for the changes to the playingPosition to operate for the livestreams (to check if livestream ended)
        compositeDisposable.add(playerControl.getPlayingPositionStream()
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(300, TimeUnit.MILLISECONDS) // throttle the updates to 300 ms
                .filter(new RxHasLivePlaybackEndedFilter())
                .filter(new Predicate<PositionChangedEvent>() {

                    // Holds ids that already triggered a reload; it lives as long as this
                    // subscription, so each id gets at most one reload per player control.
                    private ArrayList<Long> cache = new ArrayList<>();

                    @Override
                    public boolean test(PositionChangedEvent positionChangedEvent) throws Exception {
                        long id = positionChangedEvent.getPlayableItem().getId();
                        if (cache.contains(id)) {
                            return false;
                        } else {
                            cache.add(id);
                        }
                        return true;
                    }
                }) // throttle the reloads to once per item, to prevent multiple reload requests
                .subscribe(
                        new RxReloadLiveStreamAction(),
                        new RxLogExceptionAction(TAG, "Player.RxReloadLiveStreamAction")));

        // subscribe on mainthread to position changes
        compositeDisposable.add(playerControl.getPlayingPositionStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new RxMonitorPositionAction(),
                        new RxLogExceptionAction(TAG, "Player.RxMonitorPositionAction")
                ));
    }

    @Override
    public void reset() {
        LogWrapper.d(TAG, "reset()");
        // Clears the preroll loop and the current item so the next fetchNextAdDataOrCompleteStream
        // starts at preroll 1; skipAds, alternativeAudioLoaded and startFromLastKnownPosition keep
        // their values.
        prerollNumber = 0;
        adItem = null;
        playableItem = null;
        adFetchingCount = 0;
        LogWrapper.d(TAG, "lastKnownPlayingPosition = 0");
        lastKnownPlayingPosition = 0;
    }

    @Override
    public void clear() {
        // Needs a current player control, since release is called on it without a null check.
        compositeDisposable.dispose();
        compositeDisposable.clear();
        currentPlayerControl.release();
    }

    @Override
    public boolean hasNextVideo() {
        // Only items implementing HasNextDataSource can chain; canAutoPlay additionally requires
        // shouldAutoPlay.
        return getPlayableItem() instanceof HasNextDataSource && ((HasNextDataSource) getPlayableItem()).hasNextDataSource();
    }

    @Override
    public boolean canAutoPlay() {
        return getPlayableItem() instanceof HasNextDataSource && ((HasNextDataSource) getPlayableItem()).shouldAutoPlay() && ((HasNextDataSource) getPlayableItem()).hasNextDataSource();
    }

    @Override
    public DataSource getNextDataSource() {
        if (getPlayableItem() instanceof HasNextDataSource) {
            return ((HasNextDataSource) getPlayableItem()).getNextDataSource();
        }
        return null;
    }

    @Override
    public void fetchNextAdDataOrCompleteStream() {
        LogWrapper.d(TAG, "fetchNextAdDataOrCompleteStream()");
        if (adsLoader != null) {
            LogWrapper.d(TAG, "adsLoader.contentCompleted()");
            adsLoader.contentComplete();
        }
        increasePrerollNumber();
        resetAdTryCount();
        fetchAdsAndPushToStream();
    }

    /**
     * Retries the same preroll number, only counting the attempt, so the URL's preroll index stays
     * the same.
     */
    private void retryAdFetch() {
        increaseTryCount();
        fetchAdsAndPushToStream();
    }

    /**
     * A failed fetch emits a completed event, which ends the ad sequence rather than retrying; a
     * successful one stores the item and evaluates it in onAdsComplete when the source completes.
     */
    private void fetchAdsAndPushToStream() {
        LogWrapper.d(TAG, "fetchAdItem()");
        compositeDisposable.add(dataSource.fetchAdItem(getStreamOptions())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::setAdItem,
                                throwable -> {
                                    LogWrapper.e(TAG, "fetchAdItem failed", throwable);
                                    adItemSubject.onNext(new RxAdsCompletedEvent());
                                },
                                this::onAdsComplete));
    }

    /**
     * Decides whether another ad runs. With two configured prerolls, counts 1 and 2 produce
     * request events and count 3 emits RxAdsCompletedEvent; a null item or skipAds ends the
     * sequence at once.
     */
    private void onAdsComplete() {
        AdItem ad = getAdItem();
        if (ad == null || skipAds) {
            adItemSubject.onNext(new RxAdsCompletedEvent());
            return;
        }
        adConfig = ad.getConfig(context, user);
        if (prerollNumber > adConfig.getNumberOfPreRolls()) {
            adItemSubject.onNext(new RxAdsCompletedEvent());
            return;
        }
        adItemSubject.onNext(adItemToRxEvent(ad));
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
        currentPlayerControl.pause();
    }

    @Override
    public void resumeContent() {
        LogWrapper.d(TAG, "resumeContent()");
        // With no playable item yet, the ad loop is still running, so resuming advances it instead
        // of touching the player.
        if (this.playableItem != null) {
            currentPlayerControl.resume();
        } else {
            fetchNextAdDataOrCompleteStream();
        }
    }

    @Override
    public void fetchStreamData() {
        LogWrapper.d(TAG, "fetchStreamData()");
        // doOnNext stores the item before it is republished, so subscribers to playableItemSubject
        // already find it in getPlayableItem.
        dataSource
                .fetchPlayableItem(this.getStreamOptions())
                .doOnNext(new RxSetPlayableItemAction())
                .subscribe(new RxPublishToSubjectSubscriber(this.playableItemSubject));
    }

    private void setPlayableItem(PlayableItem playableItem) {
        this.playableItem = playableItem;
    }

    private StreamOptions getStreamOptions() {
        // Cast is checked first, so casting over a mobile connection still uses the preference
        // read with 0; mobile reads 1 and all other cases read 2.
        final SimpleStreamOptions options = new SimpleStreamOptions();
        if (isChromeCastConnected()) {
            int quality = devicePreferences.getVideoQuality(0);
            options.setQuality(quality);
        } else if (isMobileNetwork()) {
            int quality = devicePreferences.getVideoQuality(1);
            options.setQuality(quality);
        } else {
            int quality = devicePreferences.getVideoQuality(2);
            options.setQuality(quality);
        }
        options.setAlternativeAudio(this.alternativeAudioLoaded);
        return options;
    }

    protected boolean isMobileNetwork() {
        return NetworkUtil.isMobileConnected(context);
    }

    @Override
    public void setOnPlaybackFinishedListener(OnPlaybackFinishedListener listener) {
        this.onPlaybackFinishedListener = listener;
    }

    @Override
    public void setSkipAds(boolean skipAds) {
        this.skipAds = skipAds;
    }

    @Override
    public void fetchAnotherAudioStreamData() throws IllegalStateException {
        if (!(dataSource instanceof AlternativeAudioSource)) {
            throw new IllegalStateException("Data source you are using to fetch alternative audio is wrong! It is " + dataSource.getClass().getSimpleName());
        }
        // The flag is flipped before the fetch so getStreamOptions requests the other audio, and
        // the stored position is kept so the new stream resumes in place. The fetched item must be
        // an AlternativeAudioItem; a failure in map or the fetch reaches playableItemSubject
        // through onError.
        startFromLastKnownPosition = true;
        alternativeAudioLoaded = !alternativeAudioLoaded;
        compositeDisposable.add(
                dataSource
                        .fetchPlayableItem(this.getStreamOptions())
                        .map(playableItem -> {
                            ((AlternativeAudioItem) playableItem).setAlternativeAudioLoaded(alternativeAudioLoaded);
                            return playableItem;
                        })
                        .subscribe(
                                playableItem -> {
                                    setPlayableItem(playableItem);
                                    playableItemSubject.onNext(this.playableItem);
                                },
                                playableItemSubject::onError));
    }

    @Override
    public Observable<RxAdEvent> getAdItemStream() {
        return adItemSubject;
    }

    private RxAdEvent adItemToRxEvent(AdItem item) {
        // Each request gets a fresh loader, replacing the previous one and its listeners.
        generateLoader();
        final VideoAdConfig config = item.getConfig(context, user);
        adsInternalTracker.trackRequest(toTrackingPlace(playableItem));
        setAdConfig(config);
        adSkipDurationFromServer = config.getInitialSkipTime();
        final AdsRequest request = sdkFactory.createAdsRequest();
        // The URL uses a zero-based preroll index: the first preroll, count 1, is sent as 0.
        request.setAdTagUrl(this.buildVastUrlGenerator(config.getTargetKey(), prerollNumber - 1));
        // Carries the request with the current count and total so the caller can call loadAds and
        // show progress.
        return new RxAdRequestPreparedEvent(request, prerollNumber, config.getNumberOfPreRolls());
    }

    private String buildVastUrlGenerator(String targetKey, int preRollNumber) {
        return this.adUrlBuilder
                .preRollNumber(preRollNumber)
                .parameters(targetKey)
                .build()
                .toString();
    }

    private void generateLoader() {
        adsLoader = sdkFactory.createAdsLoader(context);
        adsLoader.addAdErrorListener(errorEvent -> {
            LogWrapper.e(TAG, "VastAdError: " + errorEvent.toString());
            // Retries while the configured retry count exceeds the attempts so far; with 2
            // retries, attempts at counts 0 and 1 retry and count 2 moves to the next preroll,
            // giving three tries in all.
            if (adConfig.numberOfRetriesIfFail() > adFetchingCount) {
                retryAdFetch();
            } else {
                fetchNextAdDataOrCompleteStream();
            }
        });
        adsLoader.addAdsLoadedListener(adsManagerLoadedEvent -> {
            LogWrapper.d(TAG, "AdsManager.create()");
            adsManager = adsManagerLoadedEvent.getAdsManager();
            // Attaches the listeners registered at this moment, then the error listener, and
            // initialises the manager; playback itself waits for startVastAds.
            for (AdEvent.AdEventListener eventListener : adEventListeners) {
                adsManager.addAdEventListener(eventListener);
            }
            adsManager.addAdErrorListener(new AdErrorListener());
            LogWrapper.d(TAG, "AdsManager.init()");
            adsManager.init(createAdsRenderingSettings());
        });
    }

    private AdsRenderingSettings createAdsRenderingSettings() {
        final AdsRenderingSettings settings = ImaSdkFactory.getInstance().createAdsRenderingSettings();
        // The IMA setting is in milliseconds, so a video that has not loaded within 12 seconds
        // produces an ad error.
        settings.setLoadVideoTimeout(12000);
        return settings;
    }

    @Override
    public void loadAds(AdsRequest request) {
        // Content is paused before the ad request; adsLoader must already exist, which only holds
        // after an RxAdRequestPreparedEvent has been built.
        if (currentPlayerControl != null) {
            currentPlayerControl.pause();
        }
        LogWrapper.d(TAG, "AdsLoader.requestAds");
        adsLoader.requestAds(request);
    }

    @Override
    public void skipAd() {
        if (adsManager != null) {
            LogWrapper.d(TAG, "AdsManager.destroy()");
            // Nulling the manager makes resumePlaying and pausePlayback fall back to the content
            // player and makes startVastAds do nothing.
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
        // An active ad takes precedence; without one only an ExoPlayerView is resumed, and a cast
        // player is left as it is.
        if (adsManager != null) {
            LogWrapper.d(TAG, "AdsManager.resume()");
            adsManager.resume();
        } else if (currentPlayerControl instanceof ExoPlayerView) {
            currentPlayerControl.resume();
        }
    }

    @Override
    public void pausePlayback() {
        if (adsManager != null) {
            LogWrapper.d(TAG, "AdsManager.pause()");
            adsManager.pause();
        } else if (currentPlayerControl instanceof ExoPlayerView) {
            currentPlayerControl.pause();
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
        // Connected only when a current session exists and reports itself connected.
        return castSessionManager.getCurrentSession() != null
                && castSessionManager.getCurrentSession().isConnected();
    }

    @Override
    public OsdConfig getOsdConfig() {
        OsdConfig osdConfig = dataSource.getOsdConfig();
        // The on-screen display stays visible for the whole time a cast player is in use.
        osdConfig.setAsPermanentlyVisibile(currentPlayerControl instanceof ChromeCastPlayer);
        return osdConfig;
    }

    private int calculateSkipTime() {
        // An ad no longer than the server skip time gets 0; otherwise the server value applies.
        // Duration 10 with skip 15 gives 0; duration 30 with skip 5 gives 5.
        if (adDuration <= adSkipDurationFromServer) {
            return 0;
        } else {
            return adSkipDurationFromServer;
        }
    }

    @Override
    public void setNewPlayingPosition(long newPosition) {
        this.lastKnownPlayingPosition = newPosition;
    }

    @Override
    public long getLatestPlayingPosition() {
        // if we have to start from the last known position - we always do that
        if (startFromLastKnownPosition) {
            return lastKnownPlayingPosition;
        }
        // Recomputes and stores the position: the item's starting point if it has one, else 0.
        if (playableItem instanceof HasStartingPoint) {
            lastKnownPlayingPosition = ((HasStartingPoint) playableItem).getStartingPosition();
        } else {
            lastKnownPlayingPosition = 0;
        }
        if (playableItem instanceof IsLive) {
            if (this.isLivePosition()) {
                // if we reached the last moment - ignore the last known position,
                // just start playing the livestream.
                lastKnownPlayingPosition = 0;
            } else {
                // Live items that are not at the live edge must implement HasStartingPoint, since
                // this branch casts without a check.
                lastKnownPlayingPosition = ((HasStartingPoint) playableItem).getStartingPosition();
            }
        }
        return lastKnownPlayingPosition;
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
    public void pause() {
        isLivePosition = false;
    }

    @Override
    public void toggleRecord() {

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
    public long calculateSeekToPosition(long position) {
        // Besides clamping, this updates isLivePosition for live items.
        return normalizePosition(position);
    }

    @Override
    public void setPlayerInvalidateListener(PlayerInvalidateListener listener) {
        chromeCastSessionManagerListener.setInvalidateListener(listener);
    }

    @Override
    public long getJumpForwardPosition() {
        // Built from the stored position, so the result depends on the most recent position
        // update.
        return normalizePosition(lastKnownPlayingPosition + SKIP_STEP_FORWARD);
    }

    /**
     * Only live items are limited: positions count from the EPG begin time and may not pass now
     * plus offsetBefore. Example: begin an hour ago, offset 300_000, target 4_000_000 lands past
     * the limit, so 3_900_000 is returned and the position counts as live.
     */
    private long normalizePosition(long intendedPosition) {
        final long currentTime = System.currentTimeMillis();
        if (hasSeekLimit()) {
            // we reached the top end
            if (getEpgBeginTime() + intendedPosition > currentTime + getOffsetBefore()) {
                isLivePosition = true;
                return currentTime - getEpgBeginTime() + getOffsetBefore();
            } else {
                isLivePosition = false;
            }
        }
        return intendedPosition;
    }

    @Override
    public long getJumpBackPosition() {
        // Clamped at 0 and always marks the position as not live, with no upper check; from 10_000
        // the result is 0.
        final long intendedPosition = lastKnownPlayingPosition - SKIP_STEP_BACKWARD;
        isLivePosition = false;
        return intendedPosition <= 0 ? 0 : intendedPosition;
    }

    private boolean hasSeekLimit() {
        return getPlayableItem() instanceof IsLive;
    }

    private long getOffsetBefore() {
        // Items without an offset or begin time contribute 0 to the limit in normalizePosition.
        if (playableItem instanceof HasOffset) {
            return ((HasOffset) playableItem).getOffsetBefore();
        }
        return 0;
    }

    private long getEpgBeginTime() {
        if (playableItem instanceof HasBeginEndTimeFrame) {
            return ((HasBeginEndTimeFrame) playableItem).getBeginTime().getTime();
        }
        return 0;
    }

    private void setAdConfig(VideoAdConfig config) {
        this.adConfig = config;
    }

    @Override
    public void increasePrerollNumber() {
        prerollNumber++;
    }

    @Override
    public void addAdsEventListener(AdEvent.AdEventListener eventListener) {
        adEventListeners.add(eventListener);
    }

    @Override
    public void clearAdsEventListener() {
        adEventListeners.clear();
    }

    private static class RxOnlyPauseEventsFilter implements Predicate<PlayerEvent> {

        @Override
        public boolean test(PlayerEvent event) {
            // Both paused and stopped events count, so a stop also triggers a heartbeat.
            return event instanceof PlayerPausedEvent || event instanceof PlayerStoppedEvent;
        }
    }

    private static class RxOnlyHeartbeatableFilter implements Predicate<PlayerEvent> {

        @Override
        public boolean test(PlayerEvent event) {
            return event.getPlayableItem() instanceof HeartBeatable;
        }
    }

    private class RxReloadLiveStreamAction implements Consumer<PositionChangedEvent> {

        /**
         * One instance per player control; after its first event every later event is ignored for
         * that control, whatever the item.
         */
        private boolean flag = false;

        @Override
        public void accept(PositionChangedEvent event) throws Exception {
            if (flag) {
                LogWrapper.d(TAG, "RxReloadLiveStreamAction(flag : true)");
                return;
            }
            LogWrapper.d(TAG, "RxReloadLiveStreamAction");
            flag = true;
            if (onPlaybackFinishedListener != null) {
                onPlaybackFinishedListener.onFinished(event.getPlayableItem());
            }
        }
    }

    private class RxMarkContentFinishedAction implements Consumer<PlayerEvent> {

        @Override
        public void accept(PlayerEvent playbackFinishedEvent) throws Exception {
            // adsLoader is null until the first ad request is built, in which case there is
            // nothing to notify.
            LogWrapper.d(TAG, String.format("RxMarkContentFinishedAction adsLoader == NULL %b", adsLoader == null));
            if (adsLoader != null) {
                adsLoader.contentComplete();
            }
        }
    }

    private class RxMonitorPositionAction implements Consumer<PositionChangedEvent> {

        @Override
        public void accept(PositionChangedEvent positionChangedEvent) throws Exception {
            setNewPlayingPosition(positionChangedEvent.getPosition());
        }
    }

    private class RxSendHeartBeatAction implements Consumer<PlayerEvent> {

        @Override
        public void accept(PlayerEvent playerPausedEvent) throws Exception {
            // Anonymous users never send heartbeats.
            if (user.isAnonymous()) {
                return;
            }
            PlayableItem playableItem = playerPausedEvent.getPlayableItem();
            if (playableItem instanceof HeartBeatable) {
                hearthBeatManager.sendHearthBeatPosition(getUser(), (HeartBeatable) playableItem, lastKnownPlayingPosition);
            }
        }
    }

    private class RxSetPlayableItemAction implements Consumer<PlayableItem> {
        @Override
        public void accept(PlayableItem playableItem) throws Exception {
            setPlayableItem(playableItem);
        }
    }

    /**
     * Forwards items and errors but not completion, so playableItemSubject stays open for later
     * items such as an alternate audio stream.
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

    private class DetectingAdDurationListener implements AdEvent.AdEventListener {

        @Override
        public void onAdEvent(AdEvent adEvent) {
            // LOADED sets the flag and COMPLETED clears it; other event types leave it unchanged.
            if (adEvent.getType() == AdEvent.AdEventType.LOADED) {
                isVastAdLoaded = true;
            }
            if (adEvent.getType() == AdEvent.AdEventType.COMPLETED) {
                isVastAdLoaded = false;
            }
            if (adEvent.getAd() != null) {
                // The IMA duration is a double, so the cast truncates it; 15.7 becomes 15.
                adDuration = (int) adEvent.getAd().getDuration();
            }
        }
    }

    private class InternalAdsTrackingListener implements AdEvent.AdEventListener {

        private final InternalTracker tracker;

        InternalAdsTrackingListener(InternalTracker internalTracker) {
            this.tracker = internalTracker;
        }

        @Override
        public void onAdEvent(AdEvent adEvent) {
            final String place = toTrackingPlace(Model.this.playableItem);
            if (place == null) {
                LogWrapper.e(TAG, "Tracking place not specified");
                return;
            }
            // Only clicks and ad starts are tracked, as click and impression; other event types
            // are ignored.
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

    @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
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
     * Gets the correct tracking place depending on the type of item.
     *
     * @param item the DataSourceItem for which the tracking place for the ads needed
     * @return the place for the tracking
     * @see ch.rentevel.new_ad.video.InternalTracker InternalTracker
     */
    private String toTrackingPlace(PlayableItem item) {
        // Trailer items map to "trailer"; every other item, including null, maps to
        // "channelswitch".
        if (item instanceof TrailerDataSource.TrailerPlayableItem) {
            return "trailer";
        }
        return "channelswitch";
    }

    @Override
    public boolean isUsersDataMissing() {
        return user.isDataMissing();
    }

    private SessionManager getChromeCastSessionManager() {
        return castSessionManager;
    }

    @Override
    public void startVastAds() {
        LogWrapper.d(TAG, "startVastAds()");
        // Needs a manager from a completed ad load; without one nothing starts here.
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

}
