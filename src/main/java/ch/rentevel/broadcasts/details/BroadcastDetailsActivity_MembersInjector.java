/*
 * Sets the presenter field of a BroadcastDetailsActivity from a provider. injectMembers rejects a
 * null activity, then calls get() once and assigns the result directly, so the field cannot be
 * private. The static injectPresenter makes the same assignment without the null check.
 */
package ch.rentevel.broadcasts.details;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadcastDetailsActivity_MembersInjector
    implements MembersInjector<BroadcastDetailsActivity> {
  private final Provider<BroadcastDetailsMvp.Presenter<BroadcastDetailsMvp.View, BroadcastDetailsMvp.Model>> presenterProvider;

  public BroadcastDetailsActivity_MembersInjector(
      Provider<BroadcastDetailsMvp.Presenter<BroadcastDetailsMvp.View, BroadcastDetailsMvp.Model>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BroadcastDetailsActivity> create(
      Provider<BroadcastDetailsMvp.Presenter<BroadcastDetailsMvp.View, BroadcastDetailsMvp.Model>> presenterProvider) {
    return new BroadcastDetailsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BroadcastDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether two activities share a presenter depends on how
    // the provider is scoped.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      BroadcastDetailsActivity instance,
      Provider<BroadcastDetailsMvp.Presenter<BroadcastDetailsMvp.View, BroadcastDetailsMvp.Model>> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
