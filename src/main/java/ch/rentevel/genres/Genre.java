/*
 * Abstract genre model shared by JSON, Parcel and UI code. Jackson builds instances through the
 * Builder, whose setters and build method carry the JSON keys. Output is serialized as this base
 * type, and null fields are left out. getName chooses one of the four stored names by language
 * code, falling back to English. getLogo turns the lower-cased English name into a drawable
 * resource name and looks it up in the app package.
 */
package ch.rentevel.genres;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Locale;

/**
 * NON_NULL drops only null values, so a null sub_genres is omitted while an empty list is still
 * written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_Genre.Builder.class)
@JsonSerialize(as = Genre.class)
public abstract class Genre implements Parcelable {

  private static final String SLUG_NAME_PATTERN = "genre_icon_%s"; // used to get resources
  private static final String LOGO_RESOURCE_TYPE = "drawable"; // used to find drawable resource

  public static Builder builder() {
    return new $AutoValue_Genre.Builder();
  }

  @JsonProperty("id")
  public abstract long getId();

  @JsonProperty("name_en")
  abstract String getNameEn();

  @JsonProperty("name_de")
  abstract String getNameDe();

  @JsonProperty("name_it")
  abstract String getNameIt();

  @JsonProperty("name_fr")
  abstract String getNameFr();

  @JsonProperty("description")
  public abstract String getDescription();

  @Nullable
  @JsonProperty("sub_genres")
  public abstract List<Genre> getSubGenres();

  @JsonProperty("sort")
  public abstract int getSort();

  /**
   * A null list and an empty list both give false.
   */
  public boolean hasSubGenres() {
    return getSubGenres() != null && !getSubGenres().isEmpty();
  }

  public String getName() {
    return getName(Locale.getDefault().getLanguage());
  }

  /**
   * English matches by substring ("en", "en_US"), while the other languages need an exact
   * case-insensitive match. Any other code, such as "rm" or "FR_ch", falls back to the English
   * name.
   */
  public String getName(@NonNull String locale) {
    if (locale.contains("en")) {
      return getNameEn();
    } else if (locale.equalsIgnoreCase("fr")) {
      return getNameFr();
    } else if (locale.equalsIgnoreCase("it")) {
      return getNameIt();
    } else if (locale.equalsIgnoreCase("de")) {
      return getNameDe();
    }
    return getNameEn();
  }

  /**
   * For example, an English name of "Sport" gives "genre_icon_sport".
   */
  private String getSlug() {
    return String.format(SLUG_NAME_PATTERN, getNameEn().toLowerCase());
  }

  int getLogo(Context context) {
    //magic: turning slug into icon drawable
    return context.getResources().getIdentifier(getSlug(), LOGO_RESOURCE_TYPE, context.getPackageName());
  }

  /**
   * Each setter carries the same JSON key as its getter, so Jackson fills the builder field by
   * field and then calls build.
   */
  public static abstract class Builder {

    @JsonProperty("id")
    public abstract Builder setId(long id);

    @JsonProperty("name_en")
    public abstract Builder setNameEn(String nameEn);

    @JsonProperty("name_de")
    public abstract Builder setNameDe(String nameDe);

    @JsonProperty("name_it")
    public abstract Builder setNameIt(String nameIt);

    @JsonProperty("name_fr")
    public abstract Builder setNameFr(String nameFr);

    @JsonProperty("description")
    public abstract Builder setDescription(String description);

    @JsonProperty("sub_genres")
    public abstract Builder setSubGenres(@Nullable List<Genre> subGenres);

    @JsonProperty("sort")
    public abstract Builder setSort(int sort);

    @JsonCreator
    public abstract Genre build();
  }
}
