/*
 * Immutable Person value with a required name and an optional alias; equals, hashCode and toString
 * use both fields. The Builder enforces the name in two places: setName rejects null at once, and
 * build() reports a name that was never set.
 */
package ch.rentevel.broadcasts.entities;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Immutable Person value. name is required, alias optional.
 */
abstract class $AutoValue_Person extends Person {

  private final String alias;

  private final String name;

  $AutoValue_Person(
      @Nullable String alias,
      String name) {
    this.alias = alias;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @Nullable
  @Override
  @JsonProperty("alias")
  public String getAlias() {
    return alias;
  }

  @Override
  @JsonProperty("name")
  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return "Person{"
        + "alias=" + alias + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Person) {
      Person that = (Person) o;
      // name cannot be null here, so it is compared directly; only alias needs the null-aware
      // comparison.
      return ((this.alias == null) ? (that.getAlias() == null) : this.alias.equals(that.getAlias()))
           && (this.name.equals(that.getName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (alias == null) ? 0 : alias.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    return h$;
  }

  static final class Builder extends Person.Builder {
    private String alias;
    private String name;
    Builder() {
    }
    @Override
    public Person.Builder setAlias(@Nullable String alias) {
      this.alias = alias;
      return this;
    }
    @Override
    public Person.Builder setName(String name) {
      // A null passed here fails immediately. A name that was never set at all is caught later, in
      // build().
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public Person build() {
      // Collects the names of unset required properties into one message; an unset name gives
      // "Missing required properties: name".
      String missing = "";
      if (name == null) {
        missing += " name";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Person(
          this.alias,
          this.name);
    }
  }

}
