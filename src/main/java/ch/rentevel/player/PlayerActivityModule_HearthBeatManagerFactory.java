/*
 * Dagger factory for the module's hearthBeatManager binding. get resolves the HeartbeatClient
 * provider on every call and hands the client to proxyHearthBeatManager, which invokes the module
 * method and rejects a null result. create and the constructor only store the module and provider,
 * so nothing is resolved until get runs.
 */
package ch.rentevel.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerActivityModule_HearthBeatManagerFactory implements Factory<HeartBeatManager> {

    public PlayerActivityModule_HearthBeatManagerFactory(PlayerActivityModule module, Provider<HeartbeatClient> heartbeatClientProvider) {
        this.module = module;
        this.heartbeatClientProvider = heartbeatClientProvider;
    }

    public HeartBeatManager get() {
        return provideInstance(module, heartbeatClientProvider);
    }

    public static HeartBeatManager provideInstance(PlayerActivityModule module, Provider<HeartbeatClient> heartbeatClientProvider) {
        return proxyHearthBeatManager(module, heartbeatClientProvider.get());
    }

    public static PlayerActivityModule_HearthBeatManagerFactory create(PlayerActivityModule module, Provider<HeartbeatClient> heartbeatClientProvider) {
        return new PlayerActivityModule_HearthBeatManagerFactory(module, heartbeatClientProvider);
    }

    /**
     * The client arrives as Object and is cast back to HeartbeatClient; a null return from the
     * module throws NullPointerException with the quoted message.
     */
    public static HeartBeatManager proxyHearthBeatManager(PlayerActivityModule instance, Object heartbeatClient) {
        return Preconditions.checkNotNull(instance.hearthBeatManager((HeartbeatClient) heartbeatClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    private final PlayerActivityModule module;

    private final Provider<HeartbeatClient> heartbeatClientProvider;

}
