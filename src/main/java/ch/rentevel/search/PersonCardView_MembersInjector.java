/*
 * Sets the presenter field on a PersonCardView. injectMembers fetches a value from its provider on
 * each call, while the static injectPresenter, used by DaggerPersonComponent, assigns a value it
 * is given.
 */
package ch.rentevel.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonCardView_MembersInjector implements MembersInjector<PersonCardView> {
  private final Provider<PersonCardMvp.Presenter> presenterProvider;

  public PersonCardView_MembersInjector(Provider<PersonCardMvp.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PersonCardView> create(
      Provider<PersonCardMvp.Presenter> presenterProvider) {
    return new PersonCardView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PersonCardView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Plain field assignment, which works because the field is protected and this class is in the
   * same package.
   */
  public static void injectPresenter(PersonCardView instance, PersonCardMvp.Presenter presenter) {
    instance.presenter = presenter;
  }
}
