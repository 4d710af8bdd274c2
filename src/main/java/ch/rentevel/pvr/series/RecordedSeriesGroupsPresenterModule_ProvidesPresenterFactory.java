/*
 * Dagger factory for the presenter binding of RecordedSeriesGroupsPresenterModule. It holds the
 * module and one provider per dependency. Each get resolves the three providers at that moment,
 * passes the results to the module's providesPresenter and rejects a null result. The static
 * create, provideInstance and proxyProvidesPresenter methods let callers build the presenter
 * without holding a factory instance.
 */
package ch.rentevel.pvr.series;

import android.content.Context;

import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RecordedSeriesGroupsPresenterModule_ProvidesPresenterFactory implements Factory<RecordedSeriesGroupMvp.Presenter> {
  /**
   * The module instance whose providesPresenter method builds the presenter.
   */
  private final RecordedSeriesGroupsPresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserContainer> userContainerProvider;

  public RecordedSeriesGroupsPresenterModule_ProvidesPresenterFactory(
      RecordedSeriesGroupsPresenterModule module, Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider, Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public RecordedSeriesGroupMvp.Presenter get() {
    // Fresh dependencies are fetched on every call, and the module creates a new model each time,
    // so each get yields a new presenter with its own cache.
    return provideInstance(module, retrofitProvider, contextProvider, userContainerProvider);
  }

  public static RecordedSeriesGroupMvp.Presenter provideInstance(
      RecordedSeriesGroupsPresenterModule module, Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider, Provider<UserContainer> userContainerProvider) {
    return proxyProvidesPresenter(module, retrofitProvider.get(), contextProvider.get(), userContainerProvider.get());
  }

  public static RecordedSeriesGroupsPresenterModule_ProvidesPresenterFactory create(
      RecordedSeriesGroupsPresenterModule module, Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider, Provider<UserContainer> userContainerProvider) {
    return new RecordedSeriesGroupsPresenterModule_ProvidesPresenterFactory(module, retrofitProvider, contextProvider, userContainerProvider);
  }

  public static RecordedSeriesGroupMvp.Presenter proxyProvidesPresenter(
      RecordedSeriesGroupsPresenterModule instance, Retrofit retrofit, Context context, UserContainer userContainer) {
    // If the module returns null, this throws a NullPointerException with the given message, so
    // consumers never receive a null presenter.
    return Preconditions.checkNotNull(
        instance.providesPresenter(retrofit, context, userContainer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
