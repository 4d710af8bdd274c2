/*
 * Represents an image as two required strings, a base path and a hash, kept immutable with
 * equality, hashing and a text form over both. Nulls are refused in the constructor and again in
 * each builder setter. build names every unset field in one IllegalStateException before creating
 * an AutoValue_Image, which adds the Parcel format. The JSON names base_path and hash are declared
 * on the getters.
 */
package ch.rentevel.cpvr;

import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_Image extends Image {

  private final String basePath;
  private final String hash;

  $AutoValue_Image(
      String basePath,
      String hash) {
    if (basePath == null) {
      throw new NullPointerException("Null basePath");
    }
    this.basePath = basePath;
    if (hash == null) {
      throw new NullPointerException("Null hash");
    }
    this.hash = hash;
  }

  @JsonProperty("base_path")
  @Override
  public String getBasePath() {
    return basePath;
  }

  @JsonProperty("hash")
  @Override
  public String getHash() {
    return hash;
  }

  @Override
  public String toString() {
    return "Image{"
        + "basePath=" + basePath + ", "
        + "hash=" + hash
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Image) {
      Image that = (Image) o;
      // Both fields must match, and they are read through the other object's getters so that any
      // Image subclass can compare equal to this one.
      return (this.basePath.equals(that.getBasePath()))
           && (this.hash.equals(that.getHash()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is folded in by multiplying by 1000003 and then XORing. The order is basePath
    // then hash, so swapping the two strings normally gives a different hash.
    h *= 1000003;
    h ^= basePath.hashCode();
    h *= 1000003;
    h ^= hash.hashCode();
    return h;
  }

  static final class Builder extends Image.Builder {
    private String basePath;
    private String hash;
    Builder() {
    }
    @Override
    public Image.Builder basePath(String basePath) {
      if (basePath == null) {
        throw new NullPointerException("Null basePath");
      }
      this.basePath = basePath;
      return this;
    }
    @Override
    public Image.Builder hash(String hash) {
      if (hash == null) {
        throw new NullPointerException("Null hash");
      }
      this.hash = hash;
      return this;
    }
    @Override
    public Image build() {
      // With neither setter called the message ends " basePath hash", naming both fields at once
      // rather than stopping at the first.
      String missing = "";
      if (basePath == null) {
        missing += " basePath";
      }
      if (hash == null) {
        missing += " hash";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Image(
          this.basePath,
          this.hash);
    }
  }

}
