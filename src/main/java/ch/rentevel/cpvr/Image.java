/*
 * An immutable value that holds an image hash and a base path, which Jackson reads from and writes
 * to JSON under the keys hash and base_path. Reading goes through the builder, whose build method
 * is marked as the creator; writing uses Image as the type and leaves out null properties.
 */
package ch.rentevel.cpvr;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.auto.value.AutoValue;

@JsonDeserialize(builder = $AutoValue_Image.Builder.class)
@JsonSerialize(as = Image.class)
@JsonInclude(JsonInclude.Include.NON_NULL)
@AutoValue
public abstract class Image implements Parcelable {
  @JsonProperty("hash")
  public abstract String getHash();

  @JsonProperty("base_path")
  public abstract String getBasePath();

  @AutoValue.Builder
  public abstract static class Builder {
    @JsonCreator
    public abstract Image build();

    @JsonProperty("hash")
    public abstract Builder hash(String hash);

    @JsonProperty("base_path")
    public abstract Builder basePath(String basePath);
  }
}
