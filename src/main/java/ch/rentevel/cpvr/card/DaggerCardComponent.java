/*
 * Implements CardComponent by taking three dependencies from an ApplicationComponent and writing
 * them into a model through CpvrCardModel_MembersInjector's static setters. The Builder must
 * receive a non-null application component before build. Each inject call asks the application
 * component for fresh values and rejects null results.
 */
package ch.rentevel.cpvr.card;

import ch.rentevel.application.ApplicationComponent;

import dagger.internal.Preconditions;

public final class DaggerCardComponent implements CardComponent {
  private ApplicationComponent applicationComponent;

  private DaggerCardComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public void inject(CpvrCardModel model) {
    injectCpvrCardModel(model);
  }

  private CpvrCardModel injectCpvrCardModel(CpvrCardModel instance) {
    // Each getter result is checked before it is written, so a null from the application component
    // throws a NullPointerException here rather than in a later model getter.
    CpvrCardModel_MembersInjector.injectProviderRepository(instance, Preconditions.checkNotNull(applicationComponent.getProviderRepository(), "Cannot return null from a non-@Nullable component method"));
    CpvrCardModel_MembersInjector.injectGenresFacade(instance, Preconditions.checkNotNull(applicationComponent.getGenresFacade(), "Cannot return null from a non-@Nullable component method"));
    CpvrCardModel_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public CardComponent build() {
      // Building without an application component throws IllegalStateException naming the missing
      // type.
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCardComponent(this);
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // A null argument fails at once with a NullPointerException.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
