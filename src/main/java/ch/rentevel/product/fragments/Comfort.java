/*
 * Builds the Comfort subscription: its price text from remote config, image, name resource, type 0
 * and two attribute lists. The constructor fills the inherited attributes list from six parallel
 * entries, then the expandableAttributes list from four. Each name is paired with the inherited
 * drawable arrays at the same index. A row counts as expandable only when both of its drawable ids
 * are 0. Both lists are written to a parcel, but reading one back builds a new Comfort from the
 * tables above.
 */
package ch.rentevel.product.fragments;

import android.os.Parcel;
import android.os.Parcelable;

import ch.rentevel.R;
import ch.rentevel.domainservices.remoteconfig.RemoteConfig;

import java.util.List;

public class Comfort extends Subscription {

    /**
     * Parallel with comfortToolTipInfoStringIds and the inherited drawablesLeftIds and
     * drawablesInfoIds; each of these needs at least as many entries as this array, or
     * createAttributes throws ArrayIndexOutOfBoundsException.
     */
    private final static int[] comfortAttributesStringIds = {
            R.string.subscription_attribute_comfort_ad_free,
            R.string.subscription_attribute_comfort_stations_hd,
            R.string.subscription_attribute_comfort_record_time,
            R.string.subscription_attribute_comfort_replay,
            R.string.subscription_attribute_comfort_devices,
            R.string.subscription_attribute_show_more,
    };

    /**
     * 0 marks an attribute with no tooltip.
     */
    private final static int[] comfortToolTipInfoStringIds = {
            0,
            0,
            R.string.tool_tip_comfort_for_recordings,
            0,
            R.string.tool_tip_comfort_for_devices,
            0,
    };

    /**
     * The extra rows the adapter inserts on expand; the inherited expand drawable arrays need at
     * least four entries.
     */
    private final static int[] comfortExpandAttributesStringIds = {
            R.string.subscription_attribute_comfort_series_record,
            R.string.subscription_attribute_comfort_downloads,
            R.string.subscription_attribute_comfort_movies_rent,
            R.string.subscription_attribute_comfort_play_devices,
    };

    public static final Parcelable.Creator<Comfort> CREATOR = new Parcelable.Creator<Comfort>() {

        @Override
        public Comfort createFromParcel(Parcel source) {
            // Nothing is read from source; the lists are rebuilt from the static tables.
            return new Comfort();
        }

        @Override
        public Comfort[] newArray(int size) {
            return new Comfort[size];
        }
    };

    public Comfort() {
        super();
        createAttributes();
        createExpandableAttributes();
    }

    @Override
    String getSubscriptionPriceInformation(final RemoteConfig remoteConfig) {
        return remoteConfig.getSubscriptionPriceComfort();
    }

    @Override
    int getSubscriptionImage() {
        return R.drawable.ic_comfort_group_grey_80dp;
    }

    @Override
    int getSubscriptionName() {
        return R.string.subscription_comfort;
    }

    @Override
    int getSubscriptionType() {
        // 0 matches the Comfort case in Model.getSubscription.
        return 0;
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
        parcel.writeList(attributes);
        parcel.writeList(expandableAttributes);
    }

    private void createAttributes() {
        for (int i = 0; i < comfortAttributesStringIds.length; i++) {
            final SubscriptionAttribute.Builder builder = SubscriptionAttribute.builder();

            // Both branches set the same three values; only the expandable flag differs, and it is
            // true when the row has neither a left drawable nor an info drawable.
            if (drawablesLeftIds[i] == 0 && drawablesInfoIds[i] == 0) {
                builder.isExpandable(true);
                builder.name(comfortAttributesStringIds[i])
                        .drawableLeft(drawablesLeftIds[i])
                        .drawableInfo(drawablesInfoIds[i]);
            } else {
                builder.name(comfortAttributesStringIds[i])
                        .drawableLeft(drawablesLeftIds[i])
                        .drawableInfo(drawablesInfoIds[i]);
                builder.isExpandable(false);
            }

            // Positive ids are copied; 0 and any negative value become 0, the no-tooltip value.
            if (comfortToolTipInfoStringIds[i] > 0) {
                builder.toolTipInfo(comfortToolTipInfoStringIds[i]);
            } else {
                builder.toolTipInfo(0);
            }

            attributes.add(builder.build());
        }
    }

    private void createExpandableAttributes() {
        for (int i = 0; i < comfortExpandAttributesStringIds.length; i++) {
            final SubscriptionAttribute.Builder builder = SubscriptionAttribute.builder();

            builder.name(comfortExpandAttributesStringIds[i])
                    .drawableLeft(drawablesLeftExpandIds[i])
                    .drawableInfo(drawablesInfoExpandIds[i]);

            if (drawablesLeftExpandIds[i] == 0 && drawablesInfoExpandIds[i] == 0) {
                builder.isExpandable(true);
            } else {
                builder.isExpandable(false);
            }

            // Extra rows never carry a tooltip.
            builder.toolTipInfo(0);

            expandableAttributes.add(builder.build());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
