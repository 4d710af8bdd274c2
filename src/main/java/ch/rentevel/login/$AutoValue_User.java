/*
 * Immutable user value with sixteen properties, read and written by Jackson under the names in its
 * @JsonProperty annotations. Eight are required: id, session, gender, age and the four plan flags.
 * The other eight may be null. The constructor rejects a null session or gender, and equals and
 * hashCode use null-aware checks for the optional fields. The nested Builder holds values in boxed
 * or nullable fields until build() confirms that every required one was given, then passes them to
 * the constructor in property order.
 */
package ch.rentevel.login;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

abstract class $AutoValue_User extends User {

  /**
   * This is a primitive, so it is always present here, but the builder still requires it to be set
   * explicitly.
   */
  private final int id;

  private final Session session;

  private final String gender;

  private final String username;

  private final String password;

  private final Date birthday;

  private final String email;

  private final int age;

  private final String imageHash;

  private final String facebookAccessToken;

  private final Date replayActivationDate;

  private final boolean isPlusUser;

  private final boolean isComfortUser;

  private final boolean isHomeUser;

  private final boolean isMaxUser;

  private final Date communityMemberSince;

  /**
   * Arguments are positional in property order, so swapping two of the same type, such as
   * isHomeUser and isMaxUser, would not be caught.
   */
  $AutoValue_User(
      int id,
      Session session,
      String gender,
      String username,
      String password,
      Date birthday,
      String email,
      int age,
      String imageHash,
      String facebookAccessToken,
      Date replayActivationDate,
      boolean isPlusUser,
      boolean isComfortUser,
      boolean isHomeUser,
      boolean isMaxUser,
      Date communityMemberSince) {
    this.id = id;
    // Session and gender are the only reference fields checked here; equals and hashCode rely on
    // both being non-null and call their methods without guards.
    if (session == null) {
      throw new NullPointerException("Null session");
    }
    this.session = session;
    if (gender == null) {
      throw new NullPointerException("Null gender");
    }
    this.gender = gender;
    // The remaining reference fields are stored as given and may be null.
    this.username = username;
    this.password = password;
    this.birthday = birthday;
    this.email = email;
    this.age = age;
    this.imageHash = imageHash;
    this.facebookAccessToken = facebookAccessToken;
    this.replayActivationDate = replayActivationDate;
    this.isPlusUser = isPlusUser;
    this.isComfortUser = isComfortUser;
    this.isHomeUser = isHomeUser;
    this.isMaxUser = isMaxUser;
    this.communityMemberSince = communityMemberSince;
  }

  @JsonProperty("id")
  @Override
  public int id() {
    return id;
  }

  @JsonProperty("session")
  @Override
  Session session() {
    return session;
  }

  @JsonProperty("gender")
  @Override
  public String gender() {
    return gender;
  }

  @JsonProperty("username")
  @Override
  String username() {
    return username;
  }

  @JsonProperty("password")
  @Override
  String password() {
    return password;
  }

  /**
   * Jackson formats birthday as a plain date string in Berlin time, so "1990-05-17" maps to
   * midnight of that day in Europe/Berlin, not UTC.
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd", timezone = "Europe/Berlin", locale = "de")
  @JsonProperty("birthday")
  @Override
  Date birthday() {
    return birthday;
  }

  @JsonProperty("email")
  @Override
  String email() {
    return email;
  }

  @JsonProperty("age")
  @Override
  public int age() {
    return age;
  }

  @JsonProperty("imageHash")
  @Override
  String imageHash() {
    return imageHash;
  }

  @JsonProperty("facebookAccessToken")
  @Override
  String facebookAccessToken() {
    return facebookAccessToken;
  }

  /**
   * The JSON key is "replay", not the accessor name, so payloads must use that key.
   */
  @JsonProperty("replay")
  @Override
  public Date replayActivationDate() {
    return replayActivationDate;
  }

  /**
   * The four plan flags use short JSON keys without the "User" suffix, e.g. isPlusUser maps to
   * "isPlus".
   */
  @JsonProperty("isPlus")
  @Override
  public boolean isPlusUser() {
    return isPlusUser;
  }

  @JsonProperty("isComfort")
  @Override
  public boolean isComfortUser() {
    return isComfortUser;
  }

  @JsonProperty("isHome")
  @Override
  public boolean isHomeUser() {
    return isHomeUser;
  }

  @JsonProperty("isMax")
  @Override
  public boolean isMaxUser() {
    return isMaxUser;
  }

  @JsonProperty("communityMemberSince")
  @Override
  public Date communityMemberSince() {
    return communityMemberSince;
  }

  @Override
  public String toString() {
    return "User{"
        + "id=" + id + ", "
        + "session=" + session + ", "
        + "gender=" + gender + ", "
        + "username=" + username + ", "
        + "password=" + password + ", "
        + "birthday=" + birthday + ", "
        + "email=" + email + ", "
        + "age=" + age + ", "
        + "imageHash=" + imageHash + ", "
        + "facebookAccessToken=" + facebookAccessToken + ", "
        + "replayActivationDate=" + replayActivationDate + ", "
        + "isPlusUser=" + isPlusUser + ", "
        + "isComfortUser=" + isComfortUser + ", "
        + "isHomeUser=" + isHomeUser + ", "
        + "isMaxUser=" + isMaxUser + ", "
        + "communityMemberSince=" + communityMemberSince
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      // An identical reference is equal at once, which skips the field checks.
      return true;
    }
    if (o instanceof User) {
      User that = (User) o;
      // Required fields are compared directly. Each nullable field counts as equal when both sides
      // are null or when equals() agrees. Other User implementations are compared by value through
      // their accessors.
      return (this.id == that.id())
           && (this.session.equals(that.session()))
           && (this.gender.equals(that.gender()))
           && ((this.username == null) ? (that.username() == null) : this.username.equals(that.username()))
           && ((this.password == null) ? (that.password() == null) : this.password.equals(that.password()))
           && ((this.birthday == null) ? (that.birthday() == null) : this.birthday.equals(that.birthday()))
           && ((this.email == null) ? (that.email() == null) : this.email.equals(that.email()))
           && (this.age == that.age())
           && ((this.imageHash == null) ? (that.imageHash() == null) : this.imageHash.equals(that.imageHash()))
           && ((this.facebookAccessToken == null) ? (that.facebookAccessToken() == null) : this.facebookAccessToken.equals(that.facebookAccessToken()))
           && ((this.replayActivationDate == null) ? (that.replayActivationDate() == null) : this.replayActivationDate.equals(that.replayActivationDate()))
           && (this.isPlusUser == that.isPlusUser())
           && (this.isComfortUser == that.isComfortUser())
           && (this.isHomeUser == that.isHomeUser())
           && (this.isMaxUser == that.isMaxUser())
           && ((this.communityMemberSince == null) ? (that.communityMemberSince() == null) : this.communityMemberSince.equals(that.communityMemberSince()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and xors in the next field, so field order matters; a null
    // field adds 0 before the next multiply.
    int h = 1;
    h *= 1000003;
    h ^= id;
    h *= 1000003;
    h ^= session.hashCode();
    h *= 1000003;
    h ^= gender.hashCode();
    h *= 1000003;
    h ^= (username == null) ? 0 : username.hashCode();
    h *= 1000003;
    h ^= (password == null) ? 0 : password.hashCode();
    h *= 1000003;
    h ^= (birthday == null) ? 0 : birthday.hashCode();
    h *= 1000003;
    h ^= (email == null) ? 0 : email.hashCode();
    h *= 1000003;
    h ^= age;
    h *= 1000003;
    h ^= (imageHash == null) ? 0 : imageHash.hashCode();
    h *= 1000003;
    h ^= (facebookAccessToken == null) ? 0 : facebookAccessToken.hashCode();
    h *= 1000003;
    h ^= (replayActivationDate == null) ? 0 : replayActivationDate.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so each flag changes
    // the hash either way.
    h ^= isPlusUser ? 1231 : 1237;
    h *= 1000003;
    h ^= isComfortUser ? 1231 : 1237;
    h *= 1000003;
    h ^= isHomeUser ? 1231 : 1237;
    h *= 1000003;
    h ^= isMaxUser ? 1231 : 1237;
    h *= 1000003;
    h ^= (communityMemberSince == null) ? 0 : communityMemberSince.hashCode();
    return h;
  }

  /**
   * Mutable builder that holds primitives boxed, so build() can tell "never set" (null) apart from
   * false or 0.
   */
  static final class Builder extends User.Builder {
    private Integer id;
    private Session session;
    private String gender;
    private String username;
    private String password;
    private Date birthday;
    private String email;
    private Integer age;
    private String imageHash;
    private String facebookAccessToken;
    private Date replayActivationDate;
    private Boolean isPlusUser;
    private Boolean isComfortUser;
    private Boolean isHomeUser;
    private Boolean isMaxUser;
    private Date communityMemberSince;
    Builder() {
    }
    @Override
    public User.Builder id(int id) {
      // Calling a setter again overwrites the earlier value; required properties are only checked
      // in build().
      this.id = id;
      return this;
    }
    @Override
    public User.Builder session(Session session) {
      // A null session or gender throws here at once; leaving either one unset is reported later
      // by build().
      if (session == null) {
        throw new NullPointerException("Null session");
      }
      this.session = session;
      return this;
    }
    @Override
    public User.Builder gender(String gender) {
      if (gender == null) {
        throw new NullPointerException("Null gender");
      }
      this.gender = gender;
      return this;
    }
    @Override
    public User.Builder username(String username) {
      // Optional properties accept null and may be skipped entirely; build() passes null through
      // for them.
      this.username = username;
      return this;
    }
    @Override
    public User.Builder password(String password) {
      this.password = password;
      return this;
    }
    @Override
    public User.Builder birthday(Date birthday) {
      this.birthday = birthday;
      return this;
    }
    @Override
    public User.Builder email(String email) {
      this.email = email;
      return this;
    }
    @Override
    public User.Builder age(int age) {
      this.age = age;
      return this;
    }
    @Override
    public User.Builder imageHash(String imageHash) {
      this.imageHash = imageHash;
      return this;
    }
    @Override
    public User.Builder facebookAccessToken(String facebookAccessToken) {
      this.facebookAccessToken = facebookAccessToken;
      return this;
    }
    @Override
    public User.Builder replayActivationDate(Date replayActivationDate) {
      this.replayActivationDate = replayActivationDate;
      return this;
    }
    @Override
    public User.Builder isPlusUser(boolean isPlusUser) {
      this.isPlusUser = isPlusUser;
      return this;
    }
    @Override
    public User.Builder isComfortUser(boolean isComfortUser) {
      this.isComfortUser = isComfortUser;
      return this;
    }
    @Override
    public User.Builder isHomeUser(boolean isHomeUser) {
      this.isHomeUser = isHomeUser;
      return this;
    }
    @Override
    public User.Builder isMaxUser(boolean isMaxUser) {
      this.isMaxUser = isMaxUser;
      return this;
    }
    @Override
    public User.Builder communityMemberSince(Date communityMemberSince) {
      this.communityMemberSince = communityMemberSince;
      return this;
    }
    @Override
    public User build() {
      // Every missing required name is gathered before failing. For example, a builder with only
      // id and session set throws "Missing required properties: gender age isPlusUser
      // isComfortUser isHomeUser isMaxUser".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.session == null) {
        missing += " session";
      }
      if (this.gender == null) {
        missing += " gender";
      }
      if (this.age == null) {
        missing += " age";
      }
      if (this.isPlusUser == null) {
        missing += " isPlusUser";
      }
      if (this.isComfortUser == null) {
        missing += " isComfortUser";
      }
      if (this.isHomeUser == null) {
        missing += " isHomeUser";
      }
      if (this.isMaxUser == null) {
        missing += " isMaxUser";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing id, age and the flags here cannot throw, because the checks above made sure each
      // is non-null.
      return new AutoValue_User(
          this.id,
          this.session,
          this.gender,
          this.username,
          this.password,
          this.birthday,
          this.email,
          this.age,
          this.imageHash,
          this.facebookAccessToken,
          this.replayActivationDate,
          this.isPlusUser,
          this.isComfortUser,
          this.isHomeUser,
          this.isMaxUser,
          this.communityMemberSince);
    }
  }

}
