/*
 * Holds a logo base path and two string-keyed maps, and supplies the value behaviour for
 * StationLogos: getters tied to the JSON keys path, sizes and types, plus equals, hashCode and
 * toString. Both the Builder and the constructor reject null for every property, so an instance
 * always has all three. The maps are stored as passed in, so equality and hashing follow their
 * current contents.
 */
package ch.rentevel.stations;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Immutable StationLogos value. All three properties are required.
 */
abstract class $AutoValue_StationLogos extends StationLogos {

  private final String basePath;

  private final Map<String, Integer> sizes;

  private final Map<String, String> types;

  $AutoValue_StationLogos(
      String basePath,
      Map<String, Integer> sizes,
      Map<String, String> types) {
    if (basePath == null) {
      throw new NullPointerException("Null basePath");
    }
    this.basePath = basePath;
    if (sizes == null) {
      throw new NullPointerException("Null sizes");
    }
    this.sizes = sizes;
    if (types == null) {
      throw new NullPointerException("Null types");
    }
    this.types = types;
  }

  @Override
  @JsonProperty("path")
  String getBasePath() {
    return basePath;
  }

  @Override
  @JsonProperty("sizes")
  Map<String, Integer> getSizes() {
    return sizes;
  }

  @Override
  @JsonProperty("types")
  Map<String, String> getTypes() {
    return types;
  }

  @Override
  public String toString() {
    return "StationLogos{"
        + "basePath=" + basePath + ", "
        + "sizes=" + sizes + ", "
        + "types=" + types
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StationLogos) {
      StationLogos that = (StationLogos) o;
      // Map equality compares entries, not identity, so two instances built from separate but
      // equal maps are equal.
      return (this.basePath.equals(that.getBasePath()))
           && (this.sizes.equals(that.getSizes()))
           && (this.types.equals(that.getTypes()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Uses the same multiply-and-XOR chain as Station, with the maps' own hash codes, which depend
    // on every entry.
    h$ ^= basePath.hashCode();
    h$ *= 1000003;
    h$ ^= sizes.hashCode();
    h$ *= 1000003;
    h$ ^= types.hashCode();
    return h$;
  }

  static final class Builder extends StationLogos.Builder {
    private String basePath;
    private Map<String, Integer> sizes;
    private Map<String, String> types;
    Builder() {
    }
    /**
     * Each setter throws at once on null, so build reports a property as missing only when its
     * setter was never called.
     */
    @Override
    StationLogos.Builder setBasePath(String basePath) {
      if (basePath == null) {
        throw new NullPointerException("Null basePath");
      }
      this.basePath = basePath;
      return this;
    }
    @Override
    StationLogos.Builder setSizes(Map<String, Integer> sizes) {
      if (sizes == null) {
        throw new NullPointerException("Null sizes");
      }
      this.sizes = sizes;
      return this;
    }
    @Override
    StationLogos.Builder setTypes(Map<String, String> types) {
      if (types == null) {
        throw new NullPointerException("Null types");
      }
      this.types = types;
      return this;
    }
    @Override
    public StationLogos build() {
      // Every property is required, so build fails with all unset names listed. For example,
      // "Missing required properties: sizes types" results when only setBasePath was called.
      String missing = "";
      if (basePath == null) {
        missing += " basePath";
      }
      if (sizes == null) {
        missing += " sizes";
      }
      if (types == null) {
        missing += " types";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_StationLogos(
          this.basePath,
          this.sizes,
          this.types);
    }
  }

}
