/*
 * Adapts PlayerModule.provideChromeCastPlayer to Dagger's Factory interface. get resolves the
 * builder and context providers, calls the module method through proxyProvideChromeCastPlayer and
 * rejects a null result. Nothing is cached here, and the module method constructs a new
 * ChromeCastPlayer, so each get returns a fresh player.
 */
package ch.rentevel.player;

import android.content.Context;

import ch.rentevel.player.chromecast.ChromeCastPlayer;
import ch.rentevel.player.chromecast.CustomDataBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_ProvideChromeCastPlayerFactory implements Factory<ChromeCastPlayer> {
  private final PlayerModule module;

  private final Provider<CustomDataBuilder> builderProvider;

  private final Provider<Context> contextProvider;

  public PlayerModule_ProvideChromeCastPlayerFactory(PlayerModule module,
      Provider<CustomDataBuilder> builderProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChromeCastPlayer get() {
    return provideInstance(module, builderProvider, contextProvider);
  }

  public static ChromeCastPlayer provideInstance(PlayerModule module,
      Provider<CustomDataBuilder> builderProvider, Provider<Context> contextProvider) {
    // Calls builderProvider before contextProvider, each once per call, and passes the results in
    // the module method's parameter order, builder then context.
    return proxyProvideChromeCastPlayer(module, builderProvider.get(), contextProvider.get());
  }

  public static PlayerModule_ProvideChromeCastPlayerFactory create(PlayerModule module,
      Provider<CustomDataBuilder> builderProvider, Provider<Context> contextProvider) {
    return new PlayerModule_ProvideChromeCastPlayerFactory(module, builderProvider, contextProvider);
  }

  public static ChromeCastPlayer proxyProvideChromeCastPlayer(PlayerModule instance,
      CustomDataBuilder builder, Context context) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, because that method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideChromeCastPlayer(builder, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
