/*
 * Lets HeartbeatData travel as a Parcel: writeToParcel writes the optional total and then the item
 * list, and CREATOR reads them back in that same order to rebuild the object.
 */
package ch.rentevel.home.heartbeat;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;

final class AutoValue_HeartbeatData extends $AutoValue_HeartbeatData {

  public static final Parcelable.Creator<AutoValue_HeartbeatData> CREATOR = new Parcelable.Creator<AutoValue_HeartbeatData>() {
    @Override
    public AutoValue_HeartbeatData createFromParcel(Parcel in) {
      return new AutoValue_HeartbeatData(
        in.readInt() == 0 ? Integer.valueOf(in.readInt()) : null,
        in.readArrayList(HeartbeatData.class.getClassLoader()));
    }

    @Override
    public AutoValue_HeartbeatData[] newArray(int size) {
      return new AutoValue_HeartbeatData[size];
    }
  };

  AutoValue_HeartbeatData(
    @Nullable Integer total,
    @Nullable List<Heartbeat> items) {
    super(
      total,
      items);
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    // Uses the same marker scheme as the response: 1 for a null total with nothing after it, or 0
    // followed by the value.
    if (total() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(total());
    }
    // Read back with readArrayList using HeartbeatData's class loader, so each Heartbeat element
    // must be a value type that Parcel can write.
    dest.writeList(items());
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
