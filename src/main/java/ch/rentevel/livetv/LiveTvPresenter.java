/*
 * Drives the live TV list screen. bindView builds the list adapter, whose click callbacks log an
 * analytics event and then ask the view to navigate. refreshList fetches live broadcasts and
 * sponsored channels in parallel on io threads. When both finish, it fills the adapter on the main
 * thread from the lists the model has cached. Broadcast errors are sorted into no-connection,
 * login-needed and generic handling; login-needed forces a logout that either opens login or
 * retries the refresh. A Handler repeats refreshList every five minutes between
 * startRefreshInterval and stopRefreshInterval.
 */
package ch.rentevel.livetv;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.rx.RxNoopAction;
import ch.rentevel.error_processing.ApiErrorCodes;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.list.ListsAdController;
import ch.rentevel.rest.ApiError;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

class LiveTvPresenter implements LiveTvMvp.Presenter {
    private static final String TAG = "LiveTvPresenter";
    /**
     * 5 * 60 * 1000 = 300000 ms, the five-minute delay between automatic refreshes.
     */
    private static final int AUTO_REFRESH_TIME = 5 * 60 * 1000;
    private final Context context;
    private final Handler handler;
    /**
     * Refreshes and then posts itself again, so one startRefreshInterval call keeps a refresh
     * running every interval until the post is removed.
     */
    private final Runnable refreshingListRunnable;
    private final ListsAdController adsController;
    private final UserContainer userContainer;
    private final AnalyticsTracker tracker;
    private final LiveTvMvp.Model model;
    private LiveListAdapter liveListAdapter;
    /**
     * Null outside bindView/unBindView, so every callback checks it before touching the screen.
     */
    @Nullable
    private LiveTvMvp.View view;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    LiveTvPresenter(LiveTvMvp.Model model, ListsAdController adsController, UserContainer userContainer, AnalyticsTracker tracker, Context context) {
        this.model = model;
        this.context = context;
        // A Handler built without a Looper attaches to the constructing thread's Looper, so the
        // presenter must be created on a thread that has one, such as the main thread.
        this.handler =  new Handler();
        this.adsController = adsController;
        this.userContainer = userContainer;
        this.tracker = tracker;
        this.refreshingListRunnable = () -> {
            refreshList();
            startRefreshInterval();
        };
    }

    @Override
    public void bindView(LiveTvMvp.View view) {
        this.view = view;
        // The adapter only exists after this call, and setNewItems depends on it.
        view.initLiveList(initLiveListAdapter());
    }

    @Override
    public void unBindView() {
        this.view = null;
        // Disposing cancels in-flight fetches and the logout, so their callbacks do not fire after
        // the view is gone.
        compositeDisposable.dispose();
    }

    private LiveListAdapter initLiveListAdapter() {
        liveListAdapter = new LiveListAdapter(adsController, userContainer);
        liveListAdapter.setOnClickListener(new LiveListAdapter.OnClickListener() {
            @Override
            public void onItemClick(Broadcast broadcast, BroadcastViewHolder holder) {
                tracker.trackEvent(R.string.ga_live_tv_category, R.string.ga_live_tv_action_click_play_button);
                onBroadcastItemClick(broadcast);
            }

            @Override
            public void onInfoButtonClick(Broadcast broadcast, BroadcastViewHolder holder) {
                tracker.trackEvent(R.string.ga_live_tv_category, R.string.ga_live_tv_action_click_info_button);
                onBroadcastInfoClick(broadcast);
            }

            @Override
            public void onSponsoredChannelClick(Channel channel, SponsoredChannelViewHolder holder) {
                tracker.trackEvent(R.string.ga_live_tv_category, R.string.ga_live_tv_action_click_sponsored_play_button);
                onSponsoredContentItemClick(channel);
            }

            @Override
            public void onSponsoredChannelInfoClick(Channel channel, SponsoredChannelViewHolder holder) {
                tracker.trackEvent(R.string.ga_live_tv_category, R.string.ga_live_tv_action_click_sponsored_info_button);
                onSponsoredContentInfoClick(channel);
            }

        });

        return liveListAdapter;
    }

    /**
     * The || chain short-circuits, so getCurrentUser is only called once hasIdentity is true.
     * Sponsored content shows for users without an identity, anonymous users and basic users.
     */
    private boolean shouldShowSponsoredContent() {
        return !userContainer.hasIdentity() || userContainer.getCurrentUser().isAnonymous() || userContainer.getCurrentUser().isBasicUser();
    }

    private void onBroadcastItemClick(Broadcast broadcast) {
        if (view != null) {
            view.redirectToPlayer(broadcast);
        }
    }

    private void onBroadcastInfoClick(Broadcast broadcast) {
        if (view == null) {
            return;
        }
        view.gotoDetailsView(broadcast);
    }

    private void onSponsoredContentItemClick(Channel channel) {
        if (view != null) {
            // A sponsored channel always opens at its first video.
            view.redirectToSponsoredChannelPlayer(channel, channel.getFirstVideo());
        }
    }

    private void onSponsoredContentInfoClick(Channel channel) {
        if (view != null) {
            view.redirectToSponsoredVideoDetails(channel, channel.getFirstVideo());
        }
    }

    @Override
    public void refreshList() {
        LogWrapper.d(TAG, "refreshList()");
        if (view != null) {
            view.showLoader();
        }
        // A failed sponsored fetch is logged and turned into 0, so it never fails the merge, and
        // broadcasts still load without sponsored channels.
        Observable<Integer> channels = model.fetchSponsoredChannels()
            .map(new RxListToIntegerMap())
            .onErrorReturn(e -> {
                LogWrapper.e(TAG, "Exception: " + e.getMessage());
                return 0;
            })
            .subscribeOn(Schedulers.io());

        // Broadcast errors are not caught here, so they reach RxHandleError.
        Observable<Integer> broadcast = model.fetchLiveBroadcasts()
            .map(new RxListToIntegerMap())
            .subscribeOn(Schedulers.io());

        // mergeDelayError holds back an error until both sources have finished. The emitted counts
        // are ignored by RxNoopAction, and the data is read from the model in the completion
        // action. That action runs only when no error occurs, so a broadcast failure leaves the
        // list unchanged.
        compositeDisposable.add(Observable.mergeDelayError(broadcast, channels)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new RxNoopAction(),
                new RxHandleError(),
                new RxSetListDataAction()
            ));
    }

    /**
     * liveListAdapter must already exist from bindView. Passing null removes the sponsored section
     * for premium users.
     */
    protected void setNewItems(List<Channel> sponsoredChannels, List<Broadcast> broadcasts) {
        if (shouldShowSponsoredContent()) {
            liveListAdapter.setSponsoredChannelsController(new SponsoredChannelsController(sponsoredChannels));
        } else {
            liveListAdapter.setSponsoredChannelsController(null);
        }
        liveListAdapter.setItems(broadcasts);
        liveListAdapter.notifyDataSetChanged();
    }

    /**
     * Reduces each list to its size so both fetches share the type Observable<Integer> and can be
     * merged; the number itself is not used.
     */
    private static class RxListToIntegerMap implements Function<List, Integer> {
        @Override
        public Integer apply(List list) {
            return list.size();
        }
    }

    private class RxHandleError implements Consumer<Throwable> {

        @Override
        public void accept(Throwable throwable) throws Exception {
            // When the view is gone the error is dropped, and the loader is not hidden.
            if (view == null) {
                return;
            }
            view.hideLoader();

            // The error code picks the reaction: network failure shows the no-connection state and
            // a toast, an invalid session starts a logout, and anything else shows a generic toast
            // and is logged.
            ApiError apiError = ApiError.fromThrowable(throwable);
            switch (apiError.getErrorCode()) {
                case ApiError.NETWORK_ERROR_CODE: // no connection
                    view.showNoConnectionError();
                    view.showNoConnectionToast();
                    break;

                case ApiErrorCodes.LOGIN_NEEDED: // invalid session
                    loginNeeded();
                    break;

                default:
                    view.showToast(context.getString(R.string.general_error_happened));
                    LogWrapper.e(TAG, "Exception: " + throwable.getMessage());
                    break;
            }
        }

        private void loginNeeded() {
            // If the logout emits, the user is sent to login; if it fails, the list is reloaded
            // instead.
            compositeDisposable.add(model.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    new RxRedirectToLoginAction(),
                    new RxRefreshListAction()));
        }
    }

    /**
     * Completion action of the merged fetch. It reads the lists the model stored as side effects
     * of the fetches, instead of taking them from the stream.
     */
    private class RxSetListDataAction implements Action {
        @Override
        public void run() {
            LogWrapper.d(TAG, "RxSetListDataAction.call()");
            if (view == null) {
                return;
            }
            view.hideNoConnectionError();
            setNewItems(model.getSponsoredChannels(), model.getBroadcasts());
            view.hideLoader();
        }
    }

    /**
     * Error handler for the forced logout. It shows the loader and starts a new refreshList.
     */
    private class RxRefreshListAction implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) throws Exception {
            if (view == null) {
                return;
            }
            view.showLoader();
            refreshList();
        }
    }

    private class RxRedirectToLoginAction implements Consumer<Boolean> {
        @Override
        public void accept(Boolean logoutNeeded) throws Exception {
            // The emitted Boolean is not checked, so any value from the logout leads to the login
            // view.
            if (view == null) {
                return;
            }
            view.gotoLoginView();
        }
    }

    @Override
    public void startRefreshInterval() {
        // Posts a delayed refresh; each run posts the next one, until stopRefreshInterval.
        handler.postDelayed(refreshingListRunnable, AUTO_REFRESH_TIME);
    }

    @Override
    public void stopRefreshInterval() {
        // removeCallbacks drops every pending post of the runnable, including duplicates from
        // repeated startRefreshInterval calls. A refresh already running is not cancelled.
        handler.removeCallbacks(refreshingListRunnable);
    }
}
