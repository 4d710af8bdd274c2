/*
 * Builds the LiveTvMvp.Model binding from the module plus one provider for each model dependency.
 * Each get resolves all five providers in the order the module method declares them, calls
 * provideLiveTvModel, and returns a new LiveTvModel, so models are not shared between callers. The
 * static methods run the same steps without a factory instance: create wraps the providers,
 * provideInstance resolves them, and proxyProvideLiveTvModel makes the module call and the null
 * check.
 */
package ch.rentevel.livetv;

import android.content.Context;

import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.settings.DevicePreferences;
import ch.rentevel.sponsored.SponsoredChannelClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveTvModule_ProvideLiveTvModelFactory implements Factory<LiveTvMvp.Model> {
  private final LiveTvModule module;

  /**
   * Each provider field matches one parameter of provideLiveTvModel. Adding a model dependency
   * means adding a field here, a constructor and create parameter, and a get call in
   * provideInstance.
   */
  private final Provider<BroadcastsClient> broadcastsClientProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<SponsoredChannelClient> sponsoredChannelClientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DevicePreferences> devicePreferencesProvider;

  public LiveTvModule_ProvideLiveTvModelFactory(
      LiveTvModule module,
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<SponsoredChannelClient> sponsoredChannelClientProvider,
      Provider<Context> contextProvider,
      Provider<DevicePreferences> devicePreferencesProvider) {
    this.module = module;
    this.broadcastsClientProvider = broadcastsClientProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.sponsoredChannelClientProvider = sponsoredChannelClientProvider;
    this.contextProvider = contextProvider;
    this.devicePreferencesProvider = devicePreferencesProvider;
  }

  @Override
  public LiveTvMvp.Model get() {
    return provideInstance(
        module,
        broadcastsClientProvider,
        authenticationManagerProvider,
        sponsoredChannelClientProvider,
        contextProvider,
        devicePreferencesProvider);
  }

  public static LiveTvMvp.Model provideInstance(
      LiveTvModule module,
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<SponsoredChannelClient> sponsoredChannelClientProvider,
      Provider<Context> contextProvider,
      Provider<DevicePreferences> devicePreferencesProvider) {
    // Providers are resolved eagerly, left to right. If one fails, the error surfaces before the
    // module method runs and the later providers are not called.
    return proxyProvideLiveTvModel(
        module,
        broadcastsClientProvider.get(),
        authenticationManagerProvider.get(),
        sponsoredChannelClientProvider.get(),
        contextProvider.get(),
        devicePreferencesProvider.get());
  }

  public static LiveTvModule_ProvideLiveTvModelFactory create(
      LiveTvModule module,
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<SponsoredChannelClient> sponsoredChannelClientProvider,
      Provider<Context> contextProvider,
      Provider<DevicePreferences> devicePreferencesProvider) {
    return new LiveTvModule_ProvideLiveTvModelFactory(
        module,
        broadcastsClientProvider,
        authenticationManagerProvider,
        sponsoredChannelClientProvider,
        contextProvider,
        devicePreferencesProvider);
  }

  public static LiveTvMvp.Model proxyProvideLiveTvModel(LiveTvModule instance,
      BroadcastsClient broadcastsClient, AuthenticationManager authenticationManager,
      SponsoredChannelClient sponsoredChannelClient, Context context,
      DevicePreferences devicePreferences) {
    // Throws a NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull( instance.provideLiveTvModel(broadcastsClient, authenticationManager, sponsoredChannelClient, context, devicePreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
