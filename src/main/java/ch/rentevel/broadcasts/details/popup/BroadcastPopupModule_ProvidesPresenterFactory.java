/*
 * Supplies BroadcastDetailsCarouselMvp.Presenter instances to the Dagger graph by delegating to
 * the BroadcastPopupModule given at construction. get() goes through provideInstance and then
 * proxyProvidesPresenter, so each path ends in the module's providesPresenter call.
 */
package ch.rentevel.broadcasts.details.popup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module for a new presenter. Nothing is cached.
 */
public final class BroadcastPopupModule_ProvidesPresenterFactory implements Factory<BroadcastDetailsCarouselMvp.Presenter> {
  private final BroadcastPopupModule module;

  public BroadcastPopupModule_ProvidesPresenterFactory(BroadcastPopupModule module) {
    this.module = module;
  }

  @Override
  public BroadcastDetailsCarouselMvp.Presenter get() {
    return provideInstance(module);
  }

  public static BroadcastDetailsCarouselMvp.Presenter provideInstance(BroadcastPopupModule module) {
    return proxyProvidesPresenter(module);
  }

  public static BroadcastPopupModule_ProvidesPresenterFactory create(BroadcastPopupModule module) {
    return new BroadcastPopupModule_ProvidesPresenterFactory(module);
  }

  public static BroadcastDetailsCarouselMvp.Presenter proxyProvidesPresenter(BroadcastPopupModule instance) {
    // A null from providesPresenter fails here with a NullPointerException carrying this message,
    // so it never reaches the injection site.
    return Preconditions.checkNotNull(instance.providesPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
