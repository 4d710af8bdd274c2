/*
 * Holds the four crew lists in final fields and gives Crew its value behaviour: equals and
 * hashCode compare the lists one by one with explicit null handling, and toString prints them. The
 * nested Builder collects the lists through chained setters, and build() hands them to
 * AutoValue_Crew. Crew's @JsonDeserialize points Jackson at this Builder, so JSON input flows
 * setter by setter into build().
 */
package ch.rentevel.broadcasts.entities;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Immutable Crew value. All four lists are optional.
 */
abstract class $AutoValue_Crew extends Crew {

  private final List<Person> actors;

  private final List<Person> host;

  private final List<Person> script;

  private final List<Person> director;

  /**
   * The lists are stored exactly as passed in, without copying, so a caller that later changes a
   * list it passed also changes this Crew.
   */
  $AutoValue_Crew(
      @Nullable List<Person> actors,
      @Nullable List<Person> host,
      @Nullable List<Person> script,
      @Nullable List<Person> director) {
    this.actors = actors;
    this.host = host;
    this.script = script;
    this.director = director;
  }

  @Nullable
  @Override
  @JsonProperty("actor")
  public List<Person> getActors() {
    return actors;
  }

  @Nullable
  @Override
  @JsonProperty("host")
  public List<Person> getHost() {
    return host;
  }

  @Nullable
  @Override
  @JsonProperty("script")
  public List<Person> getScript() {
    return script;
  }

  @Nullable
  @Override
  @JsonProperty("director")
  public List<Person> getDirector() {
    return director;
  }

  @Override
  public String toString() {
    return "Crew{"
        + "actors=" + actors + ", "
        + "host=" + host + ", "
        + "script=" + script + ", "
        + "director=" + director
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Crew) {
      Crew that = (Crew) o;
      // Compares with the other object's getters rather than its fields, so any Crew
      // implementation can equal this one. Two null lists count as equal, but a null list and an
      // empty one do not.
      return ((this.actors == null) ? (that.getActors() == null) : this.actors.equals(that.getActors()))
           && ((this.host == null) ? (that.getHost() == null) : this.host.equals(that.getHost()))
           && ((this.script == null) ? (that.getScript() == null) : this.script.equals(that.getScript()))
           && ((this.director == null) ? (that.getDirector() == null) : this.director.equals(that.getDirector()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each list in declaration order multiplies by 1000003 and XORs in the
    // list's hash, with null giving 0; int overflow simply wraps. Because the order is fixed,
    // swapping the host and script lists between two crews changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (actors == null) ? 0 : actors.hashCode();
    h$ *= 1000003;
    h$ ^= (host == null) ? 0 : host.hashCode();
    h$ *= 1000003;
    h$ ^= (script == null) ? 0 : script.hashCode();
    h$ *= 1000003;
    h$ ^= (director == null) ? 0 : director.hashCode();
    return h$;
  }

  static final class Builder extends Crew.Builder {
    private List<Person> actors;
    private List<Person> host;
    private List<Person> script;
    private List<Person> director;
    Builder() {
    }
    @Override
    public Crew.Builder setActors(@Nullable List<Person> actors) {
      this.actors = actors;
      return this;
    }
    @Override
    public Crew.Builder setHost(@Nullable List<Person> host) {
      this.host = host;
      return this;
    }
    @Override
    public Crew.Builder setScript(@Nullable List<Person> script) {
      this.script = script;
      return this;
    }
    @Override
    public Crew.Builder setDirector(@Nullable List<Person> director) {
      this.director = director;
      return this;
    }
    @Override
    public Crew build() {
      // No property is required, so build() never fails, and any list left unset stays null.
      return new AutoValue_Crew(
          this.actors,
          this.host,
          this.script,
          this.director);
    }
  }

}
