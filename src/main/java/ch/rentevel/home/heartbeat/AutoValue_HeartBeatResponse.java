/*
 * Lets a heartbeat response travel as a Parcel. writeToParcel flattens the success flag and the
 * optional data, and CREATOR rebuilds the object by reading the same values back in the same
 * order, so the two sides must change together.
 */
package ch.rentevel.home.heartbeat;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

final class AutoValue_HeartBeatResponse extends $AutoValue_HeartBeatResponse {

  public static final Parcelable.Creator<AutoValue_HeartBeatResponse> CREATOR = new Parcelable.Creator<AutoValue_HeartBeatResponse>() {
    @Override
    public AutoValue_HeartBeatResponse createFromParcel(Parcel in) {
      return new AutoValue_HeartBeatResponse(
        in.readInt() == 1,
        in.readInt() == 0 ? (HeartbeatData) in.readSerializable() : null);
    }

    @Override
    public AutoValue_HeartBeatResponse[] newArray(int size) {
      return new AutoValue_HeartBeatResponse[size];
    }
  };

  AutoValue_HeartBeatResponse(
    boolean success,
    @Nullable HeartbeatData data) {
    super(
      success,
      data);
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    dest.writeInt(success() ? 1 : 0);
    // A marker int comes first: 1 means there is no data and nothing more is written, and 0 means
    // a serialized HeartbeatData follows.
    if (data() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(data());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
