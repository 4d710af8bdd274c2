/*
 * Assigns the rent screen's two presenter fields from providers. injectMembers asks each provider
 * once per call, and the static helpers let a component set a single field directly.
 */
package ch.rentevel.cpvr.rent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RentFlowActivity_MembersInjector implements MembersInjector<RentFlowActivity> {
  private final Provider<CpvrRentMvp.Presenter> presenterProvider;

  private final Provider<CardMvp.Presenter> cardPresenterProvider;

  public RentFlowActivity_MembersInjector(
      Provider<CpvrRentMvp.Presenter> presenterProvider,
      Provider<CardMvp.Presenter> cardPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.cardPresenterProvider = cardPresenterProvider;
  }

  public static MembersInjector<RentFlowActivity> create(
      Provider<CpvrRentMvp.Presenter> presenterProvider,
      Provider<CardMvp.Presenter> cardPresenterProvider) {
    return new RentFlowActivity_MembersInjector(presenterProvider, cardPresenterProvider);
  }

  @Override
  public void injectMembers(RentFlowActivity instance) {
    // Sets the fields directly, which needs them to be visible from this class rather than
    // private; the rent presenter is assigned before the card presenter.
    injectPresenter(instance, presenterProvider.get());
    injectCardPresenter(instance, cardPresenterProvider.get());
  }

  public static void injectPresenter(
      RentFlowActivity instance, CpvrRentMvp.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectCardPresenter(
      RentFlowActivity instance, CardMvp.Presenter cardPresenter) {
    instance.cardPresenter = cardPresenter;
  }
}
