/*
 * Adapts NetModule.provideGlide to Dagger's Factory: get() and the static provideInstance both end
 * in proxyProvideGlide, which calls the module on every request and rejects a null result.
 */
package ch.rentevel.domainservices;

import com.bumptech.glide.Glide;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger Factory for NetModule.provideGlide. The application's Glide singleton.
 */
public final class NetModule_ProvideGlideFactory implements Factory<Glide> {
  private final NetModule module;

  public NetModule_ProvideGlideFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Glide get() {
    return provideInstance(module);
  }

  public static Glide provideInstance(NetModule module) {
    return proxyProvideGlide(module);
  }

  public static NetModule_ProvideGlideFactory create(NetModule module) {
    return new NetModule_ProvideGlideFactory(module);
  }

  public static Glide proxyProvideGlide(NetModule instance) {
    // checkNotNull throws a NullPointerException carrying this message if the module ever returns
    // null.
    return Preconditions.checkNotNull(instance.provideGlide(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
