/*
 * Runs the splash flow for a bound view. init first checks the notification extras and starts the
 * settings and user refresh. It then either plays the welcome prestitial ad through the IMA SDK or
 * navigates straight on. In the ad flow, each request the model emits gets the display container
 * and a progress provider and is sent to the AdsLoader. Load or playback errors call model.fetchAd
 * again, which either emits another request or completes the stream, and completion navigates
 * away. The view may be unbound at any point, so navigation checks it for null.
 */
package ch.rentevel.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.home.HomeActivity;
import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class Presenter implements Mvp.Presenter {

	private static final String TAG = "SplashPresenter";
	private final Mvp.Model     model;
	private final Context       context;
	private Mvp.View     view;
	private AdsLoader adsLoader;
	private AdsManager adsManager;
	private VideoPlayer videoPlayer;

	Presenter(Mvp.Model model, Context context) {
		this.model = model;
		this.context = context;
	}

	@Override
	public void bindView(Mvp.View splashView) {
		view = splashView;
	}

	@Override
	public void unBindView() {
		view = null;
		// Clearing the view keeps later navigation callbacks away from a gone screen; model.dispos
		// cancels the settings subscription.
		model.dispos();
	}

	@Override
	public void init(Activity context, Bundle extras) {
		if (model.shouldSkipSplash(extras)) {
			// Returns before the settings and user refresh, so none of that work starts for a
			// skipped splash.
			context.finish();
			return;
		}
		model.fetchAndSaveApplicationSettings();
		model.updateUserData();
		if (model.shouldShowPrestitialAd()) {
			initAds();
		} else {
			proceedToNextActivity();
		}
	}

	@Override
	public void skipAd() {
		LogWrapper.d(TAG, "done skip");
		if (adsManager == null) {
			return;
		}
		adsManager.skip();
		adsManager.destroy();
		adsManager = null;
	}

	private void initAds() {
		// Reads from the view without a null check, so bindView must come before init whenever the
		// ad is shown.
		videoPlayer = view.getPlayerContainer();

		ViewGroup osdContainer = view.getOsdContainer();
		AdDisplayContainer adDisplayContainer;
		adsLoader = ImaSdkFactory.getInstance().createAdsLoader(context);
		// Listen for errors from the AdsLoader.
		adsLoader.addAdErrorListener(event -> model.fetchAd());
		// Listen for the AdsLoadedEvent and then start the ad manager.
		adsLoader.addAdsLoadedListener(event -> {
			LogWrapper.d(TAG, "adsLoader.onAdsManagerLoaded");
			// A retry can load a second manager; the previous one is destroyed so only one manager
			// is active.
			if (adsManager != null) {
				adsManager.destroy();
			}
			adsManager = event.getAdsManager();
			adsManager.addAdErrorListener(errorEvent -> model.fetchAd());
			adsManager.addAdEventListener(new PrestitialAdEventListener());
			adsManager.init();
		});
		adDisplayContainer = ImaSdkFactory.getInstance().createAdDisplayContainer();
		adDisplayContainer.setAdContainer(osdContainer);

		// Requests an ad for each emitted ads request and proceeds to the next activity once the stream completes.
		model.adsRequestsStream()
		     .observeOn(AndroidSchedulers.mainThread())
		     .map(new RxBuildAdRequestMap(adDisplayContainer))
		     .doOnNext(request -> model.trackRequest())
		     .subscribe(new RxRequestAdAction(),
		                new RxLogExceptionAction(TAG, "adsRequestsStream"),
		                new RxGoToLiveTvAction());
		// Called only after the subscription above, because the model's subject drops requests
		// emitted before anyone subscribes.
		model.fetchAd();
	}

	private void proceedToNextActivity() {
		if (model.isPayingUser()) {
			// Paying users reach Home only after the session check emits true. On error it logs
			// and moves on to live TV.
			model.assertSessionIsValid()
			     .observeOn(AndroidSchedulers.mainThread())
			     .filter(valid -> valid)
			     .subscribe(valid -> {
				                if (view != null) {
					                view.gotoActivity(HomeActivity.class);
				                }
			                },
			                e -> {
				                LogWrapper.e(TAG, e.getMessage(), e);
				                if (view != null) {
					                view.gotoActivity(LiveTvActivity.class);
				                }
			                });
		} else {
			if (view != null) {
				view.gotoActivity(LiveTvActivity.class);
			}
		}
	}

	private void showCustomSkipButtonIfNecessary(Ad ad) {
		// With a non-skippable ad of duration 30 and a skip time of 5, the button starts with 5.
		// Skippable ads, and ads whose duration does not exceed the skip time, get no custom
		// button.
		if (view != null && !ad.isSkippable() && ad.getDuration() > model.getWelcomeAdSkipTime()) {
			view.startSkipButton(model.getWelcomeAdSkipTime());
		}
	}

	private class RxBuildAdRequestMap implements Function<AdsRequest, AdsRequest> {

		private final AdDisplayContainer adDisplayContainer;

		RxBuildAdRequestMap(AdDisplayContainer adDisplayContainer) {
			this.adDisplayContainer = adDisplayContainer;
		}

		@Override
		public AdsRequest apply(AdsRequest adsRequest) {
			// The display container is shared by all requests, while each request gets a fresh
			// progress provider.
			adsRequest.setAdDisplayContainer(adDisplayContainer);
			SplashVideoContentProgressProvider contentProgressProvider = new SplashVideoContentProgressProvider();
			adsRequest.setContentProgressProvider(contentProgressProvider);
			return adsRequest;
		}
	}

	private class RxRequestAdAction implements Consumer<AdsRequest> {

		@Override
		public void accept(AdsRequest adsRequest) throws Exception {
			adsLoader.requestAds(adsRequest);
		}
	}

	private class RxGoToLiveTvAction implements Action {

		@Override
		public void run() {
			proceedToNextActivity();
		}
	}

	private class SplashVideoContentProgressProvider implements ContentProgressProvider {

		@Override
		public VideoProgressUpdate getContentProgress() {
			// Until the player exists and reports a positive duration, the SDK is told the content
			// time is not ready.
			if (videoPlayer != null && videoPlayer.getDuration() > 0) {
				return new VideoProgressUpdate(videoPlayer.getCurrentPosition(), videoPlayer.getDuration());
			}

			return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
		}
	}

	private class PrestitialAdEventListener implements AdEvent.AdEventListener {

		@Override
		public void onAdEvent(AdEvent event) {
			LogWrapper.i(TAG, "Event: " + event.getType());
			// Event types not listed here are ignored.
			switch (event.getType()) {
				case LOADED:
					model.trackImpression();
					// Playback starts only after LOADED, and the impression is tracked at that
					// point, before the ad actually starts.
					adsManager.start();
					break;
				case STARTED:
					showCustomSkipButtonIfNecessary(event.getAd());
					break;
				case CLICKED:
					model.trackClick();
					break;
				case CONTENT_PAUSE_REQUESTED:
					videoPlayer.pause();
					break;
				case CONTENT_RESUME_REQUESTED:
					// With the view unbound, the skip button is not hidden and the player is not
					// resumed.
					if (view == null) {
						return;
					}
					view.hideSkipButton();
					videoPlayer.play();
					break;
				case ALL_ADS_COMPLETED:
					// Nulling the manager after destroying it means a later skipAd finds none and
					// returns.
					if (adsManager != null) {
						adsManager.destroy();
						adsManager = null;
					}
					proceedToNextActivity();
					break;
			}
		}
	}
}
