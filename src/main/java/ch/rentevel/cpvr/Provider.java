/*
 * Immutable value type for a provider of community recordings: its id, nickname, whether it is the
 * current user or a friend, an image and a list of genre ids. Jackson reads it through the builder
 * and writes it as Provider, leaving out null properties. Callers change a copy with toBuilder()
 * and get an image address from imageUri().
 */
package ch.rentevel.cpvr;

import android.net.Uri;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.auto.value.AutoValue;

import java.util.List;

@SuppressWarnings("WeakerAccess")
@AutoValue
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_Provider.Builder.class)
@JsonSerialize(as = Provider.class)
public abstract class Provider implements Parcelable {

    @JsonProperty("id")
    public abstract int id();

    @JsonProperty("nickname")
    public abstract String nickname();

    @JsonProperty("is_self")
    public abstract boolean isSelf();

    @JsonProperty("is_friend")
    public abstract boolean isFriend();

    @JsonProperty("image")
    public abstract Image image();

    @JsonProperty("genres")
    public abstract List<Integer> genresIds();

    /**
     * Copies all six properties into a fresh builder so a changed copy can be built. A property
     * added later must also be copied here, or copies will lack it.
     */
    public Builder toBuilder() {
        return new $AutoValue_Provider.Builder()
                .id(id())
                .nickname(nickname())
                .isSelf(isSelf())
                .isFriend(isFriend())
                .image(image())
                .genresIds(genresIds());
    }

    /**
     * Joins the image base path, a slash only when the base path lacks one, the "square2/"
     * segment, the hash and ".jpg". For example, base "img" and hash "ab" give
     * "img/square2/ab.jpg", and base "img/" gives the same result.
     */
    public Uri imageUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(image().getBasePath());
        if (!image().getBasePath().endsWith("/")) {
            builder.append("/");
        }
        builder.append("square2/").append(image().getHash()).append(".jpg");
        return Uri.parse(builder.toString());
    }

    /**
     * Jackson fills this builder during reading. Each setter carries the same JSON key as its
     * getter, and build() is the creator that yields the finished Provider.
     */
    @AutoValue.Builder
    public static abstract class Builder {

        @JsonProperty("id")
        abstract Builder id(int id);

        @JsonProperty("nickname")
        abstract Builder nickname(String name);

        @JsonProperty("is_self")
        abstract Builder isSelf(boolean isSelf);

        @JsonProperty("is_friend")
        public abstract Builder isFriend(boolean isFriend);

        @JsonProperty("image")
        abstract Builder image(Image image);

        /**
         * The JSON key "genres" holds the ids that genresIds() returns.
         */
        @JsonProperty("genres")
        abstract Builder genresIds(List<Integer> genresIds);

        @JsonCreator
        public abstract Provider build();

    }
}
