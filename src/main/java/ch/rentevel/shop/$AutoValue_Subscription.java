/*
 * Stores one subscription as an immutable value: a numeric id, start and end dates, a
 * SubscriptionRole and an in-app flag, with equals, hashCode and toString over all five. Jackson
 * takes the JSON names id, startdate, enddate, role and is_in_app from the accessor annotations,
 * and writes both dates as Berlin-time strings. The nested Builder collects the values, reports
 * every unset one at once, and builds the concrete AutoValue_Subscription subclass, which adds
 * Parcel support.
 */
package ch.rentevel.shop;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

abstract class $AutoValue_Subscription extends Subscription {

  private final long id;
  private final Date startDate;
  private final Date endDate;
  private final SubscriptionRole role;
  private final boolean isInApp;

  /**
   * id and isInApp are primitives and accept any value; only the three references are checked, so
   * equals and hashCode never meet a null.
   */
  $AutoValue_Subscription(
      long id,
      Date startDate,
      Date endDate,
      SubscriptionRole role,
      boolean isInApp) {
    this.id = id;
    if (startDate == null) {
      throw new NullPointerException("Null startDate");
    }
    this.startDate = startDate;
    if (endDate == null) {
      throw new NullPointerException("Null endDate");
    }
    this.endDate = endDate;
    if (role == null) {
      throw new NullPointerException("Null role");
    }
    this.role = role;
    this.isInApp = isInApp;
  }

  @Override
  @JsonProperty("id")
  public long id() {
    return id;
  }

  @Override
  @JsonFormat(locale = "de", timezone = "Europe/Berlin", pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", shape = JsonFormat.Shape.STRING)
  @JsonProperty("startdate")
  public Date startDate() {
    return startDate;
  }

  @Override
  @JsonFormat(locale = "de", timezone = "Europe/Berlin", pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", shape = JsonFormat.Shape.STRING)
  @JsonProperty("enddate")
  public Date endDate() {
    return endDate;
  }

  @Override
  @JsonProperty("role")
  public SubscriptionRole role() {
    return role;
  }

  @Override
  @JsonProperty("is_in_app")
  public boolean isInApp() {
    return isInApp;
  }

  @Override
  public String toString() {
    return "Subscription{"
        + "id=" + id + ", "
        + "startDate=" + startDate + ", "
        + "endDate=" + endDate + ", "
        + "role=" + role + ", "
        + "isInApp=" + isInApp
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any Subscription through its accessors, so an instance of another
    // Subscription subclass with the same five values counts as equal.
    if (o instanceof Subscription) {
      Subscription that = (Subscription) o;
      return (this.id == that.id())
          && (this.startDate.equals(that.startDate()))
          && (this.endDate.equals(that.endDate()))
          && (this.role.equals(that.role()))
          && (this.isInApp == that.isInApp());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in order by multiplying by 1000003 and XOR-ing each hash; the long id is
    // cut to 32 bits by XOR-ing its two halves, and the boolean uses 1231 for true and 1237 for
    // false, as Boolean.hashCode does.
    int h = 1;
    h *= 1000003;
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    h ^= startDate.hashCode();
    h *= 1000003;
    h ^= endDate.hashCode();
    h *= 1000003;
    h ^= role.hashCode();
    h *= 1000003;
    h ^= isInApp ? 1231 : 1237;
    return h;
  }

  static final class Builder extends Subscription.Builder {
    /**
     * Boxed types let build() tell an id or isInApp that was never set (null) from one set to zero
     * or false.
     */
    private Long id;
    private Date startDate;
    private Date endDate;
    private SubscriptionRole role;
    private Boolean isInApp;
    @Override
    public Subscription.Builder id(long id) {
      this.id = id;
      return this;
    }
    @Override
    public Subscription.Builder startDate(Date startDate) {
      if (startDate == null) {
        throw new NullPointerException("Null startDate");
      }
      this.startDate = startDate;
      return this;
    }
    @Override
    public Subscription.Builder endDate(Date endDate) {
      if (endDate == null) {
        throw new NullPointerException("Null endDate");
      }
      this.endDate = endDate;
      return this;
    }
    @Override
    public Subscription.Builder role(SubscriptionRole role) {
      if (role == null) {
        throw new NullPointerException("Null role");
      }
      this.role = role;
      return this;
    }
    @Override
    public Subscription.Builder isInApp(boolean isInApp) {
      this.isInApp = isInApp;
      return this;
    }
    @Override
    public Subscription build() {
      // Appends the name of each unset property, so a builder with only id set fails with "Missing
      // required properties: startDate endDate role isInApp".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.startDate == null) {
        missing += " startDate";
      }
      if (this.endDate == null) {
        missing += " endDate";
      }
      if (this.role == null) {
        missing += " role";
      }
      if (this.isInApp == null) {
        missing += " isInApp";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Subscription(
          this.id,
          this.startDate,
          this.endDate,
          this.role,
          this.isInApp);
    }
  }

}
