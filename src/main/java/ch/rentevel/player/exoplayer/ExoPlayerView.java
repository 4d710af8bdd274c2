/*
 * Bridges an ExoPlayer instance to the app's Player interface and publishes playback state and
 * position as RxJava streams. init builds the player, track selector and video surface. load
 * prepares a PlayableItem, and a state listener turns each player state into a PlayerEvent. A
 * main-thread ticker turns positions into PositionChangedEvents. Along the same path, a
 * StreamingAnalytics session gets play, pause, seek, buffer and end reports, kept in step by flags
 * shared between the listener, the ticker and the public controls. Track listing and selection
 * translate the app's track type codes into renderer overrides on DefaultTrackSelector.
 */
package ch.rentevel.player.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ch.rentevel.livetv.LivePlayableItem;
import ch.rentevel.livetv.LiveShiftPlayableItem;
import ch.rentevel.player.BroadcastPlayableItem;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.PlaybackFinishedEvent;
import ch.rentevel.player.PlaybackPausedEvent;
import ch.rentevel.player.PlaybackStartedEvent;
import ch.rentevel.player.Player;
import ch.rentevel.player.PlayerBufferingEvent;
import ch.rentevel.player.PlayerEvent;
import ch.rentevel.player.PlayerIdleEvent;
import ch.rentevel.player.PositionChangedEvent;
import ch.rentevel.stations.Station;
import ch.rentevel.utilities.logging.LogWrapper;

import com.comscore.streaming.StreamingAnalytics;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ExoPlayerView extends RelativeLayout implements Player, ExoplayerMVP.View {

  private static final String TAG = ExoPlayerView.class.getSimpleName();
  private static final String PLAYER_NAME = "Exoplayer";
  /**
   * DVR window length in milliseconds, sent to analytics on each fresh live or live-shift start.
   */
  private static final long MAX_DVR_LENGTH = 10784000L;
  /**
   * Static, so shared by every instance: it counts buffering seconds, is reset at each reported
   * buffering start and is passed into the DVR offset calculation.
   */
  private static int bufferTime;
  /**
   * Static flag raised by init and cleared by the first tracked load, which is the load that
   * creates the analytics playback session.
   */
  private static boolean isPlayerInitiated = false;
  /**
   * Start of the main content in milliseconds, replaced in sendData by the item's offset-before;
   * positions below it count as the before-offset region.
   */
  private static long beforeOffset = 300000L;

  /**
   * True between a buffer-start report and its buffer stop, so one buffering stretch is reported
   * only once.
   */
  private boolean bufferStart = false;
  /**
   * Set by pause and seekTo after reporting to analytics, so the next start reports a DVR offset
   * for live items instead of a fresh DVR length; cleared after that start.
   */
  private boolean isPaused = false;
  private boolean isSeeked = false;
  /**
   * Computed on a fresh live start and fed into the DVR offset after a later pause or seek.
   */
  private long totalLengthBuffer = 0L;

  private StreamingAnalytics mStreamingAnalytics;

  /**
   * Mirrors playWhenReady from the last READY state change; isPlaying needs this and the READY
   * state together.
   */
  private boolean mPlayWhenReady = true;
  /**
   * True once an end has been sent because playback sits outside the main content; it mutes pause,
   * seek and buffer reports until a tick back inside sends play again.
   */
  private boolean notifyOffsetEnds = false;
  /**
   * True while the position is past the after-offset point, so the end for that crossing is sent
   * only once.
   */
  private boolean posInAfterOffset = false;

  /**
   * BehaviorSubjects hand their latest value to each new subscriber.
   */
  private BehaviorSubject<PlayerEvent> stateSubject;
  private BehaviorSubject<PositionChangedEvent> playingPositionSubject;

  private TrackNameProvider videoTrackNameProvider;
  private TrackNameProvider audioTrackNameProvider;
  private TrackNameProvider textTrackNameProvider;

  private SimpleExoPlayer player;
  private DefaultTrackSelector trackSelector;
  private DefaultBandwidthMeter bandwidthMeter;
  private MediaSourceEventListener eventLogger;
  private RenderersFactory renderersFactory;
  private AspectRatioFrameLayout aspectRatioFrameLayout;

  /**
   * Cached so reEmitLastPlayerState can push them again.
   */
  private PlayerEvent latestPlayerState;
  private PositionChangedEvent lastPositionEvent;
  private com.google.android.exoplayer2.Player.EventListener eventListener;
  private PlayableItem currentPlayableItem;

  private Handler handler;
  private Runnable runnable;

  @Inject
  protected ExoplayerMVP.Presenter presenter;
  private ProgressUpdater progressUpdater;


  public ExoPlayerView(Context context) {
    super(context);
    init(context);
  }

  public ExoPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * Analytics data is sent before preparing, and the item is prepared paused, so playback starts
   * only after play().
   */
  @Override
  public void load(final PlayableItem playableItem) {
    currentPlayableItem = playableItem;

    // Later loads on the same view reuse the existing analytics session with the new item's data.
    if (shouldTrackMediapuls() && isPlayerInitiated) {
      isPlayerInitiated = false;
      createMediapulsSession(playableItem);
    } else if (shouldTrackMediapuls()) {
      setContentMetaData(playableItem);
    }

    player.setPlayWhenReady(false);
    player.prepare(playableItem.getMediaSource(getContext()));
  }

  private boolean shouldTrackMediapuls() {
    return presenter.shouldTrackMediapuls(currentPlayableItem);
  }

  private boolean shouldTrackOffsetBuffers() {
    return presenter.shouldTrackBufferOffset(currentPlayableItem);
  }

  private void createMediapulsSession(PlayableItem playableItem) {
    LogWrapper.i(TAG, "COMSCORE SESSION Created");
    mStreamingAnalytics.createPlaybackSession();
    mStreamingAnalytics.setMediaPlayerName(PLAYER_NAME);
    mStreamingAnalytics.setMediaPlayerVersion("2.11.1");
    setContentMetaData(playableItem);
  }

  /**
   * Live and live-shift items report a duration of 0; other items report their own duration.
   */
  private void setContentMetaData(PlayableItem playableItem) {
    if (isLiveOrLiveshift()) {
      sendData(0);
    } else {
      sendData(playableItem.getDuration());
    }
  }

  /**
   * Each tracked item has to be a BroadcastPlayableItem, or the casts throw ClassCastException.
   * This also updates the static beforeOffset that every offset check reads.
   */
  private void sendData(long playableItemDuration) {
    beforeOffset = ((BroadcastPlayableItem) currentPlayableItem).getOffsetBefore();
    Station station = ((BroadcastPlayableItem) currentPlayableItem).getStation();
    long id = ((BroadcastPlayableItem) currentPlayableItem).getUniqueId();
    Date beginTime = ((BroadcastPlayableItem) currentPlayableItem).getBeginTime();
    String title = currentPlayableItem.getTitle();
    presenter.sendMediapulsData(
        station, id, beginTime, title, playableItemDuration, mStreamingAnalytics,
        currentPlayableItem
    );
  }

  @Override
  public void stop() {
    player.stop();
  }

  /**
   * mPlayWhenReady changes only on READY events, so a paused but ready player reports false.
   */
  @Override
  public boolean isPlaying() {
    return mPlayWhenReady
        && player.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_READY;
  }


  private void init(Context context) {
    // Injection must run first, because bindView is called on the injected presenter.
    injectDependencies();
    presenter.bindView(this);

    isPlayerInitiated = true;
    stateSubject = BehaviorSubject.create();
    playingPositionSubject = BehaviorSubject.create();
    progressUpdater = new ProgressUpdater(new DefaultProgressUpdater());
    eventListener = new PublishingToRxSubjectsEventListener();
    bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
    renderersFactory = new DefaultRenderersFactory(context);

    // Adaptive video selection, with audio capped at two channels.
    trackSelector = new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory());
    trackSelector.setParameters(
        new DefaultTrackSelector.ParametersBuilder(context).setMaxAudioChannelCount(2)
    );
    eventLogger = new EventLogger(trackSelector);
    videoTrackNameProvider = new VideoTrackNameProvider(this.getResources());
    audioTrackNameProvider = new AudioTrackNameProvider(context);
    textTrackNameProvider = new SubtitlesTrackNameProvider(context);

    mStreamingAnalytics = new StreamingAnalytics();

    player = new SimpleExoPlayer.Builder(context)
        .setTrackSelector(trackSelector)
        .setBandwidthMeter(bandwidthMeter).build();

    // Size changes reshape the aspect-ratio frame that wraps the surface.
    player.addVideoListener(new VideoListener());
    SurfaceView surface = addAspectRatioFrameLayout();
    player.setVideoSurfaceView(surface);
    player.addListener(eventListener);
    player.setPlayWhenReady(false);
  }

  /**
   * Builds a full-size SurfaceView inside a centred AspectRatioFrameLayout in FIT mode, adds the
   * frame to this view and returns the surface for the player to draw into.
   */
  private SurfaceView addAspectRatioFrameLayout() {
    SurfaceView surfaceView = new SurfaceView(getContext());
    surfaceView.setLayoutParams(
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    );

    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

    aspectRatioFrameLayout = new AspectRatioFrameLayout(getContext());
    aspectRatioFrameLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
    aspectRatioFrameLayout.addView(surfaceView);
    aspectRatioFrameLayout.setLayoutParams(params);
    addView(aspectRatioFrameLayout);
    return surfaceView;
  }


  /**
   * Track types: 1 = video, 2 = audio, 3 = text.
   */
  @Override
  public List<String> getTracks(int trackType) {
    LogWrapper.d(TAG, "getTracks(): " + trackType);

    // Mapped info stays null until the player has resolved tracks, so early calls get an empty
    // list.
    MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
    ArrayList<String> tracks = new ArrayList<>();
    if (trackInfo == null) {
      return tracks;
    }

    int rendererIndex = toRendererIndex(trackType);
    if (rendererIndex == -1) {
      return tracks;
    }

    TrackGroupArray trackGroups = trackInfo.getTrackGroups(rendererIndex);
    LogWrapper.d(TAG, "rendererIndex:" + rendererIndex + " trackGroups: " + trackGroups);

    // Flattens every format of every group into one list, group by group, then track by track.
    for (int i = 0; i < trackGroups.length; i++) {
      TrackGroup trackGroup = trackGroups.get(i);
      for (int j = 0; j < trackGroup.length; j++) {
        Format format = trackGroup.getFormat(j);
        tracks.add(formatToString(trackType, format));
      }
    }
    return tracks;
  }

  private String formatToString(int trackType, Format format) {
    LogWrapper.d(TAG, "formatToString: " + trackType + " // " + format.toString());
    if (trackType == 2) {
      return audioTrackNameProvider.getTrackName(format);
    } else if (trackType == 1) {
      return videoTrackNameProvider.getTrackName(format);
    } else if (trackType == 3) {
      return textTrackNameProvider.getTrackName(format);
    }
    return format.toString();
  }

  public void notifyNoItemToPlay(boolean skipNotifyEnd) {
    LogWrapper.i(TAG, "COMSCORE END from AutoPlay");
    if (shouldTrackMediapuls() && !skipNotifyEnd) {
      mStreamingAnalytics.notifyEnd();
    }
  }

  // Maps the track type to the index of the renderer of the matching player renderer type.
  private int toRendererIndex(int trackType) {
    // App codes differ from renderer types: 1 (video) looks for renderer type 2 and 2 (audio)
    // looks for type 1, following the library's video and audio type constants, while 3 (text)
    // stays 3.
    switch (trackType) {
      case 1:
        return getRendererTypeIndex(2);
      case 2:
        return getRendererTypeIndex(1);
      case 3:
        return getRendererTypeIndex(3);
      default:
        return -1;
    }
  }

  @Override
  public void selectTrack(int trackType, int index) {
    int rendererIndex = toRendererIndex(trackType);
    if (rendererIndex == -1) {
      return;
    }
    // Video picks a track inside group 0, so index is a track position. Audio and text pick a
    // whole group and take its first track. For example, selectTrack(2, 1) overrides the audio
    // renderer with group 1, track 0.
    DefaultTrackSelector.SelectionOverride selectionOverride = trackType == 1
        ? new DefaultTrackSelector.SelectionOverride(0, index)
        : new DefaultTrackSelector.SelectionOverride(index, 0);
    selectTrack(rendererIndex, selectionOverride);
  }

  @Override
  public void resetTrack(int trackType) {
    LogWrapper.d(TAG, "resetTrack trackType: " + trackType);
    int rendererIndex = toRendererIndex(trackType);
    LogWrapper.d(TAG, "resetTrack rendererIndex: " + rendererIndex);
    if (rendererIndex == -1) {
      return;
    }

    // Video drops its overrides to go back to adaptive selection. Audio and text pass group -1,
    // which selectTrack turns into a disabled renderer.
    if (trackType == 1) {
      DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelector.getParameters()
          .buildUpon();
      parametersBuilder.clearSelectionOverrides(rendererIndex);
      trackSelector.setParameters(parametersBuilder);
    } else {
      DefaultTrackSelector.SelectionOverride selectionOverride =
          new DefaultTrackSelector.SelectionOverride(-1, 0);
      selectTrack(rendererIndex, selectionOverride);
    }
  }

  @Override
  public int getSelectedTrackIndex(int trackType) {
    DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();

    int rendererIndex = toRendererIndex(trackType);
    if (rendererIndex == -1) {
      return -1;
    }

    if (trackSelector.getCurrentMappedTrackInfo() == null) {
      return -1;
    }

    if (trackSelector.getCurrentMappedTrackInfo().getTrackGroups(rendererIndex) == null) {
      return -1;
    }

    // The override is looked up against the current groups, so a stored override for other groups
    // yields null.
    DefaultTrackSelector.SelectionOverride override = parameters.getSelectionOverride(rendererIndex,
        trackSelector.getCurrentMappedTrackInfo().getTrackGroups(rendererIndex)
    );
    if (override != null) {
      // Decodes the same scheme selectTrack uses: the track inside group 0 for video and the group
      // index otherwise. -1 means automatic selection or nothing mapped yet.
      return trackType == 1 ? override.tracks[0] : override.groupIndex;
    }

    return -1;
  }

  /**
   * Returns the first renderer of the given type, or -1 when none matches or no tracks are mapped.
   */
  private int getRendererTypeIndex(int type) {
    MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
    if (trackInfo == null) {
      return -1;
    }

    for (int i = 0; i < trackInfo.getRendererCount(); i++) {
      if (trackInfo.getRendererType(i) == type) {
        return i;
      }
    }

    return -1;
  }

  public void selectTrack(
      int rendererIndex, DefaultTrackSelector.SelectionOverride selectionOverride
  ) {
    LogWrapper.d(TAG, "selectTrackOption():" + selectionOverride);
    DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
        trackSelector.getCurrentMappedTrackInfo();
    // Without mapped tracks there is nothing to override, so the request is dropped rather than
    // stored.
    if (mappedTrackInfo == null || mappedTrackInfo.getRendererCount() == 0) {
      return;
    }
    DefaultTrackSelector.ParametersBuilder parametersBuilder = parameters.buildUpon();
    // Clearing first leaves at most one override per renderer. A negative group disables the
    // renderer, for example to turn subtitles off.
    parametersBuilder.clearSelectionOverrides(rendererIndex);
    if (selectionOverride.groupIndex >= 0) {
      parametersBuilder.setRendererDisabled(rendererIndex, false);
      parametersBuilder.setSelectionOverride(
          rendererIndex, mappedTrackInfo.getTrackGroups(rendererIndex), selectionOverride
      );
    } else {
      parametersBuilder.setRendererDisabled(rendererIndex, true);
    }
    trackSelector.setParameters(parametersBuilder);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    setGravity(Gravity.CENTER);
  }

  @Override
  public void play() {
    player.setPlayWhenReady(true);
  }

  @Override
  public void pause() {
    player.setPlayWhenReady(false);

    // Skipped while playback sits in an offset region where an end was already sent. isPaused
    // makes the next start send a DVR offset.
    if (shouldTrackMediapuls() && !notifyOffsetEnds && !posInAfterOffset) {
      LogWrapper.i(TAG, "COMSCORE PAUSE");
      mStreamingAnalytics.notifyPause();
      isPaused = true;
    }
  }

  private boolean isLiveOrLiveshift() {
    return presenter.isLiveOrLiveShift(currentPlayableItem);

  }

  @Override
  public void resume() {
    play();
  }

  private void setDvrWindowLength() {
    LogWrapper.i(TAG, "COMSCORE SET DVR LENGTH");
    mStreamingAnalytics.setDvrWindowLength(MAX_DVR_LENGTH);

  }

  private void setStartFromPosition() {
    // With beforeOffset 300000, position 120000 with offset tracking sends 0, and position 420000
    // sends 120000, so analytics counts from the start of the main content.
    if (player.getCurrentPosition() < beforeOffset && shouldTrackOffsetBuffers()) {
      mStreamingAnalytics.startFromPosition(0L);
    } else {
      long offsetAdjustedPosition = player.getCurrentPosition() - beforeOffset;
      mStreamingAnalytics.startFromPosition(offsetAdjustedPosition);
    }
  }

  private void notifyPlayOrEnd() {
    // Outside the main content (below beforeOffset or past the after-offset point), play and end
    // are sent together. notifyOffsetEnds is then raised, so later reports stay muted until a tick
    // inside the content.
    if (shouldTrackOffsetBuffers()
        && (player.getCurrentPosition() < beforeOffset || player.getCurrentPosition()
            > getPosOffAfterOffset())) {
      LogWrapper.i(TAG, "COMSCORE PLAY");

      LogWrapper.i(TAG, "COMSCORE END");
      notifyOffsetEnds = true;
      mStreamingAnalytics.notifyPlay();
      mStreamingAnalytics.notifyEnd();
    } else {
      LogWrapper.i(TAG, "COMSCORE PLAY");
      mStreamingAnalytics.notifyPlay();
    }
  }

  private long getPosOffAfterOffset() {
    return presenter.getPosOffAfterOffset(currentPlayableItem, beforeOffset);

  }

  /**
   * Clears the pause and seek flags before reporting, and passes the buffered seconds and stored
   * length buffer into the presenter's offset calculation.
   */
  private void setDvrWindowOffset() {
    isPaused = false;
    isSeeked = false;
    LogWrapper.i(TAG, "COMSCORE SET DVR OFFSET");
    long dvrWindowOffset = presenter
        .calculateDvrWindowOffset(
            player.getCurrentPosition(), currentPlayableItem, totalLengthBuffer, beforeOffset,
            bufferTime
        );
    mStreamingAnalytics.startFromDvrWindowOffset(dvrWindowOffset);
  }

  @Override
  public void release() {
    // Stops the ticker and the buffer timer and unbinds the presenter, so no callbacks touch this
    // view afterwards.
    player.release();
    player.removeListener(eventListener);
    progressUpdater.stop();
    calculateTheBufferTime(false);
    presenter.unBindView();
    removeAllViews();
  }

  @Override
  public long getCurrentPosition() {
    return player.getCurrentPosition();
  }

  @Override
  public void seekTo(long positionMillis) {
    LogWrapper.d(TAG, "ExoPlayer.seekTo(): " + positionMillis);
    player.seekTo(positionMillis);

    // Seeking back into or past the main content clears the muted state, so this seek can be
    // reported.
    if (player.getCurrentPosition() >= beforeOffset) {
      notifyOffsetEnds = false;
    }

    // isSeeked limits reporting to the first seek since the last start; repeated seeks before
    // playback resumes send nothing more.
    if (shouldTrackMediapuls() && !isSeeked && !notifyOffsetEnds && !posInAfterOffset) {
      mStreamingAnalytics.notifyPause();
      mStreamingAnalytics.notifySeekStart();
      isSeeked = true;
      LogWrapper.i(TAG, "COMSCORE NOTIFY PAUSE");
      LogWrapper.i(TAG, "COMSCORE NOTIFY SEEK");
    }
  }

  /**
   * Counts whole seconds of buffering, one tick per second, on the calling thread's Looper.
   * Starting cancels any running tick chain, and stopping is safe without a prior start.
   */
  private void calculateTheBufferTime(boolean start) {
    if (handler != null) {
      handler.removeCallbacks(runnable);
    }
    if (start) {
      handler = new Handler();
      runnable = new Runnable() {
        @Override
        public void run() {
          bufferTime++;
          handler.postDelayed(runnable, 1000);
        }
      };
      handler.postDelayed(runnable, 1000);
    } else {
      handler = null;
      runnable = null;
    }
  }

  @Override
  public void reEmitLastPlayerState() {
    if (latestPlayerState != null) {
      stateSubject.onNext(latestPlayerState);
    }
    if (lastPositionEvent != null) {
      playingPositionSubject.onNext(lastPositionEvent);
    }
  }

  @Override
  public Observable<PlayerEvent> getPlayerStateStream() {
    return stateSubject;
  }

  @Override
  public Observable<PositionChangedEvent> getPlayingPositionStream() {
    // Asking for the stream restarts position ticks; sampling passes on at most one position every
    // 500 ms.
    progressUpdater.resume();
    return playingPositionSubject.sample(500, TimeUnit.MILLISECONDS);
  }

  @Override
  public long getDuration() {
    return player.getDuration();
  }

  /**
   * Ticker hook: once the position is back between beforeOffset and the after-offset point while
   * reports are muted, it sends play once and unmutes.
   */
  private void notifyOffsetEnds(long position) {
    if (position >= beforeOffset
        && position < getPosOffAfterOffset()
        && notifyOffsetEnds) {
      LogWrapper.i(TAG, "COMSCORE NOTIFY PLAY");
      notifyOffsetEnds = false;
      mStreamingAnalytics.notifyPlay();
    }
  }

  /**
   * An after-offset point of 0 turns this check off.
   */
  private void notifyPosEnteredAfterOffset(long position) {
    if (getPosOffAfterOffset() != 0L) {
      // Shadows the field: the local holds this tick's result, and the field remembers whether the
      // crossing was already handled.
      boolean posInAfterOffset = position > getPosOffAfterOffset();

      if (posInAfterOffset && !this.posInAfterOffset && shouldTrackOffsetBuffers()) {
        this.posInAfterOffset = true;
        this.notifyOffsetEnds = true;
        // A running buffer report is closed before the end, so analytics never sees end inside an
        // open buffer.
        if (bufferStart) {
          this.bufferStart = false;
          calculateTheBufferTime(false);
          LogWrapper.i(TAG, "COMSCORE BUFFER STOP");
          mStreamingAnalytics.notifyBufferStop();
        }
        LogWrapper.i(TAG, "COMSCORE NOTIFY END");
        long totalDuration = currentPlayableItem.getDuration();
        // Reports the item's duration scaled by 1000 as the position, so the end lands at the
        // content's end.
        mStreamingAnalytics.startFromPosition(totalDuration * 1000L);
        mStreamingAnalytics.notifyEnd();
      }
      // Falling back below the point resets the flag, so crossing it again sends another end.
      if (!posInAfterOffset) {
        this.posInAfterOffset = false;
      }
    }
  }

  /**
   * Runs on each switch to READY with playWhenReady. It closes any buffering report and timer,
   * then reports DVR length or offset for live items or a start position for others, then play or
   * end. It clears pause and seek state last.
   */
  private void providePlayerStatusForMediapulse() {
    if (shouldTrackMediapuls()) {
      if (bufferStart) {
        bufferStart = false;
        if (!notifyOffsetEnds && !posInAfterOffset) {
          mStreamingAnalytics.notifyBufferStop();
          LogWrapper.i(TAG, "COMSCORE BUFFER STOP");
        }
      }
      calculateTheBufferTime(false);

      // A fresh live start (no pause or seek) sets the DVR length and stores the length buffer
      // that a later DVR offset needs.
      if (!isPaused) {
        if (!isSeeked) {
          if (isLiveOrLiveshift()) {
            setDvrWindowLength();
            calculateTheLengthBuffer();
          }
        }
      }

      // Resuming a live item after a pause or seek reports where in the DVR window playback
      // restarts.
      if (isPaused || isSeeked) {
        if (isLiveOrLiveshift()) {
          setDvrWindowOffset();
        }
      }

      if (!isLiveOrLiveshift()) {
        if (shouldTrackMediapuls() && !notifyOffsetEnds && !posInAfterOffset) {
          setStartFromPosition();
        }
      }

      if (!notifyOffsetEnds && !posInAfterOffset) {
        notifyPlayOrEnd();
      }
      // Cleared even when offset flags muted every report above, so the next start counts as
      // fresh.
      isSeeked = false;
      isPaused = false;
    }
  }

  @Override
  public void attachToViewHierarchy(ViewGroup viewGroup) {
    // Adds this view to the parent, then puts a SubtitleView after the video frame so it is laid
    // out and drawn above it.
    viewGroup.addView(ExoPlayerView.this);
    SubtitleView subtitleView = new SubtitleView(getContext());
    com.google.android.exoplayer2.ExoPlayer.TextComponent textComponent = player.getTextComponent();
    addView(subtitleView);
    if (textComponent != null) {
      LogWrapper.d(TAG, "text component!!");
      // Each batch of subtitle cues from the player replaces the ones shown.
      textComponent.addTextOutput(
          cues -> {
            subtitleView.setCues(cues);
            LogWrapper.d(TAG, cues.toString());
          }
      );
    }
  }

  /**
   * Adds the live item's offset-before to the presenter's diff minus the current position. For
   * example, 300000 + (3600000 - 3500000) = 400000.
   */
  private void calculateTheLengthBuffer() {
    long offsetBefore = 0L;
    if (currentPlayableItem instanceof LivePlayableItem) {
      offsetBefore = ((LivePlayableItem) currentPlayableItem).getOffsetBefore();
    } else if (currentPlayableItem instanceof LiveShiftPlayableItem) {
      offsetBefore = ((LiveShiftPlayableItem) currentPlayableItem).getOffsetBefore();
    }

    totalLengthBuffer = offsetBefore + (presenter.getDiff(
        currentPlayableItem
    ) - player.getCurrentPosition());

  }

  @Override
  public void injectDependencies() {
    DaggerExoplayerComponent.builder().build().inject(this);
  }

  @Override
  public String getName() {
    return null;
  }

  /**
   * Turns player state changes into PlayerEvents on stateSubject and drives the ticker and
   * analytics from them; callbacks it does not use are left empty.
   */
  private class PublishingToRxSubjectsEventListener
      implements com.google.android.exoplayer2.Player.EventListener {

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onTracksChanged(
        TrackGroupArray trackGroups, TrackSelectionArray trackSelections
    ) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, final int playbackState) {
      switch (playbackState) {
        case com.google.android.exoplayer2.Player.STATE_IDLE:
          latestPlayerState = new PlayerIdleEvent(ExoPlayerView.this);
          progressUpdater.pause();
          break;
        case com.google.android.exoplayer2.Player.STATE_BUFFERING:
          latestPlayerState = new PlayerBufferingEvent(ExoPlayerView.this, currentPlayableItem);
          // bufferStart blocks repeated reports while buffering goes on. The timer is restarted
          // from 0 even when offset flags mute the report itself.
          if (shouldTrackMediapuls() && !bufferStart) {
            if (!notifyOffsetEnds && !posInAfterOffset) {
              bufferStart = true;
              mStreamingAnalytics.notifyBufferStart();
              LogWrapper.i(TAG, "COMSCORE BUFFER START");
            }
            bufferTime = 0;
            calculateTheBufferTime(true);
          }
          break;
        case com.google.android.exoplayer2.Player.STATE_ENDED:
          latestPlayerState = new PlaybackFinishedEvent(ExoPlayerView.this, currentPlayableItem);
          // The player's own end always sends an analytics end when tracking applies, whatever the
          // offset flags say.
          if (shouldTrackMediapuls()) {
            mStreamingAnalytics.notifyEnd();
            LogWrapper.i(TAG, "COMSCORE NOTIFY END FROM PLAYER STATE ENDED");
          }
          progressUpdater.stop();
          break;
        case com.google.android.exoplayer2.Player.STATE_READY:
          // READY with playWhenReady means playing. Ticks start only when someone watches
          // positions, and analytics gets its start reports. READY without it is a paused event.
          if (playWhenReady) {
            mPlayWhenReady = true;
            latestPlayerState = new PlaybackStartedEvent(ExoPlayerView.this, currentPlayableItem);
            if (playingPositionSubject.hasObservers()) {
              progressUpdater.start();
            }
            providePlayerStatusForMediapulse();
          } else {
            mPlayWhenReady = false;
            latestPlayerState = new PlaybackPausedEvent(ExoPlayerView.this, currentPlayableItem);
            progressUpdater.pause();
          }
          break;
      }
      // States outside the four handled cases re-emit the previous event.
      if (latestPlayerState != null) {
        LogWrapper.d(TAG, "Emit: " + latestPlayerState.getClass().getName());
        stateSubject.onNext(latestPlayerState);
      }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
      // After onError the subject delivers no further events, so a player error ends the state
      // stream for every subscriber.
      stateSubject.onError(error);
    }
  }

  private class VideoListener implements com.google.android.exoplayer2.video.VideoListener {

    @Override
    public void onVideoSizeChanged(
        int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio
    ) {
      if (aspectRatioFrameLayout != null) {
        // Display ratio is width times pixel ratio over height, or 1 for zero height. For example,
        // 720 × 1.4222 / 576 ≈ 1.78.
        float aspectRatio =
            height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
        aspectRatioFrameLayout.setAspectRatio(aspectRatio);
      }
    }

    @Override
    public void onRenderedFirstFrame() {
      // First frame starts position ticks if anyone is already subscribed.
      if (playingPositionSubject.hasObservers()) {
        progressUpdater.start();
      }
    }
  }

  /**
   * Timer callback that turns each tick into a PositionChangedEvent, checks offset crossings and
   * publishes the position.
   */
  private class DefaultProgressUpdater implements ProgressUpdater.OnTickListener {

    private Timeline.Period period = new Timeline.Period();
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void tick() {
      // Posts to the main looper, so player reads and subject emissions run on the main thread
      // whatever thread calls tick.
      handler.post(
          () -> {
            if (player != null) {
              long position = calculate();
              LogWrapper.d(
                  TAG,
                  String.format(
                      Locale.getDefault(),
                      "duration: %d, position: %d [%d]",
                      player.getDuration(),
                      player.getCurrentPosition(),
                      position
                  )
              );
              LogWrapper.d(TAG, "toDate: " + toDate(position));
              lastPositionEvent = new PositionChangedEvent(position, ExoPlayerView.this,
                  currentPlayableItem
              );

              // The offset checks run before publishing, so analytics state is settled when
              // subscribers see the position.
              if (shouldTrackOffsetBuffers()) {
                notifyOffsetEnds(lastPositionEvent.getPosition());
                notifyPosEnteredAfterOffset(lastPositionEvent.getPosition());
              }
              playingPositionSubject.onNext(lastPositionEvent);
            }
          }
      );
    }

    private String toDate(long millis) {
      return df.format(new Date(millis));
    }

    /**
     * Converts the window position into a position within the current period by subtracting the
     * period's start in the window. For example, 5000 with a period starting at -60000 gives
     * 65000. An empty timeline passes the raw position through.
     */
    private long calculate() {
      long contentPosition = player.getCurrentPosition();
      Timeline timeLine = player.getCurrentTimeline();
      return timeLine.isEmpty() ? contentPosition :
          contentPosition - timeLine.getPeriod(player.getCurrentPeriodIndex(), period)
              .getPositionInWindowMs();
    }

  }

}
