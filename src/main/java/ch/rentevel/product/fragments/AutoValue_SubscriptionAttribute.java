/*
 * Parcelable value of a subscription attribute: four int fields and an expandable flag, written
 * and read back in the same fixed order.
 */
package ch.rentevel.product.fragments;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_SubscriptionAttribute extends $AutoValue_SubscriptionAttribute {
    public static final Parcelable.Creator<AutoValue_SubscriptionAttribute> CREATOR =
            new Parcelable.Creator<AutoValue_SubscriptionAttribute>() {
                @Override
                public AutoValue_SubscriptionAttribute createFromParcel(Parcel parcel) {
                    // Reads must follow the order of writeToParcel: name, drawableLeft,
                    // drawableInfo, toolTipInfo, then the flag.
                    return new AutoValue_SubscriptionAttribute(
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readInt() == 1
                    );
                }

                @Override
                public AutoValue_SubscriptionAttribute[] newArray(int size) {
                    return new AutoValue_SubscriptionAttribute[size];
                }
            };

    AutoValue_SubscriptionAttribute(
            int name,
            int drawableLeft,
            int drawableInfo,
            int toolTipInfo,
            boolean isExpandable) {
        super(name, drawableLeft, drawableInfo, toolTipInfo, isExpandable);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(name());
        parcel.writeInt(drawableLeft());
        parcel.writeInt(drawableInfo());
        parcel.writeInt(toolTipInfo());
        // The flag travels as 1 or 0; on reading, any value other than 1 becomes false.
        parcel.writeInt(isExpandable() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
