/*
 * Base for list action buttons: it keeps the action and click listener lists and builds a map from
 * API error codes to error handlers. The map routes one code to opening ShopActivity, one to
 * ReplayDateErrorHandler and the other four to upsell dialogs whose model depends on the current
 * user. Its SparseArray type matches what RxHandleExceptionAction.setHandlersMap takes.
 */
package ch.rentevel.broadcasts.list.button;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import ch.rentevel.common.ErrorHandler;
import ch.rentevel.common.upsell.UpsellModel;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.MemoryUpsellModelModel;
import ch.rentevel.replay.ReplayDateErrorHandler;
import ch.rentevel.replay.ReplayUpsellForAnonymousUserModel;
import ch.rentevel.replay.ReplayUpsellModel;
import ch.rentevel.shop.ShopActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractButton implements Button {

    protected List<OnActionListener> actionListeners = new ArrayList<>();
    protected List<OnClickListener> onClickListeners = new ArrayList<>();

    @Override
    public void addOnActionListener(OnActionListener listener) {
        actionListeners.add(listener);
    }

    public void addOnClickListener(OnClickListener listener) {
        onClickListeners.add(listener);
    }

    /**
     * A new map is built on each call, so the comfort-user flag and identity are read now, not
     * when an error later arrives.
     */
    public SparseArray<ErrorHandler> getErrorHandlersMap(UserContainer userContainer, Activity activity) {
        SparseArray<ErrorHandler> map = new SparseArray<>();
        map.put(40004, gotoShopErrorHandler());
        map.put(40005, new OpenUpsellErrorHandler(getManageMemoryUpsell(userContainer)));
        map.put(40010, new OpenUpsellErrorHandler(getReplayUpsell(userContainer, activity)));
        map.put(40011, new OpenUpsellErrorHandler(getShopOrMemoryManageUpsell(userContainer)));
        map.put(40013, new OpenUpsellErrorHandler(getManageMemoryUpsell(userContainer)));
        map.put(40202, new ReplayDateErrorHandler(activity));
        return map;
    }

    private ErrorHandler gotoShopErrorHandler() {
        return (e, activity) -> {
            activity.startActivity(new Intent(activity, ShopActivity.class));
        };
    }

    /**
     * Uses the current user's comfort flag, so getCurrentUser must return a user when the map is
     * built.
     */
    private UpsellModel getShopOrMemoryManageUpsell(UserContainer userContainer) {
        return new MemoryUpsellModelModel(userContainer.getCurrentUser().isComfortUser());
    }

    private UpsellModel getReplayUpsell(UserContainer userContainer, Activity activity) {
        // Users with an identity get the plain replay upsell; others get the anonymous variant,
        // which needs the activity.
        return userContainer.hasIdentity() ? new ReplayUpsellModel() : new ReplayUpsellForAnonymousUserModel(activity);
    }

    private UpsellModel getManageMemoryUpsell(UserContainer userContainer) {
        return new MemoryUpsellModelModel(userContainer.getCurrentUser().isComfortUser());
    }
}
