/*
 * Dagger factory for providesHeartbeatClient: each get resolves the Retrofit provider and lets the
 * module wrap that Retrofit in a new HeartbeatClient, so repeated calls share a Retrofit only if
 * its provider returns the same one.
 */
package ch.rentevel.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PlayerActivityModule_ProvidesHeartbeatClientFactory implements Factory<HeartbeatClient> {

    public PlayerActivityModule_ProvidesHeartbeatClientFactory(PlayerActivityModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public HeartbeatClient get() {
        return provideInstance(module, retrofitProvider);
    }

    public static HeartbeatClient provideInstance(PlayerActivityModule module, Provider<Retrofit> retrofitProvider) {
        return proxyProvidesHeartbeatClient(module, retrofitProvider.get());
    }

    public static PlayerActivityModule_ProvidesHeartbeatClientFactory create(PlayerActivityModule module, Provider<Retrofit> retrofitProvider) {
        return new PlayerActivityModule_ProvidesHeartbeatClientFactory(module, retrofitProvider);
    }

    /**
     * Calls the module directly and throws NullPointerException with the quoted message if it
     * returns null.
     */
    public static HeartbeatClient proxyProvidesHeartbeatClient(PlayerActivityModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.providesHeartbeatClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    private final PlayerActivityModule module;

    /**
     * Kept as a provider so Retrofit is looked up at each get, not at construction.
     */
    private final Provider<Retrofit> retrofitProvider;

}
