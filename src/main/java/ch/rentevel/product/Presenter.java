/*
 * Runs the product screen: it builds the three product detail pages, sends banner taps to the shop
 * or to login and registration, and resumes the shop flow when login returns. Every banner tap is
 * tracked as a shop start event, whether or not the user is anonymous. bindView sets the view and
 * unBindView clears it; the navigation methods need a bound view.
 */
package ch.rentevel.product;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import ch.rentevel.R;
import ch.rentevel.product.fragments.ProductDetailFragmentBuilder;
import ch.rentevel.product.fragments.SubscriptionType;

import java.util.ArrayList;

public class Presenter implements Mvp.Presenter {

    private Mvp.View view;
    private Mvp.Model model;

    Presenter(Model model) {
        this.model = model;
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
    }

    @Override
    public void trackScreen(int screenName) {
        model.trackScreen(screenName);
    }

    @Override
    public ArrayList<Fragment> createFragments(Resources resources) {

        // Pages are added in comfort, plus, free order, and the activity reads the list by
        // position, so reordering changes which container each page lands in.
        ArrayList<Fragment> fragments = new ArrayList<>();

        // The builder receives the enum's ordinal, so reordering SubscriptionType constants
        // changes the value each page gets.
        fragments.add(new ProductDetailFragmentBuilder(SubscriptionType.COMFORT.ordinal()).build());

        fragments.add(new ProductDetailFragmentBuilder(SubscriptionType.PLUS.ordinal()).build());

        fragments.add(new ProductDetailFragmentBuilder(SubscriptionType.FREE.ordinal()).build());

        return fragments;
    }

    /**
     * Any other result code leaves the user on this screen.
     */
    @Override
    public void onResultCode(int resultCode) {
        // 1003: login for comfort, 1004: login for plus
        if (resultCode == 1003) {
            view.startShopComfortProductSelection();
        }
        if (resultCode == 1004) {
            view.startShopPlusProductSelection();
        }
    }

    @Override
    public void handelNavigation(Object tag) {
        // An anonymous user goes through login first, with a code that onResultCode later matches
        // to open the same shop; a signed-in user goes straight to the shop.
        if ("comfort_banner_button".equals(tag)) {
            if (model.isAnonymous()) {
                view.startLoginOrRegister(1003);
            } else {
                view.startShopComfortProductSelection();
            }
            model.trackEvent(R.string.ga_shop_category, R.string.ga_action_start, R.string.ga_label_comfort);
        }

        if ("plus_banner_button".equals(tag)) {
            if (model.isAnonymous()) {
                view.startLoginOrRegister(1004);
            } else {
                view.startShopPlusProductSelection();
            }
            model.trackEvent(R.string.ga_shop_category, R.string.ga_action_start, R.string.ga_label_plus);
        }

        // The free tier has no shop step, so this always opens registration, even for a signed-in
        // user.
        if ("free_banner_button".equals(tag)) {
             view.startRegister();
            model.trackEvent(R.string.ga_shop_category, R.string.ga_action_start, R.string.ga_label_free);
        }
    }

    @Override
    public void fetchRemoteConfig() {
        model.getRemoteConfig().fetchConfig();
    }
}
