/*
 * Holds the five heartbeat values as an immutable value, with a JSON property name on each
 * accessor, value-based equals, hashCode and toString, and a mutable Builder that Jackson uses to
 * read JSON. The Builder takes its properties in any order. build() checks that position and
 * broadcast were set, then hands every value to the Parcelable subclass constructor. Only
 * broadcast must be non-null; date, broadcastId and type may stay null.
 */
package ch.rentevel.home.heartbeat;

import ch.rentevel.broadcasts.entities.Broadcast;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_Heartbeat extends Heartbeat {

  private final String date;
  private final Long broadcastId;
  private final int position;
  private final String type;
  private final Broadcast broadcast;

  $AutoValue_Heartbeat(
      String date,
      Long broadcastId,
      int position,
      String type,
      Broadcast broadcast) {
    this.date = date;
    this.broadcastId = broadcastId;
    this.position = position;
    this.type = type;
    // Rejecting a null broadcast here lets equals and hashCode call broadcast methods without a
    // null guard.
    if (broadcast == null) {
      throw new NullPointerException("Null broadcast");
    }
    this.broadcast = broadcast;
  }

  @Override
  @JsonFormat(
      locale = "de",
      pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ",
      shape = JsonFormat.Shape.STRING,
      timezone = "Europe/Berlin")
  @JsonProperty("date")
  public String date() {
    return date;
  }

  @Override
  @JsonProperty("broadcast_id")
  public Long broadcastId() {
    return broadcastId;
  }

  @Override
  @JsonProperty("position")
  public int position() {
    return position;
  }

  @Override
  @JsonProperty("type")
  public String type() {
    return type;
  }

  @Override
  @JsonProperty("broadcast")
  public Broadcast broadcast() {
    return broadcast;
  }

  @Override
  public String toString() {
    return "Heartbeat{"
        + "date=" + date + ", "
        + "broadcastId=" + broadcastId + ", "
        + "position=" + position + ", "
        + "type=" + type + ", "
        + "broadcast=" + broadcast
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Heartbeat) {
      Heartbeat that = (Heartbeat) o;
      // Compares through the other object's accessors, so any Heartbeat with the same values
      // counts as equal, not only this class; a nullable field matches when both sides are null.
      return ((this.date == null) ? (that.date() == null) : this.date.equals(that.date()))
           && ((this.broadcastId == null) ? (that.broadcastId() == null) : this.broadcastId.equals(that.broadcastId()))
           && (this.position == that.position())
           && ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
           && (this.broadcast.equals(that.broadcast()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying the running hash by 1000003 and XORing the field's
    // hash, with null counting as 0; with a null date, h goes from 1 to 1000003 and the XOR leaves
    // it at 1000003. Overflow wraps silently.
    int h = 1;
    h *= 1000003;
    h ^= (date == null) ? 0 : date.hashCode();
    h *= 1000003;
    h ^= (broadcastId == null) ? 0 : broadcastId.hashCode();
    h *= 1000003;
    h ^= position;
    h *= 1000003;
    h ^= (type == null) ? 0 : type.hashCode();
    h *= 1000003;
    h ^= broadcast.hashCode();
    return h;
  }

  static final class Builder extends Heartbeat.Builder {
    private String date;
    private Long broadcastId;
    /**
     * Position is boxed so that null means never set; a plain int would default to 0 and hide a
     * missing value from build().
     */
    private Integer position;
    private String type;
    private Broadcast broadcast;
    Builder() {
    }
    @Override
    public Heartbeat.Builder date(String date) {
      this.date = date;
      return this;
    }
    @Override
    public Heartbeat.Builder broadcastId(Long broadcastId) {
      this.broadcastId = broadcastId;
      return this;
    }
    @Override
    public Heartbeat.Builder position(int position) {
      this.position = position;
      return this;
    }
    @Override
    public Heartbeat.Builder type(String type) {
      this.type = type;
      return this;
    }
    @Override
    public Heartbeat.Builder broadcast(Broadcast broadcast) {
      // A null broadcast fails here at the setter rather than being reported as missing by
      // build().
      if (broadcast == null) {
        throw new NullPointerException("Null broadcast");
      }
      this.broadcast = broadcast;
      return this;
    }
    @Override
    public Heartbeat build() {
      // Collects the names of unset required properties; if neither was set the message reads
      // "Missing required properties: position broadcast".
      String missing = "";
      if (this.position == null) {
        missing += " position";
      }
      if (this.broadcast == null) {
        missing += " broadcast";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing this.position is safe only because the check above proved it non-null.
      return new AutoValue_Heartbeat(
          this.date,
          this.broadcastId,
          this.position,
          this.type,
          this.broadcast);
    }
  }

}
