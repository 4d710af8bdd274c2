/*
 * Describes the Plus subscription tier for the product-detail screen. Its constructor fills the
 * inherited attributes and expandableAttributes lists by walking its own string tables in step
 * with the drawable tables inherited from Subscription, so each position i pairs a label with its
 * left icon, info icon and tooltip. The presenter later reads these lists, together with the name,
 * the image and the remotely configured price, through the Subscription getters.
 */
package ch.rentevel.product.fragments;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import ch.rentevel.R;
import ch.rentevel.domainservices.remoteconfig.RemoteConfig;

import java.util.List;

public class Plus extends Subscription {

    @StringRes
    private static final int[] plusAttributesStringIds = {
            R.string.subscription_attribute_plus_ad_free,
            R.string.subscription_attribute_plus_stations_hd,
            R.string.subscription_attribute_plus_record_time,
            R.string.subscription_attribute_plus_replay,
            R.string.subscription_attribute_plus_devices,
            R.string.subscription_attribute_show_more};

    /**
     * Parallel to plusAttributesStringIds: a nonzero entry gives that row a tooltip, so only the
     * recording row at index 2 and the devices row at index 4 get one.
     */
    @StringRes
    private static final int[] plusToolTipInfoStringIds = {0,
            0,
            R.string.tool_tip_plus_for_recordings,
            0,
            R.string.tool_tip_plus_for_devices,
            0};

    @StringRes
    private static final int[] plusExpandAttributesStringIds = {
            R.string.subscription_attribute_plus_series_record,
            R.string.subscription_attribute_plus_downloads,
            R.string.subscription_attribute_plus_movies_rent,
            R.string.subscription_attribute_plus_play_devices,};

    /**
     * Both lists start empty, so each construction, including the one in CREATOR, yields six main
     * rows and four expandable rows.
     */
    public Plus() {
        createAttributes();
        createExpandableAttributes();
    }

    @Override
    int getSubscriptionImage() {
        return R.drawable.ic_plus_group_grey_80dp;
    }

    @Override
    int getSubscriptionName() {
        return R.string.subscription_plus;
    }

    @Override
    String getSubscriptionPriceInformation(RemoteConfig remoteConfig) {
        return remoteConfig.getSubscriptionPricePlus();
    }

    @Override
    List<SubscriptionAttribute> getAttributes() {
        return attributes;
    }

    @Override
    List<SubscriptionAttribute> getExpandableAttributes() {
        return expandableAttributes;
    }

    @Override
    int getSubscriptionType() {
        return Subscription.PLUS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(attributes);
        dest.writeList(expandableAttributes);
    }

    private void createAttributes() {
        // The same i indexes four arrays, so plusAttributesStringIds, plusToolTipInfoStringIds,
        // drawablesLeftIds and drawablesInfoIds must keep the same length and order; each
        // currently has six entries.
        for (int i = 0; i < plusAttributesStringIds.length; i++) {
            SubscriptionAttribute.Builder builder = SubscriptionAttribute.builder();

            // A row with neither a left icon nor an info icon is the expandable one; in the shown
            // tables only index 5, the show-more row, has both zero, so it alone is marked
            // expandable.
            if (drawablesLeftIds[i] == 0 && drawablesInfoIds[i] == 0) {
                builder.isExpandable(true);
                builder.name(plusAttributesStringIds[i])
                        .drawableLeft(drawablesLeftIds[i])
                        .drawableInfo(drawablesInfoIds[i]);
            } else {
                builder.name(plusAttributesStringIds[i])
                        .drawableLeft(drawablesLeftIds[i])
                        .drawableInfo(drawablesInfoIds[i]);
                builder.isExpandable(false);
            }

            // The else branch still sets 0 because the AutoValue builder throws on build if a
            // property was never set.
            if (plusToolTipInfoStringIds[i] > 0) {
                builder.toolTipInfo(plusToolTipInfoStringIds[i]);
            } else {
                builder.toolTipInfo(0);
            }

            attributes.add(builder.build());
        }
    }

    private void createExpandableAttributes() {
        for (int i = 0; i < plusExpandAttributesStringIds.length; i++) {
            SubscriptionAttribute.Builder builder = SubscriptionAttribute.builder();
            builder.name(plusExpandAttributesStringIds[i])
                    .drawableLeft(drawablesLeftExpandIds[i])
                    .drawableInfo(drawablesInfoExpandIds[i]);

            // drawablesInfoExpandIds is all zeros but every left icon is nonzero, so each of the
            // four expandable rows is built with isExpandable false.
            if (drawablesLeftExpandIds[i] == 0 && drawablesInfoExpandIds[i] == 0) {
                builder.isExpandable(true);
            } else {
                builder.isExpandable(false);
            }

            builder.toolTipInfo(0);
            expandableAttributes.add(builder.build());
        }
    }

    public static final Creator<Plus> CREATOR = new Creator<Plus>() {
        @Override
        public Plus createFromParcel(Parcel source) {
            // Builds the Plus again through the constructor, which refills both lists from the
            // static tables.
            return new Plus();
        }

        @Override
        public Plus[] newArray(int size) {
            return new Plus[size];
        }
    };
}
