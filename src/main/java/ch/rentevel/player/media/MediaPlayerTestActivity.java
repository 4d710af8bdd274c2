/*
 * Shows one Broadcast in a MediaPlayerView that is placed inside the player_container view, and
 * starts playback as soon as the activity is created. createIntent nests the broadcast in a
 * Bundle, and playVideo unpacks it by the same keys. onCreate builds the player before playing it.
 * onPause and onResume then pass the lifecycle on to the player.
 */
package ch.rentevel.player.media;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import ch.rentevel.R;
import ch.rentevel.activity.BaseActivity;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.player.Player;
import ch.rentevel.pvr.downloads.DownloadPlayableItem;

// MediaPlayer + SurfaceView
public class MediaPlayerTestActivity extends BaseActivity {
    private static final String TAG = "DownloadsTestMediaActivity";
    private ViewGroup playerContainer;
    private Player player;

    /**
     * The broadcast sits in an inner Bundle stored under "data". playVideo reads it back with the
     * same "data" and "broadcast" keys, so the keys must change together.
     */
    public static Intent createIntent(Broadcast broadcast, Activity activity) {
        Bundle args = new Bundle();
        args.putParcelable("broadcast", broadcast);
        Intent intent = new Intent(activity, MediaPlayerTestActivity.class);
        intent.putExtra("data", args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.player_media_test);

        playerContainer = findViewById(R.id.player_container);

        // initPlayer must run first, because playVideo calls load and play on the player that it
        // creates.
        initPlayer();
        play();
    }

    private void play() {
        playVideo();
    }

    private void initPlayer() {
        // Clears the container so that a new MediaPlayerView is the only child attached to it.
        playerContainer.removeAllViews();
        player = new MediaPlayerView(getApplicationContext());
        player.attachToViewHierarchy(playerContainer);
    }

    private void playVideo() {
        // This relies on the intent coming from createIntent; without the "data" bundle,
        // getBundleExtra returns null.
        Broadcast broadcast = getIntent().getBundleExtra("data")
                .getParcelable("broadcast");

        player.load(new DownloadPlayableItem(broadcast));
        player.play();
    }

    @Override
    protected void onPause() {
        // player is null until onCreate has run initPlayer, so the guard avoids calling into a
        // missing player.
        if(player != null) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(player != null) {
            player.resume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Has the public single-View signature of a click handler. It replaces the container's layout
     * params, so any constraints not set here are dropped. The container becomes full width and
     * 200 px tall, pinned to the parent's top, left and right edges (0 is the parent id).
     */
    public void expand(View button) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 200);
        params.topToTop = 0; params.leftToLeft = 0; params.rightToRight = 0;
        playerContainer.setLayoutParams(params);
    }
}
