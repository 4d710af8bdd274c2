/*
 * Connects the product-detail Model to a bound view: it pushes the chosen tier's price, name,
 * image and attribute rows into the view and works out how the order button should look. The view
 * must be bound with bindView before initViews runs and is cleared by unBindView, while the model
 * stays fixed from construction. Button setup compares the user's current subscription string with
 * the tier shown on screen.
 */
package ch.rentevel.product.fragments;

import android.view.View;

import ch.rentevel.R;

class Presenter implements Mvp.Presenter {

    private Mvp.Model model;
    private Mvp.View view;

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
    public void initViews() {
        // The view is used without a check, so this may only run between bindView and unBindView.
        view.setSubscriptionPrice(model.getSubscription().getSubscriptionPriceInformation(model.getRemoteConfig()));
        view.setSubscriptionName(model.getSubscription().getSubscriptionName());
        view.setSubscriptionImage(model.getSubscription().getSubscriptionImage());
        // The adapter receives both the main and the expandable attribute lists of the tier held
        // by the model.
        AttributesAdapter attributesAdapter = new AttributesAdapter(model.getSubscription().getAttributes(), model.getSubscription().getExpandableAttributes());
        view.setSubscriptionAttributesAdapter(attributesAdapter);
        view.setSubscriptionButton(setupButton(model.getCurrentUserSubscription(), model.getSubscription().getSubscriptionType()));
    }

    @Override
    public void trackScreen(int subscriptionType) {
        model.trackScreen(subscriptionType);
    }

    /**
     * Starts from a default ButtonConfig, sets the tag by screen tier, then adjusts it only for
     * the literals comfort, plus, basic and anonymous; any other string leaves everything but the
     * tag at its defaults. currentSub must not be null, because equals is called on it.
     */
    private ButtonConfig setupButton(String currentSub, int screenSub) {
        ButtonConfig buttonConfig = new ButtonConfig();

        // COMFORT is 0 and PLUS is 1; every other value, including FREE, takes the default branch.
        switch (screenSub) {
            case Subscription.COMFORT:
                buttonConfig.setButtonTag(ProductDetailFragment.BUTTON_TAG_COMFORT);
                if (currentSub.equals("comfort")) {
                    buttonConfig.setOrderNowVisibility(View.INVISIBLE);
                    buttonConfig.setButtonText(R.string.your_subscription);
                    buttonConfig.setButtonYourSubscriptionVisibility(View.VISIBLE);
                    buttonConfig.setEnabled(false);
                    buttonConfig.setButtonTextColor(R.color.blue_brand);
                }
                if (currentSub.equals("plus")) {
                    buttonConfig.setButtonText(R.string.update_subscription);
                }
                if (currentSub.equals("basic")) {
                    buttonConfig.setButtonText(R.string.select_subscription);
                }
                if (currentSub.equals("anonymous")) {
                    buttonConfig.setButtonText(R.string.select_subscription);
                }
                break;
            case Subscription.PLUS:
                buttonConfig.setButtonTag(ProductDetailFragment.BUTTON_TAG_PLUS);
                // Example: the Plus screen seen by a comfort user gets the plus tag and an
                // invisible order-now button, but no text change.
                if (currentSub.equals("comfort")) {
                    buttonConfig.setOrderNowVisibility(View.INVISIBLE);
                }
                if (currentSub.equals("plus")) {
                    buttonConfig.setOrderNowVisibility(View.INVISIBLE);
                    buttonConfig.setButtonText(R.string.your_subscription);
                    buttonConfig.setButtonYourSubscriptionVisibility(View.VISIBLE);
                    buttonConfig.setEnabled(false);
                    buttonConfig.setButtonTextColor(R.color.blue_brand);
                }
                if (currentSub.equals("basic")) {
                    buttonConfig.setButtonText(R.string.select_subscription);
                }
                if (currentSub.equals("anonymous")) {
                    buttonConfig.setButtonText(R.string.select_subscription);
                }
                break;
            default:
                buttonConfig.setButtonTag(ProductDetailFragment.BUTTON_TAG_FREE);
                if (currentSub.equals("comfort")) {
                    buttonConfig.setOrderNowVisibility(View.INVISIBLE);
                }
                if (currentSub.equals("plus")) {
                    buttonConfig.setOrderNowVisibility(View.INVISIBLE);
                }
                // On the free screen a basic user already holds this tier, so the button reads
                // your subscription, is disabled and uses the brand colour.
                if (currentSub.equals("basic")) {
                    buttonConfig.setOrderNowVisibility(View.INVISIBLE);
                    buttonConfig.setButtonText(R.string.your_subscription);
                    buttonConfig.setButtonYourSubscriptionVisibility(View.VISIBLE);
                    buttonConfig.setEnabled(false);
                    buttonConfig.setButtonTextColor(R.color.blue_brand);
                }
                if (currentSub.equals("anonymous")) {
                    buttonConfig.setButtonText(R.string.register_now);
                }
                break;
        }
        return buttonConfig;
    }
}
