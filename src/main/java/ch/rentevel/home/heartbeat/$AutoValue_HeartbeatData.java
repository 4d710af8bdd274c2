/*
 * Immutable value type behind HeartbeatData that holds an optional total and an optional list of
 * heartbeats. Jackson reads them under the keys total and items. Equality and hashing treat a null
 * field as equal only to another null. The Builder has no required properties, so build() always
 * succeeds, even when nothing was set.
 */
package ch.rentevel.home.heartbeat;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Value holder for the data of a heartbeats response. Both total and items may be null.
 */
abstract class $AutoValue_HeartbeatData extends HeartbeatData {

  private final Integer total;
  /**
   * The reference is stored as given, so changes the owner later makes to that list show through
   * items().
   */
  private final List<Heartbeat> items;

  $AutoValue_HeartbeatData(
      @Nullable Integer total,
      @Nullable List<Heartbeat> items) {
    this.total = total;
    this.items = items;
  }

  @Override
  @JsonProperty("total")
  @Nullable
  public Integer total() {
    return total;
  }

  @Override
  @JsonProperty("items")
  @Nullable
  public List<Heartbeat> items() {
    return items;
  }

  @Override
  public String toString() {
    return "HeartbeatData{"
        + "total=" + total + ", "
        + "items=" + items
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof HeartbeatData) {
      HeartbeatData that = (HeartbeatData) o;
      // Total is compared with Integer.equals, not ==, so boxed values outside the small cached
      // range still compare by value.
      return ((this.total == null) ? (that.total() == null) : this.total.equals(that.total()))
           && ((this.items == null) ? (that.items() == null) : this.items.equals(that.items()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null field contributes 0, which keeps hashCode consistent with equals treating null as
    // equal only to null.
    h ^= (total == null) ? 0 : total.hashCode();
    h *= 1000003;
    h ^= (items == null) ? 0 : items.hashCode();
    return h;
  }

  static final class Builder extends HeartbeatData.Builder {
    private Integer total;
    private List<Heartbeat> items;
    Builder() {
    }
    @Override
    public HeartbeatData.Builder total(@Nullable Integer total) {
      this.total = total;
      return this;
    }
    @Override
    public HeartbeatData.Builder items(@Nullable List<Heartbeat> items) {
      this.items = items;
      return this;
    }
    @Override
    public HeartbeatData build() {
      return new AutoValue_HeartbeatData(
          this.total,
          this.items);
    }
  }

}
