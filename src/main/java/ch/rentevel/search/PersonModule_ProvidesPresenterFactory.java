/*
 * Supplies PersonCardMvp.Presenter values from PersonModule.providesPresenter, which takes no
 * inputs. Both get and provideInstance end in the proxy, which rejects a null result with
 * NullPointerException. DaggerPersonComponent calls the proxy directly for each card it injects.
 */
package ch.rentevel.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonModule_ProvidesPresenterFactory
    implements Factory<PersonCardMvp.Presenter> {
  private final PersonModule module;

  public PersonModule_ProvidesPresenterFactory(PersonModule module) {
    this.module = module;
  }

  @Override
  public PersonCardMvp.Presenter get() {
    return provideInstance(module);
  }

  public static PersonCardMvp.Presenter provideInstance(PersonModule module) {
    return proxyProvidesPresenter(module);
  }

  public static PersonModule_ProvidesPresenterFactory create(PersonModule module) {
    return new PersonModule_ProvidesPresenterFactory(module);
  }

  public static PersonCardMvp.Presenter proxyProvidesPresenter(PersonModule instance) {
    return Preconditions.checkNotNull(
        instance.providesPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
