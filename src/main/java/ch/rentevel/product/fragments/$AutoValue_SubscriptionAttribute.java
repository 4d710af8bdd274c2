/*
 * Immutable value class behind SubscriptionAttribute: the constructor stores five primitives, the
 * accessors return them, and equals, hashCode and toString are built from them. Its Builder
 * collects the values in boxed fields, checks that each was set, then creates
 * AutoValue_SubscriptionAttribute.
 */
package ch.rentevel.product.fragments;

/**
 * Value type with five required properties; all take part in equals and hashCode.
 */
abstract class $AutoValue_SubscriptionAttribute extends SubscriptionAttribute {

  private final int name;
  private final int drawableLeft;
  private final int drawableInfo;
  private final int toolTipInfo;
  private final boolean isExpandable;

  /**
   * The parameter order is name, drawableLeft, drawableInfo, toolTipInfo, isExpandable, which
   * differs from the order used in toString, equals and hashCode. Builder.build passes the values
   * in this constructor order.
   */
  $AutoValue_SubscriptionAttribute(
      int name,
      int drawableLeft,
      int drawableInfo,
      int toolTipInfo,
      boolean isExpandable) {
    this.name = name;
    this.drawableLeft = drawableLeft;
    this.drawableInfo = drawableInfo;
    this.toolTipInfo = toolTipInfo;
    this.isExpandable = isExpandable;
  }

  @Override
  public int name() {
    return name;
  }

  @Override
  public int drawableLeft() {
    return drawableLeft;
  }

  @Override
  public int drawableInfo() {
    return drawableInfo;
  }

  @Override
  public int toolTipInfo() {
    return toolTipInfo;
  }

  @Override
  public boolean isExpandable() {
    return isExpandable;
  }

  @Override
  public String toString() {
    return "SubscriptionAttribute{"
        + "name=" + name + ", "
        + "drawableLeft=" + drawableLeft + ", "
        + "drawableInfo=" + drawableInfo + ", "
        + "isExpandable=" + isExpandable + ", "
        + "toolTipInfo=" + toolTipInfo
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SubscriptionAttribute and compares through its accessors, so another
    // implementation with the same five values counts as equal.
    if (o instanceof SubscriptionAttribute) {
      SubscriptionAttribute that = (SubscriptionAttribute) o;
      return (this.name == that.name())
           && (this.drawableLeft == that.drawableLeft())
           && (this.drawableInfo == that.drawableInfo())
           && (this.isExpandable == that.isExpandable())
           && (this.toolTipInfo == that.toolTipInfo());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in equals order, multiply by 1000003 and then XOR in the next field; int
    // overflow simply wraps. First step for name 5: 1 * 1000003 = 1000003, then XOR 5 gives
    // 1000006.
    int h = 1;
    h *= 1000003;
    h ^= name;
    h *= 1000003;
    h ^= drawableLeft;
    h *= 1000003;
    h ^= drawableInfo;
    h *= 1000003;
    // Booleans hash as 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h ^= isExpandable ? 1231 : 1237;
    h *= 1000003;
    h ^= toolTipInfo;
    return h;
  }

  static final class Builder extends SubscriptionAttribute.Builder {
    /**
     * Boxed so that null can mean "not set yet"; a setter may be called again, and the last value
     * wins.
     */
    private Integer name;
    private Integer drawableLeft;
    private Integer drawableInfo;
    private Boolean isExpandable;
    private Integer toolTipInfo;
    Builder() {
    }
    @Override
    public SubscriptionAttribute.Builder name(int name) {
      this.name = name;
      return this;
    }
    @Override
    public SubscriptionAttribute.Builder drawableLeft(int drawableLeft) {
      this.drawableLeft = drawableLeft;
      return this;
    }
    @Override
    public SubscriptionAttribute.Builder drawableInfo(int drawableInfo) {
      this.drawableInfo = drawableInfo;
      return this;
    }
    @Override
    public SubscriptionAttribute.Builder isExpandable(boolean isExpandable) {
      this.isExpandable = isExpandable;
      return this;
    }
    @Override
    public SubscriptionAttribute.Builder toolTipInfo(int toolTipInfo) {
      this.toolTipInfo = toolTipInfo;
      return this;
    }
    @Override
    public SubscriptionAttribute build() {
      // All missing properties are listed at once.
      String missing = "";
      if (this.name == null) {
        missing += " name";
      }
      if (this.drawableLeft == null) {
        missing += " drawableLeft";
      }
      if (this.drawableInfo == null) {
        missing += " drawableInfo";
      }
      if (this.isExpandable == null) {
        missing += " isExpandable";
      }
      if (this.toolTipInfo == null) {
        missing += " toolTipInfo";
      }
      if (!missing.isEmpty()) {
        // For example, with only name and drawableLeft set, the message is "Missing required
        // properties: drawableInfo isExpandable toolTipInfo".
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Every field was checked for null above, so unboxing into the int and boolean parameters
      // cannot throw.
      return new AutoValue_SubscriptionAttribute(
          this.name,
          this.drawableLeft,
          this.drawableInfo,
          this.toolTipInfo,
          this.isExpandable);
    }
  }

}
