/*
 * Detail screen for one sponsored video, with a collapsing header that shows the preview image and
 * a play control, and a details fragment below it. onCreate finds the views, builds a presenter
 * around a new model and binds itself before passing in the launch intent. The presenter then
 * calls back initCollapsableTitle, initContentImage and initDetailsFragment in that order.
 * onNewIntent sends a later intent through the same path, and launchers build their intent with
 * createIntent.
 */
package ch.rentevel.sponsored.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import ch.rentevel.R;
import ch.rentevel.activity.BaseActivity;
import ch.rentevel.broadcasts.details.BroadcastImageAndPlayView;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.Video;
import ch.rentevel.tracking.NetmetrixLogging;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class SponsoredDetailsActivity extends BaseActivity implements SponsoredMvp.View {
    private static final String TAG = "SponsoredDetailsAct";
    static final String SPONSORED_VIDEO = "sponsored_video";
    static final String SPONSORED_CHANNEL = "sponsored_channel";
    private Toolbar toolbar;
    private BroadcastImageAndPlayView broadcastImageAndTrailerView;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBar;
    private TextView fixedTitle;
    private SponsoredDetailsFragment sponsoredDetailsFragment;

    SponsoredMvp.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogWrapper.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sponsored_content_details_activity_layout);
        setupImageAndTrailerView();
        setupCollapsableToolbar();
        // Finds a fragment restored under this tag after recreation. The tag must match the one
        // attachFragment uses, or a second fragment would be added.
        sponsoredDetailsFragment = (SponsoredDetailsFragment) getSupportFragmentManager().findFragmentByTag("sponsored_details_fragment");
        presenter = new SponsoredDetailsActivityPresenter(new SponsoredDetailModel());
        // Binding must come before initWithIntentData, which calls straight back into this view.
        presenter.bindView(this);
        presenter.initWithIntentData(getIntent());
        NetmetrixLogging.getInstance().count();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogWrapper.d(TAG, "onNewIntent");
        presenter.initWithIntentData(intent);
    }

    private void setupImageAndTrailerView() {
        broadcastImageAndTrailerView = findViewById(R.id.image_and_trailer);
    }

    private void setupCollapsableToolbar() {
        fixedTitle = findViewById(R.id.fixed_title);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        appBar = findViewById(R.id.app_bar_layout);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        // Hides the expanded title over the image, so the title shows only in the collapsed bar.
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        // An empty listener, so taps on the details area are taken here and do not reach the views
        // behind it.
        findViewById(R.id.details_fragment_holder).setOnClickListener(it -> {
            // consumes clicks on the details area
        });
    }

    @Override
    public void initCollapsableTitle(String title) {
        fixedTitle.setVisibility(View.GONE);
        fixedTitle.setText(title);
        collapsingToolbar.setTitle(title);
    }

    @Override
    public void initContentImage(String contentImageUrl) {
        broadcastImageAndTrailerView.setImageUrl(contentImageUrl);
        broadcastImageAndTrailerView.enablePlay();
        // Play taps go to the presenter, which starts the player with the model's current channel
        // and video.
        broadcastImageAndTrailerView.setOnInteractionListener(() -> presenter.playVideo(this));
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            // The offset is 0 when the bar is fully expanded and grows negative as it collapses,
            // so height plus offset is the visible height. With a 600 px bar and a 100 px minimum
            // height, the icon turns dark once less than 200 px show (offset below -400). Above
            // that it stays white over the image.
            if ((collapsingToolbar.getHeight() + i) < (2 * ViewCompat.getMinimumHeight(collapsingToolbar))) {
                makeToolbarNonTransparent();
            } else {
                makeToolbarTransparent();
            }
        });
    }

    private void makeToolbarTransparent(){
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }

    private void makeToolbarNonTransparent(){
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.gray_darker), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void initDetailsFragment(Channel channel, Video video) {
        // An existing fragment, whether restored or attached earlier, is kept and receives none of
        // the channel or video passed here, so a new intent leaves its content unchanged.
        if (sponsoredDetailsFragment == null) {
            sponsoredDetailsFragment = SponsoredDetailsFragment.attachFragment(this, R.id.details_fragment_holder, channel, video);
        }
    }

    @Override
    public void showToast(int stringRes, boolean shouldClose) {
        // The application context lets the toast outlive the activity when shouldClose finishes
        // it.
        Toast.makeText(getApplicationContext(), stringRes, Toast.LENGTH_LONG).show();
        if (shouldClose) {
            finish();
        }
    }

    /**
     * The extra keys set here are the ones the presenter reads back in initWithIntentData.
     */
    public static Intent createIntent(Context context, Parcelable video, Parcelable channel) {
        Intent intent = new Intent(context, SponsoredDetailsActivity.class);
        intent.putExtra(SPONSORED_VIDEO, video);
        intent.putExtra(SPONSORED_CHANNEL, channel);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
