/*
 * Shows the details screen for one broadcast: a collapsing toolbar over a header image or trailer,
 * with a fragment below it for the details. Static factory methods build launch intents that carry
 * the broadcast id and a DetailsViewConfig. The config chooses which actions the fragment offers.
 * Other factories build result intents that carry a user or a provider back to this screen.
 * onCreate finds the views, builds a presenter around an injected model, binds this activity as
 * its view and passes it the launch intent. The View methods below then fill in the title, share
 * button, images, trailer and fragment.
 */
package ch.rentevel.broadcasts.details;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.BaseActivity;
import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragment;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.BroadcastImage;
import ch.rentevel.broadcasts.entities.Image;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.login.User;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.tracking.NetmetrixLogging;
import ch.rentevel.trailers.Trailer;
import ch.rentevel.trailers.TrailerDataSource;
import ch.rentevel.tvguide.AbstractMvp;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

public class BroadcastDetailsActivity extends BaseActivity implements BroadcastDetailsPopupMvp.View {

    /**
     * The id key is read from launch intents and also written into result intents, so
     * extractBroadcastId works on either.
     */
    static final String KEY_BROADCAST_ID = "broadcast_id";
    static final String KEY_PROVIDER = "provider";
    static final String KEY_USER = "user";
    static final String KEY_VIEW_CONFIG = "view_config";
    public static final int REQUEST_CODE = 11111;
    public static final int RESULT_DATA_CHANGED = 11112;
    private static final String TAG = "BroadcastDetailsActivity";
    /**
     * Created in onCreate and unbound in onDestroy, so View callbacks are only expected between
     * those two.
     */
    private BroadcastDetailsPopupMvp.Presenter presenter;
    private BroadcastImageAndPlayView trailerView;
    /**
     * Found in the layout rather than added here, so the layout must declare it with this id for
     * the cast and later calls to work.
     */
    private BroadcastDetailsFragment detailsFragment;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView fixedTitle;
    /**
     * Assigned only in setupShareButton, but used by both toolbar tint methods. The share button
     * must therefore be set up before the app bar scrolls.
     */
    private ImageView shareBtn;

    /**
     * Returns 0 when the intent has no id extra.
     */
    public static long extractBroadcastId(Intent data) {
        return data.getLongExtra(KEY_BROADCAST_ID, 0);
    }

    /**
     * Offline mode with only the download and play actions; no trailer, record or watchlist.
     */
    public static Intent createDownloadIntent(Context context, Broadcast broadcast) {
        return createIntent(context, broadcast, createDownloadViewConfig());
    }

    public static DetailsViewConfig createDownloadViewConfig() {
        return DetailsViewConfig.create()
                .setIsOfflineMode(true)
                .enableDownloadAction()
                .enablePlayAction();
    }

    /**
     * Stores the config as a Parcelable extra, so DetailsViewConfig must be Parcelable for the
     * factories above to compile.
     */
    private static Intent createIntent(Context context, Broadcast broadcast, Parcelable viewConfig) {
        Intent intent = new Intent(context, BroadcastDetailsActivity.class);
        intent.putExtra(KEY_BROADCAST_ID, broadcast.getId());
        intent.putExtra(KEY_VIEW_CONFIG, viewConfig);
        return intent;
    }

    public static Intent createRegularIntent(Context context, Broadcast broadcast) {
        return createIntent(context, broadcast, createRegularViewConfig());
    }

    /**
     * Also carries the broadcast's provider, which is the only extra the other launch factories
     * never set.
     */
    public static Intent createCommunityIntent(Context context, Broadcast broadcast) {
        Intent intent = createIntent(context, broadcast, createCommunityViewConfig());
        intent.putExtra(KEY_PROVIDER, broadcast.getProvider());
        return intent;
    }

    /**
     * Disables all actions first, so the community action is the only one left before the trailer
     * and crew members are switched on.
     */
    public static DetailsViewConfig createCommunityViewConfig() {
        return DetailsViewConfig.create()
                .disableAllActions()
                .enableCommunityAction()
                .enableTrailer()
                .showCrewMembers();
    }

    /**
     * The full set: download, play, trailer, record, watchlist and crew members.
     */
    public static DetailsViewConfig createRegularViewConfig() {
        return DetailsViewConfig.create()
                .enableDownloadAction()
                .enablePlayAction()
                .enableTrailer()
                .enableRecordAction()
                .enableWatchlistAction()
                .showCrewMembers();
    }

    @Deprecated
    public static Intent createIntent(Broadcast broadcast) {
        // Has no target class, so it only carries the result for the screen that opened the
        // details: the id, and the broadcast itself that the TV guide lists swap in.
        Intent intent = new Intent();
        intent.putExtra(KEY_BROADCAST_ID, broadcast.getId());
        intent.putExtra(AbstractMvp.MvpPresenter.KEY_BROADCAST, broadcast);
        return intent;
    }

    public static Intent createRecordingIntent(Context context, Broadcast broadcast) {
        return createIntent(context, broadcast, createRecordingViewConfig());
    }

    /**
     * Marks the broadcast as a recording and offers download, play and trailer, but no record or
     * watchlist action.
     */
    public static DetailsViewConfig createRecordingViewConfig() {
        return DetailsViewConfig.create()
                .setIsRecording(true)
                .enableDownloadAction()
                .enablePlayAction()
                .enableTrailer();
    }

    /**
     * Unlike the Broadcast overload, this sets no view config extra, so the receiver finds nothing
     * under KEY_VIEW_CONFIG.
     */
    public static Intent createRegularIntent(Context context, long id) {
        Intent intent = new Intent(context, BroadcastDetailsActivity.class);
        intent.putExtra(KEY_BROADCAST_ID, id);
        return intent;
    }

    /**
     * Has no target class; it is returned as result data and read in onActivityResult under the
     * same key.
     */
    public static Intent createOnResultIntent(Provider provider) {
        Intent intent = new Intent();
        intent.putExtra(KEY_PROVIDER, provider);
        return intent;
    }

    public static Intent createOnResultIntent(User user) {
        Intent intent = new Intent();
        // The cast selects the Parcelable overload of putExtra, which matches the
        // getParcelableExtra read in onActivityResult.
        intent.putExtra(KEY_USER, (Parcelable) user);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogWrapper.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // The model is injected before it reaches the presenter, so the presenter receives its
        // dependencies already set.
        this.presenter = new BroadcastDetailsPopupPresenter(inject(new BroadcastDetailsPopupModel()));

        // The content view and view lookups come before bindView, so a presenter that calls back
        // at once finds every field set.
        setContentView(R.layout.broadcast_details_layout);
        setupDetailsFragment();
        setupImageAndTrailerView();
        setupCollapsableToolbar();

        presenter.bindView(this);
        // The presenter reads the broadcast id and config from the launch intent; onNewIntent
        // repeats this for later intents.
        presenter.initWithIntentData(getIntent());

        NetmetrixLogging.getInstance().count();
    }

    /**
     * Uses a component built fresh for this call.
     */
    private BroadcastDetailsPopupMvp.Model inject(BroadcastDetailsPopupModel model) {
        getComponent().inject(model);
        return model;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. A returned user triggers the community join
        // callback, a returned provider (friend flow) replaces the broadcast's provider.
        if (data == null) {
            return;
        }
        // Both extras are checked on their own, so an intent carrying a user and a provider
        // triggers both callbacks.
        User userResult = data.getParcelableExtra(KEY_USER);
        if (userResult != null) {
            presenter.onCommunityJoinFlowFinished(this);
        }
        Provider providerResult = data.getParcelableExtra(KEY_PROVIDER);
        if (providerResult != null) {
            presenter.onCommunityProviderChanged(providerResult);
        }
    }

    private void setupDetailsFragment() {
        detailsFragment = (BroadcastDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.details_fragment);
    }

    private DetailsComponent getComponent() {
        // Nothing is cached, so each call builds a new DetailsComponent.
        return createComponent(getApplicationContext());
    }

    /**
     * Casting the application context to RentevelApplication throws ClassCastException if the app
     * runs under another Application class.
     */
    public static DetailsComponent createComponent(Context context) {
        RentevelApplication application = (RentevelApplication) context.getApplicationContext();
        return DaggerDetailsComponent.builder()
                .applicationComponent(application.getApplicationComponent())
                .build();
    }

    private void setupCollapsableToolbar() {
        fixedTitle = (TextView) findViewById(R.id.fixed_title);
        setupToolbar(true, 0);
        appBar = (AppBarLayout) findViewById(R.id.app_bar_layout);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A transparent expanded title hides the text over the header image; it shows up only as
        // the toolbar collapses.
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        findViewById(R.id.details_fragment_holder).setOnClickListener(v -> {
            // Prevent click through the fragment
        });
    }

    private void setupImageAndTrailerView() {
        trailerView = (BroadcastImageAndPlayView) findViewById(R.id.image_and_trailer);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogWrapper.d(TAG, "onNewIntent");
        // getIntent() still returns the first intent, because setIntent is not called here; only
        // the presenter sees the new one.
        presenter.initWithIntentData(intent);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super stops the presenter from calling into a view that is being torn
        // down.
        presenter.unBindView();
        super.onDestroy();
    }

    @Override
    public void initCollapsibleTitle(String title) {
        // Either this or initFixedTitle is used: one hides the fixed title and puts the text in
        // the collapsing toolbar, the other shows the fixed title.
        fixedTitle.setVisibility(View.GONE);
        collapsingToolbar.setTitle(title);
    }

    @Override
    public void setupShareButton(Broadcast broadcast) {
        shareBtn = (ImageView) findViewById(R.id.share_toolbar_btn);
        // The listener is attached even when the button is then hidden, which keeps the tint
        // methods free of null checks on shareBtn.
        shareBtn.setOnClickListener((v) -> presenter.onShareButtonClicked(this, broadcast));
        if (broadcast.getSharingUrl() == null) {
            shareBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void initFixedTitle(String title) {
        fixedTitle.setVisibility(View.VISIBLE);
        fixedTitle.setText(title);
    }

    @Override
    public void initDetailsFragment(Broadcast broadcast, Provider provider, DetailsViewConfig viewConfig) {
        Bundle args = BroadcastDetailsFragment.createBundle(broadcast, provider, viewConfig);
        // The same bundle is stored as arguments, so it stays with the fragment, and is also
        // passed straight to init for immediate use.
        detailsFragment.setArguments(args);
        detailsFragment.init(args);
    }

    @Override
    public void showToast(int string_id, boolean closeActivity) {
        // The application context is used so the toast still shows after finish() closes this
        // activity.
        Toast.makeText(getApplicationContext(), string_id, Toast.LENGTH_LONG).show();
        if (closeActivity) {
            finish();
        }
    }

    @Override
    public void initBroadcastImages(List<Image> images) {
        // The list must contain at least one image, or get(0) throws; only the first image is
        // shown.
        Image image = images.get(0);
        trailerView.setImageUrl(image.getUrl(BroadcastImage.STACK_940));
        trailerView.setImageSource(image.getSource());

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is the app bar offset: zero when fully expanded, negative while scrolling up.
                // For example, with a height of 600 and a minimum height of 150, the icons turn
                // dark once the offset drops below -300.
                if (collapsingToolbar.getHeight() + verticalOffset < ViewCompat.getMinimumHeight(collapsingToolbar) * 2) {
                    makeToolbarNonTransparent();
                } else {
                    makeToolbarTransparent();
                }
            }
        });
    }

    /**
     * White icons for when the header image shows behind the toolbar.
     */
    private void makeToolbarTransparent() {
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
        shareBtn.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Dark icons for when the toolbar has collapsed to its solid background.
     */
    private void makeToolbarNonTransparent() {
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.gray_darker), PorterDuff.Mode.SRC_ATOP);
        }
        shareBtn.setColorFilter(getResources().getColor(R.color.gray_darker), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void removeBroadcastImages() {
        // Hides the whole header view, which also hides any trailer play button on it.
        trailerView.setVisibility(View.GONE);
    }

    @Override
    public void initTrailer(Broadcast broadcast, Trailer trailer) {
        // The play control is enabled only when a trailer exists; a tap opens the player with the
        // trailer and broadcast as its source.
        trailerView.enablePlay();
        trailerView.setPlayBtnImage(R.drawable.details_trailer_play_big_btn);
        trailerView.setOnInteractionListener(() -> {
            startActivity(PlayerActivity.createIntent(new TrailerDataSource(trailer, broadcast), getApplicationContext()));
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu is shown but empty.
        return true;
    }
}
