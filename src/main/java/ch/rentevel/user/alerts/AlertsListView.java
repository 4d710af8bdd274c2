/*
 * Custom layout that shows the user's alerts and acts as the view side of the alerts presenter. On
 * creation it inflates its list layout, takes a presenter from a newly built Dagger component and
 * routes row taps to that presenter. Attaching to the window binds the presenter and detaching
 * unbinds it. The presenter calls back into replaceAlerts, gotoDetails or openAlertDetailPopup,
 * and refreshData asks it to load alerts again.
 */
package ch.rentevel.user.alerts;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import ch.rentevel.R;
import ch.rentevel.user.alerts.details.AlertsDetailsCarouselView;
import ch.rentevel.user.alerts.details.UserAlertsDetailsActivity;

import java.util.List;

public class AlertsListView extends RelativeLayout implements UserAlertsMvp.View {

    private Adapter adapter;
    private TextView noAlertsView;
    private UserAlertsMvp.Presenter presenter;
    /**
     * Optional; it is told about each alert the popup carousel shows, so a caller can mark that
     * alert as read.
     */
    private OnAlertReadListener onAlertReadListener;

    public interface OnAlertClickListener {
        void onAlertClick(Alert alert);
    }

    public interface OnAlertReadListener {
        void onAlertRead(Alert alert);
    }

    public AlertsListView(Context context) {
        super(context);
        init();
    }

    public AlertsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlertsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here, so the view is set up the same way whether it is created in
     * code or from XML.
     */
    protected void init() {
        inflate(getContext(), R.layout.user_alerts_list, this);
        noAlertsView = findViewById(R.id.no_alerts_label);

        // Each AlertsListView builds its own component and therefore gets its own presenter.
        presenter = UserAlertsActivity.createComponent(getContext()).getPresenter();

        adapter = new Adapter();
        adapter.setOnClickListener(alert -> presenter.onAlertClick(alert));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Turning nested scrolling off leaves scrolling to an enclosing scrolling parent instead
        // of the list.
        recyclerView.setNestedScrollingEnabled(false);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding on attach and unbinding on detach keeps the presenter from calling a view that
        // is not on screen.
        presenter.bindView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unBindView();
    }

    @Override
    public void replaceAlerts(List<Alert> data) {
        // The empty label shows only when the presenter sends no alerts.
        if (data.size() > 0) {
            noAlertsView.setVisibility(GONE);
        } else {
            noAlertsView.setVisibility(VISIBLE);
        }
        adapter.setData(data);
    }

    @Override
    public void gotoDetails(Alert alert) {
        final Intent intent = new Intent(getContext(), UserAlertsDetailsActivity.class);
        // The details activity receives only the id under the key alert_id, not the alert itself.
        intent.putExtra("alert_id", alert.getId());
        getContext().startActivity(intent);
    }

    @Override
    public void openAlertDetailPopup(final Alert alert) {
        // Builds a full-screen popup holding a carousel that starts at the given alert, with next
        // and previous buttons stepping through it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.user_alerts_details_popup, null);
        AlertsDetailsCarouselView carousel = view.findViewById(R.id.carousel);
        ImageButton next = view.findViewById(R.id.next);
        next.setOnClickListener((View nv) -> carousel.next());
        ImageButton prev = view.findViewById(R.id.prev);
        prev.setOnClickListener((View nv) -> carousel.prev());
        carousel.setCurrentAlert(alert);
        carousel.setOnItemSelectedListener(new AlertsDetailsCarouselView.OnItemSelectedListener<Alert>() {

            @Override
            public void onItemSelected(Alert item, int position, PagerAdapter adapter) {
                // Every alert the carousel lands on counts as read for the listener.
                if (onAlertReadListener != null) onAlertReadListener.onAlertRead(item);

                // The arrows hide at the ends. With 3 alerts, position 2 satisfies 2 >= 3 - 1 and
                // hides next, position 0 hides prev, and position 1 shows both.
                if (isLast(position, adapter)) next.setVisibility(GONE);
                else next.setVisibility(VISIBLE);
                if (isFirst(position)) prev.setVisibility(GONE);
                else prev.setVisibility(VISIBLE);
            }

            private boolean isLast(int position, PagerAdapter adapter) {
                return position >= adapter.getCount() - 1;
            }

            private boolean isFirst(int position) {
                return position == 0;
            }
        });

        // The final true makes the popup focusable, so it takes key input such as back while it is
        // open.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        // A touch on the popup's root that no child consumes closes the popup, as does the close
        // button.
        view.setOnTouchListener((View v, MotionEvent event) -> {
            popupWindow.dismiss();
            return true;
        });
        ImageButton close = view.findViewById(R.id.close);
        close.setOnClickListener((View closeView) -> popupWindow.dismiss());
    }

    public void refreshData() {
        // Asks the presenter to load alerts again; the list changes only when the presenter calls
        // replaceAlerts.
        presenter.loadAlerts();
    }

    public void setOnAlertReadListener(OnAlertReadListener listener) {
        this.onAlertReadListener = listener;
    }
}
