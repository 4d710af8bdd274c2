// Stand-in (see README) for IMA's ImaSdkFactory: the served SDK runs its ad logic in the
// JavaScript of a WebView, which the JVM host doesn't run, so an ad request of the served SDK is
// never answered and the player never gets past its pre-roll. The served interfaces stay; only
// the objects this factory hands out are plain: every ad request is answered with one linear ad
// of AD_DURATION_MS on the host's clock (its tag URL is kept, not fetched), which the app starts,
// pauses, skips or lets run to its end.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImaSdkFactory {

    /** Length of the stand-in's ad. */
    public static final long AD_DURATION_MS = 15_000;

    /** The one linear, not skippable ad the events carry; its other properties answer empty. */
    private static final Ad AD = (Ad) java.lang.reflect.Proxy.newProxyInstance(Ad.class.getClassLoader(), new Class<?>[]{Ad.class},
            (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getDuration":
                        return AD_DURATION_MS / 1000.0;
                    case "isLinear":
                        return true;
                    case "toString":
                        return "linear ad";
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == args[0];
                    default:
                        Class<?> type = method.getReturnType();
                        if (type == boolean.class) return false;
                        if (type == int.class) return 0;
                        if (type == long.class) return 0L;
                        if (type == double.class) return 0.0;
                        if (type == float.class) return 0f;
                        return null;
                }
            });

    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();
    /** The ad tag URLs requested so far, in order. */
    private static final List<String> REQUESTED = Collections.synchronizedList(new ArrayList<>());

    private ImaSdkFactory() {
    }

    public static ImaSdkFactory getInstance() {
        return INSTANCE;
    }

    /** The ad tag URLs the app requested so far. */
    public static List<String> requestedAdTags() {
        return new ArrayList<>(REQUESTED);
    }

    public ImaSdkSettings createImaSdkSettings() {
        return new Settings();
    }

    public AdDisplayContainer createAdDisplayContainer() {
        return new DisplayContainer();
    }

    public AdsRenderingSettings createAdsRenderingSettings() {
        return new RenderingSettings();
    }

    public AdsRequest createAdsRequest() {
        return new Request();
    }

    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings, AdDisplayContainer container) {
        // The context and container go unused here, while the IMA SDK's loader plays its ads in
        // the given container and reports failed requests to the error listeners, which this
        // loader never calls.
        return new Loader(settings);
    }

    private static final class Loader implements AdsLoader {
        private final ImaSdkSettings settings;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();
        private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();

        Loader(ImaSdkSettings settings) {
            this.settings = settings;
        }

        @Override
        public void requestAds(AdsRequest request) {
            REQUESTED.add(request.getAdTagUrl());
            Manager manager = new Manager();
            main.post(() -> {
                AdsManagerLoadedEvent event = new AdsManagerLoadedEvent() {
                    @Override
                    public AdsManager getAdsManager() {
                        return manager;
                    }

                    @Override
                    public StreamManager getStreamManager() {
                        return null;
                    }

                    @Override
                    public Object getUserRequestContext() {
                        return request.getUserRequestContext();
                    }
                };
                for (AdsLoadedListener l : new ArrayList<>(loadedListeners)) l.onAdsManagerLoaded(event);
            });
        }

        @Override
        public void contentComplete() {
        }

        @Override
        public ImaSdkSettings getSettings() {
            return settings;
        }

        @Override
        public String requestStream(StreamRequest request) {
            // The IMA SDK starts a dynamic ad insertion stream here and returns its request id;
            // this stub throws instead.
            throw new UnsupportedOperationException("the stand-in serves no streams");
        }

        @Override
        public void addAdsLoadedListener(AdsLoadedListener listener) {
            loadedListeners.add(listener);
        }

        @Override
        public void removeAdsLoadedListener(AdsLoadedListener listener) {
            loadedListeners.remove(listener);
        }

        @Override
        public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
            errorListeners.add(listener);
        }

        @Override
        public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
            errorListeners.remove(listener);
        }

        @Override
        public void release() {
            loadedListeners.clear();
            errorListeners.clear();
        }
    }

    /** One linear ad: started by start(), over after AD_DURATION_MS of playing or a skip. */
    private static final class Manager implements AdsManager {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<AdEvent.AdEventListener> listeners = new ArrayList<>();
        private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
        private final Runnable end = () -> finish(AdEvent.AdEventType.COMPLETED);
        private boolean started;
        private boolean over;
        private long played;
        private long resumedAt = -1;

        private void fire(AdEvent.AdEventType type) {
            AdEvent event = new AdEvent() {
                @Override
                public AdEventType getType() {
                    return type;
                }

                @Override
                public Ad getAd() {
                    return AD;
                }

                @Override
                public Map<String, String> getAdData() {
                    return new HashMap<>();
                }
            };
            for (AdEvent.AdEventListener l : new ArrayList<>(listeners)) l.onAdEvent(event);
        }

        private void run() {
            resumedAt = android.os.SystemClock.uptimeMillis();
            main.postDelayed(end, AD_DURATION_MS - played);
        }

        private void stop() {
            main.removeCallbacks(end);
            if (resumedAt >= 0) played += android.os.SystemClock.uptimeMillis() - resumedAt;
            resumedAt = -1;
        }

        private void finish(AdEvent.AdEventType how) {
            if (over) return;
            stop();
            over = true;
            fire(how);
            fire(AdEvent.AdEventType.ALL_ADS_COMPLETED);
            fire(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
        }

        @Override
        public void init() {
            fire(AdEvent.AdEventType.LOADED);
        }

        @Override
        public void init(AdsRenderingSettings settings) {
            init();
        }

        @Override
        public void start() {
            if (started || over) return;
            started = true;
            fire(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
            fire(AdEvent.AdEventType.STARTED);
            run();
        }

        @Override
        public void pause() {
            if (!started || over || resumedAt < 0) return;
            stop();
            fire(AdEvent.AdEventType.PAUSED);
        }

        @Override
        public void resume() {
            if (!started || over || resumedAt >= 0) return;
            fire(AdEvent.AdEventType.RESUMED);
            run();
        }

        @Override
        public void skip() {
            // Any started ad ends here, even though AD answers isSkippable with false, while the
            // IMA SDK skips only an ad that is skippable.
            if (started) finish(AdEvent.AdEventType.SKIPPED);
        }

        @Override
        public void destroy() {
            main.removeCallbacks(end);
            over = true;
            listeners.clear();
            errorListeners.clear();
        }

        @Override
        public void discardAdBreak() {
        }

        @Override
        public void requestNextAdBreak() {
        }

        @Override
        public void clicked() {
            fire(AdEvent.AdEventType.CLICKED);
        }

        @Override
        public List<Float> getAdCuePoints() {
            return Collections.singletonList(0f);
        }

        @Override
        public Ad getCurrentAd() {
            // Always null here, even while the ad plays, unlike the IMA SDK, which returns the ad
            // that is current.
            return null;
        }

        @Override
        public boolean isCustomPlaybackUsed() {
            return false;
        }

        @Override
        public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
            errorListeners.add(listener);
        }

        @Override
        public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
            errorListeners.remove(listener);
        }

        @Override
        public void addAdEventListener(AdEvent.AdEventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeAdEventListener(AdEvent.AdEventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public AdProgressInfo getAdProgressInfo() {
            // Null here, while the IMA SDK gives the timing and pod position of the playing ad.
            return null;
        }

        @Override
        public void focus() {
        }

        @Override
        public VideoProgressUpdate getAdProgress() {
            long now = played + (resumedAt < 0 ? 0 : android.os.SystemClock.uptimeMillis() - resumedAt);
            return started ? new VideoProgressUpdate(now, AD_DURATION_MS) : VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
    }

    private static final class DisplayContainer implements AdDisplayContainer {
        private ViewGroup container;
        private VideoAdPlayer player;
        private Collection<CompanionAdSlot> companions = new ArrayList<>();

        @Override
        public VideoAdPlayer getPlayer() {
            return player;
        }

        @Override
        public void setPlayer(VideoAdPlayer player) {
            this.player = player;
        }

        @Override
        public ViewGroup getAdContainer() {
            return container;
        }

        @Override
        public void setAdContainer(ViewGroup container) {
            this.container = container;
        }

        @Override
        public Collection<CompanionAdSlot> getCompanionSlots() {
            return companions;
        }

        @Override
        public void setCompanionSlots(Collection<CompanionAdSlot> slots) {
            companions = slots;
        }

        @Override
        public void registerFriendlyObstruction(FriendlyObstruction obstruction) {
        }

        @Override
        public void unregisterAllFriendlyObstructions() {
        }

        @Override
        public void registerVideoControlsOverlay(View view) {
        }

        @Override
        public void unregisterAllVideoControlsOverlays() {
        }

        @Override
        public void destroy() {
        }

        @Override
        public void claim() {
        }
    }

    private static final class Request implements AdsRequest {
        private String adTagUrl;
        private String adsResponse;
        private Object context;
        private ContentProgressProvider progressProvider;
        private Integer experimentId;
        private final Map<String, String> extra = new HashMap<>();

        @Override
        public void setAdTagUrl(String url) {
            adTagUrl = url;
        }

        @Override
        public String getAdTagUrl() {
            return adTagUrl;
        }

        @Override
        public void setExtraParameter(String key, String value) {
            extra.put(key, value);
        }

        @Override
        public String getExtraParameter(String key) {
            return extra.get(key);
        }

        @Override
        public Map<String, String> getExtraParameters() {
            return extra;
        }

        @Override
        public void setUserRequestContext(Object context) {
            this.context = context;
        }

        @Override
        public Object getUserRequestContext() {
            return context;
        }

        @Override
        public ContentProgressProvider getContentProgressProvider() {
            return progressProvider;
        }

        @Override
        public void setContentProgressProvider(ContentProgressProvider provider) {
            progressProvider = provider;
        }

        @Override
        public String getAdsResponse() {
            return adsResponse;
        }

        @Override
        public void setAdsResponse(String response) {
            adsResponse = response;
        }

        @Override
        public void setAdWillAutoPlay(boolean autoPlay) {
        }

        @Override
        public void setAdWillPlayMuted(boolean muted) {
        }

        @Override
        public void setContinuousPlayback(boolean continuous) {
        }

        @Override
        public void setContentDuration(float duration) {
        }

        @Override
        public void setContentKeywords(List<String> keywords) {
        }

        @Override
        public void setContentTitle(String title) {
        }

        @Override
        public void setContentUrl(String url) {
        }

        @Override
        public void setVastLoadTimeout(float timeout) {
        }

        @Override
        public void setLiveStreamPrefetchSeconds(float seconds) {
        }

        @Override
        public void forceExperimentId(Integer id) {
            experimentId = id;
        }

        @Override
        public Integer getForcedExperimentId() {
            return experimentId;
        }
    }

    private static final class Settings implements ImaSdkSettings {
        private String ppid;
        private int maxRedirects = 4;
        private String language = "en";
        private boolean restrictToCustomPlayer;
        private String playerType;
        private String playerVersion;
        private boolean autoPlayAdBreaks = true;
        private boolean debugMode;

        @Override
        public String getPpid() {
            return ppid;
        }

        @Override
        public void setPpid(String ppid) {
            this.ppid = ppid;
        }

        @Override
        public int getMaxRedirects() {
            return maxRedirects;
        }

        @Override
        public void setMaxRedirects(int maxRedirects) {
            this.maxRedirects = maxRedirects;
        }

        @Override
        public String getLanguage() {
            return language;
        }

        @Override
        public void setLanguage(String language) {
            this.language = language;
        }

        @Override
        public boolean doesRestrictToCustomPlayer() {
            return restrictToCustomPlayer;
        }

        @Override
        public void setRestrictToCustomPlayer(boolean restrict) {
            restrictToCustomPlayer = restrict;
        }

        @Override
        public String getPlayerType() {
            return playerType;
        }

        @Override
        public void setPlayerType(String type) {
            playerType = type;
        }

        @Override
        public String getPlayerVersion() {
            return playerVersion;
        }

        @Override
        public void setPlayerVersion(String version) {
            playerVersion = version;
        }

        @Override
        public boolean getAutoPlayAdBreaks() {
            return autoPlayAdBreaks;
        }

        @Override
        public void setAutoPlayAdBreaks(boolean autoPlay) {
            autoPlayAdBreaks = autoPlay;
        }

        @Override
        public void setDebugMode(boolean debug) {
            debugMode = debug;
        }

        @Override
        public boolean isDebugMode() {
            return debugMode;
        }
    }

    private static final class RenderingSettings implements AdsRenderingSettings {
        private int bitrate = -1;
        private List<String> mimeTypes;
        private boolean preloading;
        private boolean focusSkip;
        private boolean disableUi;

        @Override
        public int getBitrateKbps() {
            return bitrate;
        }

        @Override
        public void setBitrateKbps(int bitrate) {
            this.bitrate = bitrate;
        }

        @Override
        public List<String> getMimeTypes() {
            return mimeTypes;
        }

        @Override
        public void setMimeTypes(List<String> mimeTypes) {
            this.mimeTypes = mimeTypes;
        }

        @Override
        public void setUiElements(Set<UiElement> elements) {
        }

        @Override
        public boolean getEnablePreloading() {
            return preloading;
        }

        @Override
        public void setEnablePreloading(boolean preloading) {
            this.preloading = preloading;
        }

        @Override
        public boolean getFocusSkipButtonWhenAvailable() {
            return focusSkip;
        }

        @Override
        public void setFocusSkipButtonWhenAvailable(boolean focus) {
            focusSkip = focus;
        }

        @Override
        public void setLoadVideoTimeout(int timeout) {
        }

        @Override
        public void setPlayAdsAfterTime(double time) {
        }

        @Override
        public void setDisableUi(boolean disable) {
            disableUi = disable;
        }

        @Override
        public boolean getDisableUi() {
            return disableUi;
        }
    }
}
