/*
 * Stores a community provider: a numeric id, a nickname, two flags (is_self and is_friend), its
 * Image and a list of genre ids, all fixed once constructed. Reference fields are checked for null
 * in the constructor and in the builder setters. The builder keeps the primitives boxed so build
 * can tell an unset id or flag apart from zero or false, and it reports every missing property
 * together. JSON names, including genres for genresIds, come from the accessor annotations, and
 * AutoValue_Provider supplies the Parcel format.
 */
package ch.rentevel.cpvr;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

abstract class $AutoValue_Provider extends Provider {

  private final int id;
  private final String nickname;
  private final boolean isSelf;
  private final boolean isFriend;
  private final Image image;
  /**
   * The list is stored as given, so equality and hashing follow its current contents and element
   * order.
   */
  private final List<Integer> genresIds;

  $AutoValue_Provider(
      int id,
      String nickname,
      boolean isSelf,
      boolean isFriend,
      Image image,
      List<Integer> genresIds) {
    this.id = id;
    if (nickname == null) {
      throw new NullPointerException("Null nickname");
    }
    this.nickname = nickname;
    this.isSelf = isSelf;
    this.isFriend = isFriend;
    if (image == null) {
      throw new NullPointerException("Null image");
    }
    this.image = image;
    if (genresIds == null) {
      throw new NullPointerException("Null genresIds");
    }
    this.genresIds = genresIds;
  }

  @JsonProperty("id")
  @Override
  public int id() {
    return id;
  }

  @JsonProperty("nickname")
  @Override
  public String nickname() {
    return nickname;
  }

  @JsonProperty("is_self")
  @Override
  public boolean isSelf() {
    return isSelf;
  }

  @JsonProperty("is_friend")
  @Override
  public boolean isFriend() {
    return isFriend;
  }

  @JsonProperty("image")
  @Override
  public Image image() {
    return image;
  }

  @JsonProperty("genres")
  @Override
  public List<Integer> genresIds() {
    return genresIds;
  }

  @Override
  public String toString() {
    return "Provider{"
        + "id=" + id + ", "
        + "nickname=" + nickname + ", "
        + "isSelf=" + isSelf + ", "
        + "isFriend=" + isFriend + ", "
        + "image=" + image + ", "
        + "genresIds=" + genresIds
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Provider) {
      Provider that = (Provider) o;
      // All six components must match. id and the two flags compare by value and the rest through
      // equals, so the same genre ids in a different order make two providers unequal.
      return (this.id == that.id())
           && (this.nickname.equals(that.nickname()))
           && (this.isSelf == that.isSelf())
           && (this.isFriend == that.isFriend())
           && (this.image.equals(that.image()))
           && (this.genresIds.equals(that.genresIds()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id;
    h *= 1000003;
    h ^= nickname.hashCode();
    h *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode uses,
    // which keeps the hash consistent with the value-based equals.
    h ^= isSelf ? 1231 : 1237;
    h *= 1000003;
    h ^= isFriend ? 1231 : 1237;
    h *= 1000003;
    h ^= image.hashCode();
    h *= 1000003;
    h ^= genresIds.hashCode();
    return h;
  }

  static final class Builder extends Provider.Builder {
    /**
     * Boxed types let null mean "never set", so that id(0) or isSelf(false) count as real values
     * that build must not mistake for missing ones.
     */
    private Integer id;
    private String nickname;
    private Boolean isSelf;
    private Boolean isFriend;
    private Image image;
    private List<Integer> genresIds;
    Builder() {
    }
    @Override
    Provider.Builder id(int id) {
      this.id = id;
      return this;
    }
    @Override
    Provider.Builder nickname(String nickname) {
      if (nickname == null) {
        throw new NullPointerException("Null nickname");
      }
      this.nickname = nickname;
      return this;
    }
    @Override
    Provider.Builder isSelf(boolean isSelf) {
      this.isSelf = isSelf;
      return this;
    }
    @Override
    public Provider.Builder isFriend(boolean isFriend) {
      this.isFriend = isFriend;
      return this;
    }
    @Override
    Provider.Builder image(Image image) {
      if (image == null) {
        throw new NullPointerException("Null image");
      }
      this.image = image;
      return this;
    }
    @Override
    Provider.Builder genresIds(List<Integer> genresIds) {
      if (genresIds == null) {
        throw new NullPointerException("Null genresIds");
      }
      this.genresIds = genresIds;
      return this;
    }
    @Override
    public Provider build() {
      // For example, a builder given only id and nickname fails with "Missing required properties:
      // isSelf isFriend image genresIds".
      String missing = "";
      if (id == null) {
        missing += " id";
      }
      if (nickname == null) {
        missing += " nickname";
      }
      if (isSelf == null) {
        missing += " isSelf";
      }
      if (isFriend == null) {
        missing += " isFriend";
      }
      if (image == null) {
        missing += " image";
      }
      if (genresIds == null) {
        missing += " genresIds";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing id, isSelf and isFriend here cannot throw, because build has already returned
      // early if any of them was null.
      return new AutoValue_Provider(
          this.id,
          this.nickname,
          this.isSelf,
          this.isFriend,
          this.image,
          this.genresIds);
    }
  }

}
