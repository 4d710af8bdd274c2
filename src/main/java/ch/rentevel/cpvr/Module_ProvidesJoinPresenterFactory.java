/*
 * Supplies JoinMvp.Presenter instances through Dagger's Factory interface. get resolves a
 * JoinMvp.Model from its provider and passes it to Module.providesJoinPresenter, which wraps it in
 * a new JoinPresenter. The model provider is normally backed by the module's model binding, so
 * each presenter gets the model that binding returns.
 */
package ch.rentevel.cpvr;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Module_ProvidesJoinPresenterFactory implements Factory<JoinMvp.Presenter> {
  private final Module module;

  /**
   * Asked for a model once per presenter that is built.
   */
  private final Provider<JoinMvp.Model> modelProvider;

  public Module_ProvidesJoinPresenterFactory(Module module, Provider<JoinMvp.Model> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public JoinMvp.Presenter get() {
    return provideInstance(module, modelProvider);
  }

  public static JoinMvp.Presenter provideInstance(Module module,
      Provider<JoinMvp.Model> modelProvider) {
    return proxyProvidesJoinPresenter(module, modelProvider.get());
  }

  public static Module_ProvidesJoinPresenterFactory create(Module module,
      Provider<JoinMvp.Model> modelProvider) {
    return new Module_ProvidesJoinPresenterFactory(module, modelProvider);
  }

  /**
   * The model arrives typed as Object and is cast here. A value of another type fails with a
   * ClassCastException before the module method runs.
   */
  public static JoinMvp.Presenter proxyProvidesJoinPresenter(Module module,
      Object model) {
    // Null from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesJoinPresenter((JoinMvp.Model) model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
