/*
 * Presents the home screen. The constructor subscribes to the model's error, user and alerts-count
 * streams and delivers their values on the Android main thread to whichever view is bound. load
 * appends a fixed sequence of swim lanes, and each user emission or onRefresh removes the lanes
 * and loads them again. Most subscriptions live in compositeDisposable, but the alerts-count one
 * sits alone in disposable so refreshUserBadge can replace it. After unBindView the composite is
 * disposed, so RxJava disposes any subscription later added to it as soon as it is added.
 */
package ch.rentevel.home;

import android.content.Context;
import android.content.Intent;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.Utils;
import ch.rentevel.genres.Genre;
import ch.rentevel.home.genre.LandingPageActivity;
import ch.rentevel.login.User;
import ch.rentevel.rest.ApiError;
import ch.rentevel.stations.Station;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class HomePresenter implements HomeMvp.Presenter {

    private static final String TAG = "HomePresenter";

    /**
     * Each array is a set of genre ids used as a lane filter; renderBroadcastByGenresLanes hands
     * GENRE_MOVIES and GENRE_DOCS both to the view and to the model's data loader.
     */
    private static final int[] GENRE_MOVIES = { 1 };
    private static final int[] GENRE_SERIES = { 4 };
    private static final int[] GENRE_DOCS = { 2 };

    // Currently unused.
    private static final int[] GENRE_ENTERTAINMENT = { 11, 12, 13 };
    private static final int[] GENRE_REALITY = { 8, 14 };
    private static final int[] GENRE_NEWS = { 9, 10 };
    private static final int[] GENRE_KINDER = { 6 };
    private static final int[] GENRE_SPORT = { 7 };

    private Context context;
    /**
     * Holds only the alerts-count subscription, kept apart from compositeDisposable so
     * refreshUserBadge can dispose and replace it without touching the other subscriptions.
     */
    @Deprecated
    private Disposable disposable;
    private CompositeDisposable compositeDisposable;
    private HomeMvp.Model model;
    private HomeMvp.View view;

    HomePresenter(HomeMvp.Model model, Context context) {
        this.context = context;
        compositeDisposable = new CompositeDisposable();
        this.model = model;

        // sample passes on only the latest error code in each 200 ms window, so five failing loads
        // within 50 ms produce a single showNetworkError call instead of five.
        compositeDisposable.add(model.getErrorsStream()
                .sample(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleError,
                        error -> LogWrapper.e(TAG, error.getLocalizedMessage(), error)
                ));

        // Every user emission goes through refresh, which rebuilds all lanes for that user, but
        // only while a view is bound.
        compositeDisposable.add(this.model.getUserStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::refresh,
                    error -> LogWrapper.e(TAG, error.getLocalizedMessage(), error)
        ));

        // The null check is needed because this first badge fetch can finish before bindView has
        // set a view.
        disposable = this.model.fetchAlertsCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        integer -> {
                            if (view != null) view.setBadgeCount(integer);
                        },
                        error -> LogWrapper.e(TAG, error.getLocalizedMessage(), error)
                );
    }

    private void handleError(int error) {
        if (view == null) return;
        // -2 signals a network error
        if (error == ApiError.NETWORK_ERROR_CODE) {
            view.showNetworkError();
        }
    }

    /**
     * The user is only logged. removeLanes must come first because load only appends, so lanes
     * would otherwise be duplicated. With no view bound the emission is dropped, and bindView does
     * not reload.
     */
    private void refresh(User user) {
        LogWrapper.d(TAG, "refresh(): " + user.id());

        if (view == null) return;
        view.removeLanes();
        load();
    }

    @Override
    public void bindView(HomeMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
        compositeDisposable.dispose();
        compositeDisposable.clear();
        disposable.dispose();
        disposable = null;
    }

    @Override
    public void load() {
        // Lanes are requested in this order. Selection lanes are appended only when
        // fetchSelections emits on the main thread, so when load runs on that thread they land
        // after the lanes appended synchronously here.
        LogWrapper.d(TAG, "load()");
        renderTipsLane();
        renderCommunityLane();
        renderStationsLane();

        renderHeartBeatLane();
        renderSelectionLanes();
        renderBroadcastByGenresLanes();
        renderGenresLane();
    }

    private void renderCommunityLane() {
        view.appendCommunityLane(0, R.string.home_community_lane_title, model.getCommunityBroadcastDataLoader());
    }

    private void renderStationsLane() {
        view.appendStationsLane(0, R.string.home_stations_lane_title, model.getStationsDataLoader());
    }

    private void renderSelectionLanes() {
        // flatMap turns the emitted list into one item per selection, and each selection becomes
        // its own lane titled for the default locale. An error is logged, and no later selections
        // arrive.
        compositeDisposable.add(model.fetchSelections()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::fromIterable)
                .map(selection -> selection)
                .subscribe(selection ->
                                view.appendBroadcastLane(0, selection.getTitle(getLocale()), model.getSelectionBroadcastDataLoader(selection)),
                        throwable -> LogWrapper.e(TAG, throwable.getLocalizedMessage(), throwable)
                ));
    }

    private void renderHeartBeatLane() {
        if (model.shouldShowHeartbeatLane()) {
            view.appendHeartBeatBroadcastLane(0, R.string.home_heartbeat_lane_title, model.getHeartBeatDataLoader());
        }
    }

    @Override
    public void onGenreClick(Genre genre) {
        context.startActivity(LandingPageActivity.createIntent(genre, context));
    }

    @Override
    public void onLinkClick(int[] genreIds) {
        // Only the first id is used, so an empty array throws ArrayIndexOutOfBoundsException. With
        // no observeOn, onGenreClick and startActivity run on the thread findGenre emits on.
        compositeDisposable.add(model.findGenre(genreIds[0])
                .subscribe(this::onGenreClick, throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));
    }

    @Override
    public void onStationClick(Station station) {
        view.startLandingPage(station);
    }

    private void renderGenresLane() {
        view.appendGenresLane(1, R.string.home_genres_lane_title, model.getGenresDataLoader());
    }

    private Locale getLocale() {
        return Locale.getDefault();
    }

    private void renderBroadcastByGenresLanes() {
        // The two lanes differ only in their ids, their title resource and the boolean passed to
        // the model: true for GENRE_MOVIES, false for GENRE_DOCS.
        view.appendBroadcastLane(R.string.home_movies_lane_title, GENRE_MOVIES, model.getBroadcastsByGenreDataLoader(GENRE_MOVIES, true));
        view.appendBroadcastLane(R.string.home_documentary_lane_title, GENRE_DOCS, model.getBroadcastsByGenreDataLoader(GENRE_DOCS, false));
    }

    private void renderTipsLane() {
        view.appendTipsLane(0, R.string.home_tips_lane_title, model.getTipBroadcastsDataLoader());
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
        // The click is tracked before routing, so it is counted whether the user goes to login or
        // straight to the voucher screen.
        model.trackEventForStartVoucherButtonClick();

        if (model.shouldStartLoginRegisterActivity()) {
            view.startLoginRegisterActivity();
        } else {
            view.startVoucherActivity();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Intents with no extras are ignored. Otherwise only the user-detail key is read, and it
        // defaults to false when absent.
        if (intent.getExtras() == null) return;

        if (intent.getBooleanExtra(HomeActivity.START_USER_DETAIL_PAGE_KEY, false)) {
            view.startUserDetailPage();
        }
    }

    @Override
    public void refreshUserBadge() {
        // Disposing the previous fetch first keeps at most one alerts-count subscription alive, so
        // an older, slower response cannot overwrite a newer count.
        if (disposable != null) disposable.dispose();
        disposable = model.fetchAlertsCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        integer -> view.setBadgeCount(integer),
                        error -> LogWrapper.e(TAG, error.getLocalizedMessage(), error)
                );
    }

    @Override
    public void onCommunityLinkClick() {
        Intent intent = ch.rentevel.cpvr.lp.LandingPageActivity.createIntent(context);
        // Android rejects startActivity from a non-Activity context unless this flag is set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void listenToProviderChanges(final PagingAdapter<Broadcast, CardViewHolder<Broadcast>> adapter) {
        // Keeping the subscription in compositeDisposable ties the adapter's provider-change
        // updates to unBindView.
        compositeDisposable.add(Utils.createSubcription(model.onProviderChange(), adapter));
    }

    @Override
    public void onRefresh() {
        // Uses the same path as a user-stream emission, with the model's current user.
        refresh(model.getCurrentUser());
    }
}
