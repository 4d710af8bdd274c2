/*
 * Describes a broadcast's crew as an AutoValue type that is created only through builder().
 * Jackson reads it through the annotated Builder, with setters keyed by JSON name and build() as
 * the creator. It writes it back through Crew's own getters and leaves out null lists.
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

import java.util.List;

/**
 * The "persons" object of a broadcast: four optional lists of people. The JSON key of the actors
 * is singular, "actor", as in BroadcastCrewMembers.
 */
@AutoValue
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_Crew.Builder.class)
@JsonSerialize(as = Crew.class)
public abstract class Crew implements Parcelable {

    public static Builder builder() {
        return new $AutoValue_Crew.Builder();
    }

    @Nullable
    @JsonProperty("actor")
    public abstract List<Person> getActors();

    @Nullable
    @JsonProperty("host")
    public abstract List<Person> getHost();

    @Nullable
    @JsonProperty("script")
    public abstract List<Person> getScript();

    @Nullable
    @JsonProperty("director")
    public abstract List<Person> getDirector();

    /**
     * True if any of the four lists has an entry; null lists count as empty.
     */
    public boolean hasCrew() {
        // Checks actors, director, host and then script, stopping at the first non-empty list. For
        // example, null actors plus a director list holding one person gives true.
        return !isEmpty(getActors()) || !isEmpty(getDirector()) || !isEmpty(getHost()) || !isEmpty(getScript());
    }

    private static boolean isEmpty(List<Person> persons) {
        return persons == null || persons.isEmpty();
    }

    /**
     * This builder skips unknown keys inside the persons object instead of failing
     * deserialization.
     */
    @AutoValue.Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {

        @JsonProperty("actor")
        public abstract Builder setActors(@Nullable List<Person> actors);

        @JsonProperty("host")
        public abstract Builder setHost(@Nullable List<Person> host);

        @JsonProperty("script")
        public abstract Builder setScript(@Nullable List<Person> script);

        @JsonProperty("director")
        public abstract Builder setDirector(@Nullable List<Person> director);

        @JsonCreator
        public abstract Crew build();
    }
}
