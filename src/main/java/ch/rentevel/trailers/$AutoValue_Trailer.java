/*
 * Immutable value holder for a trailer's id, language, duration, position and subtitle, with null
 * checks on both strings, value-based equals and hashCode, and a Builder. Trailer.builder and
 * Jackson deserialization both go through that Builder. It collects fields in boxed slots, then
 * build checks that every one was set and passes them to the parcelable subclass, whose
 * constructor ends in this class's constructor. The getters carry the JSON names, so the id is
 * read and written as video_id.
 */
package ch.rentevel.trailers;

import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_Trailer extends Trailer {

  private final long id;

  private final String language;

  private final long duration;

  private final short position;

  private final String subtitle;

  $AutoValue_Trailer(
      long id,
      String language,
      long duration,
      short position,
      String subtitle) {
    this.id = id;
    // The two strings are the only fields that could be null; rejecting them here lets equals and
    // hashCode call methods on them without null checks.
    if (language == null) {
      throw new NullPointerException("Null language");
    }
    this.language = language;
    this.duration = duration;
    this.position = position;
    if (subtitle == null) {
      throw new NullPointerException("Null subtitle");
    }
    this.subtitle = subtitle;
  }

  @Override
  @JsonProperty("video_id")
  public long getId() {
    return id;
  }

  @Override
  @JsonProperty("language")
  public String getLanguage() {
    return language;
  }

  @Override
  @JsonProperty("duration")
  public long getDuration() {
    return duration;
  }

  @Override
  @JsonProperty("position")
  public short getPosition() {
    return position;
  }

  @Override
  @JsonProperty("subtitle")
  public String getSubtitle() {
    return subtitle;
  }

  @Override
  public String toString() {
    return "Trailer{"
        + "id=" + id + ", "
        + "language=" + language + ", "
        + "duration=" + duration + ", "
        + "position=" + position + ", "
        + "subtitle=" + subtitle
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any Trailer through its getters, not just this class, so another Trailer
    // subclass holding the same five values counts as equal.
    if (o instanceof Trailer) {
      Trailer that = (Trailer) o;
      return (this.id == that.getId())
           && (this.language.equals(that.getLanguage()))
           && (this.duration == that.getDuration())
           && (this.position == that.getPosition())
           && (this.subtitle.equals(that.getSubtitle()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit id into 32 bits by xoring its high and low halves; for id 4294967297 (2^32
    // + 1) both halves are 1, so the id adds 0 here.
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    h ^= language.hashCode();
    h *= 1000003;
    h ^= (int) ((duration >>> 32) ^ duration);
    h *= 1000003;
    h ^= position;
    h *= 1000003;
    h ^= subtitle.hashCode();
    return h;
  }

  static final class Builder extends Trailer.Builder {
    /**
     * Boxed types let null mean not yet set, which build checks; a primitive would default to 0
     * and hide a missing value.
     */
    private Long id;
    private String language;
    private Long duration;
    private Short position;
    private String subtitle;
    Builder() {
    }
    @Override
    public Trailer.Builder setId(long id) {
      this.id = id;
      return this;
    }
    @Override
    public Trailer.Builder setLanguage(String language) {
      if (language == null) {
        throw new NullPointerException("Null language");
      }
      this.language = language;
      return this;
    }
    @Override
    public Trailer.Builder setDuration(long duration) {
      this.duration = duration;
      return this;
    }
    @Override
    public Trailer.Builder setPosition(short position) {
      this.position = position;
      return this;
    }
    @Override
    public Trailer.Builder setSubtitle(String subtitle) {
      if (subtitle == null) {
        throw new NullPointerException("Null subtitle");
      }
      this.subtitle = subtitle;
      return this;
    }
    @Override
    public Trailer build() {
      // Collects every missing name before failing, so one exception reports all of them; with
      // only language and subtitle unset the message is "Missing required properties: language
      // subtitle".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.language == null) {
        missing += " language";
      }
      if (this.duration == null) {
        missing += " duration";
      }
      if (this.position == null) {
        missing += " position";
      }
      if (this.subtitle == null) {
        missing += " subtitle";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Builds the parcelable subclass, so every Trailer from this builder can be passed through a
      // Parcel.
      return new AutoValue_Trailer(
          this.id,
          this.language,
          this.duration,
          this.position,
          this.subtitle);
    }
  }

}
