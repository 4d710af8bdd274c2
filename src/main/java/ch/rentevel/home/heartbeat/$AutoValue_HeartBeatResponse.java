/*
 * Immutable value type behind HeartBeatResponse that holds a required success flag and optional
 * heartbeat data. Jackson reads these under the keys success and data. Equality and hashing are
 * defined by value against any HeartBeatResponse, through its accessors. The nested Builder
 * collects both values and creates AutoValue_HeartBeatResponse, but refuses to build until success
 * has been set.
 */
package ch.rentevel.home.heartbeat;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Value holder for a heartbeats response. success is required, data may be null.
 */
abstract class $AutoValue_HeartBeatResponse extends HeartBeatResponse {

  private final boolean success;
  private final HeartbeatData data;

  $AutoValue_HeartBeatResponse(
      boolean success,
      @Nullable HeartbeatData data) {
    this.success = success;
    this.data = data;
  }

  @Override
  @JsonProperty("success")
  public boolean success() {
    return success;
  }

  @Override
  @JsonProperty("data")
  @Nullable
  public HeartbeatData data() {
    return data;
  }

  @Override
  public String toString() {
    return "HeartBeatResponse{"
        + "success=" + success + ", "
        + "data=" + data
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof HeartBeatResponse) {
      HeartBeatResponse that = (HeartBeatResponse) o;
      // Compares through the other object's accessors, so any HeartBeatResponse with equal values
      // is equal. Null data matches only null data.
      return (this.success == that.success())
           && ((this.data == null) ? (that.data() == null) : this.data.equals(that.data()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false. Each field is folded
    // in after multiplying by 1000003.
    h ^= success ? 1231 : 1237;
    h *= 1000003;
    h ^= (data == null) ? 0 : data.hashCode();
    return h;
  }

  static final class Builder extends HeartBeatResponse.Builder {
    /**
     * Boxed so that build() can tell an unset success from an explicit false.
     */
    private Boolean success;
    private HeartbeatData data;
    Builder() {
    }
    @Override
    public HeartBeatResponse.Builder success(boolean success) {
      this.success = success;
      return this;
    }
    @Override
    public HeartBeatResponse.Builder data(@Nullable HeartbeatData data) {
      this.data = data;
      return this;
    }
    @Override
    public HeartBeatResponse build() {
      // Names of unset required properties are collected here. Success is the only one checked, so
      // data may stay null.
      String missing = "";
      if (success == null) {
        missing += " success";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_HeartBeatResponse(
          this.success,
          this.data);
    }
  }

}
