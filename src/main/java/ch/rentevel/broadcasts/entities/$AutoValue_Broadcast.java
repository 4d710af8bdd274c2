/*
 * Holds one broadcast as an immutable set of fields and exposes each through a getter that Jackson
 * maps to a JSON property name, with begin and end written as formatted strings. Equality, hashing
 * and the text form are value-based and cover every field. The nested Builder collects values one
 * by one, checks the required ones in build() and then constructs an AutoValue_Broadcast.
 * toBuilder() gives the round trip from an existing broadcast to a builder holding its values,
 * which can be changed and built into a new instance without touching the original.
 */
package ch.rentevel.broadcasts.entities;

import ch.rentevel.cpvr.Community;
import ch.rentevel.genres.Genre;
import ch.rentevel.stations.Station;
import ch.rentevel.trailers.Trailer;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

/**
 * Abstract base that keeps the broadcast's state in final fields and implements the accessors,
 * equality, hashing, text form and builder declared by Broadcast. The only concrete type created
 * here is AutoValue_Broadcast, in Builder.build().
 */
abstract class $AutoValue_Broadcast extends Broadcast {

  /**
   * id and stationId are primitive longs, so they can never be absent on a built instance. The
   * Builder tracks them boxed so it can detect when they were never set.
   */
  private final long id;
  private final long stationId;
  /**
   * The boxed Long and Integer fields may be null, and equals, hashCode and toString all handle
   * that case.
   */
  private final Long serieGroupId;
  private final Integer year;
  private final Integer heartBeatPosition;
  /**
   * type, begin, end, title and subtitle are the only reference fields the constructor requires to
   * be non-null. The other reference fields may hold null.
   */
  private final String type;
  private final Station station;
  /**
   * The Date objects are stored as passed, not copied. Any caller that still holds the same Date
   * shares it with this instance, and equals and hashCode read it.
   */
  private final Date begin;
  private final Date end;
  private final String title;
  private final String subtitle;
  private final Long genreId;
  private final Genre genre;
  /**
   * isDualAudio and hasCaption are primitive booleans, so a built instance always has a definite
   * value for both.
   */
  private final boolean isDualAudio;
  private final boolean hasCaption;
  private final String shortDescription;
  private final String description;
  private final String country;
  private final String broadcastInfo;
  private final Integer serieSeasonNo;
  private final Integer serieEpisodeNo;
  private final String serieEpisodeTitle;
  private final String serieEpisodeInfo;
  private final Crew crewMembers;
  private final BroadcastState broadcastState;
  private final Community community;
  /**
   * The lists are kept as the references passed in; no copy is made and no null check is done. A
   * null list stays null and is compared as null in equals.
   */
  private final List<Trailer> trailersInternal;
  private final Image previewImage;
  private final Image primaryImage;
  private final List<Image> rundyImages;
  private final List<Image> rentevelImages;
  private final Date purgeDate;
  private final String sharingUrl;
  private final String valueToGroupOn;
  private final Date expiration;
  private final String localUri;

  /**
   * Takes every field in declaration order, and the Builder's build() passes its values in that
   * same order. Adding, removing or reordering a field means changing this parameter list and that
   * call together. Rejects null only for the five required references and stores everything else
   * unchanged.
   */
  $AutoValue_Broadcast(
      long id,
      long stationId,
      Long serieGroupId,
      Integer year,
      Integer heartBeatPosition,
      String type,
      Station station,
      Date begin,
      Date end,
      String title,
      String subtitle,
      Long genreId,
      Genre genre,
      boolean isDualAudio,
      boolean hasCaption,
      String shortDescription,
      String description,
      String country,
      String broadcastInfo,
      Integer serieSeasonNo,
      Integer serieEpisodeNo,
      String serieEpisodeTitle,
      String serieEpisodeInfo,
      Crew crewMembers,
      BroadcastState broadcastState,
      Community community,
      List<Trailer> trailersInternal,
      Image previewImage,
      Image primaryImage,
      List<Image> rundyImages,
      List<Image> rentevelImages,
      Date purgeDate,
      String sharingUrl,
      String valueToGroupOn,
      Date expiration,
      String localUri) {
    this.id = id;
    this.stationId = stationId;
    this.serieGroupId = serieGroupId;
    this.year = year;
    this.heartBeatPosition = heartBeatPosition;
    // Each check runs right before its assignment, so a NullPointerException names the first null
    // required argument in parameter order: type, begin, end, title, then subtitle.
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    this.station = station;
    if (begin == null) {
      throw new NullPointerException("Null begin");
    }
    this.begin = begin;
    if (end == null) {
      throw new NullPointerException("Null end");
    }
    this.end = end;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (subtitle == null) {
      throw new NullPointerException("Null subtitle");
    }
    this.subtitle = subtitle;
    this.genreId = genreId;
    this.genre = genre;
    this.isDualAudio = isDualAudio;
    this.hasCaption = hasCaption;
    this.shortDescription = shortDescription;
    this.description = description;
    this.country = country;
    this.broadcastInfo = broadcastInfo;
    this.serieSeasonNo = serieSeasonNo;
    this.serieEpisodeNo = serieEpisodeNo;
    this.serieEpisodeTitle = serieEpisodeTitle;
    this.serieEpisodeInfo = serieEpisodeInfo;
    this.crewMembers = crewMembers;
    this.broadcastState = broadcastState;
    this.community = community;
    // Stored by reference like the Dates; changes made elsewhere to this list show up in the
    // getter and in equals and hashCode.
    this.trailersInternal = trailersInternal;
    this.previewImage = previewImage;
    this.primaryImage = primaryImage;
    this.rundyImages = rundyImages;
    this.rentevelImages = rentevelImages;
    this.purgeDate = purgeDate;
    this.sharingUrl = sharingUrl;
    this.valueToGroupOn = valueToGroupOn;
    this.expiration = expiration;
    this.localUri = localUri;
  }

  @JsonProperty(value = "id")
  @Override
  public long getId() {
    return id;
  }

  @JsonProperty(value = "station_id")
  @Override
  public long getStationId() {
    return stationId;
  }

  @JsonProperty(value = "serie_group_id")
  @Override
  public Long getSerieGroupId() {
    return serieGroupId;
  }

  @JsonProperty(value = "year")
  @Override
  public Integer getYear() {
    return year;
  }

  @Override
  public Integer getHeartBeatPosition() {
    return heartBeatPosition;
  }

  @JsonProperty(value = "type")
  @Override
  public String getType() {
    return type;
  }

  @JsonProperty(value = "station")
  @Override
  public Station getStation() {
    return station;
  }

  /**
   * Serialized as a string rendered in the Europe/Berlin zone with the German locale. In the
   * pattern, the '+' is a plain literal character and SSS is milliseconds, so no zone offset is
   * written.
   */
  @JsonProperty(value = "begin")
  @JsonFormat(
      shape = JsonFormat.Shape.STRING,
      pattern = "yyyy-MM-dd'T'HH:mm:ss+SSS",
      timezone = "Europe/Berlin",
      locale = "de")
  @Override
  public Date getBegin() {
    return begin;
  }

  /**
   * Uses the same zone, locale and pattern as getBegin, so both ends of a broadcast are written in
   * the same form.
   */
  @JsonProperty(value = "end")
  @JsonFormat(
      shape = JsonFormat.Shape.STRING,
      pattern = "yyyy-MM-dd'T'HH:mm:ss+SSS",
      timezone = "Europe/Berlin",
      locale = "de")
  @Override
  public Date getEnd() {
    return end;
  }

  @JsonProperty(value = "title")
  @Override
  public String getTitle() {
    return title;
  }

  @JsonProperty(value = "subtitle")
  @Override
  public String getSubtitle() {
    return subtitle;
  }

  @JsonProperty(value = "genre_id")
  @Override
  public Long getGenreId() {
    return genreId;
  }

  @JsonProperty(value = "genre")
  @Override
  public Genre getGenre() {
    return genre;
  }

  /**
   * Package-private, like getHasCaption and getTrailersInternal. It is still annotated, so the
   * value keeps its JSON key is_dual_audio.
   */
  @JsonProperty(value = "is_dual_audio")
  @Override
  boolean getIsDualAudio() {
    return isDualAudio;
  }

  @JsonProperty(value = "has_caption")
  @Override
  boolean getHasCaption() {
    return hasCaption;
  }

  @JsonProperty(value = "short_description")
  @Override
  public String getShortDescription() {
    return shortDescription;
  }

  @JsonProperty(value = "description")
  @Override
  public String getDescription() {
    return description;
  }

  @JsonProperty(value = "country")
  @Override
  public String getCountry() {
    return country;
  }

  @JsonProperty(value = "broadcast_info")
  @Override
  public String getBroadcastInfo() {
    return broadcastInfo;
  }

  @JsonProperty(value = "serie_season")
  @Override
  public Integer getSerieSeasonNo() {
    return serieSeasonNo;
  }

  @JsonProperty(value = "serie_episode")
  @Override
  public Integer getSerieEpisodeNo() {
    return serieEpisodeNo;
  }

  @JsonProperty(value = "serie_episode_title")
  @Override
  public String getSerieEpisodeTitle() {
    return serieEpisodeTitle;
  }

  @JsonProperty(value = "serie_episode_info")
  @Override
  public String getSerieEpisodeInfo() {
    return serieEpisodeInfo;
  }

  @JsonProperty(value = "persons")
  @Override
  public Crew getCrewMembers() {
    return crewMembers;
  }

  /**
   * The broadcast state is mapped to the JSON key flags, not to a name derived from the getter.
   */
  @JsonProperty(value = "flags")
  @Override
  public BroadcastState getBroadcastState() {
    return broadcastState;
  }

  @JsonProperty(value = "community")
  @Override
  public Community getCommunity() {
    return community;
  }

  /**
   * The trailer list is package-private under the name trailersInternal. It still maps to the JSON
   * key trailers.
   */
  @JsonProperty(value = "trailers")
  @Override
  List<Trailer> getTrailersInternal() {
    return trailersInternal;
  }

  @JsonProperty(value = "preview_image")
  @Override
  public Image getPreviewImage() {
    return previewImage;
  }

  @JsonProperty(value = "primary_image")
  @Override
  public Image getPrimaryImage() {
    return primaryImage;
  }

  /**
   * rundyImages is read from and written to the JSON key images. The other image list uses
   * rentevel_images.
   */
  @JsonProperty(value = "images")
  @Override
  public List<Image> getRundyImages() {
    return rundyImages;
  }

  @JsonProperty(value = "rentevel_images")
  @Override
  public List<Image> getRentevelImages() {
    return rentevelImages;
  }

  @JsonProperty(value = "purge_remove")
  @Override
  public Date getPurgeDate() {
    return purgeDate;
  }

  @JsonProperty(value = "sharing_url")
  @Override
  public String getSharingUrl() {
    return sharingUrl;
  }

  /**
   * This key starts with a capital letter, unlike the snake_case keys around it, and must be
   * matched exactly.
   */
  @JsonProperty(value = "ValueToGroupOn")
  @Override
  public String getValueToGroupOn() {
    return valueToGroupOn;
  }

  @JsonProperty(value = "expiration")
  @Override
  public Date getExpiration() {
    return expiration;
  }

  @JsonProperty(value = "local_uri")
  @Override
  public String getLocalUri() {
    return localUri;
  }

  /**
   * Lists every field under its Java name, including ones whose JSON key differs. Nested objects
   * appear through their own toString and null fields print as null.
   */
  @Override
  public String toString() {
    return "Broadcast{"
        + "id=" + id
        + ", stationId=" + stationId
        + ", serieGroupId=" + serieGroupId
        + ", year=" + year
        + ", heartBeatPosition=" + heartBeatPosition
        + ", type=" + type
        + ", station=" + station
        + ", begin=" + begin
        + ", end=" + end
        + ", title=" + title
        + ", subtitle=" + subtitle
        + ", genreId=" + genreId
        + ", genre=" + genre
        + ", isDualAudio=" + isDualAudio
        + ", hasCaption=" + hasCaption
        + ", shortDescription=" + shortDescription
        + ", description=" + description
        + ", country=" + country
        + ", broadcastInfo=" + broadcastInfo
        + ", serieSeasonNo=" + serieSeasonNo
        + ", serieEpisodeNo=" + serieEpisodeNo
        + ", serieEpisodeTitle=" + serieEpisodeTitle
        + ", serieEpisodeInfo=" + serieEpisodeInfo
        + ", crewMembers=" + crewMembers
        + ", broadcastState=" + broadcastState
        + ", community=" + community
        + ", trailersInternal=" + trailersInternal
        + ", previewImage=" + previewImage
        + ", primaryImage=" + primaryImage
        + ", rundyImages=" + rundyImages
        + ", rentevelImages=" + rentevelImages
        + ", purgeDate=" + purgeDate
        + ", sharingUrl=" + sharingUrl
        + ", valueToGroupOn=" + valueToGroupOn
        + ", expiration=" + expiration
        + ", localUri=" + localUri
        + "}";
  }

  /**
   * Compares all fields of this instance with those of any Broadcast, read through the other
   * object's getters. The other side can therefore be any Broadcast subclass, not only this one.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any object that is not a Broadcast, including null, skips this block and yields false.
    if (o instanceof Broadcast) {
      Broadcast that = (Broadcast) o;
      // Primitive fields are compared with ==. The five required fields call equals directly
      // because the constructor guarantees they are non-null. Every other field uses a null-safe
      // ternary: two nulls count as equal, and a null against a non-null counts as unequal.
      return (this.id == that.getId())
          && (this.stationId == that.getStationId())
          && ((this.serieGroupId == null) ? (that.getSerieGroupId() == null) : this.serieGroupId.equals(that.getSerieGroupId()))
          && ((this.year == null) ? (that.getYear() == null) : this.year.equals(that.getYear()))
          && ((this.heartBeatPosition == null) ? (that.getHeartBeatPosition() == null) : this.heartBeatPosition.equals(that.getHeartBeatPosition()))
          && (this.type.equals(that.getType()))
          && ((this.station == null) ? (that.getStation() == null) : this.station.equals(that.getStation()))
          && (this.begin.equals(that.getBegin()))
          && (this.end.equals(that.getEnd()))
          && (this.title.equals(that.getTitle()))
          && (this.subtitle.equals(that.getSubtitle()))
          && ((this.genreId == null) ? (that.getGenreId() == null) : this.genreId.equals(that.getGenreId()))
          && ((this.genre == null) ? (that.getGenre() == null) : this.genre.equals(that.getGenre()))
          && (this.isDualAudio == that.getIsDualAudio())
          && (this.hasCaption == that.getHasCaption())
          && ((this.shortDescription == null) ? (that.getShortDescription() == null) : this.shortDescription.equals(that.getShortDescription()))
          && ((this.description == null) ? (that.getDescription() == null) : this.description.equals(that.getDescription()))
          && ((this.country == null) ? (that.getCountry() == null) : this.country.equals(that.getCountry()))
          && ((this.broadcastInfo == null) ? (that.getBroadcastInfo() == null) : this.broadcastInfo.equals(that.getBroadcastInfo()))
          && ((this.serieSeasonNo == null) ? (that.getSerieSeasonNo() == null) : this.serieSeasonNo.equals(that.getSerieSeasonNo()))
          && ((this.serieEpisodeNo == null) ? (that.getSerieEpisodeNo() == null) : this.serieEpisodeNo.equals(that.getSerieEpisodeNo()))
          && ((this.serieEpisodeTitle == null) ? (that.getSerieEpisodeTitle() == null) : this.serieEpisodeTitle.equals(that.getSerieEpisodeTitle()))
          && ((this.serieEpisodeInfo == null) ? (that.getSerieEpisodeInfo() == null) : this.serieEpisodeInfo.equals(that.getSerieEpisodeInfo()))
          && ((this.crewMembers == null) ? (that.getCrewMembers() == null) : this.crewMembers.equals(that.getCrewMembers()))
          && ((this.broadcastState == null) ? (that.getBroadcastState() == null) : this.broadcastState.equals(that.getBroadcastState()))
          && ((this.community == null) ? (that.getCommunity() == null) : this.community.equals(that.getCommunity()))
          && ((this.trailersInternal == null) ? (that.getTrailersInternal() == null) : this.trailersInternal.equals(that.getTrailersInternal()))
          && ((this.previewImage == null) ? (that.getPreviewImage() == null) : this.previewImage.equals(that.getPreviewImage()))
          && ((this.primaryImage == null) ? (that.getPrimaryImage() == null) : this.primaryImage.equals(that.getPrimaryImage()))
          && ((this.rundyImages == null) ? (that.getRundyImages() == null) : this.rundyImages.equals(that.getRundyImages()))
          && ((this.rentevelImages == null) ? (that.getRentevelImages() == null) : this.rentevelImages.equals(that.getRentevelImages()))
          && ((this.purgeDate == null) ? (that.getPurgeDate() == null) : this.purgeDate.equals(that.getPurgeDate()))
          && ((this.sharingUrl == null) ? (that.getSharingUrl() == null) : this.sharingUrl.equals(that.getSharingUrl()))
          && ((this.valueToGroupOn == null) ? (that.getValueToGroupOn() == null) : this.valueToGroupOn.equals(that.getValueToGroupOn()))
          && ((this.expiration == null) ? (that.getExpiration() == null) : this.expiration.equals(that.getExpiration()))
          && ((this.localUri == null) ? (that.getLocalUri() == null) : this.localUri.equals(that.getLocalUri()));
    }
    // Reached only when o is not a Broadcast.
    return false;
  }

  /**
   * Combines the same fields equals compares, so equal broadcasts always hash alike. h is
   * multiplied by 1000003 before each field, so swapping the values of two fields changes the
   * result. The int multiplications overflow and wrap, as Java defines.
   */
  @Override
  public int hashCode() {
    // Start value 1. After the first multiply h is 1000003, and then the id hash is XORed into it.
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit id into 32 bits by XORing its high half into its low half, as Long.hashCode
    // does. For id = 5 the high half is 0, giving 5. For id = 4294967297 (2^32 + 1) the halves are
    // both 1 and cancel, giving 0.
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    h ^= (int) ((stationId >>> 32) ^ stationId);
    h *= 1000003;
    // A null optional field contributes 0, which matches equals treating two nulls as equal.
    h ^= (serieGroupId == null) ? 0 : this.serieGroupId.hashCode();
    h *= 1000003;
    h ^= (year == null) ? 0 : this.year.hashCode();
    h *= 1000003;
    h ^= (heartBeatPosition == null) ? 0 : this.heartBeatPosition.hashCode();
    h *= 1000003;
    // The required fields are hashed without a null check because the constructor never stores
    // null in them.
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= (station == null) ? 0 : this.station.hashCode();
    h *= 1000003;
    h ^= this.begin.hashCode();
    h *= 1000003;
    h ^= this.end.hashCode();
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= this.subtitle.hashCode();
    h *= 1000003;
    h ^= (genreId == null) ? 0 : this.genreId.hashCode();
    h *= 1000003;
    h ^= (genre == null) ? 0 : this.genre.hashCode();
    h *= 1000003;
    // 1231 for true and 1237 for false are the same values Boolean.hashCode returns.
    h ^= this.isDualAudio ? 1231 : 1237;
    h *= 1000003;
    h ^= this.hasCaption ? 1231 : 1237;
    h *= 1000003;
    h ^= (shortDescription == null) ? 0 : this.shortDescription.hashCode();
    h *= 1000003;
    h ^= (description == null) ? 0 : this.description.hashCode();
    h *= 1000003;
    h ^= (country == null) ? 0 : this.country.hashCode();
    h *= 1000003;
    h ^= (broadcastInfo == null) ? 0 : this.broadcastInfo.hashCode();
    h *= 1000003;
    h ^= (serieSeasonNo == null) ? 0 : this.serieSeasonNo.hashCode();
    h *= 1000003;
    h ^= (serieEpisodeNo == null) ? 0 : this.serieEpisodeNo.hashCode();
    h *= 1000003;
    h ^= (serieEpisodeTitle == null) ? 0 : this.serieEpisodeTitle.hashCode();
    h *= 1000003;
    h ^= (serieEpisodeInfo == null) ? 0 : this.serieEpisodeInfo.hashCode();
    h *= 1000003;
    h ^= (crewMembers == null) ? 0 : this.crewMembers.hashCode();
    h *= 1000003;
    h ^= (broadcastState == null) ? 0 : this.broadcastState.hashCode();
    h *= 1000003;
    h ^= (community == null) ? 0 : this.community.hashCode();
    h *= 1000003;
    h ^= (trailersInternal == null) ? 0 : this.trailersInternal.hashCode();
    h *= 1000003;
    h ^= (previewImage == null) ? 0 : this.previewImage.hashCode();
    h *= 1000003;
    h ^= (primaryImage == null) ? 0 : this.primaryImage.hashCode();
    h *= 1000003;
    h ^= (rundyImages == null) ? 0 : this.rundyImages.hashCode();
    h *= 1000003;
    h ^= (rentevelImages == null) ? 0 : this.rentevelImages.hashCode();
    h *= 1000003;
    h ^= (purgeDate == null) ? 0 : this.purgeDate.hashCode();
    h *= 1000003;
    h ^= (sharingUrl == null) ? 0 : this.sharingUrl.hashCode();
    h *= 1000003;
    h ^= (valueToGroupOn == null) ? 0 : this.valueToGroupOn.hashCode();
    h *= 1000003;
    h ^= (expiration == null) ? 0 : this.expiration.hashCode();
    h *= 1000003;
    h ^= (localUri == null) ? 0 : this.localUri.hashCode();
    // The result depends on the list and Date contents at the time of the call, so mutating a
    // shared Date or list changes the hash of a broadcast already stored in a hash-based
    // collection.
    return h;
  }

  /**
   * Returns a new builder pre-filled with this broadcast's values. Changes made on that builder
   * affect only the instance it later builds, not this one.
   */
  @Override
  public Broadcast.Builder toBuilder() {
    return new $AutoValue_Broadcast.Builder(this);
  }

  /**
   * Mutable collector for building a broadcast. Every field is a boxed or reference type, so null
   * means "not set yet", and build() uses that to find missing required values.
   */
  static final class Builder extends Broadcast.Builder {
    /**
     * Boxed so that an unset id stays null and build() can report it as missing.
     */
    private Long id;
    /**
     * Holds the station id under another name. setStationId writes here, build() reports it as
     * stationId when unset, and it is passed as the station id argument.
     */
    private Long netId;
    private Long serieGroupId;
    private Integer year;
    private Integer heartBeatPosition;
    private String type;
    private Station station;
    private Date begin;
    private Date end;
    private String title;
    private String subtitle;
    private Long genreId;
    private Genre genre;
    /**
     * Boxed for the same reason as id: build() must tell an unset flag from an explicit false.
     */
    private Boolean isDualAudio;
    private Boolean hasCaption;
    private String shortDescription;
    private String description;
    private String country;
    private String broadcastInfo;
    private Integer serieSeasonNo;
    private Integer serieEpisodeNo;
    private String serieEpisodeTitle;
    private String serieEpisodeInfo;
    private Crew crewMembers;
    private BroadcastState broadcastState;
    private Community community;
    private List<Trailer> trailersInternal;
    private Image previewImage;
    private Image primaryImage;
    private List<Image> rundyImages;
    private List<Image> rentevelImages;
    private Date purgeDate;
    private String sharingUrl;
    private String valueToGroupOn;
    private Date expiration;
    private String localUri;
    /**
     * Starts with every field null. id, stationId, type, begin, end, title, subtitle, isDualAudio
     * and hasCaption must all be set before build() succeeds.
     */
    Builder() {
    }
    /**
     * Copies every value from any Broadcast through its getters. A built source always has the
     * required values, so a builder made here can be built again at once. References such as Dates
     * and lists are carried over as they are, so the source and the new instance share them.
     */
    private Builder(Broadcast source) {
      this.id = source.getId();
      // The long from getStationId is boxed into netId. The primitive id and the two booleans are
      // boxed the same way on their lines.
      this.netId = source.getStationId();
      this.serieGroupId = source.getSerieGroupId();
      this.year = source.getYear();
      this.heartBeatPosition = source.getHeartBeatPosition();
      this.type = source.getType();
      this.station = source.getStation();
      this.begin = source.getBegin();
      this.end = source.getEnd();
      this.title = source.getTitle();
      this.subtitle = source.getSubtitle();
      this.genreId = source.getGenreId();
      this.genre = source.getGenre();
      this.isDualAudio = source.getIsDualAudio();
      this.hasCaption = source.getHasCaption();
      this.shortDescription = source.getShortDescription();
      this.description = source.getDescription();
      this.country = source.getCountry();
      this.broadcastInfo = source.getBroadcastInfo();
      this.serieSeasonNo = source.getSerieSeasonNo();
      this.serieEpisodeNo = source.getSerieEpisodeNo();
      this.serieEpisodeTitle = source.getSerieEpisodeTitle();
      this.serieEpisodeInfo = source.getSerieEpisodeInfo();
      this.crewMembers = source.getCrewMembers();
      this.broadcastState = source.getBroadcastState();
      this.community = source.getCommunity();
      this.trailersInternal = source.getTrailersInternal();
      this.previewImage = source.getPreviewImage();
      this.primaryImage = source.getPrimaryImage();
      this.rundyImages = source.getRundyImages();
      this.rentevelImages = source.getRentevelImages();
      this.purgeDate = source.getPurgeDate();
      this.sharingUrl = source.getSharingUrl();
      this.valueToGroupOn = source.getValueToGroupOn();
      this.expiration = source.getExpiration();
      this.localUri = source.getLocalUri();
    }
    /**
     * Each setter overwrites any earlier value and returns this builder, so calls can be chained
     * in any order before build().
     */
    @Override
    public Broadcast.Builder setId(long id) {
      this.id = id;
      return this;
    }
    /**
     * The parameter is called netId, but it sets the value that getStationId returns and that
     * build() reports as stationId.
     */
    @Override
    public Broadcast.Builder setStationId(long netId) {
      this.netId = netId;
      return this;
    }
    @Override
    public Broadcast.Builder setSerieGroupId(Long serieGroupId) {
      this.serieGroupId = serieGroupId;
      return this;
    }
    @Override
    public Broadcast.Builder setYear(Integer year) {
      this.year = year;
      return this;
    }
    @Override
    public Broadcast.Builder setHeartBeatPosition(Integer heartBeatPosition) {
      this.heartBeatPosition = heartBeatPosition;
      return this;
    }
    /**
     * The five required reference setters reject null right away, so the error points at the call
     * that passed it rather than surfacing later in build().
     */
    @Override
    public Broadcast.Builder setType(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public Broadcast.Builder setStation(Station station) {
      this.station = station;
      return this;
    }
    @Override
    public Broadcast.Builder setBegin(Date begin) {
      if (begin == null) {
        throw new NullPointerException("Null begin");
      }
      this.begin = begin;
      return this;
    }
    @Override
    public Broadcast.Builder setEnd(Date end) {
      if (end == null) {
        throw new NullPointerException("Null end");
      }
      this.end = end;
      return this;
    }
    @Override
    public Broadcast.Builder setTitle(String title) {
      if (title == null) {
        throw new NullPointerException("Null title");
      }
      this.title = title;
      return this;
    }
    @Override
    public Broadcast.Builder setSubtitle(String subtitle) {
      if (subtitle == null) {
        throw new NullPointerException("Null subtitle");
      }
      this.subtitle = subtitle;
      return this;
    }
    @Override
    public Broadcast.Builder setGenreId(Long genreId) {
      this.genreId = genreId;
      return this;
    }
    @Override
    public Broadcast.Builder setGenre(Genre genre) {
      this.genre = genre;
      return this;
    }
    /**
     * Taking a primitive boolean means this setter can never clear the flag back to unset. Once
     * called, build() no longer reports isDualAudio as missing.
     */
    @Override
    public Broadcast.Builder setIsDualAudio(boolean isDualAudio) {
      this.isDualAudio = isDualAudio;
      return this;
    }
    @Override
    public Broadcast.Builder setHasCaption(boolean hasCaption) {
      this.hasCaption = hasCaption;
      return this;
    }
    @Override
    public Broadcast.Builder setShortDescription(String shortDescription) {
      this.shortDescription = shortDescription;
      return this;
    }
    @Override
    public Broadcast.Builder setDescription(String description) {
      this.description = description;
      return this;
    }
    @Override
    public Broadcast.Builder setCountry(String country) {
      this.country = country;
      return this;
    }
    @Override
    public Broadcast.Builder setBroadcastInfo(String broadcastInfo) {
      this.broadcastInfo = broadcastInfo;
      return this;
    }
    @Override
    public Broadcast.Builder setSerieSeasonNo(Integer serieSeasonNo) {
      this.serieSeasonNo = serieSeasonNo;
      return this;
    }
    @Override
    public Broadcast.Builder setSerieEpisodeNo(Integer serieEpisodeNo) {
      this.serieEpisodeNo = serieEpisodeNo;
      return this;
    }
    @Override
    public Broadcast.Builder setSerieEpisodeTitle(String serieEpisodeTitle) {
      this.serieEpisodeTitle = serieEpisodeTitle;
      return this;
    }
    @Override
    public Broadcast.Builder setSerieEpisodeInfo(String serieEpisodeInfo) {
      this.serieEpisodeInfo = serieEpisodeInfo;
      return this;
    }
    @Override
    public Broadcast.Builder setCrewMembers(Crew crewMembers) {
      this.crewMembers = crewMembers;
      return this;
    }
    @Override
    public Broadcast.Builder setBroadcastState(BroadcastState broadcastState) {
      this.broadcastState = broadcastState;
      return this;
    }
    @Override
    public Broadcast.Builder setCommunity(Community community) {
      this.community = community;
      return this;
    }
    /**
     * Package-private, so only code in this package can set the trailer list through the builder.
     * Passing null is allowed and stays null.
     */
    @Override
    Broadcast.Builder setTrailersInternal(List<Trailer> trailersInternal) {
      this.trailersInternal = trailersInternal;
      return this;
    }
    @Override
    public Broadcast.Builder setPreviewImage(Image previewImage) {
      this.previewImage = previewImage;
      return this;
    }
    @Override
    public Broadcast.Builder setPrimaryImage(Image primaryImage) {
      this.primaryImage = primaryImage;
      return this;
    }
    @Override
    public Broadcast.Builder setRundyImages(List<Image> rundyImages) {
      this.rundyImages = rundyImages;
      return this;
    }
    @Override
    public Broadcast.Builder setRentevelImages(List<Image> rentevelImages) {
      this.rentevelImages = rentevelImages;
      return this;
    }
    @Override
    public Broadcast.Builder setPurgeDate(Date purgeDate) {
      this.purgeDate = purgeDate;
      return this;
    }
    @Override
    public Broadcast.Builder setSharingUrl(String sharingUrl) {
      this.sharingUrl = sharingUrl;
      return this;
    }
    @Override
    public Broadcast.Builder setValueToGroupOn(String valueToGroupOn) {
      this.valueToGroupOn = valueToGroupOn;
      return this;
    }
    @Override
    public Broadcast.Builder setExpiration(Date expiration) {
      this.expiration = expiration;
      return this;
    }
    @Override
    public Broadcast.Builder setLocalUri(String localUri) {
      this.localUri = localUri;
      return this;
    }
    /**
     * Checks every required value before constructing, and reports all missing ones in a single
     * exception. build() does not reset the builder, so calling it again gives another instance
     * equal to the first and sharing the same references.
     */
    @Override
    public Broadcast build() {
      // Each missing name is appended with a leading space. If only title and hasCaption are
      // unset, the result is " title hasCaption", and the message reads "Missing required
      // properties: title hasCaption".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.netId == null) {
        missing += " stationId";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (this.begin == null) {
        missing += " begin";
      }
      if (this.end == null) {
        missing += " end";
      }
      if (this.title == null) {
        missing += " title";
      }
      if (this.subtitle == null) {
        missing += " subtitle";
      }
      if (this.isDualAudio == null) {
        missing += " isDualAudio";
      }
      if (this.hasCaption == null) {
        missing += " hasCaption";
      }
      // Nothing is constructed while any required value is unset, so the constructor's own null
      // checks are never what reports an unset builder field.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Arguments follow the constructor's parameter order. The boxed id, netId, isDualAudio and
      // hasCaption are unboxed here, which cannot fail because the checks above have ruled out
      // null for each of them.
      return new AutoValue_Broadcast(
          this.id,
          this.netId,
          this.serieGroupId,
          this.year,
          this.heartBeatPosition,
          this.type,
          this.station,
          this.begin,
          this.end,
          this.title,
          this.subtitle,
          this.genreId,
          this.genre,
          this.isDualAudio,
          this.hasCaption,
          this.shortDescription,
          this.description,
          this.country,
          this.broadcastInfo,
          this.serieSeasonNo,
          this.serieEpisodeNo,
          this.serieEpisodeTitle,
          this.serieEpisodeInfo,
          this.crewMembers,
          this.broadcastState,
          this.community,
          this.trailersInternal,
          this.previewImage,
          this.primaryImage,
          this.rundyImages,
          this.rentevelImages,
          this.purgeDate,
          this.sharingUrl,
          this.valueToGroupOn,
          this.expiration,
          this.localUri);
    }
  }

}
