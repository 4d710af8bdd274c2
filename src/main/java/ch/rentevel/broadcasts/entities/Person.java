/*
 * Describes a crew member as an AutoValue type created only through builder(). The
 * $AutoValue_Person.Builder behind it enforces the name. Jackson reads it through that Builder,
 * ignoring unknown keys, and writes it with Person's getters, leaving out a null alias.
 */
package ch.rentevel.broadcasts.entities;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.auto.value.AutoValue;

/**
 * A person of a broadcast's crew or of a search result. The name is required, the alias (the
 * role of an actor) optional.
 */
@AutoValue
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_Person.Builder.class)
@JsonSerialize(as = Person.class)
public abstract class Person implements Parcelable {

    public static Builder builder() {
        return new $AutoValue_Person.Builder();
    }

    @Nullable
    @JsonProperty("alias")
    public abstract String getAlias();

    @JsonProperty("name")
    public abstract String getName();

    @AutoValue.Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {

        @JsonProperty("alias")
        public abstract Builder setAlias(@Nullable String alias);

        @JsonProperty("name")
        public abstract Builder setName(String name);

        /**
         * A JSON object without a name reaches this call with the name still unset, so build()
         * throws IllegalStateException and deserialization of that object fails.
         */
        @JsonCreator
        public abstract Person build();
    }
}
