/*
 * Data layer of the home screen. It fetches charts, selection-based broadcasts, tips, heartbeat
 * broadcasts, selections, stations and the alert count from the injected clients and repositories,
 * mostly keyed by the current user. Broadcast lists are split into single broadcasts, each filled
 * in with genre and station data, then collected back into a list on the io scheduler. Errors from
 * broadcast and station requests that map to an ApiError are published as error codes on a
 * PublishSubject. The class also decides whether to show the banner, the heartbeat lane and the
 * login screen from the user state and a stored version name.
 */
package ch.rentevel.home;

import android.content.Context;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.genres.GenresManager;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.genres.entities.Genre;
import ch.rentevel.home.heartbeat.HeartbeatRepository;
import ch.rentevel.home.selection.Selection;
import ch.rentevel.home.selection.SelectionRepository;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.rest.ApiError;
import ch.rentevel.stations.RxHydrateWithStationsMap;
import ch.rentevel.stations.StationRepository;
import ch.rentevel.stations.entities.Station;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.user.alerts.UserAlertsClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Locale;

class Model implements Mvp.Model {

    private static final String TAG = "HomeModel";

    private BroadcastsClient broadcastsClient;
    private SelectionRepository selectionRepository;
    private HeartbeatRepository heartbeatRepository;
    private UserContainer userContainer;
    private AuthenticationManager authenticationManager;
    private UserAlertsClient userAlertsClient;
    private LanguageManager languageManager;
    private GenresManager genresManager;
    private StationRepository stationsRepository;
    private Preferences preferences;
    private AnalyticsTracker tracker;
    @Deprecated private Context context;
    /**
     * A PublishSubject, so only subscribers present when an error happens receive its code; it is
     * never completed here.
     */
    private PublishSubject<Integer> errorsStream;

    public Model(BroadcastsClient broadcastsClient,
                 SelectionRepository selectionRepository,
                 StationRepository stationsRepository,
                 HeartbeatRepository heartbeatRepository,
                 AuthenticationManager authenticationManager,
                 GenresManager genresManager,
                 UserAlertsClient userAlertsClient,
                 LanguageManager languageManager,
                 Preferences preferences,
                 AnalyticsTracker tracker,
                 Context context) {
        this.broadcastsClient = broadcastsClient;
        this.selectionRepository = selectionRepository;
        this.heartbeatRepository = heartbeatRepository;
        this.userContainer = authenticationManager.getUserContainer();
        this.authenticationManager = authenticationManager;
        this.userAlertsClient = userAlertsClient;
        this.languageManager = languageManager;
        this.genresManager = genresManager;
        this.userContainer = authenticationManager.getUserContainer();
        this.stationsRepository = stationsRepository;
        this.preferences = preferences;
        this.tracker = tracker;
        this.context = context;

        this.errorsStream = PublishSubject.create();
    }

    /**
     * Read on every call, so each fetch uses the user current when the fetch method is called, not
     * when its Observable is subscribed.
     */
    private User getUser() {
        return userContainer.getCurrentUser();
    }

    private Locale getLocale() {
        return Locale.getDefault();
    }

    @Override
    public Observable<List<Broadcast>> fetchBroadcasts(int genresIdsArray[], boolean searchInThePast, int skip, int limit) {
        return decorateObservable(broadcastsClient.fetchCharts(getUser(), genresIdsArray, searchInThePast, skip, limit));
    }

    @Override
    public Observable<List<Broadcast>> fetchBroadcasts(Selection selection, int skip, int limit) {
        return decorateObservable(broadcastsClient.fetchBroadcasts(selection, getUser(), skip, limit));
    }

    @Override
    public Observable<List<Broadcast>> fetchTips(int skip, int limit) {
        return decorateObservable(broadcastsClient.fetchTips(getUser(), skip, limit));
    }

    private Observable<List<Broadcast>> decorateObservable(Observable<List<Broadcast>> listObservable) {
        // flatMap over a single list keeps the broadcast order, and toList emits only once the
        // source completes; an empty list yields an empty list. doOnError publishes the code but
        // still passes the error on to the subscriber. subscribeOn moves the subscription, and
        // with it the request, onto the io scheduler.
        return listObservable
                .flatMap(Observable::fromIterable)
                .map(new RxHydrateWithGenresMap(context))
                .map(new RxHydrateWithStationsMap(context))
                .doOnError(this::publishToErrorStream)
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io());
    }

    private void publishToErrorStream(Throwable throwable) {
        // Throwables that ApiError.fromThrowable maps to null publish nothing and only reach the
        // subscriber.
        ApiError apiError = ApiError.fromThrowable(throwable);
        if (apiError != null) {
            errorsStream.onNext(apiError.getErrorCode());
        }
    }

    @Override
    public Observable<List<Selection>> fetchSelections() {
        // Anonymous users get selections for the device locale; signed-in users get selections for
        // their account.
        if (getUser().isAnonymous()) {
            return selectionRepository.fetchBy(getLocale());
        } else {
            return selectionRepository.fetchBy(getUser());
        }
    }

    @Override
    public Observable<List<Broadcast>> fetchHeartbeat() {
        return decorateObservable(heartbeatRepository.fetchBy(getUser()));
    }

    @Override
    public Observable<User> getUserStream() {
        // hide() wraps the stream so callers cannot cast it back to its source type.
        return authenticationManager.getUserStatusStream().hide();
    }

    @Override
    public Observable<Integer> getErrorsStream() {
        return errorsStream;
    }

    @Override
    public List<Genre> getGenres() {
        return genresManager.getRootGenres();
    }

    @Override
    public Genre findGenre(int id) {
        // The int id widens to long for the lookup.
        return genresManager.find(id);
    }

    @Override
    public Observable<List<Station>> fetchStations() {
        // Station errors are published like broadcast errors, but stations are not hydrated.
        return stationsRepository.fetchBy(getUser()).doOnError(this::publishToErrorStream);
    }

    @Override
    public Observable<Station> fetchStation(int stationId) {
        return stationsRepository.fetch(stationId).doOnError(this::publishToErrorStream);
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
        // Shows the banner to non-paying users while the stored version name differs, ignoring
        // case, from "10.5.0". After setVersionNameToPreferences stores that value, this returns
        // false.
        return isNewAppVersionName() && !userContainer.isPayingUser();
    }

    private boolean isNewAppVersionName() {
        return !preferences.getLastVersionName().equalsIgnoreCase("10.5.0");
    }

    @Override
    public void setVersionNameToPreferences() {
        // Storing the version name hides the banner from then on, and the same call records the
        // banner-close analytics event.
        preferences.setLastVersionName("10.5.0");
        tracker.trackEvent(R.string.ga_banner_trial_category, R.string.ga_banner_voucher_action_close);
    }

    @Override
    public void trackEventForStartVoucherButtonClick() {
        tracker.trackEvent(R.string.ga_banner_trial_category, R.string.ga_banner_voucher_action_start_trial);
    }

    @Override
    public void refreshUserData() {
        authenticationManager.refreshUserData();
    }

    @Override
    public Observable<Integer> fetchAlertsCount() {
        // Uses the language chosen in the language manager, unlike fetchSelections, which uses the
        // device locale. The count is converted to an Observable.
        return userAlertsClient.fetchCount(getUser(), languageManager.getSelectedLanguage()).toObservable();
    }
}
