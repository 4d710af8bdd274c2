/*
 * Holds the fields of a Station and supplies its value behaviour: getters exposed to Jackson under
 * the JSON names, field-by-field equals and hashCode, and a readable toString. The nested Builder
 * collects properties one at a time and checks that id and name were given. It then creates the
 * concrete Parcelable AutoValue_Station, which extends this class. The constructor repeats the
 * name check, so a direct call cannot create a Station without a name either.
 */
package ch.rentevel.stations;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Immutable Station value. id and name are required; language, logos and mediapuls may be null.
 */
abstract class $AutoValue_Station extends Station {

  private final long id;

  private final String name;

  private final String language;

  private final StationLogos stationLogos;

  private final Mediapuls mediapuls;

  $AutoValue_Station(
      long id,
      String name,
      @Nullable String language,
      @Nullable StationLogos stationLogos,
      @Nullable Mediapuls mediapuls) {
    this.id = id;
    // Only name is checked here. id is a primitive and cannot be null, and the other three
    // properties are optional.
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.language = language;
    this.stationLogos = stationLogos;
    this.mediapuls = mediapuls;
  }

  @Override
  @JsonProperty("id")
  public long getId() {
    return id;
  }

  @Override
  @JsonProperty("name")
  public String getName() {
    return name;
  }

  @Nullable
  @Override
  @JsonProperty("language")
  public String getLanguage() {
    return language;
  }

  @Nullable
  @Override
  @JsonProperty("logos")
  public StationLogos getStationLogos() {
    return stationLogos;
  }

  @Nullable
  @Override
  @JsonProperty("mediapuls")
  public Mediapuls getMediapuls() {
    return mediapuls;
  }

  @Override
  public String toString() {
    return "Station{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "language=" + language + ", "
        + "stationLogos=" + stationLogos + ", "
        + "mediapuls=" + mediapuls
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the getters of any Station, not just this class, so two stations are equal
    // when all five properties match. A null optional is equal only to null.
    if (o instanceof Station) {
      Station that = (Station) o;
      return (this.id == that.getId())
           && (this.name.equals(that.getName()))
           && ((this.language == null) ? (that.getLanguage() == null) : this.language.equals(that.getLanguage()))
           && ((this.stationLogos == null) ? (that.getStationLogos() == null) : this.stationLogos.equals(that.getStationLogos()))
           && ((this.mediapuls == null) ? (that.getMediapuls() == null) : this.mediapuls.equals(that.getMediapuls()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the 64-bit id into 32 bits by XOR of its high and low halves, as Long.hashCode does.
    // For id 5 the result is 5.
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    // Each null optional contributes 0, which agrees with equals treating two nulls as equal.
    h$ ^= (language == null) ? 0 : language.hashCode();
    h$ *= 1000003;
    h$ ^= (stationLogos == null) ? 0 : stationLogos.hashCode();
    h$ *= 1000003;
    h$ ^= (mediapuls == null) ? 0 : mediapuls.hashCode();
    return h$;
  }

  /**
   * A boxed Long distinguishes "never set" from 0, so an explicit setId(0) still counts as
   * present.
   */
  static final class Builder extends Station.Builder {
    private Long id;
    private String name;
    private String language;
    private StationLogos stationLogos;
    private Mediapuls mediapuls;
    Builder() {
    }
    @Override
    public Station.Builder setId(long id) {
      this.id = id;
      return this;
    }
    @Override
    public Station.Builder setName(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public Station.Builder setLanguage(@Nullable String language) {
      this.language = language;
      return this;
    }
    @Override
    public Station.Builder setStationLogos(@Nullable StationLogos stationLogos) {
      this.stationLogos = stationLogos;
      return this;
    }
    @Override
    public Station.Builder setMediapuls(@Nullable Mediapuls mediapuls) {
      this.mediapuls = mediapuls;
      return this;
    }
    @Override
    public Station build() {
      // Collects every missing required name before throwing, so one exception lists them all. For
      // example, "Missing required properties: id name" results when neither setter was called.
      String missing = "";
      if (id == null) {
        missing += " id";
      }
      if (name == null) {
        missing += " name";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Station(
          this.id,
          this.name,
          this.language,
          this.stationLogos,
          this.mediapuls);
    }
  }

}
