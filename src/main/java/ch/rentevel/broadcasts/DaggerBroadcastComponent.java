/*
 * Implements the empty BroadcastComponent. Its builder takes no modules and keeps no state, so
 * builder().build() and create() both give an equivalent instance.
 */
package ch.rentevel.broadcasts;

public final class DaggerBroadcastComponent implements BroadcastComponent {
  private DaggerBroadcastComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static BroadcastComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public BroadcastComponent build() {
      return new DaggerBroadcastComponent(this);
    }
  }
}
