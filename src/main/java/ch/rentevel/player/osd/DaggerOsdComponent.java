/*
 * Builds the injector for the on-screen display. The builder takes an ApplicationComponent and
 * refuses to build without one. The built component copies that component's user container into
 * each PlayerOsdModel passed to inject. The container is fetched on every inject call, so a null
 * from getUserContainer throws instead of leaving the model's field empty.
 */
package ch.rentevel.player.osd;

import ch.rentevel.application.ApplicationComponent;

import dagger.internal.Preconditions;

public final class DaggerOsdComponent implements OsdComponent {
  private ApplicationComponent applicationComponent;

  private DaggerOsdComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public void inject(PlayerOsdModel playerOsdModel) {
    injectPlayerOsdModel(playerOsdModel);
  }

  private PlayerOsdModel injectPlayerOsdModel(PlayerOsdModel instance) {
    PlayerOsdModel_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public OsdComponent build() {
      // The setter rejects null, but it may never have been called at all, so build repeats the
      // check and names the missing dependency.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName()
                + " must be set");
      }
      return new DaggerOsdComponent(this);
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
