/*
 * Backs the splash screen with user, settings and welcome-ad state. Whether the prestitial ad is
 * shown, how many ad requests may be made and the custom skip time all come from per-language
 * preferences keyed by the default locale's language. fetchAd pushes IMA ad requests onto a
 * PublishSubject that the presenter reads through adsRequestsStream. A PublishSubject drops items
 * emitted before anyone subscribes, so the stream must be subscribed before the first fetchAd. The
 * request counter is shared by fetchAd and canMakeAnotherAdsRequestTry, and completing the subject
 * ends the ad attempts.
 */
package ch.rentevel.splash;

import android.content.Context;
import android.os.Bundle;

import ch.rentevel.RentevelApplication;
import ch.rentevel.application.ApplicationSettingsClient;
import ch.rentevel.application.RxWriteToPreferencesAction;
import ch.rentevel.application.Settings;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.RxSetCookieAction;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.video.AdUrlBuilder;
import ch.rentevel.new_ad.video.InternalTracker;
import ch.rentevel.new_ad.video.PreInitialConfig;
import ch.rentevel.notifications.FirebaseNotificationHandler;
import ch.rentevel.utilities.DeviceUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Locale;

class Model implements Mvp.Model {

	private static final String TAG = "SplashModel";

	private final Context              context;
	private final AuthenticationManager authenticationManager;
	private final UserContainer         userContainer;
	private final Settings              applicationPreferences;
	private final ApplicationSettingsClient applicationSettingsClient;
	/**
	 * Carries ad requests to the presenter; once completed at the request limit it delivers
	 * nothing further.
	 */
	private final PublishSubject<AdsRequest> adsStream;
	private final ImaSdkFactory              sdkFactory;
	private final InternalTracker            adsInternalTracker;
	private final AdUrlBuilder               adUrlBuilder;
	private Disposable disposable;

	/**
	 * Counts requests already emitted, the first one included, so the preferences limit caps total
	 * requests rather than retries after the first.
	 */
	private int adRequestsCount = 0;

	Model(AuthenticationManager authenticationManager, ApplicationSettingsClient applicationSettingsClient, InternalTracker adsInternalTracker, ImaSdkFactory sdkFactory, Context context) {
		this.context = context;
		this.authenticationManager = authenticationManager;
		this.userContainer = this.authenticationManager.getUserContainer();
		this.applicationSettingsClient = applicationSettingsClient;
		// Requires the application context to be a RentevelApplication; any other application class
		// fails here with a ClassCastException.
		this.applicationPreferences = ((RentevelApplication) context.getApplicationContext()).getApplicationPreferences();
		adsStream = PublishSubject.create();
		this.sdkFactory = sdkFactory;
		this.adsInternalTracker = adsInternalTracker;
		adUrlBuilder = new AdUrlBuilder().ids(new PreInitialConfig());
	}

	@Override
	public boolean shouldShowPrestitialAd() {
		if (userContainer.getCurrentUser().isPayingUser()) {
			return false; // no ads for paying users.
		}
		return applicationPreferences.isWelcomeAdEnabled(getLanguageId());
	}

	@Override
	public Observable<AdsRequest> adsRequestsStream() {
		// hide() exposes the subject only as an Observable, so callers cannot emit into it or
		// complete it themselves.
		return adsStream.hide();
	}

	@Override
	public boolean canMakeAnotherAdsRequestTry() {
		// With a limit of 3, fetchAd emits while the count is 0, 1 and 2; at 3 the check 3 > 3
		// fails and the stream completes. A limit of 0 or less allows no request at all.
		return getNumberOfVastRequestRetriesLimit() > getNumberOfTries();
	}

	@Override
	public void fetchAd() {
		// Completing the stream signals that no more ad requests will follow.
		if (!canMakeAnotherAdsRequestTry()) {
			adsStream.onComplete();
			return;
		}
		AdsRequest request = sdkFactory.createAdsRequest();
		String adTagUrl = buildAdUrl();
		request.setAdTagUrl(adTagUrl);
		adsStream.onNext(request);
		// Incremented after emitting, so the count reflects requests handed to the subscriber, not
		// requests that succeeded.
		adRequestsCount++;
	}

	private String buildAdUrl() {
		LogWrapper.d(TAG, "WelcomeAd Language: " + Locale.getDefault().getLanguage().toLowerCase());
		// Always asks for pre-roll 0 and targets the lowercased locale language, the current
		// user's age and gender, and the tablet flag.
		return adUrlBuilder.preRollNumber(0)
		                   .language(Locale.getDefault().getLanguage().toLowerCase())
		                   .age(userContainer.getCurrentUser().getAge())
		                   .gender(userContainer.getCurrentUser().getGender())
		                   .device(isTablet())
		                   .build()
		                   .toString();
	}

	private boolean isTablet() {
		return DeviceUtil.isTabletDevice();
	}

	@Override
	public void trackRequest() {
		adsInternalTracker.trackRequest("welcome");
	}

	@Override
	public void trackClick() {
		adsInternalTracker.trackClick("welcome");
	}

	@Override
	public int getWelcomeAdSkipTime() {
		return applicationPreferences.getWelcomeAdSkipTime(getLanguageId());
	}

	@Override
	public boolean shouldSkipSplash(Bundle extras) {
		// A new handler is built on each call; a true result makes the presenter finish the
		// activity without showing the splash.
		return new FirebaseNotificationHandler(context).processNewNotificationEvent(extras);
	}

	@Override
	public void fetchAndSaveApplicationSettings() {
		LogWrapper.d(TAG, "fetchAndSaveApplicationSettings()");
		// Fetched settings are written to preferences inside map, before the switch to the main
		// thread, and are then set on the application object. Failures are only logged, and the
		// subscription is stored so dispos can cancel it.
		disposable = applicationSettingsClient.fetchSettings()
		                            .map(new RxWriteToPreferencesAction(context))
		                            .observeOn(AndroidSchedulers.mainThread())
		                            .subscribe(applicationSettings -> ((RentevelApplication) context.getApplicationContext()).setApplicationSettings(applicationSettings),
				                            e -> LogWrapper.e(TAG, e.getMessage(), e));
	}

	@Override
	public boolean isPayingUser() {
		return userContainer.isPayingUser();
	}

	@Override
	public Observable<Boolean> assertSessionIsValid() {
		LogWrapper.d(TAG, "isExpired: " + userContainer.getSession().isExpired());
		// A re-login happens only for a known identity with an expired session. The new session's
		// cookie is applied and the session stored before true is emitted, and a failed re-login
		// reaches the subscriber as an error. Every other case emits true at once.
		if (userContainer.hasIdentity() && userContainer.getSession().isExpired()) {
			return authenticationManager.tryReLogin()
			                            .doOnNext(new RxSetCookieAction())
			                            .doOnNext(authenticationManager::setSession)
			                            .map(user -> true);
		}
		return Observable.just(true);
	}

	@Override
	public void updateUserData() {
		authenticationManager.refreshUserData();
	}

	@Override
	public void dispos() {
		// Null until fetchAndSaveApplicationSettings has run, hence the check.
		if (disposable != null) {
			disposable.dispose();
		}
	}

	@Override
	public void trackImpression() {
		adsInternalTracker.trackImpression("welcome");
	}

	private int getNumberOfTries() {
		return adRequestsCount;
	}

	private int getNumberOfVastRequestRetriesLimit() {
		return applicationPreferences.getNumberOfVastRetries(getLanguageId());
	}

	private String getLanguageId() {
		// Key for every per-language preference lookup, read from the locale on each call, so a
		// locale change affects later lookups.
		return Locale.getDefault().getLanguage();
	}
}
