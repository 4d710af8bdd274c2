/*
 * Factory that creates the rent presenter, together with its model, from the Context its provider
 * supplies; each get yields a new presenter.
 */
package ch.rentevel.cpvr.rent;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RentModule_ProvidesPresenterFactory implements Factory<CpvrRentMvp.Presenter> {
  private final RentModule module;

  private final Provider<Context> contextProvider;

  public RentModule_ProvidesPresenterFactory(RentModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CpvrRentMvp.Presenter get() {
    return provideInstance(module, contextProvider);
  }

  public static CpvrRentMvp.Presenter provideInstance(
      RentModule module, Provider<Context> contextProvider) {
    // The Context is resolved per call and passed to the module, which hands it to the new
    // CpvrRentModel for its string lookups.
    return proxyProvidesPresenter(module, contextProvider.get());
  }

  public static RentModule_ProvidesPresenterFactory create(
      RentModule module, Provider<Context> contextProvider) {
    return new RentModule_ProvidesPresenterFactory(module, contextProvider);
  }

  public static CpvrRentMvp.Presenter proxyProvidesPresenter(RentModule instance, Context context) {
    // A null presenter from the module is rejected with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNull(
        instance.providesPresenter(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
