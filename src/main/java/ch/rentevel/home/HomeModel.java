/*
 * Supplies the home screen's presenter with data and with one data loader per swim lane, all built
 * from the injected fields. Every field must be injected before any method runs. Methods that need
 * the user read it from userContainer at each call, so results follow whoever is signed in at that
 * moment. Failures of fetchSelections are turned into ApiError codes and pushed onto a shared
 * PublishSubject that getErrorsStream hands out. The banner rule compares a stored version name
 * with VERSION_NAME, and setVersionNameToPreferences writes that constant back so the banner stops
 * showing.
 */
package ch.rentevel.home;

import android.content.Context;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.cpvr.lp.CommunityBroadcastsByGenreDataLoader;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.genres.Genre;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.home.genre.BroadcastsByGenreDataLoader;
import ch.rentevel.home.heartbeat.HeartbeatBroadcastsDataLoader;
import ch.rentevel.home.heartbeat.HeartbeatRepository;
import ch.rentevel.home.selection.BroadcastsBySelectionDataLoader;
import ch.rentevel.home.selection.Selection;
import ch.rentevel.home.selection.SelectionRepository;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.rest.ApiError;
import ch.rentevel.stations.Station;
import ch.rentevel.stations.StationsFacade;
import ch.rentevel.swimlane.SwimLaneDataLoader;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.user.alerts.UserAlertsClient;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

class HomeModel implements HomeMvp.Model {

    private static final String TAG = "HomeModel";
    /**
     * Compared with the version name kept in Preferences; changing this value makes showBanner
     * true again for every non-paying user until the banner is closed once more.
     */
    private static final String VERSION_NAME = "12.5.1";

    @Inject
    protected SelectionRepository selectionRepository;
    @Inject
    protected HeartbeatRepository heartbeatRepository;
    @Inject
    protected BroadcastsClient broadcastsClient;
    @Inject
    protected CommunityClient communityClient;
    @Inject
    protected Context context;
    @Inject
    protected AuthenticationManager authenticationManager;
    @Inject
    protected UserContainer userContainer;
    @Inject
    protected ProviderRepository providerRepository;
    @Inject
    protected GenresFacade genresFacade;
    @Inject
    protected StationsFacade stationsFacade;
    @Inject
    protected UserAlertsClient userAlertsClient;
    @Inject
    protected Preferences preferences;
    @Inject
    protected AnalyticsTracker tracker;
    @Inject
    protected LanguageManager languageManager;

    /**
     * A PublishSubject does not replay, so a subscriber only receives codes emitted after it
     * subscribes; nothing here completes it or sends it an error, so failed fetches never end the
     * stream.
     */
    private PublishSubject<Integer> errorsStream = PublishSubject.create();

    @Override
    public Observable<List<Selection>> fetchSelections() {
        // Anonymous users get selections chosen by the device locale; anyone else gets selections
        // for their own user object.
        if (getUser().isAnonymous()) {
            // doOnError only observes: the code is published, and the same error still reaches the
            // subscriber of the returned stream, which must handle it.
            return selectionRepository.fetchBy(getLocale()).doOnError(this::publishToErrorStream);
        }
        return selectionRepository.fetchBy(getUser()).doOnError(this::publishToErrorStream);
    }

    private User getUser() {
        return userContainer.getCurrentUser();
    }

    private Locale getLocale() {
        return Locale.getDefault();
    }

    @Override
    public Observable<User> getUserStream() {
        // hide() wraps the manager's stream, so callers get a plain Observable and cannot reach
        // the source object's own type through it.
        return authenticationManager.getUserStatusStream().hide();
    }

    @Override
    public Observable<Integer> getErrorsStream() {
        // The subject is returned without hide(), so every caller shares the same instance.
        return errorsStream;
    }

    @Override
    public SwimLaneDataLoader<Genre> getGenresDataLoader() {
        // Builds a new loader on every call, so each lane gets its own loader.
        return new GenresDataLoader(genresFacade);
    }

    @Override
    public Observable<Provider> onProviderChange() {
        return providerRepository.onProviderChange();
    }

    @Override
    public User getCurrentUser() {
        return userContainer.getCurrentUser();
    }

    @Override
    public Single<Genre> findGenre(int id) {
        return genresFacade.find(id);
    }

    @Override
    public boolean shouldShowHeartbeatLane() {
        return getUser().isPayingUser();
    }

    @Override
    public boolean shouldStartLoginRegisterActivity() {
        return getUser().isAnonymous();
    }

    @Override
    public boolean showBanner() {
        // True only when both hold: the stored name differs from VERSION_NAME and the current user
        // is not paying. Example: the stored name differs and a free user is signed in, so the
        // banner shows; for a paying user it stays hidden.
        return isNewAppVersionName() && !userContainer.getCurrentUser().isPayingUser();
    }

    private boolean isNewAppVersionName() {
        // The comparison ignores case, and a null stored name would throw a NullPointerException
        // at this call.
        return !preferences.getLastVersionName().equalsIgnoreCase(VERSION_NAME);
    }

    @Override
    public void setVersionNameToPreferences() {
        // After this write, isNewAppVersionName returns false, so showBanner stays false until
        // VERSION_NAME changes; the close event is tracked as well.
        preferences.setLastVersionName(VERSION_NAME);
        tracker.trackEvent(R.string.ga_banner_trial_category, R.string.ga_banner_voucher_action_close);
    }

    @Override
    public void trackEventForStartVoucherButtonClick() {
        tracker.trackEvent(R.string.ga_banner_trial_category, R.string.ga_banner_voucher_action_start_trial);
    }

    @Override
    public Observable<Integer> fetchAlertsCount() {
        // The language is read at call time, so a language change affects the next fetch; the
        // single result is turned into a one-item Observable.
        return userAlertsClient.fetchCount(getUser(), languageManager.getSelectedLanguage()).toObservable();
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getCommunityBroadcastDataLoader() {
        return CommunityBroadcastsByGenreDataLoader.createAllLaneDataLoader(communityClient, userContainer, context);
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getHeartBeatDataLoader() {
        return new HeartbeatBroadcastsDataLoader(heartbeatRepository, userContainer, context);
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getSelectionBroadcastDataLoader(Selection selection) {
        return new BroadcastsBySelectionDataLoader(broadcastsClient, selection, userContainer, context);
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getBroadcastsByGenreDataLoader(int[] genreIds, boolean shouldFilterBroadcasts) {
        return new BroadcastsByGenreDataLoader(broadcastsClient, userContainer, genreIds, context, shouldFilterBroadcasts);
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getTipBroadcastsDataLoader() {
        return new TipsBroadcastsDataLoader(broadcastsClient, userContainer, context);
    }

    @Override
    public SwimLaneDataLoader<Station> getStationsDataLoader() {
        return new StationsDataLoader(stationsFacade, userContainer);
    }

    /**
     * fromThrowable may return null; such throwables are dropped and nothing is emitted, so only
     * errors it can map reach errorsStream.
     */
    private void publishToErrorStream(Throwable throwable) {
        ApiError apiError = ApiError.fromThrowable(throwable);
        if (apiError != null) {
            errorsStream.onNext(apiError.getErrorCode());
        }
    }
}
