/*
 * Dagger factory for the module's provideConverter binding, producing a CustomDataAdapter. The
 * constructor stores the module and five providers; get forwards them to provideInstance, which
 * calls get on each provider and passes the resolved Retrofit, sponsored-channel client, recording
 * manager, stations facade and user container to proxyProvideConverter. That method calls the
 * module and refuses a null result, so each get yields a non-null adapter built from freshly
 * resolved dependencies.
 */
package ch.rentevel.player;

import ch.rentevel.login.UserContainer;
import ch.rentevel.player.chromecast.CustomDataAdapter;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.sponsored.SponsoredChannelClient;
import ch.rentevel.stations.StationsFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PlayerActivityModule_ProvideConverterFactory implements Factory<CustomDataAdapter> {

    public PlayerActivityModule_ProvideConverterFactory(PlayerActivityModule module, Provider<Retrofit> retrofitProvider, Provider<SponsoredChannelClient> sponsoredChannelClientProvider, Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider, Provider<StationsFacade> stationsFacadeProvider, Provider<UserContainer> userContainerProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.sponsoredChannelClientProvider = sponsoredChannelClientProvider;
        this.broadcastRecordingManagerProvider = broadcastRecordingManagerProvider;
        this.stationsFacadeProvider = stationsFacadeProvider;
        this.userContainerProvider = userContainerProvider;
    }

    /**
     * Nothing is cached here, so two calls to get run the module method twice and return two
     * adapters.
     */
    public CustomDataAdapter get() {
        return provideInstance(module, retrofitProvider, sponsoredChannelClientProvider, broadcastRecordingManagerProvider, stationsFacadeProvider, userContainerProvider);
    }

    /**
     * Providers are resolved in parameter order: Retrofit, sponsored-channel client, recording
     * manager, stations facade, then user container; a provider that throws aborts before the
     * module is called.
     */
    public static CustomDataAdapter provideInstance(PlayerActivityModule module, Provider<Retrofit> retrofitProvider, Provider<SponsoredChannelClient> sponsoredChannelClientProvider, Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider, Provider<StationsFacade> stationsFacadeProvider, Provider<UserContainer> userContainerProvider) {
        return proxyProvideConverter(module, retrofitProvider.get(), sponsoredChannelClientProvider.get(), broadcastRecordingManagerProvider.get(), stationsFacadeProvider.get(), userContainerProvider.get());
    }

    public static PlayerActivityModule_ProvideConverterFactory create(PlayerActivityModule module, Provider<Retrofit> retrofitProvider, Provider<SponsoredChannelClient> sponsoredChannelClientProvider, Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider, Provider<StationsFacade> stationsFacadeProvider, Provider<UserContainer> userContainerProvider) {
        return new PlayerActivityModule_ProvideConverterFactory(module, retrofitProvider, sponsoredChannelClientProvider, broadcastRecordingManagerProvider, stationsFacadeProvider, userContainerProvider);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException with the quoted message if the module
     * method returns null, enforcing the non-null contract of an unannotated provides method.
     */
    public static CustomDataAdapter proxyProvideConverter(PlayerActivityModule instance, Retrofit retrofit, SponsoredChannelClient sponsoredChannelClient, BroadcastRecordingManager broadcastRecordingManager, StationsFacade stationsFacade, UserContainer userContainer) {
        return Preconditions.checkNotNull(instance.provideConverter(retrofit, sponsoredChannelClient, broadcastRecordingManager, stationsFacade, userContainer), "Cannot return null from a non-@Nullable @Provides method");
    }

    private final PlayerActivityModule module;

    /**
     * Providers are held rather than instances so each get obtains current values.
     */
    private final Provider<Retrofit> retrofitProvider;

    private final Provider<SponsoredChannelClient> sponsoredChannelClientProvider;

    private final Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider;

    private final Provider<StationsFacade> stationsFacadeProvider;

    private final Provider<UserContainer> userContainerProvider;

}
