/*
 * Genre entity with English, German, Italian and French names, an optional parent id and nested
 * sub-genres. Jackson fills it from JSON (id, name_en, name_de, name_it, name_fr, sub_genres), and
 * it travels between Android components as a Parcelable. getName picks one of the localized names
 * from a language string. getSlug and getLogo derive a drawable resource from the English name.
 * The Parcel constructor and writeToParcel must keep their fields in exactly the same order.
 */
package ch.rentevel.genres.entities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Genre implements Parcelable {
    private static final String SLUG_NAME_PATTERN = "genre_icon_%s";
    private static final String LOGO_RESOURCE_TYPE = "drawable";

    @JsonProperty("id") private long genreId;
    private long parentId;
    @JsonProperty("name_en")private String nameEn;
    @JsonProperty("name_de") private String nameDe;
    @JsonProperty("name_it") private String nameIt;
    @JsonProperty("name_fr") private String nameFr;
    private String description;
    private int sort;
    /**
     * Stays null until JSON, setSubGenres, getSubGenres or unparcelling supplies a list.
     */
    @JsonProperty("sub_genres") private List<Genre> subGenres;
    /**
     * Has no JSON mapping; getName caches the default language here, and the value is also
     * parcelled.
     */
    private String localeString;

    public Genre() {}

    public Genre(long genreId) {
        this.genreId = genreId;
    }

    /**
     * Uses the same text for the English and German names; the Italian and French names stay null.
     */
    public Genre(int genreId, String name) {
        this(genreId);
        this.nameEn = name;
        this.nameDe = name;
    }

    /**
     * Stores the empty list it creates, so callers can add to the returned list. hasSubGenres
     * still reports false until an element is added.
     */
    public List<Genre> getSubGenres() {
        if(subGenres == null){
            subGenres = new ArrayList<>();
        }
        return subGenres;
    }

    public void setSubGenres(List<Genre> subGenres) {
        this.subGenres = subGenres;
    }

    public boolean hasSubGenres() {
        return subGenres != null && !subGenres.isEmpty();
    }

    public void setLocaleString(String localeString) {
        this.localeString = localeString;
    }

    /**
     * The first call caches the default language. Later locale changes are ignored unless
     * setLocaleString is called.
     */
    public String getName() {
        if(localeString == null){
            localeString = Locale.getDefault().getLanguage();
        }
        return getName(localeString);
    }

    public String getName(String localeString) {

        // The English check uses a case-sensitive contains, while the others need an exact
        // case-insensitive match. "en_US" gives English and "fr" gives French, but "fr_CH" or any
        // unknown value falls back to English. A null argument throws a NullPointerException.
        if(localeString.contains("en")){
            return nameEn;
        }else if(localeString.equalsIgnoreCase("fr")){
            return nameFr;
        }else if(localeString.equalsIgnoreCase("it")){
            return nameIt;
        }else if(localeString.equalsIgnoreCase("de")){
            return nameDe;
        }else {
            return nameEn;
        }
    }

    public long getId() {
        return genreId;
    }

    public long getParentId() {
        return parentId;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameDe() {
        return nameDe;
    }

    public String getNameIt() {
        return nameIt;
    }

    public String getNameFr() {
        return nameFr;
    }

    public String getDescription() {
        return description;
    }

    public int getSort() {
        return sort;
    }

    public void setGenreId(long genreId) {
        this.genreId = genreId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameDe(String nameDe) {
        this.nameDe = nameDe;
    }

    public void setNameIt(String nameIt) {
        this.nameIt = nameIt;
    }

    public void setNameFr(String nameFr) {
        this.nameFr = nameFr;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a mismatch would shift every later
     * field.
     */
    protected Genre(Parcel in) {
        genreId = in.readLong();
        parentId = in.readLong();
        nameEn = in.readString();
        nameDe = in.readString();
        nameIt = in.readString();
        nameFr = in.readString();
        description = in.readString();
        sort = in.readInt();
        localeString = in.readString();
        // The flag byte keeps null distinct from an empty list, so both survive a round trip
        // unchanged.
        if (in.readByte() == 0x01) {
            subGenres = new ArrayList<>();
            in.readList(subGenres, Genre.class.getClassLoader());
        } else {
            subGenres = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(genreId);
        dest.writeLong(parentId);
        dest.writeString(nameEn);
        dest.writeString(nameDe);
        dest.writeString(nameIt);
        dest.writeString(nameFr);
        dest.writeString(description);
        dest.writeInt(sort);
        dest.writeString(localeString);
        if (subGenres == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each sub-genre as a Parcelable, so nested levels are written
            // recursively.
            dest.writeList(subGenres);
        }
    }

    /**
     * Android looks up this static CREATOR to rebuild Genre objects and arrays from a Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Genre> CREATOR = new Parcelable.Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };

    public String getSlug() {
        // For example, nameEn "Sport" gives "genre_icon_sport". toLowerCase uses the default
        // locale, and a null English name throws.
        return String.format(SLUG_NAME_PATTERN, getNameEn().toLowerCase());
    }

    /**
     * Looks up the drawable resource id matching this genre's slug.
     */
    public int getLogo(Context context){
        // getIdentifier returns 0 when the app package has no drawable with that name.
        return context.getResources().getIdentifier(
                getSlug(), LOGO_RESOURCE_TYPE, context.getPackageName());
    }
}
