/*
 * Fills the package-visible presenter field of a BroadcastDetailsCarouselView. injectMembers takes
 * one presenter from the provider per call, so whether views share a presenter depends on what the
 * provider returns.
 */
package ch.rentevel.broadcasts.details.popup;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of a BroadcastDetailsCarouselView from the provider.
 */
public final class BroadcastDetailsCarouselView_MembersInjector implements MembersInjector<BroadcastDetailsCarouselView> {
  private final Provider<BroadcastDetailsCarouselMvp.Presenter> presenterProvider;

  public BroadcastDetailsCarouselView_MembersInjector(
      Provider<BroadcastDetailsCarouselMvp.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BroadcastDetailsCarouselView> create(
      Provider<BroadcastDetailsCarouselMvp.Presenter> presenterProvider) {
    return new BroadcastDetailsCarouselView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BroadcastDetailsCarouselView instance) {
    // The view's init uses the presenter right after injection, to report page changes and to bind
    // itself. A null from the provider would therefore fail there.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BroadcastDetailsCarouselView instance,
      BroadcastDetailsCarouselMvp.Presenter presenter) {
    instance.presenter = presenter;
  }
}
