/*
 * Dialog fragment showing how a user's recording space splits into recorded, scheduled and free
 * time, drawn as three weighted bars with text values. onCreateView injects dependencies, binds
 * views, and starts the statistics request. It also wires the upsell banner. The result arrives on
 * the main thread in RxShowStatsAction, which converts to hours and calls drawValues, while
 * RxShowStatsErrorAction shows the error text instead. The pending request is held in a
 * CompositeDisposable that is disposed in onDestroy.
 */
package ch.rentevel.pvr;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ch.rentevel.R;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.shop.ShopActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class StatsFragment extends DialogFragment {

    @Inject
    protected StatsClient statsClient;
    @Inject
    protected UserContainer userContainer;

    /**
     * Holds the statistics subscription so that onDestroy can cancel it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    private TextView dialogTitleView;
    private View separatorView;
    private ProgressBar progressBar;
    private LinearLayout barsGroup;
    private LinearLayout valuesGroup;
    private RelativeLayout moreSpaceUpsell;
    private TextView allocatedValueView;
    private TextView scheduledValueView;
    private TextView freeValueView;
    private FrameLayout recordedBarView;
    private FrameLayout plannedBarView;
    private FrameLayout freeBarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pvr_space_fragment, container, false);

        // Must run before userContainer and statsClient are used further down.
        getComponent().inject(this);

        dialogTitleView = view.findViewById(R.id.title);
        separatorView = view.findViewById(R.id.separator);
        progressBar = view.findViewById(R.id.progress_bar);
        barsGroup = view.findViewById(R.id.pvr_stats_bars_block);
        valuesGroup = view.findViewById(R.id.pvr_stats_values);
        allocatedValueView = view.findViewById(R.id.allocated_value);
        scheduledValueView = view.findViewById(R.id.reserved_value);
        freeValueView = view.findViewById(R.id.free_value);

        recordedBarView = barsGroup.findViewById(R.id.used_space);
        plannedBarView = barsGroup.findViewById(R.id.reserved_space);
        freeBarView = barsGroup.findViewById(R.id.unused_space);

        // The CHANGING transition animates the bars when drawValues replaces their layout params;
        // one transition object is shared by all three bars.
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);

        recordedBarView.setLayoutTransition(transition);
        plannedBarView.setLayoutTransition(transition);
        freeBarView.setLayoutTransition(transition);

        progressBar.setVisibility(View.VISIBLE);

        User currentUser = userContainer.getCurrentUser();
        // Results are delivered on the main thread because both consumers touch views.
        disposable.add(statsClient.fetchRecordingsStats(currentUser.id(), currentUser.sessionId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxShowStatsAction(view), new RxShowStatsErrorAction(view)));

        // Runs synchronously before the result callback can reach the main thread, so
        // moreSpaceUpsell is set by the time drawValues uses it.
        initUpsellMoreSpace(view);

        return view;
    }

    private RecordingActivityComponent getComponent() {
        return RecordingsActivity.buildComponent(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Widens the dialog window to full width; a null dialog means the fragment is embedded
        // rather than shown as a dialog.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    private void drawValues(int allocatedSpace, int reservedSpace, int unusedSpace) {
        // The upsell banner is shown to every tier except comfort.
        if (!userContainer.getCurrentUser().isComfortUser()) {
            moreSpaceUpsell.setVisibility(View.VISIBLE);
        }

        separatorView.setVisibility(View.VISIBLE);
        dialogTitleView.setVisibility(View.VISIBLE);
        barsGroup.setVisibility(View.VISIBLE);
        valuesGroup.setVisibility(View.VISIBLE);

        // Each bar's layout weight is its share of the total; for 2, 1 and 7 hours the total is 10
        // and the weights are 0.2, 0.1 and 0.7.
        int totalSpace = allocatedSpace + reservedSpace + unusedSpace;

        recordedBarView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, calculateRelativeSize(allocatedSpace, totalSpace)));
        plannedBarView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, calculateRelativeSize(reservedSpace, totalSpace)));
        freeBarView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, calculateRelativeSize(unusedSpace, totalSpace)));

        allocatedValueView.setText(getString(R.string.pvr_stats_allocated, allocatedSpace));
        scheduledValueView.setText(getString(R.string.pvr_stats_scheduled, reservedSpace));
        freeValueView.setText(getString(R.string.pvr_stats_free, unusedSpace));
    }

    @Override
    public void onDestroy() {
        // Cancels any request still in flight so its callbacks do not touch views of a destroyed
        // fragment.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void initUpsellMoreSpace(View view) {
        moreSpaceUpsell = view.findViewById(R.id.pvr_upsell_more_space);
        TextView upsellText = moreSpaceUpsell.findViewById(R.id.pvr_upsell_more_space_message);

        // Basic users are offered plus and plus users are offered comfort; for other tiers the
        // message keeps the text from the layout.
        if (userContainer.getCurrentUser().isBasicUser()) {
            upsellText.setText(Html.fromHtml(getString(R.string.pvr_upsell_more_space_with_plus)));
        } else if (userContainer.getCurrentUser().isPlusUser()) {
            upsellText.setText(Html.fromHtml(getString(R.string.pvr_upsell_more_space_with_comfort)));
        }

        moreSpaceUpsell.setOnClickListener(v -> startActivity(new Intent(getContext(), ShopActivity.class)));
    }

    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    private int toHours(float duration) {
        // The cast applies to duration before dividing, so the float is truncated and then divided
        // by 3600 with integer division: 9000.7 becomes 9000, then 150, then 2.
        return (int) duration / 60 / 60;
    }

    private float calculateRelativeSize(int spaceSize, int totalSpace) {
        return (float) spaceSize / totalSpace;
    }

    /**
     * Handles a successful statistics response: it derives the free amount, draws the bars and
     * hides the progress and error views.
     */
    private class RxShowStatsAction implements Consumer<UserRecordingsStats> {

        private final View view;

        RxShowStatsAction(View view) {
            this.view = view;
        }

        @Override
        public void accept(UserRecordingsStats userRecordingsStats) throws Exception {

            float allocated = userRecordingsStats.getRecordedTime();
            float reserved = userRecordingsStats.getScheduledTime();
            // Free time is what remains of the maximum after scheduled and recorded time: max
            // 36000, scheduled 7200 and recorded 3600 give 25200, drawn as 10, 2 and 1 after
            // toHours.
            float unused = userRecordingsStats.getMaxTime() - userRecordingsStats.getScheduledTime() - userRecordingsStats.getRecordedTime();

            drawValues(toHours(allocated), toHours(reserved), toHours(unused));

            progressBar.setVisibility(View.GONE);
            view.findViewById(R.id.error_text).setVisibility(View.GONE);
        }
    }

    /**
     * Handles a failed request by showing the error text and hiding the progress bar; bars and
     * values stay hidden.
     */
    private class RxShowStatsErrorAction implements Consumer<Throwable> {


        private final View view;

        RxShowStatsErrorAction(View view) {
            this.view = view;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            view.findViewById(R.id.error_text).setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
