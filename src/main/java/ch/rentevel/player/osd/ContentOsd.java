/*
 * Builds the player's on-screen controls as a RelativeLayout, with the presentation logic in a
 * presenter whose model is filled by Dagger. Taps, seek drags and bottom-sheet state changes go to
 * the presenter, and the presenter calls back the setup, show and hide methods to configure each
 * control. subscribeToThePlayer observes the player's state and position streams on the main
 * thread. State events switch play/pause and the loading bar; positions, adjusted for live items
 * and for a saved after-offset, move the seek bar. The seekingInProgress flag is shared between
 * the seek bar listener and the state consumer, so position updates don't fight a drag. The bottom
 * sheets must be attached before any track method or overlay tap uses them.
 */
package ch.rentevel.player.osd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.BaseActivity;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.rx.RxPrintStackTraceAction;
import ch.rentevel.player.BroadcastPlayableItem;
import ch.rentevel.player.HasBeginEndTimeFrame;
import ch.rentevel.player.IsLive;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.PlaybackPausedEvent;
import ch.rentevel.player.PlaybackStartedEvent;
import ch.rentevel.player.PlaybackStoppedEvent;
import ch.rentevel.player.Player;
import ch.rentevel.player.PlayerBufferingEvent;
import ch.rentevel.player.PlayerEvent;
import ch.rentevel.player.PlayerIdleEvent;
import ch.rentevel.player.PositionChangedEvent;
import ch.rentevel.shop.ShopActivity;
import ch.rentevel.util.DateUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ContentOsd extends RelativeLayout implements Osd, PlayerOsdMvp.View {

    public static final String TAG = ContentOsd.class.getSimpleName();

    /**
     * Compared with Configuration.orientation, where 2 is the landscape value.
     */
    private static final int LANDSCAPE = 2;

    private PlayerOsdMvp.Presenter presenter;

    private ProgressBar loadingProgressBar;

    private TextView providerName;
    private CircleImageView providerCircle;
    private TextView providerLabel;

    private ImageButton exitButton;
    private ImageButton trackOptions;
    private ImageButton play;
    private ImageButton pause;

    private SeekBar seekBar;
    private TextView startTime;
    private View overlay;
    private TextView jumpToStart;
    private TextView jumpToLive;
    private TextView jumpCountLabel;
    private ViewGroup hideablePart;


    /**
     * Set when the user starts dragging the seek bar and cleared only by the next
     * PlaybackStartedEvent. While it is set, incoming positions don't redraw the bar and the
     * duration isn't refreshed.
     */
    private boolean seekingInProgress = false;
    /**
     * Only gates the jump-to-start button; while it is null that button stays hidden.
     */
    private Broadcast broadcast;

    private TrackGroupsBottomSheet trackGroupsBottomSheet;
    private TrackOptionsBottomSheet trackOptionsBottomSheet;
    /**
     * One callback shared by both bottom sheets that forwards each new state to the presenter. It
     * is created in init, so the sheet setters, which run after construction, always find it.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;

    public ContentOsd(Context context) {
        super(context);
        init();
    }

    public ContentOsd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentOsd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Registers the shared state callback and routes a group tap to the presenter with its index.
     * The sheet must be non-null, and it must be set before updateTracksBottomSheet,
     * showTrackGroupsBottomSheet or an overlay tap.
     */
    public void setTrackGroupsBottomSheet(TrackGroupsBottomSheet trackGroupsBottomSheet) {
        this.trackGroupsBottomSheet = trackGroupsBottomSheet;
        trackGroupsBottomSheet.getBehavior().addBottomSheetCallback(bottomSheetCallback);
        this.trackGroupsBottomSheet.setOnGroupClickListener((i, s) -> presenter.onTracksSelectorClicked(i));
    }

    public void setTrackOptionsBottomSheet(TrackOptionsBottomSheet trackOptionsBottomSheet) {
        this.trackOptionsBottomSheet = trackOptionsBottomSheet;
        trackOptionsBottomSheet.getBehavior().addBottomSheetCallback(bottomSheetCallback);
    }

    /**
     * Order matters: the layout is inflated before any findViewById, and the presenter exists
     * before isPayingUser and every listener that calls it. The view ends hidden.
     */
    private void init() {
        LogWrapper.d(TAG, "ContentOsd.init()");
        inflate(getContext(), R.layout.player_osd_replay, this);
        presenter = new PlayerOsdPresenter(inject(new PlayerOsdModel(getContext())));

        loadingProgressBar = findViewById(R.id.loading_progress_bar);

        hideablePart = findViewById(R.id.hideable_part);
        providerName = findViewById(R.id.provider_nickname);
        providerCircle = findViewById(R.id.provider_image);
        providerLabel = findViewById(R.id.provider_label);
        exitButton = findViewById(R.id.player_exit);
        trackOptions = findViewById(R.id.track_options);
        overlay = findViewById(R.id.overlay);
        jumpCountLabel = findViewById(R.id.jump_count_label);

        // Shows the jump label for paying users; setupSeek later makes it INVISIBLE, and
        // setJumpSeekInfoLabel shows it again.
        if (presenter.isPayingUser()) {
            jumpCountLabel.setVisibility(View.VISIBLE);
        } else {
            jumpCountLabel.setVisibility(View.GONE);
        }

        initButtons();

        presenter.bindView(this);

        bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                presenter.onBottomSheetStatus(newState);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        };

        // A tap anywhere on the root that no child handles goes to the presenter.
        setOnClickListener(v -> presenter.onOsdTouch());

        hide();
    }

    /**
     * Builds a fresh Dagger component on each call from the application component; the application
     * context must be a RentevelApplication, or the cast throws.
     */
    private OsdComponent getComponent() {
        RentevelApplication application = (RentevelApplication) getContext().getApplicationContext();
        return DaggerOsdComponent.builder()
                .applicationComponent(application.getApplicationComponent())
                .build();
    }

    private PlayerOsdMvp.Model inject(PlayerOsdModel model) {
        getComponent().inject(model);
        return model;
    }

    private void initButtons() {
        setupExpand();

        setupExitButton();

        setupTrackOptions();
    }

    /**
     * Reads "lastAfterOffset" from the private "PREF_AFTER_OFFSET" file, with -1 meaning nothing
     * is saved. clearPreference removes it after one use.
     */
    private long getSavedAfterOffset() {
        SharedPreferences pref = getContext().getSharedPreferences("PREF_AFTER_OFFSET", Context.MODE_PRIVATE);
        return pref.getLong("lastAfterOffset", -1);
    }

    /**
     * Replaces the overlay found in the layout. A tap closes both bottom sheets and then the
     * overlay itself, so both sheets must already be set.
     */
    public void setOverlay(View v) {
        this.overlay = v;
        v.setOnClickListener(v1 -> {

            hide(trackGroupsBottomSheet.getBehavior());
            hide(trackOptionsBottomSheet.getBehavior());
            v1.setVisibility(GONE);
        });
    }

    private void hide(BottomSheetBehavior b) {
        b.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void show(BottomSheetBehavior b) {
        b.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void setupTrackOptions() {
        trackOptions.setOnClickListener(v -> presenter.onOptionsClicked());
    }

    /**
     * Makes a click listener that sends the given Osd event code to the presenter.
     */
    private OnClickListener eventFor(final int event) {
        return (v) -> presenter.onOsdTouchEvent(event);
    }

    @Override
    public Observable<Integer> getEventStream() {
        return presenter.getEventStream();
    }


    /**
     * Reflects only the hideable part, not the root view, which always stays attached to catch
     * taps.
     */
    @Override
    public boolean isVisible() {
        return hideablePart.getVisibility() == VISIBLE;
    }

    /**
     * The providerName null check covers layouts without the provider views; the label and the
     * circle are assumed to exist whenever the name does. Glide loads the logo with every cache
     * strategy on disk.
     */
    @Override
    public void setupCommunity(int providerColorResId, String communityNickName, Uri logoUri) {
        if (providerName != null) {
            providerName.setVisibility(VISIBLE);
            providerLabel.setVisibility(VISIBLE);
            providerCircle.setVisibility(VISIBLE);
            providerCircle.setBorderColor(ContextCompat.getColor(getContext(), providerColorResId));
            providerName.setText(communityNickName);
            Glide.with(this)
                    .load(logoUri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(providerCircle);
        }
    }

    @Override
    public void hideCommunity() {
        if (providerName != null) {
            providerName.setVisibility(GONE);
            providerLabel.setVisibility(GONE);
            providerCircle.setVisibility(GONE);
        }
    }

    /**
     * Options 1, 2 and 3 stand for the audio, video and text groups, in that order, as passed
     * here.
     */
    @Override
    public void updateTracksBottomSheet(boolean audioEnabled, boolean videoEnabled, boolean textEnabled) {
        trackGroupsBottomSheet.toggleOption(1, audioEnabled);
        trackGroupsBottomSheet.toggleOption(2, videoEnabled);
        trackGroupsBottomSheet.toggleOption(3, textEnabled);
    }

    /**
     * The overlay appears first so a tap outside can close the sheets. The groups sheet is then
     * expanded and the options sheet hidden, so only one sheet is open at a time.
     */
    @Override
    public void showTrackGroupsBottomSheet() {
        if (overlay != null) {
            LogWrapper.d(TAG, "showOverlay");
            overlay.setVisibility(VISIBLE);
        }
        show(trackGroupsBottomSheet.getBehavior());
        hide(trackOptionsBottomSheet.getBehavior());
    }

    /**
     * The option listener is replaced on each call and captures groupId, so a pick reports the
     * group that opened this sheet. The pick also closes the sheet and the overlay.
     */
    @Override
    public void showTracksBottomSheet(int groupId, String groupName, int activeOption, List<String> options) {

        trackOptionsBottomSheet.setSelectedOption(activeOption);
        trackOptionsBottomSheet.setTitle(groupName);
        trackOptionsBottomSheet.setOptions(options);

        trackOptionsBottomSheet.setOnOptionClickListener((index, name) -> {
            presenter.trackSelected(groupId, index);
            hide(trackOptionsBottomSheet.getBehavior());

            if (overlay != null) {
                LogWrapper.d(TAG, "hideOverlay");
                overlay.setVisibility(View.GONE);
            }
        });

        if (overlay != null) {
            LogWrapper.d(TAG, "showOverlay");
            overlay.setVisibility(VISIBLE);
        }
        hide(trackGroupsBottomSheet.getBehavior());
        show(trackOptionsBottomSheet.getBehavior());
    }

    @Override
    public void toggleBottomSheetOverlay(int visibility) {
        if (overlay != null) {
            overlay.setVisibility(visibility);
        }
    }

    @Override
    public void setPlayableItem(PlayableItem playableItem) {
        presenter.setPlayableItem(playableItem);
    }

    @Override
    public void setPlayer(Player player) {
        presenter.setPlayer(player);
    }

    @Override
    public void showLoading() {
        // isShown() also requires every ancestor to be visible. hideLoading checks only the bar's
        // own visibility, so it hides the bar even while an ancestor is hidden.
        if(loadingProgressBar.isShown()) return;

        loadingProgressBar.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE keeps the bar's layout space, so the controls don't shift when loading ends.
     */
    @Override
    public void hideLoading() {
        if(loadingProgressBar.getVisibility() != VISIBLE) return;

        loadingProgressBar.setVisibility(INVISIBLE);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work whatever kind of Context this view holds.
     * Each call adds a new click listener that replaces the one before.
     */
    @Override
    public void setupUpsell() {
        RelativeLayout upsellBlock = findViewById(R.id.upsell_block);
        upsellBlock.setVisibility(VISIBLE);
        upsellBlock.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ShopActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        });
    }

    /**
     * bringToFront draws the controls over sibling views added after them.
     */
    @Override
    public void show() {
        LogWrapper.d(TAG, "show()");
        hideablePart.bringToFront();
        hideablePart.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        LogWrapper.d(TAG, "hide()");
        hideablePart.setVisibility(INVISIBLE);
    }

    /**
     * Casts the context, so this view must sit in an Activity. Without Play Services the button
     * keeps whatever visibility the layout gives it.
     */
    @Override
    public void setupCCast() {

        MediaRouteButton mediaRouteButton = findViewById(R.id.media_route_btn);
        if (BaseActivity.isGooglePlayServicesAvailable((Activity) getContext())) {
            mediaRouteButton.setVisibility(VISIBLE);
            CastButtonFactory.setUpMediaRouteButton(getContext(), mediaRouteButton);
        }
    }

    /**
     * Looks the button up again, and the null check lets layouts without an exit button skip it.
     */
    private void setupExitButton() {
        exitButton = findViewById(R.id.player_exit);
        if (exitButton != null) {
            exitButton.setOnClickListener(v -> presenter.onOsdTouchEvent(Osd.EVENT_EXIT));
        }
    }

    /**
     * The seek section is shown on every call. The visible jump buttons appear only in landscape,
     * while the transparent tap areas handle jumps in any orientation.
     */
    @Override
    public void setupSeek(long offsetBefore, long duration, long beginTime, long offsetAfter, boolean isLive) {
        RelativeLayout seekSection = findViewById(R.id.seek_bar_section);
        seekSection.setVisibility(VISIBLE);

        jumpCountLabel = findViewById(R.id.jump_count_label);
        jumpCountLabel.setVisibility(INVISIBLE);


        ImageButton forward = findViewById(R.id.jump_forward);
        forward.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_jump_forward));

        if (getOrientation() == LANDSCAPE) {
            forward.setVisibility(VISIBLE);
        }
        forward.setOnClickListener(v -> presenter.onJumpForward());


        ImageButton back = findViewById(R.id.jump_back);
        back.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_jump_back));
        if (getOrientation() == LANDSCAPE) {
            back.setVisibility(VISIBLE);
        }
        back.setOnClickListener(v -> presenter.onJumpBack());

        View backTransparent = findViewById(R.id.jump_back_transparent);
        backTransparent.setOnClickListener(v -> presenter.onJumpBack());

        View forwardTransparent = findViewById(R.id.jump_forward_transparent);
        forwardTransparent.setOnClickListener(v -> presenter.onJumpForward());

        seekBar = findViewById(R.id.seek_bar);


        // onProgressChanged also fires for programmatic setProgress calls, so the start label
        // follows both drags and playback.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                startTime.setText(DateUtil.millisToFormatedTime(seekBar.getProgress(), "HH:mm:ss"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stays true after the drag ends until playback starts again, so stale positions
                // don't snap the bar back meanwhile.
                seekingInProgress = true;
                presenter.onSeekTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the seek event before storing the chosen position, in that order, both
                // through the presenter.
                presenter.onOsdTouchEvent(Osd.EVENT_SEEK);
                presenter.setLastKnownPosition(seekBar.getProgress());
            }
        });

        // Assigned after the listener is registered; the listener only reads it later, and
        // drawBeginTimeAndSeekPosition skips drawing until it is set.
        startTime = findViewById(R.id.start_time);
        TextView endTime = findViewById(R.id.end_time);

        // Range in milliseconds. For example, 300000 before plus 3600000 duration plus 0 after
        // gives a max of 3900000 and an end label of "01:05:00". The int cast limits this to about
        // 24.8 days.
        long totalDuration = offsetBefore + duration + offsetAfter;
        seekBar.setMax((int) totalDuration);
        endTime.setText(DateUtil.millisToFormatedTime(totalDuration, "HH:mm:ss"));
    }

    @Override
    public void setJumpSeekInfoLabel(String infoLabel) {
        // Posted to the main thread so callers on other threads can use it. play and pause must
        // already have been found by setupPlayPause.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                jumpCountLabel.setVisibility(VISIBLE);
                jumpCountLabel.setText(infoLabel);
                play.setVisibility(INVISIBLE);
                pause.setVisibility(INVISIBLE);
        });
    }

    @Override
    public void setupPlayPause() {
        pause = findViewById(R.id.pause);
        play = findViewById(R.id.play);
        // Listeners are attached only when the layout has both buttons; showPause and showPlay use
        // the same check.
        if (play != null && pause != null) {
            play.setOnClickListener(eventFor(Osd.EVENT_PLAY));
            pause.setOnClickListener(eventFor(Osd.EVENT_PAUSE));
        }
    }

    @Override
    public void showPause() {
        if (play != null && pause != null) {
            pause.setVisibility(VISIBLE);
            play.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void hidePause() {
        // Looks the view up again, so this works even if setupPlayPause never ran.
        pause = findViewById(R.id.pause);
        if (pause == null) return;
        pause.setVisibility(INVISIBLE);
    }

    @Override
    public void showPlay() {
        if (play != null && pause != null) {
            pause.setVisibility(INVISIBLE);
            play.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hidePlay() {
        play = findViewById(R.id.play);
        if (play == null) return;
        play.setVisibility(INVISIBLE);
    }



    /**
     * Does nothing when the block or the item is missing. The title and subtitle are only ever
     * made visible here, so text from an earlier item stays when the new one lacks it.
     */
    @Override
    public void setupPlayableItemDetails(PlayableItem playableItem) {
        ViewGroup epgBlock = findViewById(R.id.epg_block);
        SimpleDraweeView logo = findViewById(R.id.broadcast_logo);
        TextView title = findViewById(R.id.broadcast_title);
        TextView subTitle = findViewById(R.id.broadcast_subtitle);

        if (epgBlock == null || playableItem == null) return;
        epgBlock.setOnClickListener(v -> presenter.onOsdTouchEvent(Osd.EVENT_EPG_DETAILS));

        if (logo != null) {
            logo.setImageURI(playableItem.getLogoUri(1));

            if (playableItem.getTitle() != null && !playableItem.getTitle().isEmpty()) {
                title.setVisibility(VISIBLE);
                title.setText(playableItem.getTitle());
            }
            if (playableItem.getSubtitle() != null && !playableItem.getSubtitle().isEmpty()) {
                subTitle.setVisibility(VISIBLE);
                subTitle.setText(playableItem.getSubtitle());
            }

        }

        epgBlock.setVisibility(VISIBLE);

    }

    @Override
    public void setupMoreShows() {
        ImageView moreShows = findViewById(R.id.open_epg);
        if (moreShows == null) return;
        moreShows.setVisibility(VISIBLE);
        moreShows.setOnClickListener(v -> presenter.onOsdTouchEvent(Osd.EVENT_EPG_MORE));
    }


    /**
     * On API 28 (P) and below, and when there is no display cutout, the insets pass through
     * untouched. With a cutout the expand button is shown. The insets are returned unconsumed in
     * every case.
     */
    private void setupExpand() {
        setOnApplyWindowInsetsListener((View v, WindowInsets insets) -> {

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                return insets;
            }

            DisplayCutout cutout = insets.getDisplayCutout();

            if (cutout == null) {
                return insets;
            } else {

                ImageView expand = findViewById(R.id.expand_immersive);

                if (expand == null) return insets;

                expand.setVisibility(VISIBLE);
                expand.setOnClickListener(v1 -> presenter.onOsdTouchEvent(Osd.EVENT_EXPAND));

                return insets;
            }
        });
    }

    /**
     * The button is shown only in landscape with a broadcast set, so setBroadcast must run first
     * for it to appear. Setup hides it with GONE, while hideToStartButton uses INVISIBLE.
     */
    @Override
    public void setupJumpToStart() {

        jumpToStart = findViewById(R.id.to_start);

        if (jumpToStart == null) return;

        if (getOrientation() == LANDSCAPE && broadcast != null) {
            jumpToStart.setVisibility(VISIBLE);
        } else {
            jumpToStart.setVisibility(GONE);
        }

        jumpToStart.setOnClickListener(v -> presenter.onOsdTouchEvent(Osd.EVENT_JUMP_TO_START));
    }

    @Override
    public void hideToStartButton() {
        if (jumpToStart == null) return;
        jumpToStart.setVisibility(INVISIBLE);
    }

    /**
     * In portrait or without a broadcast this does nothing, and the button keeps its earlier
     * state.
     */
    @Override
    public void showToStartButton() {
        if (jumpToStart == null) return;
        if (getOrientation() == LANDSCAPE && broadcast != null) {
            jumpToStart.setVisibility(VISIBLE);
        }
    }

    /**
     * Visible only in landscape; in portrait it is GONE but keeps its click listener.
     */
    @Override
    public void setupJumpToLive() {
        jumpToLive = findViewById(R.id.to_live);

        if (jumpToLive == null) return;

        if (getOrientation() == LANDSCAPE) {
            jumpToLive.setVisibility(VISIBLE);
        } else {
            jumpToLive.setVisibility(GONE);
        }


        jumpToLive.setOnClickListener(v -> presenter.onOsdTouchEvent(Osd.EVENT_JUMP_TO_LIVE));
    }

    @Override
    public void showToLiveButton() {
        if (jumpToLive == null) return;

        if (getOrientation() == LANDSCAPE) {
            jumpToLive.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideToLiveButton() {
        if (jumpToLive == null) return;
        jumpToLive.setVisibility(INVISIBLE);
    }


    @Override
    public void setDuration(long durationInMills) {
        presenter.setDuration(durationInMills);
    }

    /**
     * The presenter always gets the position, even during a drag; only the drawing is skipped.
     */
    @Override
    public void updateCurrentPosition(long millis) {

        presenter.setLastKnownPosition(millis);
        drawBeginTimeAndSeekPosition(millis);
    }

    /**
     * Skips drawing while the user drags, for zero or negative positions, and before setupSeek has
     * found the views. The int cast matches the bar's int range.
     */
    private void drawBeginTimeAndSeekPosition(long millis) {
        if (!seekingInProgress && millis > 0 && startTime != null && seekBar != null) {
            startTime.setText(DateUtil.millisToFormatedTime(millis, "HH:mm:ss"));
            seekBar.setProgress((int) millis);
        }
    }

    private int getOrientation() {
        return getContext().getResources().getConfiguration().orientation;
    }

    /**
     * Requires setupSeek to have run; returns the bar position in milliseconds.
     */
    @Override
    public long getSelectedPosition() {
        return seekBar.getProgress();
    }

    /**
     * The caller owns the returned CompositeDisposable and must dispose of it to stop both
     * subscriptions. Both streams are observed on the main thread because their handlers change
     * views.
     */
    @Override
    public CompositeDisposable subscribeToThePlayer(Player player) {
        LogWrapper.d(TAG, "subscribeToThePlayer()");
        CompositeDisposable cd = new CompositeDisposable();

        cd.add(player.getPlayerStateStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSetOstStateAction(player), new RxPrintStackTraceAction(TAG, "getPlayerStateStream()")));

        // Live items are converted through calculateLivePosition, a cast that assumes every IsLive
        // item also implements HasBeginEndTimeFrame. A negative position on a non-live item
        // becomes 0, which the presenter stores but the bar ignores. A saved after-offset
        // overrides either path.
        cd.add(player.getPlayingPositionStream().observeOn(AndroidSchedulers.mainThread()).map(event -> {
            if (event.getPlayableItem() instanceof IsLive) {
                if (getSavedAfterOffset() != -1) {
                    return resetTheReplayPosIfExist(event);
                }
                return ((HasBeginEndTimeFrame) event.getPlayableItem()).calculateLivePosition(event.getPosition());
            } else {
                if (event.getPosition() < 0) return 0L;
                if (getSavedAfterOffset() != -1) {
                    return resetTheReplayPosIfExist(event);
                }
                return event.getPosition();
            }
        }).subscribe(this::updateCurrentPosition, new RxPrintStackTraceAction(TAG, "getPlayingPositionStream()")));

        return cd;
    }

    private void resetPos(long offSet) {
        presenter.onOsdTouchEvent(Osd.EVENT_SEEK);
        presenter.setLastKnownPosition(offSet);
    }

    /**
     * Example: offsetBefore 300000 plus a saved 120000 gives 420000, and the presenter seeks
     * there. The preference is cleared first, so each saved value is used once. The cast assumes
     * the item is a BroadcastPlayableItem.
     */
    private long resetTheReplayPosIfExist(PositionChangedEvent event) {
        long beforOffset = ((BroadcastPlayableItem) event.getPlayableItem()).getOffsetBefore();
        long afterOffset = getSavedAfterOffset();
        clearPreference();
        long offSet = beforOffset + afterOffset;
        resetPos(offSet);
        return offSet;
    }

    private void clearPreference() {
        SharedPreferences pref = getContext().getSharedPreferences("PREF_AFTER_OFFSET", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        // clear() empties the whole file. apply() updates memory at once and writes the disk
        // later, so the next getSavedAfterOffset returns -1.
        prefEditor.clear();
        prefEditor.apply();
    }

    /**
     * Maps player events onto the controls. The duration is refreshed on a start unless a drag is
     * pending, and the flag is cleared only after that check, so the start that ends a seek keeps
     * the old duration. Paused and stopped events show play, and idle without content hides the
     * controls. Buffering or idle shows the loading bar; every other event hides it.
     */
    private class RxSetOstStateAction implements Consumer<PlayerEvent> {

        private final Player player;

        RxSetOstStateAction(Player player) {
            this.player = player;
        }

        @Override
        public void accept(PlayerEvent playerEvent) throws Exception {
            if (playerEvent instanceof PlaybackStartedEvent) {
                if (!seekingInProgress) {
                    presenter.setDuration(player.getDuration());
                }
            }

            if (playerEvent instanceof PlaybackStartedEvent) {
                if (seekingInProgress) seekingInProgress = false;
                showPause();
            } else if (playerEvent instanceof PlaybackPausedEvent) {
                showPlay();
            }

            if (playerEvent instanceof PlaybackStoppedEvent) {
                showPlay();
            }

            if (playerEvent instanceof PlayerIdleEvent && !(((PlayerIdleEvent) playerEvent).hasContent())) {
                hide();
            }

            if (playerEvent instanceof PlayerBufferingEvent || playerEvent instanceof PlayerIdleEvent) {
                showLoading();

            } else {
                hideLoading();
            }
        }
    }

    public void setConfig(OsdConfig config) {
        presenter.setConfig(config);
    }

    /**
     * Passes the given instance to the presenter unchanged, whether it is this view or another
     * one.
     */
    public void setContentOsd(ContentOsd contentOsd) {
        presenter.setContentOsd(contentOsd);
    }

    public void setBroadcast(Broadcast broadcast) {
        this.broadcast = broadcast;
    }

    public Broadcast getBroadcast() {
        return broadcast;
    }

    @Override
    public View getView() {
        return this;
    }
}
