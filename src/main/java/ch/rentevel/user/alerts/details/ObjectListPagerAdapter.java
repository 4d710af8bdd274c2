/*
 * Feeds a list of alerts to a ViewPager, building a new AlertDetailsView for each page the pager
 * asks for and removing it when the pager discards the page. The adapter owns its own list, so add
 * copies the incoming elements into it and then notifies the pager. Lookups by Alert or by id let
 * the carousel translate a chosen alert into a page index, and getItem returns null for an index
 * outside the list.
 */
package ch.rentevel.user.alerts.details;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import ch.rentevel.user.alerts.Alert;

import java.util.ArrayList;
import java.util.List;

public class ObjectListPagerAdapter extends PagerAdapter {

    private List<Alert> data;
    private AlertDetailsView.OnLinkClickListener onLinkClickListener;

    public ObjectListPagerAdapter() {
        data = new ArrayList<>();
    }

    public void add(List<Alert> data) {
        this.data.addAll(data);
        // getItemPosition is not overridden, so pages that already exist keep their views, and
        // only the count and any new pages change.
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        AlertDetailsView view = new AlertDetailsView(collection.getContext());
        // The returned key is the view itself, which is why isViewFromObject can compare by
        // identity.
        collection.addView(initLayout(view, position));
        return view;
    }

    private ViewGroup initLayout(AlertDetailsView view, int position) {
        Alert alert = data.get(position);
        view.setData(alert);
        if (onLinkClickListener != null) {
            // A listener set after pages exist reaches only the pages created from then on.
            view.setOnLinkClickListener(onLinkClickListener);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).toString();
    }

    public void setOnLinkClickListener(AlertDetailsView.OnLinkClickListener onLinkClickListener) {
        this.onLinkClickListener = onLinkClickListener;
    }

    /**
     * Matches by id rather than by reference, so an Alert passed in from elsewhere still finds its
     * page. The first match wins, and the result is -1 when there is none.
     */
    public int findIndex(Alert currentAlert) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId().equals(currentAlert.getId())) {
                return i;
            }
        }

        return -1;
    }

    public int findIndex(String alertId) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId().equals(alertId)) {
                return i;
            }
        }

        return -1;
    }

    public Alert getItem(int i) {
        // For example, with three alerts, indexes -1 and 3 both give null instead of an
        // IndexOutOfBoundsException.
        if (i < data.size() && i >= 0) {
            return data.get(i);
        }
        return null;
    }
}
