/*
 * Holds one download profile's name, profile string and size. The fields are filled either by
 * Jackson from the JSON keys name, profile and size, or from a Parcel.
 */
package ch.rentevel.pvr.downloads;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * POJO for a download profile.
 */
class DownloadProfile implements Parcelable {

	@JsonProperty("name")
	private String name;
	@JsonProperty("profile")
	private String profile;
	@JsonProperty("size")
	private long size;

	/**
	 * Reads the fields in the order writeToParcel writes them: name, profile, size. Changing one
	 * order without the other mixes up the fields.
	 */
	DownloadProfile(Parcel in) {
		name = in.readString();
		profile = in.readString();
		size = in.readLong();
	}

	/**
	 * The no-argument constructor lets Jackson create an empty instance and then set the annotated
	 * fields.
	 */
	@JsonCreator
	DownloadProfile() {
	}

	DownloadProfile(String name, String profile, long size) {
		this.name = name;
		this.profile = profile;
		this.size = size;
	}

	public static final Creator CREATOR = new Creator() {
		@Override
		public DownloadProfile createFromParcel(Parcel in) {
			return new DownloadProfile(in);
		}

		@Override
		public DownloadProfile[] newArray(int size) {
			return new DownloadProfile[size];
		}
	};

	public String getName() {
		return name;
	}

	public String getProfile() {
		return profile;
	}

	public long getSize() {
		return size;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(profile);
		dest.writeLong(size);
	}
}
