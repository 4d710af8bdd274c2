/*
 * Runs the purchase finish screen. getUserFeaturesFromApi first puts the view in a loading state,
 * then on success shows the thank-you content, the replay state and the headline that fits the
 * subscriptions. setReplayDate posts the replay start and marks replay as activated. Both requests
 * live in one CompositeDisposable and deliver results on the main thread. Each request has a
 * counter that allows one soft failure: the first error offers a retry or a toast, and later
 * errors leave for the details page.
 */
package ch.rentevel.shop;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShopPresenter implements ShopMvp.Presenter {

    private static final String TAG = ShopPresenter.class.getName();

    /**
     * After unBindView disposes it, anything added later is disposed at once, so this presenter
     * runs no more requests after unbinding.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Used only inside subscribe callbacks, which run on the main thread because of observeOn.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    /**
     * 0 until the first failure, then 1 for the rest of this presenter's life; success does not
     * reset it.
     */
    private int retriesForGetUserFeature;
    private int retriesForSetReplayDate;
    private ShopMvp.Model model;
    private ShopMvp.View view;

    ShopPresenter(ShopMvp.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(ShopMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
        compositeDisposable.dispose();
    }

    @Override
    public void trackScreen(int resId) {
        model.trackScreen(resId);
    }

    @Override
    public void getUserFeaturesFromApi() {
        // Needs a bound view. It runs before subscribing so the loading state shows before any
        // result arrives.
        setupViewIfUserFeatureStartsCall();
        compositeDisposable.add(
                model.getUserFeatures()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(userFeature -> {
                            // view is null after unBindView; the guard skips updating a screen
                            // that is gone.
                            if(view == null) {
                                return;
                            }
                            setupViewIfReplaySet(userFeature);
                            setupViewForSubscription(userFeature);
                        }, e -> setupViewForUserFeatureApiError(e)));
    }

    @Override
    public void setReplayDate() {
        // Tracked before the request starts, so the event counts even when the request fails.
        model.trackEvent(R.string.ga_shop_category, R.string.ga_shop_action_replay_enabled);
        compositeDisposable.add(
                model.setReplayDate()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(date -> setupViewForReplayIsSet(date),
                                e -> setupViewForReplayApiError(e)));
    }

    @Override
    public void onStartDetailsPageClick() {
        model.trackEvent(R.string.ga_shop_category, R.string.ga_shop_action_finish);
        view.startDetailsPage();
    }

    private void setupViewIfReplaySet(UserFeature response) {
        view.hideProcessBar();
        view.showThankYouContainer();
        // A null response or one without replay shows the start button; otherwise the activated
        // container shows.
        if ((response == null) || (response.replay() == null)) {
            view.showStartReplay();
        } else {
            view.showReplayActivatedContainer();
        }
    }

    private void setupViewForSubscription(UserFeature response) {
        LogWrapper.d(TAG, response.toString());
        List<Subscription> subscriptions = response.subscriptionList();
        // An empty list shows the advanced headline and tracks the level_3_2 success event; a
        // non-empty list shows the normal headline.
        if (subscriptions.isEmpty()) {
            view.showHeadlineContainerAdvanced();
            view.hideHeadlineContainerNormal();
            model.trackEvent(R.string.ga_shop_category, R.string.ga_shop_action_level_3_2_success);
        } else {
            view.hideHeadlineContainerAdvanced();
            view.showHeadlineContainerNormal();
            if (subscriptions.size() > 0) {
                // Only the last subscription is used: with three entries that is index 2. The date
                // and type are filled only if isValid holds; otherwise the headline shows without
                // them.
                Subscription subscription = subscriptions.get(subscriptions.size()-1);
                if (model.isValid(subscription)) {
                    // Formats the end date as day, month and four-digit year separated by dots.
                    String enddate = simpleDateFormat.format(subscription.endDate());
                    view.setAboDate(enddate);
                    view.setAboType(model.getAboNameStringResId(subscription.role()));
                }
            }
        }
    }

    private void setupViewForUserFeatureApiError(Throwable e) {
        if (view == null) {
            return;
        }
        LogWrapper.d(TAG, e.toString());
        view.hideHeadlineContainerNormal();
        view.hideHeadlineContainerAdvanced();
        // First failure: hide the spinner, show retry and set the counter to 1. If the user taps
        // retry and it fails again, the else branch leaves for the details page.
        if (retriesForGetUserFeature == 0) {
            view.hideProcessBar();
            view.showRetryButton();
            retriesForGetUserFeature = 1;
        } else {
            view.startDetailsPage();
        }
    }

    private void setupViewIfUserFeatureStartsCall() {
        view.showProcessBar();
        view.hideHeadlineContainerNormal();
        view.hideHeadlineContainerAdvanced();
        view.hideThankYouContainer();
        view.hideReplayActivatedContainer();
        view.hideRetryButton();
        view.hideStartReplayButton();

    }

    private void setupViewForReplayIsSet(Date temporaryReplayActivationDate) {
        // Stored in a static field on RentevelApplication, so the date outlives this presenter.
        RentevelApplication.TEMPORARY_REPLAY_ACTIVATION_DATE = temporaryReplayActivationDate;
        view.showReplayActivatedContainer();
        view.hideStartReplayButton();
    }

    private void setupViewForReplayApiError(Throwable e) {
        LogWrapper.d(TAG, e.toString());
        // Same one-chance rule as the features fetch: the first failure shows a toast, and any
        // later failure leaves for the details page.
        if (retriesForSetReplayDate == 0) {
            view.showErrorToast();
            retriesForSetReplayDate = 1;
        } else {
            view.startDetailsPage();
        }
    }
}
