/*
 * Factory that returns the module's card presenter; each get builds a new CardPresenter, since no
 * provider or cache is involved.
 */
package ch.rentevel.cpvr.rent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RentModule_ProvidesCardPresenterFactory implements Factory<CardMvp.Presenter> {
  private final RentModule module;

  public RentModule_ProvidesCardPresenterFactory(RentModule module) {
    this.module = module;
  }

  @Override
  public CardMvp.Presenter get() {
    return provideInstance(module);
  }

  public static CardMvp.Presenter provideInstance(RentModule module) {
    return proxyProvidesCardPresenter(module);
  }

  public static RentModule_ProvidesCardPresenterFactory create(RentModule module) {
    return new RentModule_ProvidesCardPresenterFactory(module);
  }

  public static CardMvp.Presenter proxyProvidesCardPresenter(RentModule instance) {
    // A null from the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providesCardPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
