/*
 * Stores a user's account features as an immutable value: the id, three tier flags, the name,
 * birthday, language, gender, terms acceptance, a replay date and the list of Subscription values.
 * Jackson maps each accessor to a lowercase or snake-case JSON name, writing birthday as a
 * date-only string and replay as a Berlin-time timestamp. First name, last name and replay may be
 * null, while the other references are required, and equals, hashCode and toString handle the
 * optional ones null-safely. The nested Builder validates the values and builds the concrete
 * AutoValue_UserFeature subclass, which adds Parcel support.
 */
package ch.rentevel.shop;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

abstract class $AutoValue_UserFeature extends UserFeature {

  private final long id;
  private final boolean isHomeUser;
  private final boolean isComfortUser;
  private final boolean isPlusUser;
  private final String firstName;
  private final String lastName;
  private final Date birthday;
  private final String language;
  private final String gender;
  private final boolean isTermsAccepted;
  private final Date replay;
  private final List<Subscription> subscriptionList;

  /**
   * Only birthday, language, gender and subscriptionList are null-checked; firstName, lastName and
   * replay are stored as given, null included. The list is stored by reference, so later changes
   * the caller makes to it show through subscriptionList(), equals and hashCode.
   */
  $AutoValue_UserFeature(
      long id,
      boolean isHomeUser,
      boolean isComfortUser,
      boolean isPlusUser,
      String firstName,
      String lastName,
      Date birthday,
      String language,
      String gender,
      boolean isTermsAccepted,
      Date replay,
      List<Subscription> subscriptionList) {
    this.id = id;
    this.isHomeUser = isHomeUser;
    this.isComfortUser = isComfortUser;
    this.isPlusUser = isPlusUser;
    this.firstName = firstName;
    this.lastName = lastName;
    if (birthday == null) {
      throw new NullPointerException("Null birthday");
    }
    this.birthday = birthday;
    if (language == null) {
      throw new NullPointerException("Null language");
    }
    this.language = language;
    if (gender == null) {
      throw new NullPointerException("Null gender");
    }
    this.gender = gender;
    this.isTermsAccepted = isTermsAccepted;
    this.replay = replay;
    if (subscriptionList == null) {
      throw new NullPointerException("Null subscriptionList");
    }
    this.subscriptionList = subscriptionList;
  }

  @Override
  @JsonProperty("id")
  public long id() {
    return id;
  }

  @Override
  @JsonProperty("is_home_user")
  public boolean isHomeUser() {
    return isHomeUser;
  }

  @Override
  @JsonProperty("is_comfort_user")
  public boolean isComfortUser() {
    return isComfortUser;
  }

  @Override
  @JsonProperty("is_plus_user")
  public boolean isPlusUser() {
    return isPlusUser;
  }

  @Override
  @JsonProperty("firstname")
  public String firstName() {
    return firstName;
  }

  @Override
  @JsonProperty("lastname")
  public String lastName() {
    return lastName;
  }

  /**
   * The date is formatted in the Europe/Berlin zone and the time of day is dropped, so a Date at
   * 23:30 UTC on a winter day is written as the following calendar day.
   */
  @Override
  @JsonFormat(locale = "de", timezone = "Europe/Berlin", pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
  @JsonProperty("birthday")
  public Date birthday() {
    return birthday;
  }

  @Override
  @JsonProperty("language")
  public String language() {
    return language;
  }

  @Override
  @JsonProperty("gender")
  public String gender() {
    return gender;
  }

  @Override
  @JsonProperty("terms_accepted")
  public boolean isTermsAccepted() {
    return isTermsAccepted;
  }

  /**
   * Replay is the only optional date, so this accessor can return null, unlike birthday.
   */
  @Override
  @JsonFormat(locale = "de", timezone = "Europe/Berlin", pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", shape = JsonFormat.Shape.STRING)
  @JsonProperty("replay")
  public Date replay() {
    return replay;
  }

  /**
   * Serialized under "subscriptions" rather than the field name, and each element uses
   * Subscription's own JSON mapping.
   */
  @Override
  @JsonProperty("subscriptions")
  public List<Subscription> subscriptionList() {
    return subscriptionList;
  }

  @Override
  public String toString() {
    return "UserFeature{"
        + "id=" + id + ", "
        + "isHomeUser=" + isHomeUser + ", "
        + "isComfortUser=" + isComfortUser + ", "
        + "isPlusUser=" + isPlusUser + ", "
        + "firstName=" + firstName + ", "
        + "lastName=" + lastName + ", "
        + "birthday=" + birthday + ", "
        + "language=" + language + ", "
        + "gender=" + gender + ", "
        + "isTermsAccepted=" + isTermsAccepted + ", "
        + "replay=" + replay + ", "
        + "subscriptionList=" + subscriptionList
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // A nullable field matches when both sides are null, and otherwise when equals holds. The list
    // compares element by element in order, as List.equals requires, so the same subscriptions in
    // another order make two features unequal.
    if (o instanceof UserFeature) {
      UserFeature that = (UserFeature) o;
      return (this.id == that.id())
          && (this.isHomeUser == that.isHomeUser())
          && (this.isComfortUser == that.isComfortUser())
          && (this.isPlusUser == that.isPlusUser())
          && ((this.firstName == null) ? (that.firstName() == null) : this.firstName.equals(that.firstName()))
          && ((this.lastName == null) ? (that.lastName() == null) : this.lastName.equals(that.lastName()))
          && (this.birthday.equals(that.birthday()))
          && (this.language.equals(that.language()))
          && (this.gender.equals(that.gender()))
          && (this.isTermsAccepted == that.isTermsAccepted())
          && ((this.replay == null) ? (that.replay() == null) : this.replay.equals(that.replay()))
          && (this.subscriptionList.equals(that.subscriptionList()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003 and XOR fold as Subscription, with 0 standing for a null
    // optional field, so equal values, nulls included, hash alike; the list hash in turn folds
    // each subscription's hashCode.
    int h = 1;
    h *= 1000003;
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    h ^= isHomeUser ? 1231 : 1237;
    h *= 1000003;
    h ^= isComfortUser ? 1231 : 1237;
    h *= 1000003;
    h ^= isPlusUser ? 1231 : 1237;
    h *= 1000003;
    h ^= (firstName == null) ? 0 : firstName.hashCode();
    h *= 1000003;
    h ^= (lastName == null) ? 0 : lastName.hashCode();
    h *= 1000003;
    h ^= birthday.hashCode();
    h *= 1000003;
    h ^= language.hashCode();
    h *= 1000003;
    h ^= gender.hashCode();
    h *= 1000003;
    h ^= isTermsAccepted ? 1231 : 1237;
    h *= 1000003;
    h ^= (replay == null) ? 0 : replay.hashCode();
    h *= 1000003;
    h ^= subscriptionList.hashCode();
    return h;
  }

  static final class Builder extends UserFeature.Builder {
    /**
     * Boxed flags stay null until their setter runs, which is how build() detects an unset flag;
     * setting one to false still counts as set.
     */
    private Long id;
    private Boolean isHomeUser;
    private Boolean isComfortUser;
    private Boolean isPlusUser;
    private String firstName;
    private String lastName;
    private Date birthday;
    private String language;
    private String gender;
    private Boolean isTermsAccepted;
    private Date replay;
    private List<Subscription> subscriptionList;
    @Override
    public UserFeature.Builder id(long id) {
      this.id = id;
      return this;
    }
    @Override
    public UserFeature.Builder isHomeUser(boolean isHomeUser) {
      this.isHomeUser = isHomeUser;
      return this;
    }
    @Override
    public UserFeature.Builder isComfortUser(boolean isComfortUser) {
      this.isComfortUser = isComfortUser;
      return this;
    }
    @Override
    public UserFeature.Builder isPlusUser(boolean isPlusUser) {
      this.isPlusUser = isPlusUser;
      return this;
    }
    /**
     * The firstName, lastName and replay setters accept null and build() does not require them, so
     * leaving them unset gives null in the built value.
     */
    @Override
    public UserFeature.Builder firstName(String firstName) {
      this.firstName = firstName;
      return this;
    }
    @Override
    public UserFeature.Builder lastName(String lastName) {
      this.lastName = lastName;
      return this;
    }
    @Override
    public UserFeature.Builder birthday(Date birthday) {
      if (birthday == null) {
        throw new NullPointerException("Null birthday");
      }
      this.birthday = birthday;
      return this;
    }
    @Override
    public UserFeature.Builder language(String language) {
      if (language == null) {
        throw new NullPointerException("Null language");
      }
      this.language = language;
      return this;
    }
    @Override
    public UserFeature.Builder gender(String gender) {
      if (gender == null) {
        throw new NullPointerException("Null gender");
      }
      this.gender = gender;
      return this;
    }
    @Override
    public UserFeature.Builder isTermsAccepted(boolean isTermsAccepted) {
      this.isTermsAccepted = isTermsAccepted;
      return this;
    }
    @Override
    public UserFeature.Builder replay(Date replay) {
      this.replay = replay;
      return this;
    }
    @Override
    public UserFeature.Builder subscriptionList(List<Subscription> subscriptionList) {
      if (subscriptionList == null) {
        throw new NullPointerException("Null subscriptionList");
      }
      this.subscriptionList = subscriptionList;
      return this;
    }
    @Override
    public UserFeature build() {
      // Collects every unset required property into one message. For example, a builder given
      // everything except language and gender fails with "Missing required properties: language
      // gender".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.isHomeUser == null) {
        missing += " isHomeUser";
      }
      if (this.isComfortUser == null) {
        missing += " isComfortUser";
      }
      if (this.isPlusUser == null) {
        missing += " isPlusUser";
      }
      if (this.birthday == null) {
        missing += " birthday";
      }
      if (this.language == null) {
        missing += " language";
      }
      if (this.gender == null) {
        missing += " gender";
      }
      if (this.isTermsAccepted == null) {
        missing += " isTermsAccepted";
      }
      if (this.subscriptionList == null) {
        missing += " subscriptionList";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed builder fields are unboxed here; build() has already ruled out null for each of
      // them, so unboxing cannot throw.
      return new AutoValue_UserFeature(
          this.id,
          this.isHomeUser,
          this.isComfortUser,
          this.isPlusUser,
          this.firstName,
          this.lastName,
          this.birthday,
          this.language,
          this.gender,
          this.isTermsAccepted,
          this.replay,
          this.subscriptionList);
    }
  }

}
