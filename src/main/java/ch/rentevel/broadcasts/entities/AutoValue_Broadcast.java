/*
 * Turns a Broadcast into Parcel values and back. writeToParcel and the CREATOR's createFromParcel
 * must handle the same 36 values in the same order, because a Parcel holds no field names and a
 * single shifted read misaligns every value after it. Most nullable numbers, strings and dates are
 * preceded by an int marker: 0 means a value follows, 1 means null and nothing follows. The ids
 * and booleans are written bare, and the other values (type, title, subtitle, begin, end, the
 * nested Parcelables and the lists) are written without a marker.
 */
package ch.rentevel.broadcasts.entities;

import android.os.Parcel;
import android.os.Parcelable;

import ch.rentevel.cpvr.Community;
import ch.rentevel.genres.Genre;
import ch.rentevel.stations.Station;
import ch.rentevel.trailers.Trailer;

import java.util.Date;
import java.util.List;

final class AutoValue_Broadcast extends $AutoValue_Broadcast {

    /**
     * Android finds this static CREATOR by name when it rebuilds the object from a Parcel, so its
     * name and its static public form must stay as they are.
     */
    public static final Parcelable.Creator<AutoValue_Broadcast> CREATOR = new Parcelable.Creator<AutoValue_Broadcast>() {
        @Override
        public AutoValue_Broadcast createFromParcel(Parcel in) {
            // The arguments are evaluated left to right, so each read here consumes the next value
            // written by writeToParcel; the order must match writeToParcel exactly.
            return new AutoValue_Broadcast(in.readLong(),
                    in.readLong(),
                    in.readInt() == 0 ? in.readLong() : null,
                    in.readInt() == 0 ? in.readInt() : null,
                    in.readInt() == 0 ? in.readInt() : null,
                    in.readString(),
                    (Station) in.readParcelable(Broadcast.class.getClassLoader()),
                    (Date) in.readSerializable(),
                    (Date) in.readSerializable(),
                    in.readString(),
                    in.readString(),
                    in.readInt() == 0 ? in.readLong() : null,
                    (Genre) in.readParcelable(Broadcast.class.getClassLoader()),
                    in.readInt() == 1,
                    in.readInt() == 1,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readInt() : null,
                    in.readInt() == 0 ? in.readInt() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    (Crew) in.readParcelable(Broadcast.class.getClassLoader()),
                    (BroadcastState) in.readParcelable(Broadcast.class.getClassLoader()),
                    (Community) in.readParcelable(Broadcast.class.getClassLoader()),
                    in.readArrayList(Broadcast.class.getClassLoader()),
                    (Image) in.readParcelable(Broadcast.class.getClassLoader()),
                    (Image) in.readParcelable(Broadcast.class.getClassLoader()),
                    in.readArrayList(Broadcast.class.getClassLoader()),
                    in.readArrayList(Broadcast.class.getClassLoader()),
                    in.readInt() == 0 ? (Date) in.readSerializable() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? (Date) in.readSerializable() : null,
                    in.readInt() == 0 ? in.readString() : null);
        }

        // Part of the Parcelable.Creator contract, which needs an empty typed array of the
        // requested size.
        @Override
        public AutoValue_Broadcast[] newArray(int size) {
            return new AutoValue_Broadcast[size];
        }
    };

    /**
     * Package-private, so instances come from the CREATOR or from code in this package. It takes
     * the values positionally in the same order the CREATOR reads them and passes them to the
     * superclass unchanged.
     */
    AutoValue_Broadcast(long id, long station_id, Long serie_group_id, Integer year, Integer heartBeatPosition, String type, Station station, Date begin, Date end, String title, String subtitle, Long genre_id, Genre genre, boolean is_dual_audio, boolean has_caption, String short_description, String description, String country, String broadcast_info, Integer serie_season, Integer serie_episode, String serie_episode_title, String serie_episode_info, Crew crewMembers, BroadcastState broadcastState, Community community, List<Trailer> trailers, Image previewImage, Image primaryImage, List<Image> rundyImages, List<Image> rentevelImages, Date purge_remove, String sharing_url, String ValueToGroupOn, Date expiration, String local_uri) {
        super(id, station_id, serie_group_id, year, heartBeatPosition, type, station, begin, end, title, subtitle, genre_id, genre, is_dual_audio, has_caption, short_description, description, country, broadcast_info, serie_season, serie_episode, serie_episode_title, serie_episode_info, crewMembers, broadcastState, community, trailers, previewImage, primaryImage, rundyImages, rentevelImages, purge_remove, sharing_url, ValueToGroupOn, expiration, local_uri);
    }

    @Override

    public void writeToParcel(Parcel dest, int flags) {
        // The id and station id are primitive longs, so they are written without a null marker.
        dest.writeLong(getId());
        dest.writeLong(getStationId());
        // A null field is written as marker 1 with no value, and a present one as marker 0
        // followed by the value. This lets the reader restore the boxed Long as null instead of a
        // default number.
        if (getSerieGroupId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeLong(getSerieGroupId());
        }
        if (getYear() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(getYear());
        }
        if (getHeartBeatPosition() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(getHeartBeatPosition());
        }
        dest.writeString(getType());
        dest.writeParcelable(getStation(), flags);
        // Begin and end are written as Serializable Date objects with no marker of their own.
        dest.writeSerializable(getBegin());
        dest.writeSerializable(getEnd());
        dest.writeString(getTitle());
        dest.writeString(getSubtitle());
        if (getGenreId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeLong(getGenreId());
        }
        dest.writeParcelable(getGenre(), flags);
        // The two booleans are stored as 1 for true and 0 for false.
        dest.writeInt(getIsDualAudio() ? 1 : 0);
        dest.writeInt(getHasCaption() ? 1 : 0);
        if (getShortDescription() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getShortDescription());
        }
        if (getDescription() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getDescription());
        }
        if (getCountry() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getCountry());
        }
        if (getBroadcastInfo() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getBroadcastInfo());
        }
        if (getSerieSeasonNo() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(getSerieSeasonNo());
        }
        if (getSerieEpisodeNo() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(getSerieEpisodeNo());
        }
        if (getSerieEpisodeTitle() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getSerieEpisodeTitle());
        }
        if (getSerieEpisodeInfo() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getSerieEpisodeInfo());
        }
        // The nested Parcelables are each written with the same flags, so each nested object
        // writes its own contents.
        dest.writeParcelable(getCrewMembers(), flags);
        dest.writeParcelable(getBroadcastState(), flags);
        dest.writeParcelable(getCommunity(), flags);
        // The internal trailer list is written, not getTrailers(), so a null list stays null after
        // the round trip instead of becoming an empty list.
        dest.writeList(getTrailersInternal());
        dest.writeParcelable(getPreviewImage(), flags);
        dest.writeParcelable(getPrimaryImage(), flags);
        dest.writeList(getRundyImages());
        dest.writeList(getRentevelImages());
        // Purge and expiration dates are optional, so unlike begin and end they carry a marker
        // before their Serializable value.
        if (getPurgeDate() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(getPurgeDate());
        }
        if (getSharingUrl() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getSharingUrl());
        }
        if (getValueToGroupOn() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getValueToGroupOn());
        }
        if (getExpiration() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(getExpiration());
        }
        if (getLocalUri() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getLocalUri());
        }
    }

    /**
     * 0 means the contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
