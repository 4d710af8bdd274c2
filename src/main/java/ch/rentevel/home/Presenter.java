/*
 * Drives the home screen: builds its lanes on the bound view and reacts to model streams. The
 * constructor subscribes at once to sampled errors, user changes and the alert count, so these run
 * before any view is bound; each user emission clears and rebuilds all lanes through load(). Lane
 * and stream subscriptions share one CompositeDisposable, while the badge subscription is held
 * apart so refreshUserBadge can swap it. Click handlers either open activities from the held
 * context or hand navigation to the view, and unBindView drops the view and ends both kinds of
 * subscription.
 */
package ch.rentevel.home;

import android.content.Context;
import android.content.Intent;

import ch.rentevel.R;
import ch.rentevel.genres.entities.Genre;
import ch.rentevel.home.genre.BroadcastsByGenreDataLoader;
import ch.rentevel.home.genre.GenreActivity;
import ch.rentevel.home.heartbeat.HeartbeatBroadcastsDataLoader;
import ch.rentevel.home.selection.BroadcastsBySelectionDataLoader;
import ch.rentevel.login.User;
import ch.rentevel.rest.ApiError;
import ch.rentevel.stations.entities.Station;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class Presenter implements Mvp.Presenter {

    private static final String TAG = "HomePresenter";
    /**
     * Groups of genre ids passed to lanes and loaders; a group may span several ids, as GENRE_NEWS
     * holds 9 and 10.
     */
    private static final int[] GENRE_MOVIES = new int[]{ 1 };
    private static final int[] GENRE_SERIES = new int[]{ 4 };
    private static final int[] GENRE_DOCS = new int[]{ 2 };
    private static final int[] GENRE_ENTERTAINMENT = new int[]{ 11, 12, 13 };
    private static final int[] GENRE_REALITY = new int[]{ 8, 14 };
    private static final int[] GENRE_NEWS = new int[]{ 9, 10 };
    private static final int[] GENRE_KINDER = new int[]{ 6 };
    private static final int[] GENRE_SPORT = new int[]{ 7 };


    /**
     * Used both for string lookups and for starting GenreActivity.
     */
    private Context context;
    /**
     * Holds the error, user and lane subscriptions; once disposed in unBindView it disposes
     * anything added later, so this presenter's streams do not restart.
     */
    private CompositeDisposable compositeDisposable;
    private Mvp.Model model;
    private Mvp.View view;
    /**
     * Badge subscription, kept outside the composite so refreshUserBadge can dispose and replace
     * just this one.
     */
    private Disposable disposable;

    public Presenter(Mvp.Model model, Context context) {
        this.context = context;
        this.compositeDisposable = new CompositeDisposable();
        this.model = model;

        // Sampling passes on only the latest error in each 200 ms window, so ten failures inside
        // one window yield a single call to handleError.
        compositeDisposable.add(model.getErrorsStream()
                .sample(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorCode -> handleError(errorCode), e -> LogWrapper.e(TAG, e.getLocalizedMessage(), e)));

        // register for user notifications.
        compositeDisposable.add(model.getUserStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> refresh(user), e -> LogWrapper.e(TAG, e.getLocalizedMessage(), e)));

        // fetch alert count and set badge.
        disposable = model.fetchAlertsCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> view.setBadgeCount(integer), e -> LogWrapper.e(TAG, e.getLocalizedMessage(), e));
    }

    /**
     * Only the network error code leads to a message; other codes, and any error arriving before
     * bindView, are ignored.
     */
    private void handleError(int errorCode) {
        if(view == null) {
            return;
        }
        // -2 signals a missing network connection
        if(errorCode == ApiError.NETWORK_ERROR_CODE) {
            view.showNetworkError();
        }
    }

    /**
     * Old lanes are removed first so load() does not stack a second set beside them; with no view
     * bound the emission is skipped.
     */
    private void refresh(User user) {
        LogWrapper.d(TAG, "refresh(): " + user.getId());
        if(view == null) {
            return;
        }
        removeLanes();
        load();
    }

    private void removeLanes() {
        view.removeLanes();
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
    }


    @Override
    public void unBindView() {
        this.view = null;
        compositeDisposable.dispose();
        compositeDisposable.clear();
        // The badge subscription is not in the composite, so it has to be ended separately.
        disposable.dispose();
        disposable = null;
    }

    @Override
    public void load() {
        // Tips, heartbeat, genres and the genre broadcast lanes are appended synchronously, while
        // stations and selections reach the view later through the main-thread scheduler, once
        // their fetches emit.
        renderTipsLane();
        renderStationsLane();
        renderHeartBeatLane();
        renderGenresLane();
        renderSelectionLanes();
        renderBroadcastByGenresLanes();
    }

    private void renderStationsLane() {
        // The lane is appended only on success; a failed fetch is logged and leaves no stations
        // lane.
        compositeDisposable.add(model.fetchStations()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stations ->
                        view.appendStationsLane(0, context.getString(R.string.home_stations_lane_title), stations),
                        e -> {
                    LogWrapper.e(TAG, e.getMessage(), e);
                }));
    }

    private void renderSelectionLanes() {
        // The selection list is split into single selections, each appended as its own lane titled
        // in the default locale with a loader bound to that selection; an empty list adds no
        // lanes.
        compositeDisposable.add(model.fetchSelections()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::fromIterable)
                .map(selection -> selection)
                .subscribe(selection ->
                                view.appendBroadcastLane(0, selection.getTitle(getLocale()), new BroadcastsBySelectionDataLoader(model, selection)),
                        e -> LogWrapper.e(TAG, e.getLocalizedMessage(), e)));
    }

    private void renderHeartBeatLane() {
        // When the model says no, nothing is appended and the lane is absent.
        if(model.shouldShowHeartbeatLane()) {
            view.appendBroadcastLane(0, R.string.home_heartbeat_lane_title, new HeartbeatBroadcastsDataLoader(model));
        }
    }

    @Override
    public void onGenreClick(Genre genre) {
        Intent intent = GenreActivity.createIntent(genre, context);
        // The held context may not be an Activity, and starting an activity from such a context
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onLinkClick(int[] genreIds) {
        // Ids are tried in order and only the first genre the model finds is opened: for {11, 12,
        // 13} with 11 unknown, genre 12 opens and 13 is never looked up; if none resolve, nothing
        // happens.
        for (int genreId : genreIds) {
            Genre genre = model.findGenre(genreId);
            if(genre != null) {
                onGenreClick(genre);
                break;
            }
        }
    }

    @Override
    public void onStationClick(Station station) {
        view.startLandingPage(station);
    }


    @Override
    public void onTipsLinkClick() {
        view.startTipsInWebViewActivity();

    }

    private void renderGenresLane() {
        view.appendGenresLane(1, R.string.home_genres_lane_title, model.getGenres());
    }

    private Locale getLocale() {
        return Locale.getDefault();
    }

    private void renderBroadcastByGenresLanes() {
        // Only the movies and documentary groups get lanes here, each loader bound to the same id
        // array that is passed to the view.
        view.appendBroadcastLane(R.string.home_movies_lane_title, GENRE_MOVIES, new BroadcastsByGenreDataLoader(model, GENRE_MOVIES, true));
        view.appendBroadcastLane(R.string.home_documentary_lane_title, GENRE_DOCS, new BroadcastsByGenreDataLoader(model, GENRE_DOCS));
    }

    private void renderTipsLane() {
        view.appendTipsLane(0, R.string.home_tips_lane_title, new TipsBroadcastsDataLoader(model));
    }

    @Override
    public boolean showBanner() {
        return model.showBanner();
    }

    @Override
    public void closeBanner() {
        model.setVersionNameToPreferences();
        view.closeBanner();
    }

    @Override
    public void startVoucherActivity() {
        // The click is tracked whichever screen opens next.
        model.trackEventForStartVoucherButtonClick();
        if(model.shouldStartLoginRegisterActivity()) {
            view.startLoginRegisterActivity();
        } else {
            view.startVoucherActivity();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Intents without extras are ignored; with extras, a missing flag reads as false and
        // nothing opens.
        if (intent.getExtras() == null) {
            return;
        }
        if (intent.getBooleanExtra(HomeActivity.START_USER_DETAIL_PAGE_KEY, false)) {
            view.startUserDetailPage();
        }
    }

    @Override
    public void refreshUserData() {
        model.refreshUserData();
    }

    @Override
    public void refreshUserBadge() {
        // The previous subscription is disposed before it is replaced, so unBindView disposes the only live one.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = model.fetchAlertsCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> view.setBadgeCount(integer), e -> LogWrapper.e(TAG, e.getLocalizedMessage(), e));
    }

}
