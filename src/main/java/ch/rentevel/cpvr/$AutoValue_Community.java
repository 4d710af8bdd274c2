/*
 * Holds the single non-null Provider of a Community as an immutable value, with equality, hashing
 * and a text form all based on that provider. A nested Builder collects the provider and refuses
 * to build until it is set. Both the Builder and the Parcel reader create AutoValue_Community, the
 * concrete subclass that adds the Parcel format.
 */
package ch.rentevel.cpvr;

import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_Community extends Community {

  private final Provider provider;

  $AutoValue_Community(
      Provider provider) {
    if (provider == null) {
      throw new NullPointerException("Null provider");
    }
    this.provider = provider;
  }

  @JsonProperty("provider")
  @Override
  public Provider getProvider() {
    return provider;
  }

  @Override
  public String toString() {
    return "Community{"
        + "provider=" + provider
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Community) {
      Community that = (Community) o;
      return (this.provider.equals(that.getProvider()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Starting from 1 times 1000003 and XORing in the provider's hash means two communities with
    // equal providers hash equally, which matches equals.
    h ^= provider.hashCode();
    return h;
  }

  static final class Builder extends Community.Builder {
    private Provider provider;
    Builder() {
    }
    @Override
    public Community.Builder setProvider(Provider provider) {
      if (provider == null) {
        throw new NullPointerException("Null provider");
      }
      this.provider = provider;
      return this;
    }
    @Override
    public Community build() {
      // Missing names are appended with a leading space, so with no provider the message reads
      // "Missing required properties: provider".
      String missing = "";
      if (provider == null) {
        missing += " provider";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Community(
          this.provider);
    }
  }

}
