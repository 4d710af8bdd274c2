/*
 * Makes Subscription Parcelable. writeToParcel writes the five fields in a fixed order and CREATOR
 * reads them back in that same order, so the two must change together.
 */
package ch.rentevel.shop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

final class AutoValue_Subscription extends $AutoValue_Subscription {

    public static final Parcelable.Creator<AutoValue_Subscription> CREATOR = new Parcelable.Creator<AutoValue_Subscription>() {
        @Override
        public AutoValue_Subscription createFromParcel(Parcel in) {
            // The role travels as its enum constant name and is restored with valueOf, so renaming
            // a SubscriptionRole constant breaks parcels written under the old name. isInApp
            // travels as 1 or 0.
            return new AutoValue_Subscription(
                    in.readLong(),
                    (Date) in.readSerializable(),
                    (Date) in.readSerializable(),
                    SubscriptionRole.valueOf(in.readString()),
                    in.readInt() == 1
            );
        }

        @Override
        public AutoValue_Subscription[] newArray(int size) {
            return new AutoValue_Subscription[size];
        }
    };

    AutoValue_Subscription(long id, Date startDate, Date endDate, SubscriptionRole role, boolean isInApp) {
        super(id, startDate, endDate, role, isInApp);
    }

    @Override
    @SuppressWarnings("all")
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id());
        dest.writeSerializable(startDate());
        dest.writeSerializable(endDate());
        dest.writeString(role().name());
        dest.writeInt(isInApp() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
