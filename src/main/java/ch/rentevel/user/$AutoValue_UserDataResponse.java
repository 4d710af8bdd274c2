/*
 * Holds a user-data API response in final fields: a success flag, an optional error code and
 * message, and a required User payload, with each accessor naming its JSON property for Jackson.
 * Values come in through the constructor or through the nested Builder, whose build() checks that
 * success and data were set before creating an AutoValue_UserDataResponse. equals and hashCode
 * cover all four values and treat two null error fields as equal.
 */
package ch.rentevel.user;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_UserDataResponse extends UserDataResponse {

  private final boolean success;

  private final Integer errorCode;

  private final String errorMessage;

  private final User data;

  $AutoValue_UserDataResponse(
      boolean success,
      @Nullable Integer errorCode,
      @Nullable String errorMessage,
      User data) {
    this.success = success;
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
    // Only data is rejected when null; errorCode and errorMessage may stay null, matching their
    // @Nullable accessors.
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
  }

  @JsonProperty("success")
  @Override
  public boolean success() {
    return success;
  }

  @JsonProperty("error_code")
  @Nullable
  @Override
  public Integer errorCode() {
    return errorCode;
  }

  @JsonProperty("error_message")
  @Nullable
  @Override
  public String errorMessage() {
    return errorMessage;
  }

  @JsonProperty("data")
  @Override
  public User data() {
    return data;
  }

  @Override
  public String toString() {
    return "UserDataResponse{"
        + "success=" + success + ", "
        + "errorCode=" + errorCode + ", "
        + "errorMessage=" + errorMessage + ", "
        + "data=" + data
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserDataResponse) {
      UserDataResponse that = (UserDataResponse) o;
      // Reads the other side through its accessors rather than its fields, so any UserDataResponse
      // with the same four values compares equal; a null error field equals only another null.
      return (this.success == that.success())
           && ((this.errorCode == null) ? (that.errorCode() == null) : this.errorCode.equals(that.errorCode()))
           && ((this.errorMessage == null) ? (that.errorMessage() == null) : this.errorMessage.equals(that.errorMessage()))
           && (this.data.equals(that.data()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplying by 1000003 before each xor makes the result depend on field order, so swapping
    // two values changes the hash.
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h ^= success ? 1231 : 1237;
    h *= 1000003;
    h ^= (errorCode == null) ? 0 : errorCode.hashCode();
    h *= 1000003;
    h ^= (errorMessage == null) ? 0 : errorMessage.hashCode();
    h *= 1000003;
    h ^= data.hashCode();
    return h;
  }

  static final class Builder extends UserDataResponse.Builder {
    /**
     * Boxed so that null means "never set"; a primitive would default to false and let a missing
     * success call pass build().
     */
    private Boolean success;
    private Integer errorCode;
    private String errorMessage;
    private User data;
    Builder() {
    }
    @Override
    public UserDataResponse.Builder success(boolean success) {
      this.success = success;
      return this;
    }
    @Override
    public UserDataResponse.Builder errorCode(@Nullable Integer errorCode) {
      this.errorCode = errorCode;
      return this;
    }
    @Override
    public UserDataResponse.Builder errorMessage(@Nullable String errorMessage) {
      this.errorMessage = errorMessage;
      return this;
    }
    @Override
    public UserDataResponse.Builder data(User data) {
      if (data == null) {
        throw new NullPointerException("Null data");
      }
      this.data = data;
      return this;
    }
    @Override
    public UserDataResponse build() {
      // Collects every missing property before failing; with neither success nor data set, the
      // message reads "Missing required properties: success data".
      String missing = "";
      if (this.success == null) {
        missing += " success";
      }
      if (this.data == null) {
        missing += " data";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_UserDataResponse(
          this.success,
          this.errorCode,
          this.errorMessage,
          this.data);
    }
  }
}
