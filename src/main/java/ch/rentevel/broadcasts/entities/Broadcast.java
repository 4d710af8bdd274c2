/*
 * Describes one broadcast as an immutable value. It is read from JSON through its Builder, using
 * the snake_case names in the @JsonProperty annotations and Berlin-time date strings, and it is
 * passed between Android components by its Parcelable subclass. On top of the stored values it
 * derives answers for callers: the sort order by begin time, the image list to show, the live
 * state, the permission flags from BroadcastState, the duration and the provider. Those flags read
 * false whenever the state object or the individual flag is missing. toBuilder and builder are the
 * only ways to make a changed or new instance.
 */
package ch.rentevel.broadcasts.entities;

import android.os.Parcelable;

import ch.rentevel.cpvr.Community;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.genres.Genre;
import ch.rentevel.stations.Station;
import ch.rentevel.trailers.Trailer;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fortysevendeg.swipelistview.SwipeDataItem;
import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Null-valued properties are left out when serialising. Deserialising goes through the Builder, so
 * every JSON name read there must have a matching setter. Serialising as Broadcast keeps the
 * output to the properties declared here.
 */
@AutoValue
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_Broadcast.Builder.class)
@JsonSerialize(as = Broadcast.class)
public abstract class Broadcast implements SwipeDataItem, Parcelable, Comparable<Broadcast> {

    private static final String INPUT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZZ";

    @JsonProperty("id")
    public abstract long getId();

    @JsonProperty("station_id")
    public abstract long getStationId();

    @JsonProperty("serie_group_id")
    public abstract Long getSerieGroupId();

    @JsonProperty("year")
    public abstract Integer getYear();

    /* ++++++++++++++++ Heart Beat related fields ++++++++++++++++ */
    public abstract Integer getHeartBeatPosition();

    @JsonProperty("type")
    public abstract String getType();

    @JsonProperty("station")
    public abstract Station getStation();

    /**
     * Begin is parsed and written in Europe/Berlin time with this pattern. The Builder's setBegin
     * carries the same annotation, and the two must stay identical for a date to survive a write
     * and read.
     */
    @JsonProperty("begin")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss+SSS", locale = "de", timezone = "Europe/Berlin", shape = JsonFormat.Shape.STRING)
    public abstract Date getBegin();

    /**
     * End uses the same pattern and time zone as begin, on both the getter and setBegin's
     * companion setEnd.
     */
    @JsonProperty("end")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss+SSS", locale = "de", timezone = "Europe/Berlin", shape = JsonFormat.Shape.STRING)
    public abstract Date getEnd();

    @Override
    @JsonProperty("title")
    public abstract String getTitle();

    @JsonProperty("subtitle")
    public abstract String getSubtitle();

    @JsonProperty("genre_id")
    public abstract Long getGenreId();

    @JsonProperty("genre")
    public abstract Genre getGenre();

    /**
     * Package-private so that JSON and parcelling can reach the raw value, while other callers use
     * isDualAudio.
     */
    @JsonProperty("is_dual_audio")
    abstract boolean getIsDualAudio();

    public boolean isDualAudio() {
        return getIsDualAudio();
    }

    /**
     * Package-private raw value for JSON and parcelling; other callers use hasCaption.
     */
    @JsonProperty("has_caption")
    abstract boolean getHasCaption();

    public boolean hasCaption() {
        return getHasCaption();
    }

    @JsonProperty("short_description")
    public abstract String getShortDescription();

    @JsonProperty("description")
    public abstract String getDescription();

    @JsonProperty("country")
    public abstract String getCountry();

    @JsonProperty("broadcast_info")
    public abstract String getBroadcastInfo();

    @JsonProperty("serie_season")
    public abstract Integer getSerieSeasonNo();

    @JsonProperty("serie_episode")
    public abstract Integer getSerieEpisodeNo();

    @JsonProperty("serie_episode_title")
    public abstract String getSerieEpisodeTitle();

    @JsonProperty("serie_episode_info")
    public abstract String getSerieEpisodeInfo();

    /**
     * The JSON key is "persons", although the getter is named for crew members.
     */
    @JsonProperty("persons")
    public abstract Crew getCrewMembers();

    /**
     * The JSON key is "flags". The is... and has... methods below read their answers from this
     * object.
     */
    @JsonProperty("flags")
    public abstract BroadcastState getBroadcastState();

    @JsonProperty("community")
    public abstract Community getCommunity();

    /**
     * Can be null. getTrailers is the public accessor that turns null into an empty list.
     */
    @JsonProperty("trailers")
    abstract List<Trailer> getTrailersInternal();

    @JsonProperty("preview_image")
    public abstract Image getPreviewImage();

    @JsonProperty("primary_image")
    public abstract Image getPrimaryImage();

    /**
     * The JSON "images" list. getBroadcastImages uses it only when rentevel_images is missing or
     * empty.
     */
    @JsonProperty("images")
    public abstract List<Image> getRundyImages();

    @JsonProperty("rentevel_images")
    public abstract List<Image> getRentevelImages();

    @JsonProperty("purge_remove")
    public abstract Date getPurgeDate();

    @JsonProperty("sharing_url")
    public abstract String getSharingUrl();

    /**
     * Implements SwipeDataItem's method, as getTitle does.
     */
    @JsonProperty("ValueToGroupOn")
    @Override
    public abstract String getValueToGroupOn();

    @JsonProperty("expiration")
    public abstract Date getExpiration();

    @JsonProperty("local_uri")
    public abstract String getLocalUri();

    /**
     * Later begin sorts first: if this begins at 20:00 and another at 21:00, this returns 1 and
     * goes after it. Null begins sort ahead of dated ones. Equal begins, or two null begins,
     * return 0.
     */
    @Override
    public int compareTo(Broadcast another) {
        // A null argument also returns 1, so this broadcast sorts after it.
        if (another == null) {
            return 1;
        }
        if (another.getBegin() == null) {
            return getBegin() == null ? 0 : 1;
        }
        if (getBegin() == null) {
            return -1;
        }
        // The arguments are swapped compared with the usual this-versus-other call. That swap is
        // what reverses Date's ascending order.
        return another.getBegin().compareTo(getBegin());
    }

    /**
     * Source priority: rentevel images, then rundy images, else primary followed by preview. The
     * result is never null but may be empty, and the first two cases return the stored list
     * itself.
     */
    public List<Image> getBroadcastImages() {
        if (this.getRentevelImages() != null && this.getRentevelImages().size() != 0) {
            return this.getRentevelImages();
        } else if (this.getRundyImages() != null && this.getRundyImages().size() != 0) {
            return this.getRundyImages();
        } else {
            // A fresh list is built on each call, with the primary image ahead of the preview. It
            // is empty when neither image is set.
            List<Image> images = new ArrayList<>();
            if (this.getPrimaryImage() != null) {
                images.add(this.getPrimaryImage());
            }
            if (this.getPreviewImage() != null) {
                images.add(this.getPreviewImage());
            }
            return images;
        }
    }

    /**
     * An explicit isPlaying flag from the state decides the answer, even when it is false. Without
     * one, the result comes from the clock: with begin 20:00 and end 21:00, it is true at 20:30
     * (running) and at 19:00 (upcoming) but false at 21:30. This fallback needs non-null begin and
     * end.
     */
    public boolean isLive() {
        // isPlaying is checked for null here, so the later fallback is used only when the flag is
        // absent, not when it is false.
        if (getBroadcastState() != null && getBroadcastState().isPlaying() != null) {
            return nullableBooleanValue(getBroadcastState().isPlaying());
        }
        return calculateIsLive() || calculateIsFuture();
    }

    /**
     * Treats a missing flag as false.
     */
    private boolean nullableBooleanValue(Boolean nullableBoolean) {
        if (nullableBoolean == null) {
            return false;
        }
        return nullableBoolean;
    }

    /**
     * Both comparisons are strict, so at the exact millisecond of begin neither this nor
     * calculateIsFuture is true.
     */
    private boolean calculateIsLive() {
        Date now = new Date();
        // The current time is read once, so both bounds are compared against the same instant.
        return getEnd().getTime() > now.getTime() && getBegin().getTime() < now.getTime();
    }

    private boolean calculateIsFuture() {
        Date now = new Date();
        return getBegin().getTime() > now.getTime();
    }

    /**
     * This and the flag methods below return false when there is no state object or the named flag
     * is null.
     */
    public boolean isDownloadable() {
        return getBroadcastState() != null && nullableBooleanValue(getBroadcastState().isDownloadable());
    }

    public boolean isPlayable() {
        return getBroadcastState() != null && nullableBooleanValue(getBroadcastState().isPlayable());
    }

    public boolean isReplayable() {
        return getBroadcastState() != null && nullableBooleanValue(getBroadcastState().isReplayable());
    }

    public boolean isReplayRange() {
        return getBroadcastState() != null && nullableBooleanValue(getBroadcastState().isReplayRange());
    }

    public boolean isRecordable() {
        return getBroadcastState() != null && nullableBooleanValue(getBroadcastState().isRecordable());
    }

    public boolean isRecorded() {
        return getBroadcastState() != null && nullableBooleanValue(getBroadcastState().isRecorded());
    }

    public boolean isRecordPlayable() {
        return getBroadcastState() != null && nullableBooleanValue(getBroadcastState().isRecordPlayable());
    }

    public boolean isWatchlisted() {
        return getBroadcastState() != null && nullableBooleanValue(getBroadcastState().isWatchlisted());
    }

    public boolean hasTrailer() {
        return getBroadcastState() != null && nullableBooleanValue(getBroadcastState().hasTrailer());
    }

    /**
     * Reads the state's record-purge flag.
     */
    public boolean getIsSoonDeleted() {
        return getBroadcastState() != null && nullableBooleanValue(getBroadcastState().isRecordPurge());
    }

    /**
     * Returns an empty string instead of null when there is no genre. When a genre exists, its own
     * name is returned as is.
     */
    public String getGenreName() {
        if (getGenre() != null) {
            return getGenre().getName();
        }
        return "";
    }

    /**
     * Returns the length in whole seconds, and 0 if either date is missing. For 20:00:00 to
     * 21:30:00 the difference is 5,400,000 ms, giving 5400. A 1,500 ms gap gives 1, because
     * toSeconds truncates, and an end before begin gives a negative value.
     */
    public int getDuration() {
        if (this.getBegin() != null && this.getEnd() != null) {
            Long diff = this.getEnd().getTime() - this.getBegin().getTime();
            return (int) TimeUnit.MILLISECONDS.toSeconds(diff);
        }
        return 0;
    }

    /**
     * Returns null both when there is no community and when the community has no provider. Use
     * hasProvider to test for one.
     */
    public Provider getProvider() {
        if (this.getCommunity() != null) {
            return this.getCommunity().getProvider();
        }
        return null;
    }

    public boolean hasProvider() {
        return this.getCommunity() != null && this.getCommunity().getProvider() != null;
    }

    /**
     * This is an ordinary mutable field rather than a value property, and writeToParcel does not
     * write it, so a copy rebuilt from a Parcel has it false.
     */
    private boolean showLogo;

    @Deprecated
    public void setShowLogo(final boolean showLogo) {
        this.showLogo = showLogo;
    }

    /**
     * Returns a builder holding all of this instance's values, so a changed copy can be built
     * while this instance stays unchanged.
     */
    public abstract Builder toBuilder();

    /**
     * Returns an empty builder, which is also the builder type that Jackson uses for
     * deserialising.
     */
    public static Builder builder() {
        return new $AutoValue_Broadcast.Builder();
    }

    // Builder prefilled with placeholder values, for tests.
    public static Builder testBuilder(long broadcastId, String title) {
        // Begin and end both read the current clock, so getDuration is normally 0. Station 1, type
        // "replay" and subtitle "subtitle" are fixed values for tests.
        return Broadcast.builder()
                .setId(broadcastId)
                .setStationId(1)
                .setIsDualAudio(false)
                .setHasCaption(false)
                .setType("replay")
                .setBegin(new Date())
                .setEnd(new Date())
                .setTitle(title)
                .setSubtitle("subtitle");
    }

    @AutoValue.Builder
    public abstract static class Builder {

        @JsonProperty("id")
        public abstract Builder setId(long id);

        @JsonProperty("station_id")
        public abstract Builder setStationId(long stationId);

        @JsonProperty("serie_group_id")
        public abstract Builder setSerieGroupId(Long serieGroupId);

        @JsonProperty("year")
        public abstract Builder setYear(Integer year);

        /**
         * The setter accepts the JSON key "heartBeatPosition", although its getter carries no JSON
         * name.
         */
        @JsonProperty("heartBeatPosition")
        public abstract Builder setHeartBeatPosition(Integer heartBeatPosition);

        @JsonProperty("type")
        public abstract Builder setType(String type);

        @JsonProperty("station")
        public abstract Builder setStation(Station station);

        /**
         * This must stay identical to the format on getBegin, or a date written out is parsed back
         * differently.
         */
        @JsonProperty("begin")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss+SSS", locale = "de", timezone = "Europe/Berlin", shape = JsonFormat.Shape.STRING)
        public abstract Builder setBegin(Date begin);

        @JsonProperty("end")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss+SSS", locale = "de", timezone = "Europe/Berlin", shape = JsonFormat.Shape.STRING)
        public abstract Builder setEnd(Date end);

        @JsonProperty("title")
        public abstract Builder setTitle(String title);

        @JsonProperty("subtitle")
        public abstract Builder setSubtitle(String subtitle);

        @JsonProperty("genre_id")
        public abstract Builder setGenreId(Long genreId);

        @JsonProperty("genre")
        public abstract Builder setGenre(Genre genre);

        @JsonProperty("is_dual_audio")
        public abstract Builder setIsDualAudio(boolean isDualAudio);

        @JsonProperty("has_caption")
        public abstract Builder setHasCaption(boolean hasCaption);

        @JsonProperty("short_description")
        public abstract Builder setShortDescription(String shortDescription);

        @JsonProperty("description")
        public abstract Builder setDescription(String description);

        @JsonProperty("country")
        public abstract Builder setCountry(String country);

        @JsonProperty("broadcast_info")
        public abstract Builder setBroadcastInfo(String broadcastInfo);

        @JsonProperty("serie_season")
        public abstract Builder setSerieSeasonNo(Integer serieSeasonNo);

        @JsonProperty("serie_episode")
        public abstract Builder setSerieEpisodeNo(Integer serieEpisodeNo);

        @JsonProperty("serie_episode_title")
        public abstract Builder setSerieEpisodeTitle(String serieEpisodeTitle);

        @JsonProperty("serie_episode_info")
        public abstract Builder setSerieEpisodeInfo(String serieEpisodeInfo);

        @JsonProperty("persons")
        public abstract Builder setCrewMembers(Crew crewMembers);

        @JsonProperty("flags")
        public abstract Builder setBroadcastState(BroadcastState broadcastState);

        @JsonProperty("community")
        public abstract Builder setCommunity(Community community);

        /**
         * Package-private like its getter. It may be left unset, because getTrailers handles a
         * null list.
         */
        @JsonProperty("trailers")
        abstract Builder setTrailersInternal(List<Trailer> trailers);

        @JsonProperty("preview_image")
        public abstract Builder setPreviewImage(Image previewImage);

        @JsonProperty("primary_image")
        public abstract Builder setPrimaryImage(Image primaryImage);

        @JsonProperty("images")
        public abstract Builder setRundyImages(List<Image> rundyImages);

        @JsonProperty("rentevel_images")
        public abstract Builder setRentevelImages(List<Image> rentevelImages);

        @JsonProperty("purge_remove")
        public abstract Builder setPurgeDate(Date purgeDate);

        @JsonProperty("sharing_url")
        public abstract Builder setSharingUrl(String sharingUrl);

        @JsonProperty("ValueToGroupOn")
        public abstract Builder setValueToGroupOn(String ValueToGroupOn);

        @JsonProperty("expiration")
        public abstract Builder setExpiration(Date expiration);

        @JsonProperty("local_uri")
        public abstract Builder setLocalUri(String localUri);

        /**
         * Creates the immutable Broadcast from the values set on this builder.
         */
        public abstract Broadcast build();
    }

    /**
     * Returns a new empty list when no trailers are stored; otherwise it returns the stored list
     * itself.
     */
    @SuppressWarnings("unused")
    public List<Trailer> getTrailers() {
        if (getTrailersInternal() == null) {
            return new ArrayList<>();
        } else {
            return getTrailersInternal();
        }
    }
}
