/*
 * Adds Parcel support to the trailer value: CREATOR reads the five fields back in the exact order
 * writeToParcel writes them, and the constructor hands them to the parent, which rejects null
 * strings.
 */
package ch.rentevel.trailers;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Trailer extends $AutoValue_Trailer {

  public static final Parcelable.Creator<AutoValue_Trailer> CREATOR = new Parcelable.Creator<AutoValue_Trailer>() {

    @Override
    public AutoValue_Trailer createFromParcel(Parcel in) {
      // Reads must mirror writeToParcel field by field; position travels as an int and is narrowed
      // back, so 3 goes out as int 3 and returns as short 3.
      return new AutoValue_Trailer((long) in.readLong(), (String) in.readString(), (long) in.readLong(), (short) in.readInt(), (String) in.readString());
    }

    @Override
    public AutoValue_Trailer[] newArray(int size) {
      return new AutoValue_Trailer[size];
    }
  };

  AutoValue_Trailer(
      long id,
      String language,
      long duration,
      short position,
      String subtitle) {
    super(
        id,
        language,
        duration,
        position,
        subtitle);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(getId());
    dest.writeString(getLanguage());
    dest.writeLong(getDuration());
    // The short is widened to int here because the read side uses readInt.
    dest.writeInt(getPosition());
    dest.writeString(getSubtitle());
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
