/*
 * Holds a user's account record and gives User its value behaviour: getters tied to the JSON keys,
 * string formats for the three dates, and field-by-field equals, hashCode and toString. The nested
 * Builder accepts the twenty properties one setter at a time and rejects null at once for the
 * required strings and the created date. Its build method lists any required property never set
 * before it creates the concrete AutoValue_User. The constructor repeats the null checks, so
 * neither path yields a User missing created, firstName, lastName, username or email.
 */
package ch.rentevel.user;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Every field is final and is assigned only in the constructor.
 */
abstract class $AutoValue_User extends User {

  private final long id;

  private final boolean comfort;

  private final boolean plus;

  private final boolean home;

  private final Date created;

  private final String firstName;

  private final String lastName;

  private final String username;

  private final String email;

  private final Date birthday;

  private final String language;

  private final String gender;

  /**
   * source is a primitive int with no null state. The Builder still requires it to be set
   * explicitly, so 0 is a real value and not a default.
   */
  private final int source;

  private final Date replay;

  private final String address;

  /**
   * As an int, zip cannot be null. build rejects a User whose zip was never set rather than
   * storing 0.
   */
  private final int zip;

  private final String city;

  private final String country;

  private final String imageBasePath;

  private final String imageHash;

  $AutoValue_User(
      long id,
      boolean comfort,
      boolean plus,
      boolean home,
      Date created,
      String firstName,
      String lastName,
      String username,
      String email,
      @Nullable Date birthday,
      @Nullable String language,
      @Nullable String gender,
      int source,
      @Nullable Date replay,
      @Nullable String address,
      int zip,
      @Nullable String city,
      @Nullable String country,
      @Nullable String imageBasePath,
      @Nullable String imageHash) {
    this.id = id;
    this.comfort = comfort;
    this.plus = plus;
    this.home = home;
    // The checks run in parameter order, so the first null required value decides the message. For
    // example, the message is "Null created" even when email is null too.
    if (created == null) {
      throw new NullPointerException("Null created");
    }
    this.created = created;
    if (firstName == null) {
      throw new NullPointerException("Null firstName");
    }
    this.firstName = firstName;
    if (lastName == null) {
      throw new NullPointerException("Null lastName");
    }
    this.lastName = lastName;
    if (username == null) {
      throw new NullPointerException("Null username");
    }
    this.username = username;
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    this.birthday = birthday;
    this.language = language;
    this.gender = gender;
    this.source = source;
    this.replay = replay;
    this.address = address;
    this.zip = zip;
    this.city = city;
    this.country = country;
    this.imageBasePath = imageBasePath;
    this.imageHash = imageHash;
  }

  /**
   * The getters have package access and carry the JSON names. These differ from the Java names for
   * the flags (is_comfort_user and the others), firstname, lastname and the image keys.
   */
  @JsonProperty("id")
  @Override
  long id() {
    return id;
  }

  /**
   * build requires all three account flags to be set, even when they are false.
   */
  @JsonProperty("is_comfort_user")
  @Override
  boolean isComfort() {
    return comfort;
  }

  @JsonProperty("is_plus_user")
  @Override
  boolean isPlus() {
    return plus;
  }

  @JsonProperty("is_home_user")
  @Override
  boolean isHome() {
    return home;
  }

  /**
   * Jackson reads and writes created as text in this pattern: date, 'T', time to the second and a
   * zone offset. Formatting uses the given zone, so the written offset is that zone's, whatever
   * zone the text was parsed from.
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", timezone = "Europe/Berlin", locale = "de")
  @JsonProperty("created")
  @Override
  Date created() {
    return created;
  }

  @JsonProperty("firstname")
  @Override
  String firstName() {
    return firstName;
  }

  @JsonProperty("lastname")
  @Override
  String lastName() {
    return lastName;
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
   * birthday uses a date-only pattern. When parsed, its time of day becomes midnight in the
   * configured zone.
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd", timezone = "Europe/Berlin", locale = "de")
  @JsonProperty("birthday")
  @Nullable
  @Override
  Date birthday() {
    return birthday;
  }

  @JsonProperty("language")
  @Nullable
  @Override
  String language() {
    return language;
  }

  @JsonProperty("gender")
  @Nullable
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
   * replay shares created's date-time format but, unlike created, may be absent.
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", timezone = "Europe/Berlin", locale = "de")
  @JsonProperty("replay")
  @Nullable
  @Override
  Date replay() {
    return replay;
  }

  @JsonProperty("address")
  @Nullable
  @Override
  String address() {
    return address;
  }

  @JsonProperty("zip")
  @Override
  int zip() {
    return zip;
  }

  @JsonProperty("city")
  @Nullable
  @Override
  String city() {
    return city;
  }

  @JsonProperty("country")
  @Nullable
  @Override
  String country() {
    return country;
  }

  @JsonProperty("image_base_path")
  @Nullable
  @Override
  String imageBasePath() {
    return imageBasePath;
  }

  @JsonProperty("image_hash")
  @Nullable
  @Override
  String imageHash() {
    return imageHash;
  }

  @Override
  public String toString() {
    // The labels use the getter names for the flags (isComfort, isPlus, isHome) and the field
    // names elsewhere. Null optionals print as the text null.
    return "User{"
        + "id=" + id + ", "
        + "isComfort=" + comfort + ", "
        + "isPlus=" + plus + ", "
        + "isHome=" + home + ", "
        + "created=" + created + ", "
        + "firstName=" + firstName + ", "
        + "lastName=" + lastName + ", "
        + "username=" + username + ", "
        + "email=" + email + ", "
        + "birthday=" + birthday + ", "
        + "language=" + language + ", "
        + "gender=" + gender + ", "
        + "source=" + source + ", "
        + "replay=" + replay + ", "
        + "address=" + address + ", "
        + "zip=" + zip + ", "
        + "city=" + city + ", "
        + "country=" + country + ", "
        + "imageBasePath=" + imageBasePath + ", "
        + "imageHash=" + imageHash
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Like Station's equals, this compares against any User through its getters. Required fields
    // are compared with equals directly because they cannot be null, and for optional fields two
    // nulls are equal.
    if (o instanceof User) {
      User that = (User) o;
      return (this.id == that.id())
           && (this.comfort == that.isComfort())
           && (this.plus == that.isPlus())
           && (this.home == that.isHome())
           && (this.created.equals(that.created()))
           && (this.firstName.equals(that.firstName()))
           && (this.lastName.equals(that.lastName()))
           && (this.username.equals(that.username()))
           && (this.email.equals(that.email()))
           && ((this.birthday == null) ? (that.birthday() == null) : this.birthday.equals(that.birthday()))
           && ((this.language == null) ? (that.language() == null) : this.language.equals(that.language()))
           && ((this.gender == null) ? (that.gender() == null) : this.gender.equals(that.gender()))
           && (this.source == that.source())
           && ((this.replay == null) ? (that.replay() == null) : this.replay.equals(that.replay()))
           && ((this.address == null) ? (that.address() == null) : this.address.equals(that.address()))
           && (this.zip == that.zip())
           && ((this.city == null) ? (that.city() == null) : this.city.equals(that.city()))
           && ((this.country == null) ? (that.country() == null) : this.country.equals(that.country()))
           && ((this.imageBasePath == null) ? (that.imageBasePath() == null) : this.imageBasePath.equals(that.imageBasePath()))
           && ((this.imageHash == null) ? (that.imageHash() == null) : this.imageHash.equals(that.imageHash()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The long id is folded to 32 bits by XOR of its halves, as Long.hashCode does.
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so each flag
    // changes the hash.
    h ^= comfort ? 1231 : 1237;
    h *= 1000003;
    h ^= plus ? 1231 : 1237;
    h *= 1000003;
    h ^= home ? 1231 : 1237;
    h *= 1000003;
    h ^= created.hashCode();
    h *= 1000003;
    h ^= firstName.hashCode();
    h *= 1000003;
    h ^= lastName.hashCode();
    h *= 1000003;
    h ^= username.hashCode();
    h *= 1000003;
    h ^= email.hashCode();
    h *= 1000003;
    h ^= (birthday == null) ? 0 : birthday.hashCode();
    h *= 1000003;
    h ^= (language == null) ? 0 : language.hashCode();
    h *= 1000003;
    h ^= (gender == null) ? 0 : gender.hashCode();
    h *= 1000003;
    // int properties enter the hash unchanged, the same as Integer.hashCode would give.
    h ^= source;
    h *= 1000003;
    h ^= (replay == null) ? 0 : replay.hashCode();
    h *= 1000003;
    h ^= (address == null) ? 0 : address.hashCode();
    h *= 1000003;
    h ^= zip;
    h *= 1000003;
    h ^= (city == null) ? 0 : city.hashCode();
    h *= 1000003;
    h ^= (country == null) ? 0 : country.hashCode();
    h *= 1000003;
    h ^= (imageBasePath == null) ? 0 : imageBasePath.hashCode();
    h *= 1000003;
    h ^= (imageHash == null) ? 0 : imageHash.hashCode();
    return h;
  }

  /**
   * Boxed fields let build tell a setter that was never called (null) from a value such as false
   * or 0. The primitive setters autobox, so calling isPlus(false) counts as set.
   */
  static final class Builder extends User.Builder {
    private Long id;
    private Boolean comfort;
    private Boolean plus;
    private Boolean home;
    private Date created;
    private String firstName;
    private String lastName;
    private String username;
    private String email;
    private Date birthday;
    private String language;
    private String gender;
    private Integer source;
    private Date replay;
    private String address;
    private Integer zip;
    private String city;
    private String country;
    private String imageBasePath;
    private String imageHash;
    /**
     * Every field starts as null, meaning nothing has been set yet.
     */
    Builder() {
    }
    @Override
    public User.Builder id(long id) {
      this.id = id;
      return this;
    }
    @Override
    public User.Builder isComfort(boolean comfort) {
      this.comfort = comfort;
      return this;
    }
    @Override
    public User.Builder isPlus(boolean plus) {
      this.plus = plus;
      return this;
    }
    @Override
    public User.Builder isHome(boolean home) {
      this.home = home;
      return this;
    }
    @Override
    public User.Builder created(Date created) {
      // The required reference setters throw on null immediately instead of leaving the failure to
      // build.
      if (created == null) {
        throw new NullPointerException("Null created");
      }
      this.created = created;
      return this;
    }
    @Override
    public User.Builder firstName(String firstName) {
      if (firstName == null) {
        throw new NullPointerException("Null firstName");
      }
      this.firstName = firstName;
      return this;
    }
    @Override
    public User.Builder lastName(String lastName) {
      if (lastName == null) {
        throw new NullPointerException("Null lastName");
      }
      this.lastName = lastName;
      return this;
    }
    @Override
    public User.Builder username(String username) {
      if (username == null) {
        throw new NullPointerException("Null username");
      }
      this.username = username;
      return this;
    }
    @Override
    public User.Builder email(String email) {
      if (email == null) {
        throw new NullPointerException("Null email");
      }
      this.email = email;
      return this;
    }
    /**
     * The optional setters accept null, which clears any value set earlier.
     */
    @Override
    public User.Builder birthday(@Nullable Date birthday) {
      this.birthday = birthday;
      return this;
    }
    @Override
    public User.Builder language(@Nullable String language) {
      this.language = language;
      return this;
    }
    @Override
    public User.Builder gender(@Nullable String gender) {
      this.gender = gender;
      return this;
    }
    @Override
    public User.Builder source(int source) {
      // source and zip are boxed to Integer here, so zip(0) counts as a set value.
      this.source = source;
      return this;
    }
    @Override
    public User.Builder replay(@Nullable Date replay) {
      this.replay = replay;
      return this;
    }
    @Override
    public User.Builder address(@Nullable String address) {
      this.address = address;
      return this;
    }
    @Override
    public User.Builder zip(int zip) {
      this.zip = zip;
      return this;
    }
    @Override
    public User.Builder city(@Nullable String city) {
      this.city = city;
      return this;
    }
    @Override
    public User.Builder country(@Nullable String country) {
      this.country = country;
      return this;
    }
    @Override
    public User.Builder imageBasePath(@Nullable String imageBasePath) {
      this.imageBasePath = imageBasePath;
      return this;
    }
    @Override
    public User.Builder imageHash(@Nullable String imageHash) {
      this.imageHash = imageHash;
      return this;
    }
    @Override
    public User build() {
      // All unset required properties are gathered before throwing. For example, a builder given
      // only id gets "Missing required properties: isComfort isPlus isHome created firstName
      // lastName username email source zip".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.comfort == null) {
        missing += " isComfort";
      }
      if (this.plus == null) {
        missing += " isPlus";
      }
      if (this.home == null) {
        missing += " isHome";
      }
      if (this.created == null) {
        missing += " created";
      }
      if (this.firstName == null) {
        missing += " firstName";
      }
      if (this.lastName == null) {
        missing += " lastName";
      }
      if (this.username == null) {
        missing += " username";
      }
      if (this.email == null) {
        missing += " email";
      }
      if (this.source == null) {
        missing += " source";
      }
      if (this.zip == null) {
        missing += " zip";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The arguments are unboxed back to primitives here. This cannot fail, because build has
      // already rejected any null id, flag, source or zip.
      return new AutoValue_User(
          this.id,
          this.comfort,
          this.plus,
          this.home,
          this.created,
          this.firstName,
          this.lastName,
          this.username,
          this.email,
          this.birthday,
          this.language,
          this.gender,
          this.source,
          this.replay,
          this.address,
          this.zip,
          this.city,
          this.country,
          this.imageBasePath,
          this.imageHash);
    }
  }
}
