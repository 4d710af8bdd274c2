package ch.rentevel.product.fragments;

import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.domainservices.remoteconfig.RemoteConfig;

/**
 * Contract of one product page: price, name, image, attribute list and order button.
 */
interface Mvp {

    interface View {
        void setSubscriptionPrice(String subscriptionPrice);

        void setSubscriptionName(int subscriptionName);

        void setSubscriptionImage(int image);

        void setSubscriptionAttributesAdapter(AttributesAdapter attributesAdapter);

        void setSubscriptionButton(ButtonConfig buttonConfig);
    }

    interface Presenter extends GeneralPresenter<View> {
        void initViews();

        void trackScreen(int subscriptionType);
    }

    interface Model {
        RemoteConfig getRemoteConfig();

        Subscription getSubscription();

        /**
         * "comfort", "plus", "basic" or "anonymous".
         */
        String getCurrentUserSubscription();

        void trackScreen(int screenId);
    }
}
