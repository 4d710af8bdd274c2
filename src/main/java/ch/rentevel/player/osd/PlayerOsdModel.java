/*
 * Holds the display's state for the presenter: the current item, config, player and content
 * display. It exposes RxJava streams for display events, bottom-sheet overlay visibility and
 * accumulated jump seeks. Track helpers translate between the player's track lists and the option
 * lists shown to the user, which begin with an extra entry for video and text. setPlayer,
 * setPlayableItem and, for jumps, setContentOsd must come before the methods that read those
 * fields, since only isPlaying checks for null.
 */
package ch.rentevel.player.osd;

import android.content.Context;

import ch.rentevel.R;
import ch.rentevel.login.UserContainer;
import ch.rentevel.player.HasBeginEndTimeFrame;
import ch.rentevel.player.HasNoDuration;
import ch.rentevel.player.HasOffset;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.Player;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

class PlayerOsdModel implements PlayerOsdMvp.Model {

    /**
     * Milliseconds without a touch before the presenter hides the display.
     */
    private static final int OSD_HIDING_TIMEOUT = 4000;

    private final String TAG = getClass().getSimpleName();
    private PlayableItem playableItem;
    private OsdConfig config;
    private ContentOsd contentOsd;
    private long lastKnownPosition;
    private Player player;
    private PublishSubject<Integer> eventSubject;
    // jump seek
    private PublishSubject<Long> jumpClickStream = PublishSubject.create();
    /**
     * Running sum in seconds of jump presses since the last seekTo, which resets it to zero.
     */
    private int totalSeconds = 0;
    private Context context;
    /**
     * Carries raw bottom-sheet state ints, which are filtered and mapped in
     * getBottomSheetOverlayVisibilityStream.
     */
    private PublishSubject<Integer> bottomSheetStatusStream;
    @Inject
    protected UserContainer userContainer;

    PlayerOsdModel(Context context) {
        this.context = context;
        eventSubject = PublishSubject.create();
        bottomSheetStatusStream = PublishSubject.create();
    }

    @Override
    public void emitEvent(int eventType) {
        eventSubject.onNext(eventType);
    }

    @Override
    public Observable<Integer> getEventStream() {
        return eventSubject;
    }

    @Override
    public void setPlayableItem(PlayableItem playableItem) {
        this.playableItem = playableItem;
    }

    @Override
    public PlayableItem getPlayableItem() {
        return playableItem;
    }

    @Override
    public void setConfig(OsdConfig config) {
        this.config = config;
    }

    @Override
    public OsdConfig getConfig() {
        return config;
    }

    @Override
    public void setContentOsd(ContentOsd contentOsd) {
        this.contentOsd = contentOsd;
    }

    @Override
    public void setLastKnownPosition(long lastKnownPosition) {
        this.lastKnownPosition = lastKnownPosition;
    }

    @Override
    public long getLastKnownPosition() {
        return lastKnownPosition;
    }

    @Override
    public long getOffsetBefore() {
        if (playableItem instanceof HasOffset) {
            return ((HasOffset) playableItem).getOffsetBefore();
        }
        return 0;
    }

    @Override
    public long getOffsetAfter() {
        if (playableItem instanceof HasOffset) {
            return ((HasOffset) playableItem).getOffsetAfter();
        }
        return 0;
    }

    @Override
    public long getEpgBeginTime() {
        if (playableItem instanceof HasBeginEndTimeFrame) {
            return ((HasBeginEndTimeFrame) playableItem).getBeginTime().getTime();
        }
        return 0;
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    // track types: 1 = video, 2 = audio, 3 = text
    @Override
    public boolean hasTextTracks() {
        // Text needs one track and the caption flag; audio and video need more than one track,
        // since a single track leaves nothing to pick.
        return player.getTracks(3).size() > 0 && this.playableItem.getHasCaption();
    }

    @Override
    public boolean hasAudioTracks() {
        return player.getTracks(2).size() > 1 && this.playableItem.getIsDualAudio();
    }

    @Override
    public boolean hasVideoTracks() {
        return player.getTracks(1).size() > 1;
    }

    @Override
    public List<String> getTracks(int trackType) {
        // add(0, ...) is called on the list the player returns, so that list must allow insertion.
        List<String> trackNames = player.getTracks(trackType);
        LogWrapper.d(TAG, "'auto' getTracks(): " + trackType);

        // For video, player tracks [720p, 1080p] become [adaptive option, 720p, 1080p]; audio
        // lists pass through unchanged.
        switch (trackType) {
            case 1:
                trackNames.add(0, context.getString(R.string.player_osd_video_track_adaptive_option));
                break;
            case 3:
                trackNames.add(0, context.getString(R.string.player_osd_text_track_disable_option));
                break;
        }

        return trackNames;
    }

    @Override
    public void selectTrackOption(int trackType, int index) {
        // For video and text, option 0 is the prepended entry and resets the track, and option 2
        // selects player track 1; audio indices map one to one.
        switch (trackType) {
            case 3:
            case 1:
                if (index == 0) {
                    player.resetTrack(trackType);
                } else {
                    player.selectTrack(trackType, index - 1);
                }
                break;
            default:
                player.selectTrack(trackType, index);
        }
    }

    @Override
    public int getSelectedTrackIndex(int trackType) {
        // Shifting by one undoes the prepended entry: video track 0 becomes option 1, and a text
        // value of -1 becomes 0, the disable option.
        int selectedIndex = player.getSelectedTrackIndex(trackType);

        // adjust track index for the extra first option (adaptive / disabled)
        if (trackType == 1 || trackType == 3) {
            selectedIndex++;
        }

        // Only audio can still be -1 here, and it falls back to option 0.
        if (selectedIndex == -1) {
            return 0;
        }
        return selectedIndex;
    }

    /**
     * The debounce emits only the last change within 100 ms, so quick transitions do not make the
     * overlay flicker.
     */
    @Override
    public Observable<Integer> getBottomSheetOverlayVisibilityStream() {
        // bottom sheet states 3 = expanded, 4 = collapsed; maps to View.VISIBLE (0) / View.GONE (8)
        return bottomSheetStatusStream
                .filter(status -> status == 3 || status == 4)
                .map(status -> status == 3 ? 0 : 8)
                .debounce(100, TimeUnit.MILLISECONDS);

    }

    @Override
    public void onBottomSheetStatusChanged(int status) {
        bottomSheetStatusStream.onNext(status);
    }

    @Override
    public String getTrackSelectionTitle(int trackType) {
        String title;

        // Unknown track types fall back to the subtitles title.
        switch (trackType) {
            case 3:
                title = context.getString(R.string.player_osd_bottomsheet_subtitles);
                break;
            case 2:
                title = context.getString(R.string.player_osd_bottomsheet_audio_track);
                break;
            case 1:
                title = context.getString(R.string.player_osd_bottomsheet_video_quality);
                break;
            default:
                title = context.getString(R.string.player_osd_bottomsheet_subtitles);
        }
        return title;
    }

    @Override
    public void jumpForward() {
        // A forward press adds 30 seconds; a back press subtracts 15.
        jumpClickStream.onNext(30L);
    }

    @Override
    public void jumpBackward() {
        jumpClickStream.onNext(-15L);
    }

    @Override
    public Observable<Integer> getJumpClickStream() {
        // Each press updates the label with the running total. After 400 ms without a press, the
        // total is shown as a check mark and emitted in milliseconds. For example, forward,
        // forward, back gives labels +30s, +60s, +45s and then emits 45000. Errors are logged and
        // end the stream empty.
        return jumpClickStream
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(seconds -> {
                    int result = (int) (totalSeconds + seconds);
                    totalSeconds = result;
                    if (result > 0) {
                        contentOsd.setJumpSeekInfoLabel("+" + totalSeconds + "s");
                    } else if (result < 0) {
                        contentOsd.setJumpSeekInfoLabel(totalSeconds + "s");
                    } else {
                        contentOsd.setJumpSeekInfoLabel("");
                    }
                })
                .debounce(400, TimeUnit.MILLISECONDS)
                .map(x -> totalSeconds)
                .doOnNext(x -> contentOsd.setJumpSeekInfoLabel("✓"))
                .map(seconds -> seconds * 1000)
                .onErrorResumeNext(e -> {
                    LogWrapper.e(TAG, e.getMessage(), e);
                    return Observable.empty();
                });
    }

    @Override
    public void seekTo(Integer jumpMillis) {
        // The jump is relative to the current position; a target at or past the duration seeks to
        // the duration instead.
        long jumpPosition = player.getCurrentPosition() + jumpMillis;

        if (jumpPosition >= player.getDuration()) {
            LogWrapper.d(TAG, "User jumped to a playing position in the future. Use the live position instead.");
            player.seekTo(player.getDuration());
        } else {
            player.seekTo(jumpPosition);
        }
        // Resetting makes the next burst of presses start counting from zero.
        totalSeconds = 0;
    }

    @Override
    public boolean isPayingUser() {
        return userContainer.getCurrentUser().isPayingUser();
    }

    @Override
    public int getOsdTimeout() {
        return OSD_HIDING_TIMEOUT;
    }

    @Override
    public long getDuration() {
        // the item's duration is in seconds; returned in milliseconds
        return playableItem.getDuration() * 1000L;
    }

    @Override
    public void setDuration(long duration) {
        // The duration is filled in only once, for items that start without one. The player's
        // milliseconds become seconds, so 5400000 is stored as 5400.
        if (playableItem instanceof HasNoDuration && playableItem.getDuration() == 0 && duration > 0) {
            ((HasNoDuration) playableItem).setDuration(duration / 1000);
        }
    }

    @Override
    public boolean isPlaying() {
        // Returns false before any player is set.
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }
}
