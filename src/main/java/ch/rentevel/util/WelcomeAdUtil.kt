/*
 * Decides whether to show a full-screen welcome video ad and, if so, plays it through the IMA SDK.
 * showWelcomeAd first checks the user's paying status, a per-language enable flag and the
 * last-shown time saved in shared preferences. If the ad is allowed, it builds an ads loader and
 * subscribes to a stream that attaches a content progress provider to each AdsRequest before
 * handing it to the loader. fetchAd then pushes the first request. Errors from the loader or the
 * manager call fetchAd again until the retry limit is reached, and then the stream completes. Ad
 * events switch between the app chrome and the ad container, save the shown time, show a custom
 * skip button and tell the optional listener when the ad is done.
 */
package ch.rentevel.util

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.RelativeLayout
import ch.rentevel.RentevelApplication
import ch.rentevel.application.ApplicationSettingsClient
import ch.rentevel.application.Settings
import ch.rentevel.common.rx.RxLogExceptionAction
import ch.rentevel.login.AuthenticationManager
import ch.rentevel.login.UserContainer
import ch.rentevel.new_ad.video.AdUrlBuilder
import ch.rentevel.new_ad.video.InternalTracker
import ch.rentevel.new_ad.video.PreInitialConfig
import ch.rentevel.new_ad.video.SkipButton
import ch.rentevel.notifications.FirebaseNotificationHandler
import ch.rentevel.utilities.DeviceUtil
import ch.rentevel.utilities.logging.LogWrapper
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * The views passed in are only toggled between GONE and VISIBLE here. A null listener means no one
 * is notified of start or finish.
 */
class WelcomeAdUtil(private val welcomeAdVideoPlayer: WelcomeAdVideoPlayer,
                    private val skipButton: SkipButton,
                    private val adUiContainer: RelativeLayout,
                    private val appBar: AppBarLayout,
                    private val bottomNavigationView: BottomNavigationView,
                    private val activity: Activity,
                    private val welcomeAdStateListener: WelcomeAdStateListener?) : AdEvent.AdEventListener {

    private val TAG: String = "WelcomeAdUtil"
    private val WELCOME_AD_PREFERENCES = "WELCOME_AD_PREFERENCES"
    private val WELCOME_AD_LAST_SHOWN_TIMESTAMP = "WELCOME_AD_LAST_SHOWN_TIMESTAMP"
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms. It is an Int, but it is widened to Long when compared
     * with the saved timestamps.
     */
    private val WELCOME_AD_SHOW_INTERVAL_LIVE = 2 * 60 * 60 * 1000  // 2 hours
    private val WELCOME_AD_SHOW_INTERVAL_DEV = 2 * 60 * 1000    // 2 minutes

    private val disposable = CompositeDisposable()
    lateinit var adsManager: AdsManager
    /**
     * Counts the requests pushed by fetchAd for the retry limit. It is never reset, so the limit
     * covers this instance's whole lifetime.
     */
    private var adRequestsCount = 0
    /**
     * The cast needs the application context to be a RentevelApplication, otherwise construction
     * throws ClassCastException.
     */
    private val rentevelApplication: RentevelApplication = activity.applicationContext as RentevelApplication
    /**
     * A PublishSubject drops items emitted before anyone subscribes, so requests only reach the
     * loader after showWelcomeAd has subscribed.
     */
    var adsStream: PublishSubject<AdsRequest> = PublishSubject.create()

    @Inject
    lateinit var adsInternalTracker: InternalTracker

    var adUrlBuilder: AdUrlBuilder

    @Inject
    lateinit var sdkFactory: ImaSdkFactory

    @Inject
    lateinit var applicationSettingsClient: ApplicationSettingsClient

    @Inject
    lateinit var authenticationManager: AuthenticationManager

    @Inject
    lateinit var userContainer: UserContainer

    @Inject
    lateinit var applicationPreferences: Settings

    @Inject
    lateinit var firebaseNotificationHandler: FirebaseNotificationHandler
    val sharedPreferences: SharedPreferences
    val application: RentevelApplication = activity.applicationContext as RentevelApplication

    /**
     *  AdErrorListener: fired when the ads manager reports an error; tries to fetch another ad.
     */
    private var adErrorListener = AdErrorEvent.AdErrorListener {
        fetchAd()
    }

    /**
     * sharedPreferences and the injected fields are set here, before any public method can run.
     */
    init {
        sharedPreferences = activity.getSharedPreferences(WELCOME_AD_PREFERENCES, Context.MODE_PRIVATE)
        injectDependencies()
        adUrlBuilder = AdUrlBuilder()
                .ids(PreInitialConfig())
        // blockingGet blocks the constructing thread until the advertisement id is emitted.
        adUrlBuilder.adAdvertisementId(rentevelApplication.advertisementId.blockingGet())

        // skipAd uses adsManager, which is only assigned in the ads-loaded listener inside
        // showWelcomeAd.
        skipButton.setOnClickListener { skipAd() }
    }

    private fun injectDependencies() {
        // The Dagger component is built on top of the application component and fills every
        // @Inject field of this instance.
        val component = DaggerWelcomeAdComponent.builder()
                .applicationComponent(rentevelApplication.applicationComponent)
                .build()
        component.inject(this)
    }

    fun showWelcomeAd() {
        /**
         *  The IMA SDK renders the ads and the ad UI elements into the given container,
         *  while the video player is rendered by the app itself.
         */
        if (shouldWeShowTheWelcomeAd()) {
            val instance = ImaSdkFactory.getInstance()

            val adDisplayContainer = instance.createAdDisplayContainer()
            adDisplayContainer.setAdContainer(adUiContainer)

            val sdkSettings = instance.createImaSdkSettings()

            // Loader errors feed into the same retry path as ads manager errors.
            val adsLoader = instance.createAdsLoader(activity, sdkSettings, adDisplayContainer)
            adsLoader.addAdErrorListener {
                fetchAd()
            }

            /**
             *  Every ads request gets a content progress provider before it is passed
             *  to the AdsLoader.
             */

            val rxRequests = RxBuildAdRequestMap(welcomeAdVideoPlayer)

            /**
             * When the AdsLoader has loaded ads, it fires an ADS_MANAGER_LOADED event.
             * The AdsManager is then set up and initialised.
             */
            adsLoader.addAdsLoadedListener {
                // AdsManagerLoadedEvent
                LogWrapper.d(TAG, "adsLoader.onAdsManagerLoaded")
                // Each successful load replaces the manager, so later events and skipAd act on the
                // most recent one.
                this.adsManager = it.adsManager
                this.adsManager.addAdErrorListener(adErrorListener)

                this.adsManager.addAdEventListener(this)

                this.adsManager.init()
            }

            // Requests are moved to the main thread, get a progress provider, are counted by the
            // tracker and are then passed to the loader. Stream errors are logged by
            // RxLogExceptionAction.
            disposable.add(adsStream
                    .hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(rxRequests)
                    .doOnNext { trackRequest() }
                    .subscribe({ request ->
                        adsLoader.requestAds(request)
                    }, RxLogExceptionAction(TAG, "adsRequestsStream")))

            // This runs after the subscription above exists, so the first request is not lost.
            // adStarting is sent before any ad has loaded.
            fetchAd()
            welcomeAdStateListener?.adStarting()

        } else {
            // shouldWeShowTheWelcomeAd has already called adFinished on this path.
            showMainContentHideAdContainer()    // Show Gui straight way
        }
    }

    private fun hideMainContentShowAdContainer() {
        appBar.visibility = View.GONE
        bottomNavigationView.visibility = View.GONE
        adUiContainer.visibility = View.VISIBLE
    }

    private fun showMainContentHideAdContainer() {
        appBar.visibility = View.VISIBLE
        bottomNavigationView.visibility = View.VISIBLE
        adUiContainer.visibility = View.GONE
    }

    private fun updateWelcomeAdLastShownTimestamp() {
        LogWrapper.d(TAG, "updateWelcomeAdLastShownTimestamp to NOW")
        // This is saved when the ad actually starts, not when it is requested, so failed loads do
        // not delay the next attempt.
        sharedPreferences.edit().putLong(WELCOME_AD_LAST_SHOWN_TIMESTAMP, Date().time).apply()
    }

    private fun fetchAd() {
        // Example with a retry limit of 3: counts 0, 1 and 2 pass and count 3 stops, giving three
        // requests. With a limit of 0, the first request is still allowed by the == 0 check.
        if (!canMakeAnotherAdsRequestTry()) {
            // Completing the subject ends the subscription, and later onNext calls are ignored.
            adsStream.onComplete()
            return
        }

        val request = sdkFactory.createAdsRequest()



        request.adTagUrl = buildAdUrl()

        LogWrapper.d(TAG, "adTagUrl: ${request.adTagUrl}")

        adsStream.onNext(request)
        adRequestsCount++
    }

    private fun canMakeAnotherAdsRequestTry(): Boolean = getNumberOfTries() == 0 || getNumberOfVastRequestRetriesLimit() > getNumberOfTries()

    private fun buildAdUrl(): String {
        LogWrapper.d(TAG, "WelcomeAd Language: ${Locale.getDefault().language.toLowerCase()}")

        // The pre-roll number is fixed at 0. The language is the default locale in lower case, and
        // age, gender and the tablet flag come from the current user and the device.
        val adUrl = adUrlBuilder
                .preRollNumber(0)
                .language(Locale.getDefault().language.toLowerCase())
                .age(userContainer.currentUser.age())
                .gender(userContainer.currentUser.gender)
                .device(DeviceUtil.isTablet(activity))
                .build()

        return adUrl.toString()
    }

    private fun shouldWeShowTheWelcomeAd(): Boolean {
        if (userContainer.getCurrentUser().isPayingUser()) {
            welcomeAdStateListener?.adFinished()
            return false
        }

        if (!applicationPreferences.isWelcomeAdEnabled(getLanguageId())) {
            welcomeAdStateListener?.adFinished()
            return false
        }

        // The default value is now minus the live interval. With no saved time, the difference
        // equals the interval, so the ad shows on both live and dev builds.
        val lastShownTimestampMinus = sharedPreferences.getLong(WELCOME_AD_LAST_SHOWN_TIMESTAMP, Date().time - WELCOME_AD_SHOW_INTERVAL_LIVE)
        val timeDifference = Date().time - lastShownTimestampMinus

        // The live build waits 2 hours between ads and any other build waits 2 minutes, for
        // example 90 minutes since the last ad shows on dev but not on live.
        val shouldShow = if (application.isLive) {
            timeDifference >= WELCOME_AD_SHOW_INTERVAL_LIVE
        } else {
            timeDifference >= WELCOME_AD_SHOW_INTERVAL_DEV
        }
        // Each negative path tells the listener before returning false.
        if (!shouldShow) welcomeAdStateListener?.adFinished()
        return shouldShow
    }

    private fun skipAd() {
        welcomeAdStateListener?.adFinished()
        // The listener is told before the manager is skipped and destroyed. The app bar and bottom
        // navigation visibility are not changed here.
        adsManager.skip()
        adsManager.destroy()
    }

    private fun showCustomSkipButtonIfNecessary(ad: Ad) {
        // The custom button is used only for non-skippable ads longer than the configured skip
        // time. For example, a skip time of 5 with a duration of 15 starts a 5 countdown, while a
        // duration of 4 shows no button.
        if (ad.isSkippable || !(ad.duration > getWelcomeAdSkipTime())) {
            return
        }

        startSkipButton(getWelcomeAdSkipTime())
    }

    private fun trackRequest() {
        adsInternalTracker.trackRequest("welcome")
    }

    private fun trackClick() {
        adsInternalTracker.trackClick("welcome")
    }

    /**
     * Like the enable flag and the retry limit, this is looked up by the default locale's language
     * code.
     */
    private fun getWelcomeAdSkipTime() = applicationPreferences.getWelcomeAdSkipTime(getLanguageId())

    fun isPayingUser() = userContainer.currentUser.isPayingUser()

    fun trackImpression() {
        adsInternalTracker.trackImpression("welcome")
    }

    private fun getNumberOfTries() = adRequestsCount

    private fun getNumberOfVastRequestRetriesLimit() = applicationPreferences.getNumberOfVastRetries(getLanguageId())

    private fun getLanguageId() = Locale.getDefault().language

    private fun hideSkipButton() {
        skipButton.visibility = View.GONE
    }

    /**
     * bringToFront keeps the button drawn above the ad UI that the SDK renders into sibling views.
     */
    private fun startSkipButton(durationSkip: Int) {
        skipButton.setRemainingTime(durationSkip)
        skipButton.visibility = View.VISIBLE
        skipButton.start()
        skipButton.bringToFront()
    }

    /**
     * Reacts to the events the ads manager fires while the ad is playing.
     */
    override fun onAdEvent(adEvent: AdEvent) {
        LogWrapper.i(TAG, "onAdEvent: ${adEvent.type}")

        // LOADED starts playback, STARTED hides the app chrome, and a content resume request hides
        // the skip button. Both full completion and a fetch error end the welcome ad.
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                trackImpression()
                adsManager.start()
            }
            AdEvent.AdEventType.STARTED -> {
                hideMainContentShowAdContainer()
                updateWelcomeAdLastShownTimestamp()
                showCustomSkipButtonIfNecessary(adEvent.ad)
            }
            AdEvent.AdEventType.CLICKED -> trackClick()
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> welcomeAdVideoPlayer.pause()
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                hideSkipButton()
                welcomeAdVideoPlayer.play()
            }
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> adDisplayFinished()
            AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> adDisplayFinished()
            else -> {
            }
        }
    }

    /**
     * The listener is notified, the main UI is restored and the manager is released, in that
     * order.
     */
    private fun adDisplayFinished() {
        welcomeAdStateListener?.adFinished()
        showMainContentHideAdContainer()
        adsManager.destroy()
    }

    interface WelcomeAdStateListener {
        fun adStarting()
        fun adFinished()
    }

    /**
     *  Provides the IMA SDK with the current position and duration of the content video.
     */
    class VideoContentProgressProvider(val welcomeAdVideoPlayer: WelcomeAdVideoPlayer) : ContentProgressProvider {
        /**
         * A duration of zero or less is treated as the player not being prepared, so the SDK
         * receives VIDEO_TIME_NOT_READY.
         */
        override fun getContentProgress(): VideoProgressUpdate =
                if (welcomeAdVideoPlayer.duration <= 0) VideoProgressUpdate.VIDEO_TIME_NOT_READY
                else VideoProgressUpdate(welcomeAdVideoPlayer.currentPosition.toLong(), welcomeAdVideoPlayer.duration.toLong())
    }

    // Attaches a content progress provider to each ads request
    class RxBuildAdRequestMap(val welcomeAdVideoPlayer: WelcomeAdVideoPlayer) : io.reactivex.functions.Function<AdsRequest, AdsRequest> {
        /**
         * The request is changed in place and returned, and each request gets its own provider for
         * the same player.
         */
        override fun apply(adsRequest: AdsRequest): AdsRequest {
            adsRequest.setContentProgressProvider(VideoContentProgressProvider(welcomeAdVideoPlayer))
            return adsRequest
        }
    }


}
