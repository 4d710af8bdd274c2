/*
 * Sets the three contracts of the display's model-view-presenter split. Model keeps state, reaches
 * the player and exposes the Rx streams. Presenter receives view callbacks and forwards settings
 * to the model. View only renders. Track types are ints: 1 video, 2 audio, 3 text.
 */
package ch.rentevel.player.osd;

import android.net.Uri;

import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.Player;

import io.reactivex.Observable;

import java.util.List;

interface PlayerOsdMvp {

    interface Model {
        void setConfig(OsdConfig config);

        void setContentOsd(ContentOsd contentOsd);

        void setPlayableItem(PlayableItem playableItem);

        /**
         * Takes milliseconds; the model stores seconds on the item.
         */
        void setDuration(long duration);

        PlayableItem getPlayableItem();

        OsdConfig getConfig();

        /**
         * In milliseconds.
         */
        long getDuration();

        long getOffsetBefore();

        long getOffsetAfter();

        long getEpgBeginTime();

        void setLastKnownPosition(long lastKnownPosition);

        long getLastKnownPosition();

        void emitEvent(int eventType);

        Observable<Integer> getEventStream();

        void setPlayer(Player player);

        boolean hasTextTracks();

        boolean hasAudioTracks();

        boolean hasVideoTracks();

        List<String> getTracks(int trackType);

        boolean isPlaying();

        /**
         * The index counts the extra first option that video and text lists carry.
         */
        void selectTrackOption(int trackType, int index);

        int getSelectedTrackIndex(int trackType);

        /**
         * Emits View visibility values, VISIBLE or GONE.
         */
        Observable<Integer> getBottomSheetOverlayVisibilityStream();

        void onBottomSheetStatusChanged(int status);

        String getTrackSelectionTitle(int trackType);

        void jumpForward();

        void jumpBackward();

        /**
         * Emits the accumulated jump in milliseconds once presses pause.
         */
        Observable<Integer> getJumpClickStream();

        /**
         * A relative offset added to the current position, not an absolute position.
         */
        void seekTo(Integer millis);

        boolean isPayingUser();

        int getOsdTimeout();
    }

    interface Presenter {
        /**
         * Must come before any call that uses the view; unBindView drops the view and disposes the
         * subscriptions made here.
         */
        void bindView(View view);

        void unBindView();

        void onOsdTouch();

        /**
         * eventType is one of the Osd EVENT_ constants.
         */
        void onOsdTouchEvent(int eventType);

        Observable<Integer> getEventStream();

        void setPlayableItem(PlayableItem playableItem);

        void setDuration(long duration);

        void setConfig(OsdConfig config);

        void setContentOsd(ContentOsd contentOsd);

        void setLastKnownPosition(long lastKnownPosition);

        void setPlayer(Player player);

        void onSeekTouch();

        void onOptionsClicked();

        void onTracksSelectorClicked(int trackType);

        /**
         * index is a position in the option list, including any prepended entry.
         */
        void trackSelected(int trackType, int index);

        void onBottomSheetStatus(int status);

        void onJumpBack();

        void onJumpForward();

        boolean isPayingUser();
    }

    interface View {
        void show();

        boolean isVisible();

        void hide();

        void showPause();

        void showPlay();

        void hidePause();

        void hidePlay();

        /**
         * Offsets and begin time come from the item, or 0 when it lacks them; duration is in
         * milliseconds.
         */
        void setupSeek(long offsetBefore, long duration, long beginTime, long offsetAfter, boolean isLive);

        void setupPlayableItemDetails(PlayableItem playableItem);

        void setupCommunity(int color, String nickname, Uri imageUrl);

        void hideCommunity();

        void setupUpsell();

        void setupCCast();

        void setupMoreShows();

        void setupPlayPause();

        void setupJumpToStart();

        void hideToStartButton();

        void showToStartButton();

        void setupJumpToLive();

        void hideToLiveButton();

        void showToLiveButton();

        void showTrackGroupsBottomSheet();

        /**
         * currentTrackGroup is the track type; selectedOption indexes trackNames.
         */
        void showTracksBottomSheet(int currentTrackGroup, String title, int selectedOption, List<String> trackNames);

        void toggleBottomSheetOverlay(int visibility);

        void updateTracksBottomSheet(boolean videoTracksAvailable, boolean audioTracksAvailable, boolean textTracksAvailable);

        /**
         * Shows the running jump such as +45s, an empty string at zero, or a check mark once the
         * jump is sent.
         */
        void setJumpSeekInfoLabel(String label);
    }
}
