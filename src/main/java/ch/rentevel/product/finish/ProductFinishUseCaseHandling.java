/*
 * Drives a Mvp.View through the states of the finish screen: loading, a headline that depends on
 * the user's subscriptions, a retry after a failed feature fetch, and the replay prompt or
 * confirmation. setView must come first, and setUserFeature must come before
 * setupViewForSubscription, which reads the stored UserFeature without a null check. Each error
 * path allows one failure, then sends the user to the details page.
 */
package ch.rentevel.product.finish;

import ch.rentevel.R;
import ch.rentevel.utilities.logging.LogWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class ProductFinishUseCaseHandling {

    /**
     * Logs are tagged with the Presenter's simple name, so this class's messages appear under the
     * presenter's tag.
     */
    private static final String TAG = Presenter.class.getSimpleName();

    private Mvp.View view;
    private UserFeature userFeature;
    /**
     * Stays zero until the first feature fetch error, then becomes 1. Nothing here sets it back,
     * so only the first error offers a retry.
     */
    private int retriesForGetUserFeature;
    private int retriesForSetReplayDate;
    /**
     * Formats as two-digit day, two-digit month and four-digit year in the device's default
     * locale, for the subscription end date shown to the user.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    public void setView(Mvp.View view) {
        this.view = view;
    }

    void setUserFeature(UserFeature userFeature) {
        this.userFeature = userFeature;
    }

    void setupViewIfReplaySet() {
        view.hideProcessBar();
        view.showThankYouContainer();
        // A missing UserFeature and one without a replay date both lead to the start-replay
        // prompt.
        if (userFeature != null && userFeature.replay() != null) {
            view.showReplayActivatedContainer();
        } else {
            view.showStartReplay();
        }
    }

    void setupViewForSubscription(Mvp.Model model) {
        LogWrapper.d(TAG, userFeature.toString());

        List<Subscription> abos = userFeature.subscriptionList();

        // With no subscriptions, the advanced headline is shown and a tracking event is recorded;
        // otherwise the normal headline is shown.
        if (abos.isEmpty()) {
            view.showHeadlineContainerAdvanced();
            view.hideHeadlineContainerNormal();
            model.trackEvent(R.string.ga_shop_category,
                    R.string.ga_shop_action_level_3_2_success);
        } else {
            view.hideHeadlineContainerAdvanced();
            view.showHeadlineContainerNormal();

            // Every entry is either comfort or plus, so each one overwrites the shown date and
            // type, and the last entry in list order wins.
            for (Subscription comfort : abos) {

                if (comfort.role().equals(SubscriptionRole.ROLE_USER_RENTEVEL_COMFORT)) {
                    String formattedDate = simpleDateFormat.format(comfort.endDate());
                    view.setAboDate(formattedDate);
                    view.setAboType(R.string.userwidget_comfort);
                } else if (comfort.role()
                        .equals(SubscriptionRole.ROLE_USER_RENTEVEL_PLUS)) {
                    String formattedDate = simpleDateFormat.format(comfort.endDate());
                    view.setAboDate(formattedDate);
                    view.setAboType(R.string.userwidget_plus);
                }

                LogWrapper.d(TAG, comfort.toString());
            }
        }
    }

    void setupViewForUserFeatureApiError(Throwable t) {
        LogWrapper.d(TAG, t.toString());
        view.hideHeadlineContainerNormal();
        view.hideHeadlineContainerAdvanced();

        // The first failure hides the spinner and offers a retry button; any later failure opens
        // the details page instead.
        if (retriesForGetUserFeature == 0) {
            view.hideProcessBar();
            view.showRetryButton();
            retriesForGetUserFeature = 1;
        } else {
            view.startDetailsPage();
        }
    }

    void setupViewIfUserFeatureStartsCall() {
        view.showProcessBar();
        view.hideHeadlineContainerNormal();
        view.hideHeadlineContainerAdvanced();
        view.hideThankYouContainer();
        view.hideReplayActivatedContainer();
        view.hideRetryButton();
        view.hideStartReplayButton();
    }

    void setupViewForReplayIsSet(Date replayDate) {
        LogWrapper.d(TAG, replayDate.toString());
        view.showReplayActivatedContainer();
        view.hideStartReplayButton();
    }

    void setupViewForReplayApiError(Throwable error) {
        LogWrapper.d(TAG, error.toString());

        // The first replay failure shows a toast; any later one opens the details page.
        if (retriesForSetReplayDate == 0) {
            view.showErrorToast();
            retriesForSetReplayDate = 1;
        } else {
            view.startDetailsPage();
        }
    }
}
