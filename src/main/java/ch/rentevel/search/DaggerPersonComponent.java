/*
 * Builds the component that gives each PersonCardView passed to inject a presenter from
 * PersonModule. A caller gets a Builder, may supply a PersonModule, must supply an
 * ApplicationComponent, and then calls build. The finished component keeps only the module.
 */
package ch.rentevel.search;

import ch.rentevel.application.ApplicationComponent;

import dagger.internal.Preconditions;

public final class DaggerPersonComponent implements PersonComponent {
  private PersonModule personModule;

  private DaggerPersonComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.personModule = builder.personModule;
  }

  @Override
  public void inject(PersonCardView view) {
    injectPersonCardView(view);
  }

  /**
   * Each call asks the module for a presenter through the factory's static proxy, which throws if
   * providesPresenter returns null. Nothing is cached here, so every injected card triggers its
   * own providesPresenter call.
   */
  private PersonCardView injectPersonCardView(PersonCardView instance) {
    PersonCardView_MembersInjector.injectPresenter(
        instance, PersonModule_ProvidesPresenterFactory.proxyProvidesPresenter(personModule));
    return instance;
  }

  public static final class Builder {
    private PersonModule personModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * A missing PersonModule is replaced by a default-constructed one, but a missing
     * ApplicationComponent is an error: build throws IllegalStateException naming that type.
     */
    public PersonComponent build() {
      if (personModule == null) {
        this.personModule = new PersonModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonComponent(this);
    }

    /**
     * Null is rejected at once by checkNotNull, so the null checks in build only ever see fields
     * that were never set.
     */
    public Builder personModule(PersonModule personModule) {
      this.personModule = Preconditions.checkNotNull(personModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
