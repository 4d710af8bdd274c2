/*
 * Dagger factory that builds the card presenter by passing the Context from its provider to the
 * module's providesCardPresenter. Each get fetches the Context again and calls the module again,
 * and this factory does no caching. The generated component also calls the static proxy directly.
 */
package ch.rentevel.broadcast.card;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BroadcastCardModule_ProvidesCardPresenterFactory implements Factory<BroadcastCardMvp.Presenter> {
  private final BroadcastCardModule module;

  private final Provider<Context> contextProvider;

  public BroadcastCardModule_ProvidesCardPresenterFactory(
      BroadcastCardModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BroadcastCardMvp.Presenter get() {
    return provideInstance(module, contextProvider);
  }

  public static BroadcastCardMvp.Presenter provideInstance(
      BroadcastCardModule module, Provider<Context> contextProvider) {
    return proxyProvidesCardPresenter(module, contextProvider.get());
  }

  public static BroadcastCardModule_ProvidesCardPresenterFactory create(
      BroadcastCardModule module, Provider<Context> contextProvider) {
    return new BroadcastCardModule_ProvidesCardPresenterFactory(module, contextProvider);
  }

  public static BroadcastCardMvp.Presenter proxyProvidesCardPresenter(BroadcastCardModule instance,
      Context context) {
    // If the module method returns null, this fails fast with the given message instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.providesCardPresenter(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
