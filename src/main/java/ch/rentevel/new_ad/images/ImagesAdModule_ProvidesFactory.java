/*
 * Dagger factory for the module's ListsAdController binding. On every get it resolves a Context
 * and an InternalTracker from their providers and passes them to the module's provides method. A
 * null result is rejected by Preconditions.checkNotNull. The static create builds the factory, and
 * proxyProvides calls the module with arguments that are already resolved.
 */
package ch.rentevel.new_ad.images;

import android.content.Context;

import ch.rentevel.new_ad.images.list.ListsAdController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImagesAdModule_ProvidesFactory
    implements Factory<ListsAdController> {
  private final ImagesAdModule module;

  private final Provider<Context> contextProvider;

  private final Provider<InternalTracker> trackerProvider;

  public ImagesAdModule_ProvidesFactory(
      ImagesAdModule module,
      Provider<Context> contextProvider,
      Provider<InternalTracker> trackerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public ListsAdController get() {
    // No caching: each call yields a new controller built from freshly fetched dependencies.
    return provideInstance(module, contextProvider, trackerProvider);
  }

  public static ListsAdController provideInstance(
      ImagesAdModule module,
      Provider<Context> contextProvider,
      Provider<InternalTracker> trackerProvider) {
    // Both providers are queried on each call, so their own scoping decides whether instances
    // repeat.
    return proxyProvides(module, contextProvider.get(), trackerProvider.get());
  }

  public static ImagesAdModule_ProvidesFactory create(
      ImagesAdModule module,
      Provider<Context> contextProvider,
      Provider<InternalTracker> trackerProvider) {
    return new ImagesAdModule_ProvidesFactory(module, contextProvider, trackerProvider);
  }

  public static ListsAdController proxyProvides(
      ImagesAdModule instance,
      Context context,
      InternalTracker tracker) {
    // A null from the module method throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provides(context, tracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
