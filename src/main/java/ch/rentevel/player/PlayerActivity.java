/*
 * Hosts video playback as the view half of an MVP pair: it builds a PlayerModel and a
 * PlayerPresenter, passes in the data source and ad flag read from the launch intent, and carries
 * out the presenter's callbacks by arranging the player, ad, branding and OSD views. Launch data
 * travel as one nested bundle built by the createIntent factories and read back in initPresenter,
 * which runs on creation, after missing user data has been supplied, and again on every new
 * intent. OSD events arrive as integer codes on an Rx stream, and the inner consumer routes them
 * to the presenter. All subscriptions share one CompositeDisposable, which setupOsd replaces and
 * onDestroy disposes. Layout is rebuilt in code with ConstraintLayout params for landscape, phone
 * portrait and tablet portrait, and window flags switch immersive full screen on and off.
 */
package ch.rentevel.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.common.upsell.UpsellDialogFactory;
import ch.rentevel.common.upsell.UpsellModel;
import ch.rentevel.new_ad.video.SkipButton;
import ch.rentevel.player.loadingAd.WebViewAd;
import ch.rentevel.player.osd.ContentOsd;
import ch.rentevel.player.osd.Osd;
import ch.rentevel.player.osd.OsdConfig;
import ch.rentevel.player.osd.TrackGroupsBottomSheet;
import ch.rentevel.player.osd.TrackOptionsBottomSheet;
import ch.rentevel.settings.DarkModeConfig;
import ch.rentevel.shop.ShopActivity;
import ch.rentevel.tracking.NetmetrixLogging;
import ch.rentevel.user.AddMissingUserDataActivity;
import ch.rentevel.utilities.DeviceUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.comscore.Analytics;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class PlayerActivity extends FragmentActivity implements PlayerMvp.View {

	private static final String TAG = "PlayerActivityView";
	private static final String KEY_DATA_SOURCE = "datasource";
	private static final String KEY_SHOW_ADS = "ads";
	private static final String KEY_PLAYER_TYPE = "player_type";
	private static final String FRAGMENT_TAG_DETAILS = "details_fragment_tag";
	private static final String FRAGMENT_TAG_DETAILS_MODAL = "details_modal_fragment";
	private static final String FRAGMENT_TAG_MORE_CONTENT = "more_content_fragment_tag";
	private static final String FRAGMENT_TAG_FINISHED_PLAYBACK = "finished_playback_tag";
	/**
	 * Every launch extra is nested in one inner bundle stored under this key, so each reader must
	 * call getBundleExtra with it before reading any other key.
	 */
	private static final String KEY_BUNDLE = "bundle";
	/**
	 * Name of the private preferences file that is handed to the presenter, both for setting up
	 * the model and for saving the after offset before the next item plays.
	 */
	private static final String PREF_FOR_AFTER_OFFSET = "PREF_AFTER_OFFSET";
	/**
	 * Aspect ratio strings in the format ConstraintLayout expects for dimensionRatio. The wide one
	 * sizes the phone portrait branding strip; the other sizes the player and loading-ad views.
	 */
	private static final String RATIO_62_10 = "6.2:1";
	private static final String RATIO_16_9 = "16:9";
	/**
	 * Flags for NIGHT_MODE
	 **/
	private static final int LIGHT = 0;
	/**
	 * getSavedNightMode compares the stored night preference with SYSTEM, and falls back to LIGHT
	 * when nothing is stored, so only an explicit SYSTEM value triggers recreation on a
	 * configuration change.
	 */
	private static final int SYSTEM = 2;
	/**
	 * Toggled only by expandFullScreen. When it is true, it tells that method to leave full screen
	 * on the next call, and it tells jumpIntoImmersiveMode to apply the no-limits layout flag
	 * again.
	 */
	private boolean isImmersiveFullScreen = false;

	// Ads Views
	private ViewGroup vastAdsContainer;
	private WebViewAd loadAdView;
	private ImageButton closeButton;
	/**
	 * Starts true and is cleared on the first onResume.
	 */
	boolean isInitialLoad = true;

	private ImageButton brandingImage;
	private TextView adsBottomTitle;
	private ViewGroup playerContainer;
	private ViewGroup bottomTitleContainer;
	private ViewGroup osdContainer;
	private SkipButton skipButton;

	// Content Views
	private FrameLayout detailsHolder;
	private ViewGroup brandingPlayerContainer;
	private ViewGroup brandingOsdContainer;
	private ImageButton expandButton;

	private Osd osd;
	private PlayerMvp.Presenter presenter;
	private View overlay;
	private TrackGroupsBottomSheet tracksGroupsBottomSheet;
	private TrackOptionsBottomSheet tracksOptionsBottomSheet;
	/**
	 * Holds the OSD event and player-state subscriptions. setupOsd swaps in a fresh instance,
	 * injectPlayerInstance adds to whichever instance is current, and onDestroy disposes it.
	 */
	private CompositeDisposable compositeDisposable = new CompositeDisposable();
	/**
	 * Copied from the most recently extracted data source and passed to each new ContentOsd; it is
	 * null until a data source has been read.
	 */
	private Broadcast broadcast;

	/**
	 * Shorthand for a launch with ads shown.
	 */
	public static Intent createIntent(Parcelable dataSource, Context context) {
		return createIntent(dataSource, context, true);
	}

	/**
	 * The data source and the show-ads flag go into the inner bundle rather than directly onto the
	 * intent; redirectToPlayer reuses this overload to restart the player on a new source.
	 */
	public static Intent createIntent(Parcelable dataSource, Context context, boolean showAds) {
		Bundle bundle = new Bundle();
		bundle.putParcelable(KEY_DATA_SOURCE, dataSource);
		bundle.putBoolean(KEY_SHOW_ADS, showAds);
		Intent intent = new Intent(context, PlayerActivity.class);
		intent.putExtra(KEY_BUNDLE, bundle);
		return intent;
	}

	/**
	 * Always shows ads and also stores a player type; onCreate reads that type back and defaults
	 * to "exoplayer" when it is absent.
	 */
	public static Intent createIntent(Parcelable dataSource, String playerType, Context context) {
		Bundle bundle = new Bundle();
		bundle.putParcelable(KEY_DATA_SOURCE, dataSource);
		bundle.putBoolean(KEY_SHOW_ADS, true);
		bundle.putString(KEY_PLAYER_TYPE, playerType);
		Intent intent = new Intent(context, PlayerActivity.class);
		intent.putExtra(KEY_BUNDLE, bundle);
		return intent;
	}

	/**
	 * Reads the Parcelable data source back from the nested bundle and logs it. It requires both
	 * the bundle and the data source to be present, since both are dereferenced without a check.
	 * As a side effect it updates the broadcast field that createContentOsd later uses.
	 */
	private DataSource extractDataSourceFromBundle(Intent intent) {
		// Get the bundle from the Intent
		Bundle bundle = intent.getBundleExtra(KEY_BUNDLE);
		intent.setExtrasClassLoader(this.getClass().getClassLoader());
		DataSource dataSource = bundle.getParcelable(KEY_DATA_SOURCE);
		LogWrapper.d(TAG, "dataSource:" + dataSource.getClass() + " // " + dataSource);
		LogWrapper.d(TAG, "extractDataSourceFromBundle: BROADCAST: " + dataSource.getBroadcast());
		this.broadcast = dataSource.getBroadcast();
		return dataSource;
	}


	private boolean extractSkipAdsFromBundle(Intent intent) {
		// The presenter takes the skip flag, so the stored show-ads value is negated.
		Bundle bundle = intent.getBundleExtra(KEY_BUNDLE);
		// Example: showAds=true stored gives skipAds=false. A missing bundle, or a bundle without
		// the key (default false), gives skipAds=true, so ads are skipped unless they were asked
		// for explicitly.
		boolean skipAds = bundle == null || !bundle.getBoolean(KEY_SHOW_ADS, false);
		return skipAds;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up before the presenter exists. The click lambdas read the presenter
		// field only when they fire, so by then it has been assigned.
		setContentView(R.layout.player_activity_layout);
		NetmetrixLogging.getInstance().count();
		initViews();
		PlayerModel model = new PlayerModel();
		String playerType = getIntentValue(KEY_PLAYER_TYPE, "exoplayer");
		model.setMobilePlayerImpl(playerType);
		// inject fills the model through the dependency component and blocks on the advertisement
		// id before the presenter gets the model.
		presenter = new PlayerPresenter(inject(model));
		// When user data is missing, the data source is not loaded here at all. init runs from
		// onActivityResult only after AddMissingUserDataActivity reports RESULT_OK; otherwise the
		// activity finishes.
		if (presenter.isUserDataMissing()) {
			Intent addMissingUserData = new Intent(this, AddMissingUserDataActivity.class);
			startActivityForResult(addMissingUserData, AddMissingUserDataActivity.REQUEST_CODE);
			return;
		}
		init();
	}


	/**
	 * Both overloads return the default when there is no intent, no nested bundle or no such key.
	 * This one serves string extras such as the player type.
	 */
	private String getIntentValue(String key, String defaultValue) {
		Intent intent = getIntent();
		if (intent == null) {
			return defaultValue;
		}
		Bundle bundle = intent.getBundleExtra(KEY_BUNDLE);
		if (bundle == null) {
			return defaultValue;
		}
		return bundle.getString(key, defaultValue);
	}

	private boolean getIntentValue(String key, boolean defaultValue) {
		Intent intent = getIntent();
		if (intent == null) {
			return defaultValue;
		}
		Bundle bundle = intent.getBundleExtra(KEY_BUNDLE);
		if (bundle == null) {
			return defaultValue;
		}
		return bundle.getBoolean(key, defaultValue);
	}

	private PlayerMvp.Model inject(PlayerModel model) {
		getComponent().inject(model);
		RentevelApplication app = (RentevelApplication) getApplicationContext();
		// blockingGet waits on the calling thread, here the main thread during onCreate, until the
		// application's single delivers the id.
		String advertisementId = app.getAdvertisementId().blockingGet();
		model.init(advertisementId);
		LogWrapper.i(TAG, "Advertisement Id: " + advertisementId);
		return model;
	}

	@Override
	protected void attachBaseContext(Context base) {
		RentevelApplication application = (RentevelApplication) base.getApplicationContext();
		LanguageManager languageManager = application.getLanguageManager();
		String selectedLanguage = languageManager.getSelectedLanguage();
		base = languageManager.createContext(base, selectedLanguage);
		super.attachBaseContext(base);
	}

	private PlayerActivityComponent getComponent() {
		RentevelApplication application = (RentevelApplication) getApplicationContext();
		// Builds a new component on top of the application component each time it is called;
		// inject is its only caller in this class.
		return DaggerPlayerActivityComponent.builder().applicationComponent(application.getApplicationComponent()).build();
	}

	private void init() {
		initPresenter(getIntent());
		// The loading-ad view reports the end of its display to the presenter. This listener is
		// attached only after the presenter has been bound and initialised.
		loadAdView.setOnFinishDisplay(() -> presenter.onLoadingAdFinished());
	}

	@Override
	public void initPlayerOsd(OsdConfig config, Player player, PlayableItem playableItem) {
		osd = createContentOsd(player, config);
		if (playableItem != null) osd.setPlayableItem(playableItem);
		osdContainer.removeAllViews();
		osdContainer.addView(osd.getView());
	}

	@Override
	public void showPlayerExpandButton() {
		LogWrapper.d(TAG, "showPlayerExpandButton()");
		expandButton.setVisibility(View.VISIBLE);
		closeButton.setVisibility(View.VISIBLE);
		// The semi-transparent background appears together with the expand and close buttons;
		// hidePlayerExpandButton restores transparency.
		brandingOsdContainer.setBackgroundColor(getResources().getColor(R.color.gray_semi_transparent));
	}

	private void initViews() {
		vastAdsContainer = findViewById(R.id.ads_player_osd);
		loadAdView = findViewById(R.id.webview_ad);
		skipButton = findViewById(R.id.custom_skip_button);
		brandingImage = findViewById(R.id.branding_image);
		adsBottomTitle = findViewById(R.id.bottom_title);

		// Content Views
		playerContainer = findViewById(R.id.player_container);
		bottomTitleContainer = findViewById(R.id.bottom_title_container);
		osdContainer = findViewById(R.id.osd_container);
		detailsHolder = findViewById(R.id.details_holder);
		brandingPlayerContainer = findViewById(R.id.branding_player_container);
		brandingOsdContainer = findViewById(R.id.branding_osd_container);
		expandButton = findViewById(R.id.expand_button);
		// Expanding is decided by the presenter, which may call expandPlayer or the button show
		// and hide methods back.
		expandButton.setOnClickListener(v -> presenter.onExpandClicked());

		overlay = findViewById(R.id.overlay);
		tracksGroupsBottomSheet = findViewById(R.id.track_groups_bottom_sheet);
		// The hidden state is set in a posted runnable so it runs after the sheet is attached and
		// laid out. Both sheets start hidden until the OSD opens them.
		tracksGroupsBottomSheet.post(() -> tracksGroupsBottomSheet.getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN));
		tracksOptionsBottomSheet = findViewById(R.id.track_options_bottom_sheet);
		tracksOptionsBottomSheet.post(() -> tracksOptionsBottomSheet.getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN));

		closeButton = findViewById(R.id.close_button);
		// The presenter is notified before finish, so it can act while the activity is still
		// alive.
		closeButton.setOnClickListener(view -> {
			presenter.onCloseButtonClicked();
			exit();
		});
	}

	@Override
	public void hideLoadingAd() {
		LogWrapper.d(TAG, "hideLoadingAd()");
		loadAdView.hide();
	}

	@Override
	public boolean isLoadingAdVisible() {
		return loadAdView.getVisibility() == View.VISIBLE;
	}

	@Override
	public void setupAdsOsd(int currentPosition, int totalAds) {
		// The position and total fill the placeholders of the string resource, for example 2 and 3
		// for the second of three ads.
		adsBottomTitle.setText(getString(R.string.ad_title_with_hint, currentPosition, totalAds));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogWrapper.d(TAG, "onNewIntent()");
		// Before the new source is loaded, any open modal from the previous one is removed and the
		// presenter state is reset, so nothing from the old item is left on screen.
		removeAllModals();
		presenter.reset();
		initPresenter(intent);
	}

	/**
	 * Binding must come first so that callbacks made during setupModel and init reach this view.
	 * The data source, the skip flag, the advertisement id and the preferences are all handed over
	 * before init starts loading.
	 */
	private void initPresenter(Intent intent) {
		presenter.bindView(this);
		RentevelApplication app = (RentevelApplication) getApplicationContext();
		String advertisementId = app.getAdvertisementId().blockingGet();
		presenter.setupModel(extractDataSourceFromBundle(intent), extractSkipAdsFromBundle(intent), advertisementId, getSharedPreferences());
		presenter.init();
	}

	/**
	 * The details fragment in the details holder is not in this list, so it survives a new intent;
	 * setupDetailsFragment replaces it instead.
	 */
	private void removeAllModals() {
		removeModalFragments(new String[]{FRAGMENT_TAG_DETAILS_MODAL, FRAGMENT_TAG_MORE_CONTENT, FRAGMENT_TAG_FINISHED_PLAYBACK});
	}

	@Override
	protected void onPause() {
		LogWrapper.d(TAG, "onPause()");
		// The presenter and the skip countdown pause before super.onPause. The analytics
		// foreground signal is sent only for live sources, and onResume mirrors it.
		presenter.onActivityPause();
		if (skipButton != null) skipButton.pause();
		if (loadAdView != null) loadAdView.onPause();
		if (isDataSourceLive()) Analytics.notifyExitForeground();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// bindView is repeated on every resume, so the presenter again holds this view even after
		// being unbound elsewhere.
		isInitialLoad = false;
		presenter.bindView(this);
		presenter.onActivityResume();
		if (skipButton != null) skipButton.start();
		if (loadAdView != null) loadAdView.onResume();
		if (isDataSourceLive()) Analytics.notifyEnterForeground();
	}

	public boolean isDataSourceLive() {
		// Guards the lifecycle calls made before the presenter exists.
		if (presenter == null) return false;
		return presenter.isDataSourceLive();
	}

	@Override
	protected void onDestroy() {
		LogWrapper.d(TAG, "onDestroy()");
		// Tears down in order: the stream-type setting is reset and the view is unbound before the
		// player is released, so release triggers no callbacks into this destroyed view. The Rx
		// subscriptions are dropped last.
		presenter.resetStreamTypeSetting();
		presenter.unBindView();
		presenter.onActivityRelease();
		compositeDisposable.dispose();
		compositeDisposable.clear();
		super.onDestroy();
	}

	@Override
	public void injectPlayerInstance(Player player) {
		// The player puts its own view into the emptied container. When an OSD already exists, it
		// is pointed at the new player and subscribed to its state in the current composite.
		playerContainer.removeAllViews();
		player.attachToViewHierarchy(playerContainer);
		if (osd != null) {
			osd.setPlayer(player);
			compositeDisposable.add(osd.subscribeToThePlayer(player));
		}
	}

	@Override
	public void showVideoEndedDialog(PlayableItem playableItem, boolean hasNextItem) {
		// Shown under the finished-playback tag, so removeAllModals can dismiss it on a new
		// intent. Next first saves the after offset and then asks the presenter to play the next
		// item, and it is disabled when there is no next item.
		FinishVideoDialog dialogFragment = new FinishVideoDialog();
		dialogFragment.setCurrentVideoTitle(playableItem.getTitle());
		dialogFragment.setNextButtonOnClickListener(v ->
		{
			presenter.saveLastAfterOffset(getSharedPreferences());
			presenter.onPlayNext();
		});
		if (!hasNextItem) {
			dialogFragment.disableNextButton();
		}
		dialogFragment.show(getSupportFragmentManager(), FRAGMENT_TAG_FINISHED_PLAYBACK);
	}

	private SharedPreferences getSharedPreferences() {
		return getSharedPreferences(PREF_FOR_AFTER_OFFSET, Context.MODE_PRIVATE);
	}

	@Override
	public void redirectToPlayer(Broadcast broadcast) {

	}

	@Override
	public void redirectToPlayer(DataSource dataSource, boolean showAds) {
		LogWrapper.d(TAG, String.format("redirectToPlayer(showAds: %b)", showAds));
		// Starts this same activity with a fresh intent. Whether onNewIntent or onCreate receives
		// it depends on the activity's launch mode.
		startActivity(createIntent(dataSource, this, showAds));
	}

	@Override
	public void setupDetailsFragment(Fragment details) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// commitAllowingStateLoss lets the presenter swap fragments even after the state has been
		// saved, at the cost of the change being lost if the activity is then restored.
		fragmentTransaction.replace(R.id.details_holder, details, FRAGMENT_TAG_DETAILS);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void showDetailsModalFragment(Fragment fragment) {
		showModalFragment(R.id.details_modal_holder, fragment, FRAGMENT_TAG_DETAILS_MODAL);
	}

	@Override
	public void showMoreContentModalFragment(Fragment fragment) {
		showModalFragment(R.id.more_content_holder, fragment, FRAGMENT_TAG_MORE_CONTENT);
	}

	/**
	 * The holder is brought to the front after the commit so that the modal draws above its
	 * sibling views. bringToFront casts it to FrameLayout, so the holder must be one.
	 */
	private void showModalFragment(int holderId, Fragment fragment, String tag) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(holderId, fragment, tag);
		fragmentTransaction.commitAllowingStateLoss();
		bringToFront(holderId);
	}

	private void bringToFront(int viewId) {
		((FrameLayout) findViewById(viewId)).bringToFront();
	}

	@Override
	public void showError(int stringId, boolean shouldFinish) {
		// The toast uses the application context, so it stays on screen when shouldFinish closes
		// the activity straight away.
		Toast.makeText(getApplicationContext(), stringId, Toast.LENGTH_LONG).show();
		if (shouldFinish) finish();
	}

	/**
	 * Wires the OSD to the shared bottom sheets and overlay and to the current broadcast.
	 * setContentOsd gives the OSD a reference to itself.
	 */
	protected ContentOsd createContentOsd(Player player, OsdConfig config) {
		ContentOsd contentOsd = new ContentOsd(this);
		contentOsd.setTrackGroupsBottomSheet(tracksGroupsBottomSheet);
		contentOsd.setTrackOptionsBottomSheet(tracksOptionsBottomSheet);
		contentOsd.setOverlay(overlay);
		contentOsd.setPlayer(player);
		contentOsd.setConfig(config);
		contentOsd.setContentOsd(contentOsd);
		contentOsd.setBroadcast(broadcast);
		return contentOsd;
	}

	@Override
	public void setupOsd(PlayableItem item, OsdConfig config, Player player) {
		// Drops the previous OSD's subscriptions and starts a fresh composite. If the composite is
		// already disposed, as after onDestroy, it is kept, and RxJava disposes anything added to
		// it at once.
		if (!compositeDisposable.isDisposed()) {
			compositeDisposable.dispose();
			compositeDisposable.clear();
			compositeDisposable = new CompositeDisposable();
		}
		initPlayerOsd(config, player, item);

		// OSD events are observed on the main thread because the handlers touch views and the
		// presenter. Errors are logged, not rethrown, which ends this subscription.
		compositeDisposable.add(osd.getEventStream()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RxOsdEventsAction(), new RxLogExceptionAction(TAG, "osd.getEventStream")));
		compositeDisposable.add(osd.subscribeToThePlayer(player));
		// The new OSD subscribed after the player's last state change, so the player is asked to
		// emit it again and the OSD starts in sync.
		player.reEmitLastPlayerState();
	}

	@Override
	public ViewGroup getAdsDisplayContainer() {
		return vastAdsContainer;
	}

	@Override
	public void setupSkipButton(int remainingTime) {
		// Shows the ads OSD over the player OSD first, then starts the countdown on a skip button
		// raised above it. Pausing and resuming the activity stop and restart that countdown.
		disablePlayerOsd();
		skipButton.setRemainingTime(remainingTime);
		skipButton.setOnClickListener(v -> presenter.skipAd());
		skipButton.bringToFront();
		skipButton.start();
	}

	@Override
	public void removeAdOsd() {
		skipButton.setVisibility(View.GONE);
		bottomTitleContainer.setVisibility(View.GONE);
	}

	@Override
	public void enablePlayerOsd() {
		LogWrapper.d(TAG, "enablePlayerOsd()");
		// The OSD container is raised only when no branding image is shown, so an active branding
		// layer stays on top. The ads container is hidden in both cases.
		if (brandingImage.getVisibility() == View.GONE) {
			LogWrapper.d(TAG, "osdContainer.bringToFront()");
			osdContainer.bringToFront();
		}
		hideAdsOsd();
	}

	@Override
	public void showAdsOsd() {
		LogWrapper.d(TAG, "showAdsOsd()");
		vastAdsContainer.setVisibility(View.VISIBLE);
		// Both the ad surface and the ad title bar are raised, so they cover the content OSD while
		// an ad plays.
		vastAdsContainer.bringToFront();
		bottomTitleContainer.setVisibility(View.VISIBLE);
		bottomTitleContainer.bringToFront();
	}

	@Override
	public void showBranding(Uri imageUri, Uri clickUrl, Transformation<Bitmap> transformation) {
		LogWrapper.d(TAG, "showBranding()");
		brandingImage.setVisibility(View.VISIBLE);
		// A click handler is attached only when a click URL exists; with no URL, taps on the image
		// trigger nothing from here.
		if (clickUrl != null) {
			brandingImage.setOnClickListener(view ->
					presenter.onBrandingAdClick(clickUrl, this));
		}

		// Glide caches both the source and the transformed image on disk and applies the
		// presenter's transformation before display.
		Glide.with(this)
				.load(imageUri)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.transform(transformation)
				.into(brandingImage);
		LogWrapper.d(TAG, "brandingOsdContainer.bringToFront()");
		brandingOsdContainer.setVisibility(View.VISIBLE);
		brandingOsdContainer.bringToFront();

		brandingOsdContainer.setOnClickListener(v -> presenter.onBrandingOsdClick());

		// The branding container was just raised, so a visible loading ad is raised again to stay
		// above it.
		if (isLoadingAdVisible()) {
			loadAdView.bringToFront();
		}
	}

	@Override
	public void hideBranding() {
		brandingOsdContainer.setVisibility(View.GONE);
		brandingOsdContainer.setOnClickListener(null);
		LogWrapper.d(TAG, "hideBranding()");
		brandingImage.setVisibility(View.GONE);
		// With the branding gone, the player is re-laid out to fill the screen in landscape or on
		// a tablet. Phone portrait keeps its current layout.
		if (isLandscapeMode() || DeviceUtil.isTablet(getApplicationContext())) {
			expandPlayer();
		}
		osdContainer.bringToFront();
	}

	@Override
	public boolean isLandscapeMode() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	public void initLandscapeBranding() {
		// Every view gets fresh params. The branding image fills the parent as a backdrop, and the
		// player sits between the top, left and right guidelines at 16:9 with the OSD pinned to
		// the player's bounds. The details pane is hidden.
		jumpIntoImmersiveMode();
		detailsHolder.setVisibility(View.GONE);
		ConstraintLayout.LayoutParams brandingImageParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
		brandingImageParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		brandingImageParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		brandingImage.setLayoutParams(brandingImageParams);

		ConstraintLayout.LayoutParams playerParams = new ConstraintLayout.LayoutParams(0, 0);
		playerParams.topToBottom = R.id.top_guideline;
		playerParams.leftToLeft = R.id.left_guideline;
		playerParams.rightToRight = R.id.right_guideline;
		playerParams.dimensionRatio = RATIO_16_9;
		playerContainer.setLayoutParams(playerParams);

		ConstraintLayout.LayoutParams osdParams = new ConstraintLayout.LayoutParams(0, 0);
		osdParams.leftToLeft = playerContainer.getId();
		osdParams.rightToRight = playerContainer.getId();
		osdParams.topToTop = playerContainer.getId();
		osdParams.bottomToBottom = playerContainer.getId();
		osdContainer.setLayoutParams(osdParams);

		ConstraintLayout.LayoutParams brandingPlayerParams = new ConstraintLayout.LayoutParams(0, 0);
		brandingPlayerParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		brandingPlayerParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		brandingPlayerParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
		brandingPlayerParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
		brandingPlayerContainer.setLayoutParams(brandingPlayerParams);


		ConstraintLayout.LayoutParams loadAdsParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
		loadAdsParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		loadAdsParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		loadAdsParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
		loadAdsParams.dimensionRatio = RATIO_16_9;
		loadAdView.setLayoutParams(loadAdsParams);
	}

	@Override
	public void expandPlayer() {
		// In portrait the player is constrained on all four sides with MATCH_CONSTRAINT sizes and
		// a 16:9 ratio, so it takes the largest 16:9 box that fits the parent. In landscape it is
		// pinned to the top, left and right.
		if (!isLandscapeMode()) {
			ConstraintLayout.LayoutParams portraitParams = new ConstraintLayout.LayoutParams(0, 0);
			portraitParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
			portraitParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
			portraitParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
			portraitParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
			portraitParams.dimensionRatio = RATIO_16_9;
			playerContainer.setLayoutParams(portraitParams);
		} else {
			ConstraintLayout.LayoutParams landscapeParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
			landscapeParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
			landscapeParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
			landscapeParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
			landscapeParams.dimensionRatio = RATIO_16_9;
			playerContainer.setLayoutParams(landscapeParams);
		}
	}

	@Override
	public void hidePlayerExpandButton() {
		LogWrapper.d(TAG, "hidePlayerExpandButton()");
		expandButton.setVisibility(View.GONE);
		closeButton.setVisibility(View.GONE);
		brandingOsdContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));
	}

	@Override
	public boolean isExpandButtonVisible() {
		return expandButton.getVisibility() == View.VISIBLE;
	}

	@Override
	public void exitTo(Intent intent) {
		startActivity(intent);
		finish();
	}

	@Override
	public void initPortraitBranding() {
		jumpOutOfImmersiveMode();

		// The tablet check comes first: tablets use the guideline layout, phones stack a branding
		// strip above the player.
		if (DeviceUtil.isTablet(getApplicationContext())) {
			initTabletPortrait();
		} else {
			initMobilePortrait();
		}
	}

	private void initMobilePortrait() {
		detailsHolder.setVisibility(View.VISIBLE);

		ConstraintLayout.LayoutParams brandingPlayerParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
		brandingPlayerParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		brandingPlayerParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
		brandingPlayerParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		brandingPlayerContainer.setLayoutParams(brandingPlayerParams);


		// The image is full width, and its height comes from the 6.2:1 ratio. Example: a 1080 px
		// wide screen gives about 174 px, and the player below is 1080 × 607 px at 16:9. The
		// loading ad occupies the same spot as the player.
		ConstraintLayout.LayoutParams brandingImageParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
		brandingImageParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		brandingImageParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		brandingImageParams.dimensionRatio = RATIO_62_10;
		brandingImage.setLayoutParams(brandingImageParams);

		ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
		params.topToBottom = brandingImage.getId();
		params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
		params.dimensionRatio = RATIO_16_9;
		playerContainer.setLayoutParams(params);

		ConstraintLayout.LayoutParams loadAdParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
		loadAdParams.topToBottom = brandingImage.getId();
		loadAdParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		loadAdParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
		loadAdParams.dimensionRatio = RATIO_16_9;
		loadAdView.setLayoutParams(loadAdParams);
	}

	private void initTabletPortrait() {
		detailsHolder.setVisibility(View.VISIBLE);

		// The branding container itself becomes a 16:9 box at the top with the image filling it,
		// and the player sits inside the guidelines like in landscape.
		ConstraintLayout.LayoutParams brandingPlayerParams = new ConstraintLayout.LayoutParams(0, 0);
		brandingPlayerParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		brandingPlayerParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
		brandingPlayerParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		brandingPlayerParams.dimensionRatio = RATIO_16_9;
		brandingPlayerContainer.setLayoutParams(brandingPlayerParams);

		ConstraintLayout.LayoutParams brandingImageParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
		brandingImageParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		brandingImageParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		brandingImage.setLayoutParams(brandingImageParams);

		ConstraintLayout.LayoutParams playerContainerParams = new ConstraintLayout.LayoutParams(0, 0);
		playerContainerParams.topToBottom = R.id.top_guideline;
		playerContainerParams.leftToLeft = R.id.left_guideline;
		playerContainerParams.rightToRight = R.id.right_guideline;
		playerContainerParams.dimensionRatio = RATIO_16_9;
		playerContainer.setLayoutParams(playerContainerParams);

		ConstraintLayout.LayoutParams osdParams = new ConstraintLayout.LayoutParams(0, 0);
		osdParams.leftToLeft = playerContainer.getId();
		osdParams.rightToRight = playerContainer.getId();
		osdParams.topToTop = playerContainer.getId();
		osdParams.bottomToBottom = playerContainer.getId();
		osdContainer.setLayoutParams(osdParams);

		ConstraintLayout.LayoutParams loadAdsParams = new ConstraintLayout.LayoutParams(0, 0);
		loadAdsParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		loadAdsParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
		loadAdsParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		loadAdsParams.dimensionRatio = RATIO_16_9;
		loadAdView.setLayoutParams(loadAdsParams);
	}

	private void expandFullScreen() {
		// Each call flips the state. Entering allows drawing into the cutout (API 28+), sets the
		// no-limits flag and hides the system bars. Leaving clears no-limits: setFlags with only
		// that bit in the mask sets it to zero, because the in-screen flag lies outside the mask.
		if (isImmersiveFullScreen) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
				getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
			}
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
				getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			}
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			setSystemUiVisibilityForFullScreen();
		}
		isImmersiveFullScreen = !isImmersiveFullScreen;
	}

	@Override
	public void hideAdsOsd() {
		LogWrapper.d(TAG, "hideAdsOsd()");
		vastAdsContainer.setVisibility(View.GONE);
	}

	@Override
	public void disablePlayerOsd() {
		// Player controls are disabled only by covering them with the ads OSD; the OSD itself is
		// not changed.
		showAdsOsd();
	}

	@Override
	public void showOsd() {
		LogWrapper.d(TAG, "showOsd()");
		if (osd != null) osd.show();
	}

	@Override
	public void gotoShop() {
		Intent intent = new Intent(this, ShopActivity.class);
		startActivity(intent);
	}

	@Override
	public void openUpsell(UpsellModel model) {
		UpsellDialogFactory upsellDialogFactory = new UpsellDialogFactory(this);
		upsellDialogFactory.createWith(model).show();
	}

	@Override
	public void showLoadingAd() {
		LogWrapper.d(TAG, "showLoadingAd()");
		// The loading ad is displayed at most once per view; later calls do nothing once it has
		// been shown.
		if (!loadAdView.hasBeenShown()) {
			loadAdView.show();
			loadAdView.bringToFront();
		}
	}

	@Deprecated
	private void showUpsellDialog() {
		Context applicationContext = getApplicationContext();
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(applicationContext.getString(R.string.subscribe_to_plus_dialog_title));
		dialog.setMessage(applicationContext.getString(R.string.subscribe_plus_dialog_message))
				.setPositiveButton(applicationContext.getString(R.string.subscribe_plus_dialog_more_info), (dialogInterface, which) -> {
					Intent intent = new Intent(PlayerActivity.this, ShopActivity.class);
					startActivity(intent);
				})
				.setNegativeButton(applicationContext.getString(R.string.subscribe_plus_dialog_cancel), (dialogInterface, which) -> {

				});

		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}

	private void removeModalFragments(String[] keys) {
		// Touching fragments after destruction or during finishing would fail, so the whole
		// removal is skipped in those cases. Tags with no fragment are ignored, and every match
		// leaves in one animated transaction.
		if (notDestroyed()) {
			FragmentTransaction fragT = getSupportFragmentManager().beginTransaction();
			fragT.setCustomAnimations(R.anim.slide_fragment_in_from_bottom, R.anim.slide_fragment_out_to_bottom);
			Fragment fragment;
			for (String key : keys) {
				fragment = getSupportFragmentManager().findFragmentByTag(key);
				if (fragment != null) {
					fragT.remove(fragment);
				}
			}
			fragT.commitAllowingStateLoss();
		}
	}

	private boolean notDestroyed() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !isDestroyed() && !isFinishing();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Recreate the activity when the saved night mode follows the system
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			int flag = getSavedNightMode();
			// Only a saved SYSTEM setting follows the device theme. The new configuration is
			// applied and the activity is recreated on API 29 and above.
			if (flag == SYSTEM) {
				DarkModeConfig.setAppDarkModeConfig(newConfig);
				recreate();
			}
		}

		getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
		// The presenter decides which branding layout to apply for the new orientation.
		presenter.orientationChanged();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Full-screen flags are applied again when landscape regains focus, for example after a
		// dialog closes, so the bars stay hidden.
		if (isLandscapeMode() && hasFocus) {
			setSystemUiVisibilityForFullScreen();
		}
	}

	private int getSavedNightMode() {
		return getSharedPreferences("NIGHT_MODE_PREFERENCES", Context.MODE_PRIVATE)
				.getInt("NIGHT_PREF_KEY", LIGHT);
	}

	private void jumpIntoImmersiveMode() {
		// Below KitKat there are no immersive flags, so the legacy full-screen window flag is used
		// instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			setSystemUiVisibilityForFullScreen();
			if (isImmersiveFullScreen) getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	private void setSystemUiVisibilityForFullScreen() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	private void jumpOutOfImmersiveMode() {
		// Restores the visible system bars, turns off cutout drawing on API 28+ and clears the
		// no-limits flag, in the same way as leaving full screen.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other outcome, including a cancel or a different request code, shows the
		// missing-data toast and closes the player.
		if (requestCode == AddMissingUserDataActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			Toast.makeText(getApplicationContext(), R.string.toast_missing_data_added, Toast.LENGTH_LONG).show();
			init();
		} else {
			Toast.makeText(getApplicationContext(), R.string.toast_you_have_to_add_missing_data, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	private void exit() {
		finish();
	}

	/**
	 * Maps each OSD event code to presenter calls on the main thread; codes without a case are
	 * ignored.
	 */
	private class RxOsdEventsAction implements Consumer<Integer> {
		@Override
		public void accept(Integer event) throws Exception {
			LogWrapper.d(TAG, "OsdEvent: " + event.toString());
			switch (event) {
				case Osd.EVENT_PLAY:
					presenter.play();
					break;
				case Osd.EVENT_PAUSE:
					presenter.pause();
					break;
				case Osd.EVENT_SEEK:
					// Seeking in a live stream first switches to the liveshift type, so the
					// position is applied to time-shifted playback. The two jump cases set the
					// matching type in the same way before moving.
					if (presenter.getStreamType().equalsIgnoreCase("live")) {
						presenter.replaceStreamType("liveshift");
					}
					presenter.seekTo(osd.getSelectedPosition());
					break;
				case Osd.EVENT_RECORD:
					presenter.recordBroadcast();
					break;
				case Osd.EVENT_CCAST:
					LogWrapper.d(TAG, "********************************************");
					LogWrapper.d(TAG, "Osd.EVENT_CCAST NOT IMPLEMENTED YET");
					LogWrapper.d(TAG, "********************************************");
					break;
				case Osd.EVENT_EXIT:
					exit();
					break;
				case Osd.EVENT_JUMP_TO_START:
					presenter.replaceStreamType("liveshift");
					presenter.jumpToStart();
					break;
				case Osd.EVENT_JUMP_TO_LIVE:
					presenter.replaceStreamType("live");
					presenter.jumpToLiveStream();
					break;
				case Osd.EVENT_EXPAND:
					// Toggles the window full-screen state instead of the player layout.
					expandFullScreen();
					break;
				case Osd.EVENT_EPG_MORE:
					presenter.showMoreContentModal(getApplicationContext());
					break;
				case Osd.EVENT_EPG_DETAILS:
					presenter.showSlidingContentDetailsModal();
					break;
			}
		}
	}
}
