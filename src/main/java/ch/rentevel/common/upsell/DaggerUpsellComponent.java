/*
 * Dagger component that fills the three injected fields of UpsellRenderingActivity from an
 * ApplicationComponent. A caller gets a Builder, must pass the ApplicationComponent before
 * build(), and then calls inject. Each inject asks the application component again for the
 * tracker, preferences and user container, and writes them straight into the activity through the
 * members injector's static setters.
 */
package ch.rentevel.common.upsell;

import ch.rentevel.application.ApplicationComponent;

import dagger.internal.Preconditions;

public final class DaggerUpsellComponent implements UpsellComponent {
  private ApplicationComponent applicationComponent;

  private DaggerUpsellComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public void inject(UpsellRenderingActivity activity) {
    injectUpsellRenderingActivity(activity);
  }

  private UpsellRenderingActivity injectUpsellRenderingActivity(UpsellRenderingActivity instance) {
    // A null from any getter throws here before that field is set, but fields assigned earlier in
    // this method stay set.
    UpsellRenderingActivity_MembersInjector.injectAnalyticsTracker(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getAnalyticsTracker(),
            "Cannot return null from a non-@Nullable component method"));
    UpsellRenderingActivity_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    UpsellRenderingActivity_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public UpsellComponent build() {
      // Every inject reads all three dependencies from this component, so build() refuses to go on
      // without it.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUpsellComponent(this);
    }

    @Deprecated
    public Builder upsellModule(UpsellModule upsellModule) {
      // The module is only checked for null and then dropped; no code in this component reads it.
      Preconditions.checkNotNull(upsellModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
