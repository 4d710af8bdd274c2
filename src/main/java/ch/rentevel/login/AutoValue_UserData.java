/*
 * Holds one user's account data as final fields, and each accessor maps one of them to a JSON key,
 * with date fields written as formatted strings in Berlin time. The nested Builder is the only way
 * to make an instance: it collects values, rejects null for created, username and email when they
 * are set, and build() checks that every required property was given before it calls the private
 * constructor. equals, hashCode and toString all cover the same twenty-three fields in the same
 * order.
 */
package ch.rentevel.login;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

final class AutoValue_UserData extends UserData {

  /**
   * In a built instance the nine properties checked in build() (id, the four flags, created,
   * username, email, source) are always set, so created, username and email are never null; every
   * other reference field may be null.
   */
  private final int id;
  private final String session;
  private final boolean isComfortUser;
  private final boolean isPlusUser;
  private final boolean isHomeUser;
  private final boolean isMaxUser;
  private final String created;
  private final String firstname;
  private final String lastname;
  private final String nickname;
  private final String username;
  private final String email;
  private final Date birthday;
  private final String language;
  private final String gender;
  private final int source;
  private final Date replayActivationDate;
  private final String address;
  private final String city;
  private final String country;
  private final String imageBasePath;
  private final String imageHash;
  private final Date communityMemberSince;

  /**
   * Private, and build() is its only caller, so the arguments have already passed the
   * required-property checks; each value is stored as passed, with Date objects kept without a
   * copy.
   */
  private AutoValue_UserData(
      int id,
      String session,
      boolean isComfortUser,
      boolean isPlusUser,
      boolean isHomeUser,
      boolean isMaxUser,
      String created,
      String firstname,
      String lastname,
      String nickname,
      String username,
      String email,
      Date birthday,
      String language,
      String gender,
      int source,
      Date replayActivationDate,
      String address,
      String city,
      String country,
      String imageBasePath,
      String imageHash,
      Date communityMemberSince) {
    this.id = id;
    this.session = session;
    this.isComfortUser = isComfortUser;
    this.isPlusUser = isPlusUser;
    this.isHomeUser = isHomeUser;
    this.isMaxUser = isMaxUser;
    this.created = created;
    this.firstname = firstname;
    this.lastname = lastname;
    this.nickname = nickname;
    this.username = username;
    this.email = email;
    this.birthday = birthday;
    this.language = language;
    this.gender = gender;
    this.source = source;
    this.replayActivationDate = replayActivationDate;
    this.address = address;
    this.city = city;
    this.country = country;
    this.imageBasePath = imageBasePath;
    this.imageHash = imageHash;
    this.communityMemberSince = communityMemberSince;
  }

  /**
   * Most JSON keys are the snake_case form of the field name; replayActivationDate is the
   * exception and uses the key replay, so renaming a field does not change its key.
   */
  @JsonProperty("id")
  @Override
  int id() {
    return id;
  }

  @JsonProperty("session")
  @Override
  String session() {
    return session;
  }

  @JsonProperty("is_comfort_user")
  @Override
  boolean isComfortUser() {
    return isComfortUser;
  }

  @JsonProperty("is_plus_user")
  @Override
  boolean isPlusUser() {
    return isPlusUser;
  }

  @JsonProperty("is_home_user")
  @Override
  boolean isHomeUser() {
    return isHomeUser;
  }

  @JsonProperty("is_max_user")
  @Override
  boolean isMaxUser() {
    return isMaxUser;
  }

  @JsonProperty("created")
  @Override
  String created() {
    return created;
  }

  @JsonProperty("firstname")
  @Override
  String firstname() {
    return firstname;
  }

  @JsonProperty("lastname")
  @Override
  String lastname() {
    return lastname;
  }

  @JsonProperty("nickname")
  @Override
  String nickname() {
    return nickname;
  }

  @JsonProperty("username")
  @Override
  String username() {
    return username;
  }

  @JsonProperty("email")
  @Override
  String email() {
    return email;
  }

  /**
   * The birthday is written as a date-only string in Berlin time, not the device's zone, so the
   * calendar day can shift: an instant at 23:30 UTC in winter is 00:30 the next day in Berlin
   * (UTC+1), and the string shows that next day.
   */
  @JsonFormat(
      timezone = "Europe/Berlin",
      shape = JsonFormat.Shape.STRING,
      pattern = "yyyy-MM-dd",
      locale = "de")
  @JsonProperty("birthday")
  @Override
  Date birthday() {
    return birthday;
  }

  @JsonProperty("language")
  @Override
  String language() {
    return language;
  }

  @JsonProperty("gender")
  @Override
  String gender() {
    return gender;
  }

  @JsonProperty("source")
  @Override
  int source() {
    return source;
  }

  /**
   * Written as a full timestamp whose ZZZ part is a numeric offset such as +0100 in Berlin winter
   * time or +0200 in summer time, under the key replay rather than the field name.
   */
  @JsonFormat(
      timezone = "Europe/Berlin",
      shape = JsonFormat.Shape.STRING,
      pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ",
      locale = "de")
  @JsonProperty("replay")
  @Override
  Date replayActivationDate() {
    return replayActivationDate;
  }

  @JsonProperty("address")
  @Override
  String address() {
    return address;
  }

  @JsonProperty("city")
  @Override
  String city() {
    return city;
  }

  @JsonProperty("country")
  @Override
  String country() {
    return country;
  }

  @JsonProperty("image_base_path")
  @Override
  String imageBasePath() {
    return imageBasePath;
  }

  @JsonProperty("image_hash")
  @Override
  String imageHash() {
    return imageHash;
  }

  /**
   * Same timestamp format as the replay date; unlike the other accessors this one is public.
   */
  @JsonFormat(
      timezone = "Europe/Berlin",
      shape = JsonFormat.Shape.STRING,
      pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ",
      locale = "de")
  @JsonProperty("community_member_since")
  @Override
  public Date communityMemberSince() {
    return communityMemberSince;
  }

  /**
   * Prints every field, including session and email; null fields appear as the text null through
   * string concatenation.
   */
  @Override
  public String toString() {
    return "UserData{"
        + "id=" + id + ", "
        + "session=" + session + ", "
        + "isComfortUser=" + isComfortUser + ", "
        + "isPlusUser=" + isPlusUser + ", "
        + "isHomeUser=" + isHomeUser + ", "
        + "isMaxUser=" + isMaxUser + ", "
        + "created=" + created + ", "
        + "firstname=" + firstname + ", "
        + "lastname=" + lastname + ", "
        + "nickname=" + nickname + ", "
        + "username=" + username + ", "
        + "email=" + email + ", "
        + "birthday=" + birthday + ", "
        + "language=" + language + ", "
        + "gender=" + gender + ", "
        + "source=" + source + ", "
        + "replayActivationDate=" + replayActivationDate + ", "
        + "address=" + address + ", "
        + "city=" + city + ", "
        + "country=" + country + ", "
        + "imageBasePath=" + imageBasePath + ", "
        + "imageHash=" + imageHash + ", "
        + "communityMemberSince=" + communityMemberSince
        + "}";
  }

  /**
   * Accepts any UserData, not only this class, and reads the other object through its accessors;
   * Date fields compare by Date.equals, which means the same millisecond instant.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserData) {
      UserData that = (UserData) o;
      // created, username and email are compared without a null guard because the builder
      // guarantees they are non-null on this side; every other reference field treats two nulls as
      // equal.
      return (this.id == that.id())
          && ((this.session == null) ? (that.session() == null) : this.session.equals(that.session()))
          && (this.isComfortUser == that.isComfortUser())
          && (this.isPlusUser == that.isPlusUser())
          && (this.isHomeUser == that.isHomeUser())
          && (this.isMaxUser == that.isMaxUser())
          && (this.created.equals(that.created()))
          && ((this.firstname == null) ? (that.firstname() == null) : this.firstname.equals(that.firstname()))
          && ((this.lastname == null) ? (that.lastname() == null) : this.lastname.equals(that.lastname()))
          && ((this.nickname == null) ? (that.nickname() == null) : this.nickname.equals(that.nickname()))
          && (this.username.equals(that.username()))
          && (this.email.equals(that.email()))
          && ((this.birthday == null) ? (that.birthday() == null) : this.birthday.equals(that.birthday()))
          && ((this.language == null) ? (that.language() == null) : this.language.equals(that.language()))
          && ((this.gender == null) ? (that.gender() == null) : this.gender.equals(that.gender()))
          && (this.source == that.source())
          && ((this.replayActivationDate == null) ? (that.replayActivationDate() == null) : this.replayActivationDate.equals(that.replayActivationDate()))
          && ((this.address == null) ? (that.address() == null) : this.address.equals(that.address()))
          && ((this.city == null) ? (that.city() == null) : this.city.equals(that.city()))
          && ((this.country == null) ? (that.country() == null) : this.country.equals(that.country()))
          && ((this.imageBasePath == null) ? (that.imageBasePath() == null) : this.imageBasePath.equals(that.imageBasePath()))
          && ((this.imageHash == null) ? (that.imageHash() == null) : this.imageHash.equals(that.imageHash()))
          && ((this.communityMemberSince == null) ? (that.communityMemberSince() == null) : this.communityMemberSince.equals(that.communityMemberSince()));
    }
    return false;
  }

  /**
   * Folds the fields in the same order as equals: for each one, h is multiplied by 1000003 and
   * then XORed with the field's hash, and int overflow just wraps. For id 5 the first step gives 1
   * * 1000003 = 1000003, and 1000003 XOR 5 = 1000006. A field added to equals needs a matching
   * step here.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.id;
    h *= 1000003;
    // A null field adds 0, which matches equals treating two nulls as equal.
    h ^= (session == null) ? 0 : this.session.hashCode();
    h *= 1000003;
    // Booleans add 1231 for true and 1237 for false, the same values Boolean.hashCode returns.
    h ^= this.isComfortUser ? 1231 : 1237;
    h *= 1000003;
    h ^= this.isPlusUser ? 1231 : 1237;
    h *= 1000003;
    h ^= this.isHomeUser ? 1231 : 1237;
    h *= 1000003;
    h ^= this.isMaxUser ? 1231 : 1237;
    h *= 1000003;
    h ^= this.created.hashCode();
    h *= 1000003;
    h ^= (firstname == null) ? 0 : this.firstname.hashCode();
    h *= 1000003;
    h ^= (lastname == null) ? 0 : this.lastname.hashCode();
    h *= 1000003;
    h ^= (nickname == null) ? 0 : this.nickname.hashCode();
    h *= 1000003;
    h ^= this.username.hashCode();
    h *= 1000003;
    h ^= this.email.hashCode();
    h *= 1000003;
    h ^= (birthday == null) ? 0 : this.birthday.hashCode();
    h *= 1000003;
    h ^= (language == null) ? 0 : this.language.hashCode();
    h *= 1000003;
    h ^= (gender == null) ? 0 : this.gender.hashCode();
    h *= 1000003;
    // Int fields such as id and source are XORed in directly, with no extra hashing.
    h ^= this.source;
    h *= 1000003;
    h ^= (replayActivationDate == null) ? 0 : this.replayActivationDate.hashCode();
    h *= 1000003;
    h ^= (address == null) ? 0 : this.address.hashCode();
    h *= 1000003;
    h ^= (city == null) ? 0 : this.city.hashCode();
    h *= 1000003;
    h ^= (country == null) ? 0 : this.country.hashCode();
    h *= 1000003;
    h ^= (imageBasePath == null) ? 0 : this.imageBasePath.hashCode();
    h *= 1000003;
    h ^= (imageHash == null) ? 0 : this.imageHash.hashCode();
    h *= 1000003;
    h ^= (communityMemberSince == null) ? 0 : this.communityMemberSince.hashCode();
    return h;
  }

  /**
   * Mutable and reusable: the fields use boxed types so that null means never set, each setter
   * returns this for chaining, and a later call to the same setter overwrites the earlier value.
   */
  static final class Builder extends UserData.Builder {
    /**
     * Stays null until id(int) is called; build() relies on that to tell an unset id from an id of
     * 0.
     */
    private Integer id;
    private String session;
    private Boolean isComfortUser;
    private Boolean isPlusUser;
    private Boolean isHomeUser;
    private Boolean isMaxUser;
    private String created;
    private String firstname;
    private String lastname;
    private String nickname;
    private String username;
    private String email;
    private Date birthday;
    private String language;
    private String gender;
    private Integer source;
    private Date replayActivationDate;
    private String address;
    private String city;
    private String country;
    private String imageBasePath;
    private String imageHash;
    private Date communityMemberSince;
    Builder() {
    }
    @Override
    UserData.Builder id(int id) {
      this.id = id;
      return this;
    }
    @Override
    UserData.Builder session(String session) {
      this.session = session;
      return this;
    }
    @Override
    UserData.Builder isComfortUser(boolean isComfortUser) {
      this.isComfortUser = isComfortUser;
      return this;
    }
    @Override
    UserData.Builder isPlusUser(boolean isPlusUser) {
      this.isPlusUser = isPlusUser;
      return this;
    }
    @Override
    UserData.Builder isHomeUser(boolean isHomeUser) {
      this.isHomeUser = isHomeUser;
      return this;
    }
    @Override
    UserData.Builder isMaxUser(boolean isMaxUser) {
      this.isMaxUser = isMaxUser;
      return this;
    }
    @Override
    UserData.Builder created(String created) {
      // The three required strings are checked at the setter, so passing null throws
      // NullPointerException at the call site instead of waiting for build().
      if (created == null) {
        throw new NullPointerException("Null created");
      }
      this.created = created;
      return this;
    }
    @Override
    UserData.Builder firstname(String firstname) {
      this.firstname = firstname;
      return this;
    }
    @Override
    UserData.Builder lastname(String lastname) {
      this.lastname = lastname;
      return this;
    }
    @Override
    UserData.Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }
    @Override
    UserData.Builder username(String username) {
      if (username == null) {
        throw new NullPointerException("Null username");
      }
      this.username = username;
      return this;
    }
    @Override
    UserData.Builder email(String email) {
      if (email == null) {
        throw new NullPointerException("Null email");
      }
      this.email = email;
      return this;
    }
    @Override
    UserData.Builder birthday(Date birthday) {
      this.birthday = birthday;
      return this;
    }
    @Override
    UserData.Builder language(String language) {
      this.language = language;
      return this;
    }
    @Override
    UserData.Builder gender(String gender) {
      this.gender = gender;
      return this;
    }
    @Override
    UserData.Builder source(int source) {
      // The int is boxed here, so a source of 0 still counts as set.
      this.source = source;
      return this;
    }
    @Override
    UserData.Builder replayActivationDate(Date replayActivationDate) {
      this.replayActivationDate = replayActivationDate;
      return this;
    }
    @Override
    UserData.Builder address(String address) {
      this.address = address;
      return this;
    }
    @Override
    UserData.Builder city(String city) {
      this.city = city;
      return this;
    }
    @Override
    UserData.Builder country(String country) {
      this.country = country;
      return this;
    }
    @Override
    UserData.Builder imageBasePath(String imageBasePath) {
      this.imageBasePath = imageBasePath;
      return this;
    }
    @Override
    UserData.Builder imageHash(String imageHash) {
      this.imageHash = imageHash;
      return this;
    }
    @Override
    UserData.Builder communityMemberSince(Date communityMemberSince) {
      this.communityMemberSince = communityMemberSince;
      return this;
    }
    /**
     * Collects the name of every unset required property before it throws, so a single exception
     * lists them all. It does not reset the builder, so calling it again makes another, equal
     * instance.
     */
    @Override
    public UserData build() {
      // Each missing name is appended with a leading space: if id and email are unset, the message
      // becomes "Missing required properties: id email".
      String missing = "";
      if (id == null) {
        missing += " id";
      }
      if (isComfortUser == null) {
        missing += " isComfortUser";
      }
      if (isPlusUser == null) {
        missing += " isPlusUser";
      }
      if (isHomeUser == null) {
        missing += " isHomeUser";
      }
      if (isMaxUser == null) {
        missing += " isMaxUser";
      }
      if (created == null) {
        missing += " created";
      }
      if (username == null) {
        missing += " username";
      }
      if (email == null) {
        missing += " email";
      }
      if (source == null) {
        missing += " source";
      }
      // Optional properties left unset do not appear here and simply end up as null in the
      // instance.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing id, the four flags and source cannot hit null here, because the checks above have
      // already thrown for any that were unset.
      return new AutoValue_UserData(
          this.id,
          this.session,
          this.isComfortUser,
          this.isPlusUser,
          this.isHomeUser,
          this.isMaxUser,
          this.created,
          this.firstname,
          this.lastname,
          this.nickname,
          this.username,
          this.email,
          this.birthday,
          this.language,
          this.gender,
          this.source,
          this.replayActivationDate,
          this.address,
          this.city,
          this.country,
          this.imageBasePath,
          this.imageHash,
          this.communityMemberSince);
    }
  }

}
