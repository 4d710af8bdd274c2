/*
 * An immutable genre value that holds an id, four localized names, a description, a sort key and
 * an optional list of child genres. The constructor rejects null names and null descriptions, so
 * every getter except getSubGenres returns non-null. The getters carry JSON keys, which lets
 * Jackson serialize the value. equals and hashCode cover every field. The nested Builder collects
 * the fields one setter at a time and only builds once every required field has been set; it then
 * hands them to the Parcelable subclass.
 */
package ch.rentevel.genres;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

abstract class $AutoValue_Genre extends Genre {

  private final long id;

  private final String nameEn;

  private final String nameDe;

  private final String nameIt;

  private final String nameFr;

  private final String description;

  private final int sort;

  private final List<Genre> subGenres;

  /**
   * The null checks run in field order, so the first null among nameEn..description is the one
   * reported. subGenres is the only reference that may be null.
   */
  $AutoValue_Genre(
      long id,
      String nameEn,
      String nameDe,
      String nameIt,
      String nameFr,
      String description,
      int sort,
      @Nullable List<Genre> subGenres) {
    this.id = id;
    if (nameEn == null) {
      throw new NullPointerException("Null nameEn");
    }
    this.nameEn = nameEn;
    if (nameDe == null) {
      throw new NullPointerException("Null nameDe");
    }
    this.nameDe = nameDe;
    if (nameIt == null) {
      throw new NullPointerException("Null nameIt");
    }
    this.nameIt = nameIt;
    if (nameFr == null) {
      throw new NullPointerException("Null nameFr");
    }
    this.nameFr = nameFr;
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
    this.sort = sort;
    this.subGenres = subGenres;
  }

  @Override
  @JsonProperty("id")
  public long getId() {
    return id;
  }

  @Override
  @JsonProperty("name_en")
  String getNameEn() {
    return nameEn;
  }

  @Override
  @JsonProperty("name_de")
  String getNameDe() {
    return nameDe;
  }

  @Override
  @JsonProperty("name_it")
  String getNameIt() {
    return nameIt;
  }

  @Override
  @JsonProperty("name_fr")
  String getNameFr() {
    return nameFr;
  }

  @Override
  @JsonProperty("description")
  public String getDescription() {
    return description;
  }

  @Override
  @JsonProperty("sort")
  public int getSort() {
    return sort;
  }

  /**
   * Returns the stored list reference itself; null and an empty list are kept distinct here.
   */
  @Nullable
  @Override
  @JsonProperty("sub_genres")
  public List<Genre> getSubGenres() {
    return subGenres;
  }

  @Override
  public String toString() {
    return "Genre{"
        + "id=" + id + ", "
        + "nameEn=" + nameEn + ", "
        + "nameDe=" + nameDe + ", "
        + "nameIt=" + nameIt + ", "
        + "nameFr=" + nameFr + ", "
        + "description=" + description + ", "
        + "sort=" + sort + ", "
        + "subGenres=" + subGenres
        + "}";
  }

  /**
   * Any Genre is accepted and its values are read through its getters, so two instances of
   * different Genre subclasses are equal when all their values match. For subGenres, null only
   * equals null.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Genre) {
      Genre that = (Genre) o;
      return (this.id == that.getId())
           && (this.nameEn.equals(that.getNameEn()))
           && (this.nameDe.equals(that.getNameDe()))
           && (this.nameIt.equals(that.getNameIt()))
           && (this.nameFr.equals(that.getNameFr()))
           && (this.description.equals(that.getDescription()))
           && (this.sort == that.getSort())
           && ((this.subGenres == null) ? (that.getSubGenres() == null) : this.subGenres.equals(that.getSubGenres()));
    }
    return false;
  }

  /**
   * Multiplies by 1000003 and XORs in each field in turn. The long id is folded to an int by
   * XORing its high and low halves: for id = (1L << 32) | 5, (id >>> 32) is 1, and 1 ^ id cast to
   * int gives 4. A null subGenres contributes 0, which matches the null handling in equals.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    h$ ^= nameEn.hashCode();
    h$ *= 1000003;
    h$ ^= nameDe.hashCode();
    h$ *= 1000003;
    h$ ^= nameIt.hashCode();
    h$ *= 1000003;
    h$ ^= nameFr.hashCode();
    h$ *= 1000003;
    h$ ^= description.hashCode();
    h$ *= 1000003;
    h$ ^= sort;
    h$ *= 1000003;
    h$ ^= (subGenres == null) ? 0 : subGenres.hashCode();
    return h$;
  }

  /**
   * id and sort are boxed so that null can mean "never set"; a primitive would default to 0 and
   * hide a missing value. subGenres is optional and may stay null.
   */
  static final class Builder extends Genre.Builder {
    private Long id;
    private String nameEn;
    private String nameDe;
    private String nameIt;
    private String nameFr;
    private String description;
    private Integer sort;
    private List<Genre> subGenres;
    @Override
    public Genre.Builder setId(long id) {
      this.id = id;
      return this;
    }
    @Override
    public Genre.Builder setNameEn(String nameEn) {
      if (nameEn == null) {
        throw new NullPointerException("Null nameEn");
      }
      this.nameEn = nameEn;
      return this;
    }
    @Override
    public Genre.Builder setNameDe(String nameDe) {
      if (nameDe == null) {
        throw new NullPointerException("Null nameDe");
      }
      this.nameDe = nameDe;
      return this;
    }
    @Override
    public Genre.Builder setNameIt(String nameIt) {
      if (nameIt == null) {
        throw new NullPointerException("Null nameIt");
      }
      this.nameIt = nameIt;
      return this;
    }
    @Override
    public Genre.Builder setNameFr(String nameFr) {
      if (nameFr == null) {
        throw new NullPointerException("Null nameFr");
      }
      this.nameFr = nameFr;
      return this;
    }
    @Override
    public Genre.Builder setDescription(String description) {
      if (description == null) {
        throw new NullPointerException("Null description");
      }
      this.description = description;
      return this;
    }
    @Override
    public Genre.Builder setSort(int sort) {
      this.sort = sort;
      return this;
    }
    @Override
    public Genre.Builder setSubGenres(@Nullable List<Genre> subGenres) {
      this.subGenres = subGenres;
      return this;
    }
    @Override
    public Genre build() {
      // Each missing field appends a space and its name. For example, a builder with no id and no
      // sort fails with "Missing required properties: id sort".
      String missing = "";
      if (id == null) {
        missing += " id";
      }
      if (nameEn == null) {
        missing += " nameEn";
      }
      if (nameDe == null) {
        missing += " nameDe";
      }
      if (nameIt == null) {
        missing += " nameIt";
      }
      if (nameFr == null) {
        missing += " nameFr";
      }
      if (description == null) {
        missing += " description";
      }
      if (sort == null) {
        missing += " sort";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The non-null checks in the constructor cannot fail here, because every field it checks was
      // verified above.
      return new AutoValue_Genre(
          this.id,
          this.nameEn,
          this.nameDe,
          this.nameIt,
          this.nameFr,
          this.description,
          this.sort,
          this.subGenres);
    }
  }

}
