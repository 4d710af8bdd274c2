/*
 * Dagger factory for providesDevicePreferences: get resolves a Context from its provider and
 * passes it to the module, which constructs a new DevicePreferences on each call. The static proxy
 * method also lets a caller that already holds a Context skip the provider entirely.
 */
package ch.rentevel.player;

import android.content.Context;

import ch.rentevel.settings.DevicePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerActivityModule_ProvidesDevicePreferencesFactory implements Factory<DevicePreferences> {

    public PlayerActivityModule_ProvidesDevicePreferencesFactory(PlayerActivityModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public DevicePreferences get() {
        return provideInstance(module, contextProvider);
    }

    public static DevicePreferences provideInstance(PlayerActivityModule module, Provider<Context> contextProvider) {
        return proxyProvidesDevicePreferences(module, contextProvider.get());
    }

    public static PlayerActivityModule_ProvidesDevicePreferencesFactory create(PlayerActivityModule module, Provider<Context> contextProvider) {
        return new PlayerActivityModule_ProvidesDevicePreferencesFactory(module, contextProvider);
    }

    /**
     * A null result from the module method becomes a NullPointerException carrying the quoted
     * message, so get never returns null.
     */
    public static DevicePreferences proxyProvidesDevicePreferences(PlayerActivityModule instance, Context context) {
        return Preconditions.checkNotNull(instance.providesDevicePreferences(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    private final PlayerActivityModule module;

    private final Provider<Context> contextProvider;

}
