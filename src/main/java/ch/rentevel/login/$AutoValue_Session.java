/*
 * Immutable session value made of an id string and two longs. Jackson property names sit on its
 * accessors, equals and hashCode are value-based, and a builder checks that every property was
 * set. The id can never be null: both the constructor and the builder setter throw at once.
 */
package ch.rentevel.login;

import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_Session extends Session {

  private final String id;

  private final long timestamp;

  private final long ttl;

  $AutoValue_Session(
      String id,
      long timestamp,
      long ttl) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.timestamp = timestamp;
    this.ttl = ttl;
  }

  @JsonProperty("id")
  @Override
  String id() {
    return id;
  }

  @JsonProperty("timestamp")
  @Override
  long timestamp() {
    return timestamp;
  }

  @JsonProperty("ttl")
  @Override
  long ttl() {
    return ttl;
  }

  @Override
  public String toString() {
    return "Session{"
        + "id=" + id + ", "
        + "timestamp=" + timestamp + ", "
        + "ttl=" + ttl
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Session is compared through its accessors, so two Session implementations with the same
    // three values are equal.
    if (o instanceof Session) {
      Session that = (Session) o;
      return (this.id.equals(that.id()))
           && (this.timestamp == that.timestamp())
           && (this.ttl == that.ttl());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    // A long is folded by xoring its high half into its low half, and ^= keeps the low 32 bits.
    // For example, a timestamp of (1L<<32)|5 contributes 1^5 = 4.
    h ^= (timestamp >>> 32) ^ timestamp;
    h *= 1000003;
    h ^= (ttl >>> 32) ^ ttl;
    return h;
  }

  static final class Builder extends Session.Builder {
    private String id;
    /**
     * These are boxed so that an unset value is null and can be told apart from a real 0.
     */
    private Long timestamp;
    private Long ttl;
    Builder() {
    }
    @Override
    public Session.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public Session.Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }
    @Override
    public Session.Builder ttl(long ttl) {
      this.ttl = ttl;
      return this;
    }
    @Override
    public Session build() {
      // All missing names are collected before failing; e.g. a builder with only id set throws
      // "Missing required properties: timestamp ttl".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.timestamp == null) {
        missing += " timestamp";
      }
      if (this.ttl == null) {
        missing += " ttl";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Session(
          this.id,
          this.timestamp,
          this.ttl);
    }
  }

}
