/*
 * Wires an EpgModel by setting its stations facade, broadcast client, user container, context and
 * EPG cache, in that order. Four of the five come straight from the ApplicationComponent given to
 * the Builder. The broadcast client comes from the Module, built with the application's Retrofit.
 * Values are fetched at each injection, and any null from the application component aborts it with
 * a NullPointerException.
 */
package ch.rentevel.epg;

import ch.rentevel.application.ApplicationComponent;

import dagger.internal.Preconditions;

public final class DaggerEpgComponent implements EpgComponent {
  private Module module;

  private ApplicationComponent applicationComponent;

  private DaggerEpgComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Goes through the Module provider on each call, using the Retrofit taken from the application
   * component at that moment.
   */
  private BroadcastClient getBroadcastClient() {
    return Module_ProvidesBroadcastClientFactory.proxyProvidesBroadcastClient(
        module,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    this.module = builder.module;
  }

  @Override
  public void inject(EpgModel fragment) {
    injectEpgModel(fragment);
  }

  private EpgModel injectEpgModel(EpgModel instance) {
    EpgModel_MembersInjector.injectStationsFacade(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getStationsFacade(),
            "Cannot return null from a non-@Nullable component method"));
    EpgModel_MembersInjector.injectBroadcastClient(instance, getBroadcastClient());
    EpgModel_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    EpgModel_MembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    EpgModel_MembersInjector.injectEpgCache(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getEpgCache(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private Module module;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public EpgComponent build() {
      // A missing Module is replaced by a default one, but a missing ApplicationComponent makes
      // build() fail with IllegalStateException.
      if (module == null) {
        this.module = new Module();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEpgComponent(this);
    }

    public Builder module(Module module) {
      // Null is rejected here at once rather than at build().
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
