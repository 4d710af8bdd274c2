/*
 * Fills the three injected fields of a CpvrCardModel, pulling each value from its own javax
 * Provider at injection time. injectMembers calls the static setters in field order. The static
 * setters take Object and cast it, which lets DaggerCardComponent call them directly with values
 * it obtained itself. Passing any other type throws ClassCastException.
 */
package ch.rentevel.cpvr.card;

import android.content.Context;

import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.genres.GenresFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CpvrCardModel_MembersInjector implements MembersInjector<CpvrCardModel> {
  private final Provider<ProviderRepository> providerRepositoryProvider;
  private final Provider<GenresFacade> genresFacadeProvider;
  private final Provider<Context> contextProvider;

  public CpvrCardModel_MembersInjector(
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<GenresFacade> genresFacadeProvider,
      Provider<Context> contextProvider) {
    this.providerRepositoryProvider = providerRepositoryProvider;
    this.genresFacadeProvider = genresFacadeProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<CpvrCardModel> create(
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<GenresFacade> genresFacadeProvider,
      Provider<Context> contextProvider) {
    return new CpvrCardModel_MembersInjector(
        providerRepositoryProvider, genresFacadeProvider, contextProvider);
  }

  /**
   * Each provider's get() is called once per injection, so a binding that is not scoped hands
   * every model its own instance.
   */
  @Override
  public void injectMembers(CpvrCardModel instance) {
    injectProviderRepository(instance, providerRepositoryProvider.get());
    injectGenresFacade(instance, genresFacadeProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class shares CpvrCardModel's
   * package.
   */
  public static void injectProviderRepository(
      Object instance, ProviderRepository providerRepository) {
    ((CpvrCardModel) instance).providerRepository = providerRepository;
  }

  public static void injectGenresFacade(Object instance, GenresFacade genresFacade) {
    ((CpvrCardModel) instance).genresFacade = genresFacade;
  }

  public static void injectContext(Object instance, Context context) {
    ((CpvrCardModel) instance).context = context;
  }
}
