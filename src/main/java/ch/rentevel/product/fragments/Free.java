/*
 * Builds the Free subscription, which Model falls back to for any unknown type: price text from
 * remote config, image, name resource, type 2 and two attribute lists. The constructor first fills
 * the inherited attributes list from six parallel entries and then expandableAttributes from four,
 * pairing each name with the inherited drawable ids at the same index. A row is expandable only
 * when both of its drawable ids are 0. Only the main list is written to a parcel, and reading
 * rebuilds a new Free from the static tables.
 */
package ch.rentevel.product.fragments;

import android.os.Parcel;
import android.os.Parcelable;

import ch.rentevel.R;
import ch.rentevel.domainservices.remoteconfig.RemoteConfig;

import java.util.List;

public class Free extends Subscription {

    /**
     * Indexes here line up with freeToolTipInfoStringIds, drawablesLeftIds and drawablesInfoIds; a
     * shorter partner array makes createAttributes throw ArrayIndexOutOfBoundsException.
     */
    private final static int[] freeAttributesStringIds = {
            R.string.subscription_attribute_free_ad_free,
            R.string.subscription_attribute_free_stations_hd,
            R.string.subscription_attribute_free_record_time,
            R.string.subscription_attribute_free_replay,
            R.string.subscription_attribute_free_devices,
            R.string.subscription_attribute_show_more,
    };

    private final static int[] freeToolTipInfoStringIds = {
            0,
            0,
            R.string.tool_tip_free_for_recordings,
            0,
            R.string.tool_tip_free_for_devices,
            0,
    };

    /**
     * Four extra rows shown on expand, paired by index with drawablesLeftExpandIds and
     * drawablesInfoExpandIds.
     */
    private final static int[] freeExpandAttributesStringIds = {
            R.string.subscription_attribute_free_series_record,
            R.string.subscription_attribute_free_downloads,
            R.string.subscription_attribute_free_movies_rent,
            R.string.subscription_attribute_free_play_devices,
    };

    public static final Parcelable.Creator<Free> CREATOR = new Parcelable.Creator<Free>() {

        @Override
        public Free createFromParcel(Parcel source) {
            // The parcel's content is ignored; a fresh Free with rebuilt lists is returned.
            return new Free();
        }

        @Override
        public Free[] newArray(int size) {
            return new Free[size];
        }
    };

    public Free() {
        super();
        createAttributes();
        createExpandableAttributes();
    }

    @Override
    String getSubscriptionPriceInformation(final RemoteConfig remoteConfig) {
        return remoteConfig.getSubscriptionPriceFree();
    }

    @Override
    int getSubscriptionImage() {
        return R.drawable.ic_plus_group_grey_80dp;
    }

    @Override
    int getSubscriptionName() {
        return R.string.subscription_free;
    }

    @Override
    int getSubscriptionType() {
        // 2 falls into the default branch of Model.getSubscription, which also builds a Free.
        return 2;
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
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the main list is written; expandableAttributes stays out of the parcel.
        parcel.writeList(attributes);
    }

    private void createAttributes() {
        for (int i = 0; i < freeAttributesStringIds.length; i++) {
            final SubscriptionAttribute.Builder builder = SubscriptionAttribute.builder();

            // The row is expandable when it has no left drawable and no info drawable, both ids 0;
            // name and drawables are set the same way in either branch.
            if (drawablesLeftIds[i] == 0 && drawablesInfoIds[i] == 0) {
                builder.isExpandable(true);
                builder.name(freeAttributesStringIds[i])
                        .drawableLeft(drawablesLeftIds[i])
                        .drawableInfo(drawablesInfoIds[i]);
            } else {
                builder.name(freeAttributesStringIds[i])
                        .drawableLeft(drawablesLeftIds[i])
                        .drawableInfo(drawablesInfoIds[i]);
                builder.isExpandable(false);
            }

            // Non-positive entries fall back to 0, meaning no tooltip.
            if (freeToolTipInfoStringIds[i] > 0) {
                builder.toolTipInfo(freeToolTipInfoStringIds[i]);
            } else {
                builder.toolTipInfo(0);
            }

            attributes.add(builder.build());
        }
    }

    private void createExpandableAttributes() {
        for (int i = 0; i < freeExpandAttributesStringIds.length; i++) {
            final SubscriptionAttribute.Builder builder = SubscriptionAttribute.builder();

            builder.name(freeExpandAttributesStringIds[i])
                    .drawableLeft(drawablesLeftExpandIds[i])
                    .drawableInfo(drawablesInfoExpandIds[i]);

            if (drawablesLeftExpandIds[i] == 0 && drawablesInfoExpandIds[i] == 0) {
                builder.isExpandable(true);
            } else {
                builder.isExpandable(false);
            }

            // The extra rows get no tooltip.
            builder.toolTipInfo(0);

            expandableAttributes.add(builder.build());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
