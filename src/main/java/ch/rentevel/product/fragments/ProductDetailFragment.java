/*
 * Shows one subscription tier as a fragment that acts as the MVP view. injectDependencies builds a
 * Dagger component for the tier in subscriptionType and takes its presenter; onCreateView finds
 * the widgets, onActivityCreated binds this view, onResume asks the presenter to fill it, and
 * onDestroy unbinds it. The setter methods receive the presenter's values and write them into the
 * widgets, so they rely on onCreateView having run first.
 */
package ch.rentevel.product.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.common.BaseFragment;
import ch.rentevel.domainservices.remoteconfig.RemoteConfigModule;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

@FragmentWithArgs
public class ProductDetailFragment extends BaseFragment implements Mvp.View {

    /**
     * Tags that the presenter's ButtonConfig puts on the order-now button, one per tier.
     */
    public static final String BUTTON_TAG_PLUS = "plus_banner_button";
    public static final String BUTTON_TAG_COMFORT = "comfort_banner_button";
    public static final String BUTTON_TAG_FREE = "free_banner_button";

    private TextView subscriptionTypeText;
    private TextView subscriptionPrice;
    private ImageView subscriptionImage;
    private RecyclerView attributes;
    private Button orderNow;
    private Button yourSubscription;

    private Resources resources;

    private Mvp.Presenter presenter;
    /**
     * Filled from the fragment arguments by ProductDetailFragmentBuilder.injectArguments; while
     * unset it is 0, the value of Subscription.COMFORT.
     */
    @Arg private int subscriptionType;

    @Override
    protected void injectDependencies() {
        Activity activity = getActivity();
        if (activity != null) {
            // Reads subscriptionType as it stands at this moment, so the arguments must already be
            // injected; if the activity is null nothing is built and presenter stays null.
            presenter = DaggerProductDetailComponent.builder()
                    .applicationComponent(((RentevelApplication) activity.getApplication()).getApplicationComponent())
                    .productDetailModule(new ProductDetailModule(subscriptionType))
                    .remoteConfigModule(new RemoteConfigModule())
                    .build()
                    .getPresenter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutRes(), container, false);
        // Kept so that setSubscriptionButton can resolve string and colour ids later.
        resources = getResources();

        subscriptionTypeText = root.findViewById(R.id.subscription_type);
        subscriptionImage = root.findViewById(R.id.subscription_image);
        attributes = root.findViewById(R.id.product_detail_attributes_list);
        Drawable divider = ContextCompat.getDrawable(root.getContext(), R.drawable.divider);
        attributes.addItemDecoration(new DividerItemDecoration(divider));
        // Lets the RecyclerView skip re-measuring itself when the adapter content changes.
        attributes.setHasFixedSize(true);
        subscriptionPrice = root.findViewById(R.id.subscription_price);
        orderNow = root.findViewById(R.id.btn_order_now);
        yourSubscription = root.findViewById(R.id.btn_your_subscription);

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.bindView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the views and a new adapter are set again each time the
        // fragment returns to the foreground.
        presenter.initViews();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.product_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unBindView();
    }

    @Override
    public void setSubscriptionPrice(String subscriptionPrice) {
        this.subscriptionPrice.setText(subscriptionPrice);
    }

    @Override
    public void setSubscriptionName(int subscriptionName) {
        this.subscriptionTypeText.setText(subscriptionName);
    }

    @Override
    public void setSubscriptionImage(int image) {
        // 0 means no image, so the current image is left as it is.
        if (image > 0) {
            this.subscriptionImage.setImageResource(image);
        }
    }

    @Override
    public void setSubscriptionAttributesAdapter(AttributesAdapter attributesAdapter) {
        this.attributes.setAdapter(attributesAdapter);
    }

    @Override
    public void setSubscriptionButton(ButtonConfig buttonConfig) {
        orderNow.setTag(buttonConfig.getButtonTag());
        orderNow.setVisibility(buttonConfig.getVisibility());
        // A text id of 0 leaves both buttons with their layout text; otherwise both show the same
        // string.
        if (buttonConfig.getButtonText() > 0) {
            orderNow.setText(resources.getString(buttonConfig.getButtonText()));
            yourSubscription.setText(resources.getString(buttonConfig.getButtonText()));
        }
        yourSubscription.setVisibility(buttonConfig.getButtonYourSubscriptionVisibility());
        yourSubscription.setEnabled(buttonConfig.isEnabled());
        // Likewise, a colour id of 0 keeps the button's current text colour.
        if (buttonConfig.getButtonTextColor() > 0) {
            yourSubscription.setTextColor(resources.getColor(buttonConfig.getButtonTextColor()));
        }
    }

    public void setSubscriptionType(int subscriptionType) {
        this.subscriptionType = subscriptionType;
    }
}
