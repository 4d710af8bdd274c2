/*
 * Shows the subscription products (comfort, plus and free) and turns the user's choice into the
 * shop, login or registration screen. The presenter comes from the product component in
 * injectDependencies and must exist before onCreate binds it; onDestroy unbinds it. Layouts with a
 * view pager show the products as swipeable pages, and layouts without one get the three fragments
 * placed into fixed containers. Login results return through onActivityResult and go to the
 * presenter, which may continue into the shop.
 */
package ch.rentevel.product;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ch.rentevel.R;
import ch.rentevel.activity.AutoInjectingActivity;
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.product.fragments.DetailsPageAdapter;
import ch.rentevel.webview.WebViewActivity;
import ch.rentevel.webview.WebViewCreator;

import com.google.android.material.tabs.TabLayout;
import com.tooltip.Tooltip;

import java.util.ArrayList;

public class ProductActivity extends AutoInjectingActivity implements Mvp.View {

    private Mvp.Presenter presenter;
    private Resources resources;
    private ViewPager vp;

    @Override
    protected void injectDependencies() {
        // Only the product module and the application component are passed; build adds a default
        // remote config module.
        presenter = DaggerProductComponent.builder()
                .productModule(new ProductModule())
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build()
                .getPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_activity);
        setupToolbar(true);

        presenter.bindView(this);

        resources = getResources();

        vp = findViewById(R.id.product_detail_viewPager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Paging is set up only when both views exist in the layout, but onResume decides by the
        // pager alone.
        if (vp != null && tabLayout != null) {
            tabLayout.setupWithViewPager(vp, true);

            DetailsPageAdapter adapter = new DetailsPageAdapter(getSupportFragmentManager(), presenter.createFragments(resources));
            // Keeps up to three pages on each side alive, which covers all three products, so
            // swiping does not recreate them.
            vp.setOffscreenPageLimit(3);
            vp.setAdapter(adapter);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //Remove the activity transition animation
        overridePendingTransition(0, 0);
        presenter.trackScreen(R.string.ga_product_screen);
        presenter.fetchRemoteConfig();

        if (vp != null) {
            // Each resume sets a new adapter with newly built fragments, so the pages are rebuilt
            // whenever the screen returns.
            DetailsPageAdapter adapter = new DetailsPageAdapter(getSupportFragmentManager(), presenter.createFragments(resources));
            vp.setAdapter(adapter);
        } else {
            // Indexes 0, 1 and 2 rely on the presenter's comfort, plus, free order; each replace
            // is committed in its own transaction.
            ArrayList<Fragment> fragments = presenter.createFragments(resources);
            getSupportFragmentManager().beginTransaction().replace(R.id.comfort_fragment_container, fragments.get(0)).commit();
            getSupportFragmentManager().beginTransaction().replace(R.id.plus_fragment_container, fragments.get(1)).commit();
            getSupportFragmentManager().beginTransaction().replace(R.id.free_fragment_container, fragments.get(2)).commit();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unBindView();
    }

    @Override
    public void startShopComfortProductSelection() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // content_id selects the shop page in WebViewActivity: 10 for comfort and 11 for plus.
        intent.putExtra(WebViewCreator.INTENT_CONTENT_ID, WebViewCreator.SHOP_COMFORT_WEB_VIEW);
        startActivity(intent);
    }

    @Override
    public void startShopPlusProductSelection() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewCreator.INTENT_CONTENT_ID, WebViewCreator.SHOP_PLUS_WEB_VIEW);
        startActivity(intent);
    }

    @Override
    public void startLoginOrRegister(int returnCode) {
        // Request code 201 is the one onActivityResult matches. The presenter compares the result
        // code with the same values it passed in as returnCode.
        startActivityForResult(LoginRegisterActivity.createLoginIntent(this, returnCode), 201);
    }

    @Override
    public void startRegister() {
        Intent intent = LoginRegisterActivity.createRegisterIntent(this);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored.
        if (requestCode == 201) {
            presenter.onResultCode(resultCode);
        }
    }

    public void onBannerButtonClick(View v) {
        // The clicked view's tag names the banner; a tag the presenter does not recognise leads to
        // no action.
        presenter.handelNavigation(v.getTag());
    }

    public void onInfoButtonClick(View v) {
        // The tag must hold an Integer; any other tag makes the cast throw, and a null tag fails
        // on unboxing.
        final int tipText = (int) v.getTag();

        // The tooltip opens above the button and closes on a tap or when cancelled.
        new Tooltip.Builder(v)
                .setText(tipText)
                .setCancelable(true)
                .setGravity(Gravity.TOP)
                .setBackgroundColor(resources.getColor(R.color.blue_brand))
                .setTextColor(resources.getColor(R.color.white))
                .setDismissOnClick(true)
                .show();
    }
}
