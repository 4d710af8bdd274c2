/*
 * Assembles a SelectionComponent from a SelectionModule: the builder stores the module, build
 * wraps it in a provider, and getSelectionRepository asks that provider on every call. create() is
 * shorthand for a builder with no module set, and build then fills it with a new SelectionModule.
 */
package ch.rentevel.home;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSelectionComponent implements SelectionComponent {
  private Provider<SelectionRepository> providesSelectionRepositoryProvider;

  private DaggerSelectionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static SelectionComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.providesSelectionRepositoryProvider = SelectionModule_ProvidesSelectionRepositoryFactory.create(builder.selectionModule);
  }

  @Override
  public SelectionRepository getSelectionRepository() {
    return providesSelectionRepositoryProvider.get();
  }

  public static final class Builder {
    private SelectionModule selectionModule;

    private Builder() {
    }

    public SelectionComponent build() {
      if (selectionModule == null) {
        this.selectionModule = new SelectionModule();
      }
      return new DaggerSelectionComponent(this);
    }

    public Builder selectionModule(SelectionModule selectionModule) {
      // A null module is rejected here with an exception instead of falling back to the default in
      // build.
      this.selectionModule = Preconditions.checkNotNull(selectionModule);
      return this;
    }
  }
}
