/*
 * Holds one required Date as an immutable value, with equals and hashCode based on that date, and
 * exposes it to Jackson as the JSON field "date". Its Builder checks the date and then builds the
 * concrete AutoValue_ReplayStartDate subclass, which adds Parcel support.
 */
package ch.rentevel.shop;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

abstract class $AutoValue_ReplayStartDate extends ReplayStartDate {

  private final Date date;

  /**
   * The null check here repeats the Builder's check, so even an instance read back from a Parcel
   * holds a non-null date that equals and hashCode can dereference.
   */
  $AutoValue_ReplayStartDate(
      Date date) {
    if (date == null) {
      throw new NullPointerException("Null date");
    }
    this.date = date;
  }

  /**
   * The pattern is applied in the Europe/Berlin zone, so a winter Date at 12:00 UTC is written
   * with the time 13:00:00 and the offset +0100.
   */
  @Override
  @JsonFormat(locale = "de", timezone = "Europe/Berlin", pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", shape = JsonFormat.Shape.STRING)
  @JsonProperty("date")
  public Date date() {
    return date;
  }

  @Override
  public String toString() {
    return "ReplayStartDate{"
        + "date=" + date
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReplayStartDate) {
      ReplayStartDate that = (ReplayStartDate) o;
      return this.date.equals(that.date());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= date.hashCode();
    return h;
  }

  static final class Builder extends ReplayStartDate.Builder {
    private Date date;
    @Override
    public ReplayStartDate.Builder date(Date date) {
      if (date == null) {
        throw new NullPointerException("Null date");
      }
      this.date = date;
      return this;
    }

    @Override
    public ReplayStartDate build() {
      String missing = "";
      if (this.date == null) {
        missing += " date";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ReplayStartDate(
          this.date);
    }
  }

}
