/*
 * Shows the alerts as horizontally swiped detail pages and acts as the view of a details
 * presenter. Each instance fetches its own presenter from a newly built component, binds it when
 * attached to a window and unbinds it when detached. The presenter delivers alerts through
 * addAlerts, which appends them to the pager adapter and moves to the alert chosen earlier by
 * object or by id. Every page selection is reported to the presenter and then to an optional
 * external listener, and link taps on a page are passed to the presenter.
 */
package ch.rentevel.user.alerts.details;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ch.rentevel.R;
import ch.rentevel.user.alerts.Alert;
import ch.rentevel.utilities.logging.LogWrapper;

import java.util.List;
import java.util.Locale;

public class AlertsDetailsCarouselView extends RelativeLayout implements UserAlertsDetailsMvp.View {

    private static final String TAG = "AlertsDetailsCarouselView";
    private ViewPager viewPager;
    private ObjectListPagerAdapter adapter;
    private UserAlertsDetailsMvp.Presenter presenter;
    private OnItemSelectedListener<Alert> onItemSelectedListener;
    private Alert currentAlert;
    private String currentAlertId;

    public AlertsDetailsCarouselView(Context context) {
        super(context);
        init();
    }

    public AlertsDetailsCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The presenter is told first, and then the external listener receives the alert, its position
     * and the adapter.
     */
    private void onItemSelected(Alert alert, int pos) {
        presenter.onAlertView(alert);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(alert, pos, adapter);
        }
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "ViewPager:onPageSelected: %s", alert.getId()));
    }

    private void init() {
        inflate(getContext(), R.layout.user_alerts_details_carousel, this);
        // getComponent builds a new component on each call, so every carousel receives a presenter
        // that it does not share with other views.
        presenter = UserAlertsDetailsActivity.getComponent(getContext()).getDetailsPresenter();

        adapter = new ObjectListPagerAdapter();
        adapter.setOnLinkClickListener(alert -> presenter.onLinkClicked(alert));
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogWrapper.d(TAG, "ViewPager:onPageScrolled()" + position);
            }

            @Override
            public void onPageSelected(int position) {
                // getItem returns null for positions outside the list, so a stale position is
                // ignored instead of throwing.
                Alert alert = adapter.getItem(position);
                if (alert == null) {
                    return;
                }
                onItemSelected(alert, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogWrapper.d(TAG, String.format(Locale.getDefault(), "ViewPager:onPageScrollStateChanged(%d):", state));
            }
        });
    }

    public AlertsDetailsCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<Alert> listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding happens only once the view is attached, so anything set in the hosting
        // activity's onCreate, such as the current alert id, is in place before alerts arrive.
        presenter.bindView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unBindView();
    }

    @Override
    public void gotoWebView(Alert alert) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with the alert's link lets the system choose an app that can open it.
        webIntent.setData(Uri.parse(alert.getData().getLink()));
        getContext().startActivity(webIntent);
    }

    @Override
    public void addAlerts(List<Alert> alerts) {
        adapter.add(alerts);
        int currentIndex = 0;
        if (currentAlert != null) {
            currentIndex = adapter.findIndex(currentAlert);
        }
        if (currentAlertId != null) {
            currentIndex = adapter.findIndex(currentAlertId);
        }
        // ViewPager does not call onPageSelected when it is asked for the page it already shows,
        // which is 0 at the start, so the first page's selection is reported by hand here.
        if (currentIndex == 0 && adapter.getItem(currentIndex) != null) {
            // force selection
            onItemSelected(adapter.getItem(currentIndex), currentIndex);
        }
        // With -1, for example an id that matches none of the pages, the pager does not move and
        // no selection is reported.
        if (currentIndex >= 0) {
            viewPager.setCurrentItem(currentIndex);
        }
    }

    public void setCurrentAlert(Alert currentAlert) {
        this.currentAlert = currentAlert;
    }

    public void setCurrentAlert(String alertId) {
        currentAlertId = alertId;
    }

    public void next() {
        // Moving past either end is safe, because ViewPager clamps the index to the valid range.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    public void prev() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T item, int pos, PagerAdapter adapter);
    }
}
