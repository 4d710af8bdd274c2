/*
 * Declares the three contracts of the player screen as nested interfaces. View covers the screen's
 * UI operations, Presenter the user actions and lifecycle callbacks, and Model playback, ads,
 * branding and data loading. Presenter is tied to View through GeneralPresenter<View>. Model
 * reports back through RxJava streams (ad events, playable items, stream data) and the listener
 * interfaces nested inside it. Nothing here holds state or behaviour, so these contracts fix only
 * names, parameters and return types, and implementations decide the order of calls.
 */
package ch.rentevel.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.StreamData;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.common.mvp.GeneralView;
import ch.rentevel.common.upsell.UpsellModel;
import ch.rentevel.player.branding.Branding;
import ch.rentevel.player.osd.OsdConfig;

import com.bumptech.glide.load.Transformation;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsRequest;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public interface PlayerMvp {

    /**
     * Operations invoked on the screen. Many come in show/hide or enable/disable pairs, and the
     * is... queries, getActivity and getAdsDisplayContainer let callers read screen state.
     */
    interface View extends GeneralView {
        void gotoShop();

        void setupDetailsFragment(Fragment fragment);

        void setupOsd(@NonNull PlayableItem playableItem, @NonNull OsdConfig osdConfig, @NonNull Player player);

        void hideLoadingAd();

        void showError(int errorMessageResId, boolean fallback);

        void hideAdsOsd();

        void setupAdsOsd(int skipTime, int prerollNumber);

        void removeAdOsd();

        void setupSkipButton(int remainingSkipTime);

        void disablePlayerOsd();

        void enablePlayerOsd();

        void expandPlayer();

        void exitTo(Intent intent);

        void injectPlayerInstance(Player player);

        ViewGroup getAdsDisplayContainer();

        boolean isLoadingAdVisible();

        void showLoadingAd();

        boolean isExpandButtonVisible();

        void hidePlayerExpandButton();

        void showPlayerExpandButton();

        boolean isLandscapeMode();

        void initLandscapeBranding();

        void initPortraitBranding();

        void showOsd();

        void showAdsOsd();

        void showMoreContentModalFragment(Fragment fragment);

        void hideBranding();

        void showVideoEndedDialog(PlayableItem playableItem, boolean addOffset);

        void openUpsell(UpsellModel upSell);

        /**
         * Overloaded with redirectToPlayer(Broadcast): this form takes a DataSource plus an
         * autoPlay flag, the other only a Broadcast. A call with a bare null argument of one
         * parameter therefore resolves to the Broadcast form, and a cast is needed to reach this
         * one.
         */
        void redirectToPlayer(DataSource dataSource, boolean autoPlay);

        void showDetailsModalFragment(Fragment fragment);

        void showBranding(Uri uri, Uri clickUri, Transformation<Bitmap> transformation);

        void redirectToPlayer(Broadcast broadcast);

        Activity getActivity();

        void initPlayerOsd(OsdConfig brandingOsdConfig, Player player, PlayableItem playableItem);
    }

    /**
     * Several methods here share name and signature with Model methods: pause, skipAd, reset,
     * resetStreamTypeSetting, replaceStreamType, saveLastAfterOffset, setNewPlayingPosition,
     * trackEvent and getStreamType.
     */
    interface Presenter extends GeneralPresenter<View> {
        void init();

        void jumpToLiveStream();

        void jumpToStart();

        void reset();

        /**
         * Deprecated, as is clearStartingPoint; the Model method with the similar name is
         * isUsersDataMissing.
         */
        @Deprecated
        boolean isUserDataMissing();

        boolean isDataSourceLive();

        @Deprecated
        void clearStartingPoint();

        /**
         * Takes four inputs at once. Model declares separate methods for the same kinds of value:
         * setDataSource, setSkipAds, init(String) and setupSharedPreference.
         */
        void setupModel(DataSource dataSource, boolean skipAds, String advertisementId, SharedPreferences preferences);

        void resetStreamTypeSetting();

        void onActivityRelease();

        void seekTo(long position);

        void recordBroadcast();

        void saveLastAfterOffset(SharedPreferences preferences);

        void setNewPlayingPosition(long playingPosition);

        void pause();

        void onActivityPause();

        void onActivityResume();

        void onPlayNext();

        void showSlidingContentDetailsModal();

        void showMoreContentModal(Context context);

        void onCloseButtonClicked();

        void onExpandClicked();

        void orientationChanged();

        void play();

        void skipAd();

        void onLoadingAdFinished();

        void trackEvent(int place, int category, String action);

        String getStreamType();

        void replaceStreamType(String streamType);

        void onBrandingOsdClick();

        void onBrandingAdClick(Uri clickUrl, Activity activity);
    }

    /**
     * Results leave the model three ways. Some come as direct return values. Some come as RxJava
     * streams: getAdItemStream, getPlayableItemStream, getDatastream, fetchBranding,
     * fetchBroadcast and fetchStationBroadcast. Others go to listeners registered through
     * setPlaybackConsumer, setOnPlaybackFinishedListener and setPlayerInvalidateListener.
     */
    interface Model {
        void toggleRecord();

        DataSource getNextDataSource();

        boolean isUsersDataMissing();

        void replaceStreamType(String streamType);

        DataSource getDataSource();

        void setDataSource(DataSource dataSource);

        void fetchStreamData();

        void startFromLastKnownPosition(boolean playPausePlayback);

        void switchPlayer();

        void saveLastAfterOffset(SharedPreferences sharedPreferences);

        void playLiveStream();

        void reset();

        void resetStreamTypeSetting();

        int getInitialSkipTime();

        String getStreamType();

        long calculateSeekToPosition(long desiredPosition);

        void setStreamType(String streamType);

        boolean isVastAdLoaded();

        void setupSharedPreference(SharedPreferences preferences);

        void sendGrayLog(Throwable e);

        void setPlaybackConsumer(PlaybackConsumer playbackConsumer);

        void fetchNextAdDataOrCompleteStream();

        void loadAds(AdsRequest request);

        boolean isChromeCastConnected();

        void pauseContent();

        void resumeContent();

        void startVastAds();

        int getSelectedTrack(int trackType);

        Context getContext();

        void resumePlaying();

        List<String> getAvailableTracks(int trackType);

        boolean isPlayerExpanded();

        void setIsPlayerExpanded(boolean isPlayerExpanded);

        void pausePlayback();

        Fragment prepareDetailsFragment();

        void setOnPlaybackFinishedListener(OnPlaybackFinishedListener onPlaybackFinishedListener);

        void setIsLivePosition();

        void setNewPlayingPosition(long playingPosition);

        Observable<RxAdEvent> getAdItemStream();

        Observable<PlayableItem> getPlayableItemStream();

        /**
         * Its parameter is PlayerMvp.View, not android.view.View; the returned Player is the same
         * type that View.setupOsd, initPlayerOsd and injectPlayerInstance accept.
         */
        Player createPlayer(View playerView);

        void clear();

        void fetchStreamDataLocally();

        Observable<StreamData> getDatastream();

        void trackBrandingClick(boolean isLandscape);

        void setPlayerInvalidateListener(PlayerInvalidateListener playerInvalidateListener);

        void trackBrandingImpression(Branding branding, boolean isLandscape);

        Fragment prepareMoreContentFragment();

        UpsellModel getReplayUpsell(Activity activity);

        void setSkipAds(boolean skipAds);

        Player getCurrentPlayer();

        boolean isPayingUser();

        void addAdsEventListener(AdEvent.AdEventListener adsEventListener);

        void setAdsLoader(AdsLoader adsLoader);

        void skipAd();

        void clearAdsEventListener();

        boolean canAutoPlay();

        String isLiveOrLiveShift();

        long getLatestPlayingPosition();

        boolean isLivePosition();

        UpsellModel getShopOrMemoryManageUpsell();

        boolean isTablet();

        boolean hasNextVideo();

        boolean needToResetPlayer();

        boolean canShowLoadingAd();

        UpsellModel getManageMemoryUpsell();

        void notifyPlayerCannotPlay(boolean isConnected);

        void pause();

        void increasePrerollNumber();

        long getLastAfterOffset(SharedPreferences preferences);

        /**
         * Returns a long derived from desiredPosition; callers use the result, never the raw input, as
         * the position.
         */
        long normalizePosition(long desiredPosition);

        void trackEvent(int place, int category, String action);

        void init(String advertisementId);

        void saveExpirationDateToPreferences(PlayableItem playableItem);

        @Nullable Date getExpiration();

        PlayableItem getPlayableItem();

        OsdConfig getOsdConfig();

        /**
         * A Single delivers exactly one Branding or an error. fetchBroadcast and
         * fetchStationBroadcast return Observables that may emit any number of broadcasts. One is
         * keyed by a broadcast id, the other by a station id.
         */
        Single<Branding> fetchBranding();

        Observable<Broadcast> fetchBroadcast(long broadcastId);

        Observable<Broadcast> fetchStationBroadcast(long stationId);

        void unbind();

        /**
         * Receives each PlayerEvent and answers with a boolean; this interface itself gives no
         * meaning to true or false.
         */
        interface PlaybackConsumer {
            boolean onStatusChange(PlayerEvent playerEvent);
        }

        interface PlayerInvalidateListener {
            void onPlayerInvalidate();
        }

        /**
         * Has no methods. RxAdErrorEvent, RxAdRequestPreparedEvent and RxAdsCompletedEvent
         * implement it, so subscribers to getAdItemStream tell events apart by their type, for
         * example with instanceof.
         */
        interface RxAdEvent {

        }

        interface OnPlaybackFinishedListener {
            void onFinished(PlayableItem playableItem);
        }
    }
}
