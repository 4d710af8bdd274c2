/*
 * Dagger factory that calls SelectionModule.providesSelectionRepository on every get(). With this
 * module, each call yields a new repository, each with its own caches. get() throws on a null
 * result, while the static proxy returns the module's value unchecked.
 */
package ch.rentevel.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectionModule_ProvidesSelectionRepositoryFactory implements Factory<SelectionRepository> {
  private final SelectionModule module;

  public SelectionModule_ProvidesSelectionRepositoryFactory(SelectionModule module) {
    this.module = module;
  }

  @Override
  public SelectionRepository get() {
    return Preconditions.checkNotNull(
        module.providesSelectionRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectionRepository> create(SelectionModule module) {
    return new SelectionModule_ProvidesSelectionRepositoryFactory(module);
  }

  /**
   * Skips the null check done in get().
   */
  public static SelectionRepository proxyProvidesSelectionRepository(SelectionModule instance) {
    return instance.providesSelectionRepository();
  }
}
