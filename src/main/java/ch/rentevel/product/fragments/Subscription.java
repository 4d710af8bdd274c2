/*
 * Base for the subscription tiers shown on the product-detail screen. It holds the shared icon
 * tables that subclasses read in parallel with their own string tables, and the two attribute
 * lists that subclass constructors fill. The abstract getters give the presenter the tier's image,
 * name, price, rows and type.
 */
package ch.rentevel.product.fragments;

import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import ch.rentevel.R;
import ch.rentevel.domainservices.remoteconfig.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class Subscription implements Parcelable {

    /**
     * Type codes returned by getSubscriptionType and matched by the presenter's button setup.
     */
    static final int COMFORT = 0, PLUS = 1, FREE = 2;

    /**
     * Six entries, one per main row; the trailing 0, together with the 0 in drawablesInfoIds,
     * marks the expandable show-more row.
     */
    @DrawableRes
    static final int[] drawablesLeftIds = {
            R.drawable.ic_play_blue_24dp,
            R.drawable.ic_play_blue_24dp,
            R.drawable.ic_rec_blue_24dp,
            R.drawable.ic_replay_blue_24dp,
            R.drawable.ic_device_blue_24dp,
            0
    };

    @DrawableRes
    static final int[] drawablesLeftExpandIds = {
            R.drawable.ic_serialrec3_blue_24dp,
            R.drawable.ic_download_blue_24dp,
            R.drawable.ic_ondemand_blue_24dp,
            R.drawable.ic_devicetv_blue_24dp,
    };

    @DrawableRes
    static final int[] drawablesInfoIds = {
            0,
            0,
            R.drawable.ic_outline_info_24px,
            0,
            R.drawable.ic_outline_info_24px,
            0
    };

    @DrawableRes
    static final int[] drawablesInfoExpandIds = {
            0,
            0,
            0,
            0
    };

    /**
     * Filled once by subclass constructors; the getters in Plus return these lists themselves.
     */
    final List<SubscriptionAttribute> attributes = new ArrayList<>();
    final List<SubscriptionAttribute> expandableAttributes = new ArrayList<>();

    @DrawableRes
    abstract int getSubscriptionImage();

    @StringRes
    abstract int getSubscriptionName();

    abstract String getSubscriptionPriceInformation(RemoteConfig remoteConfig);

    abstract List<SubscriptionAttribute> getAttributes();

    abstract List<SubscriptionAttribute> getExpandableAttributes();

    abstract int getSubscriptionType();

    public interface OnExpandAttributeClickListener {

        void onExpandableClick(SubscriptionAttribute attribute);
    }

    public interface OnMinimizeAttributeClickListener {

        void onMinimizeClick(SubscriptionAttribute attribute);
    }
}
