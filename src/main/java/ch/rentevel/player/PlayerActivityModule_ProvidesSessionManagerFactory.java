/*
 * Dagger factory for providesSessionManager: get resolves a Context and the module asks
 * CastContext.getSharedInstance for that context's SessionManager. Unlike the other factories
 * here, the returned object comes from the Cast framework's shared instance rather than a new
 * constructor call.
 */
package ch.rentevel.player;

import android.content.Context;

import com.google.android.gms.cast.framework.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerActivityModule_ProvidesSessionManagerFactory implements Factory<SessionManager> {

    public PlayerActivityModule_ProvidesSessionManagerFactory(PlayerActivityModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public SessionManager get() {
        return provideInstance(module, contextProvider);
    }

    public static SessionManager provideInstance(PlayerActivityModule module, Provider<Context> contextProvider) {
        return proxyProvidesSessionManager(module, contextProvider.get());
    }

    public static PlayerActivityModule_ProvidesSessionManagerFactory create(PlayerActivityModule module, Provider<Context> contextProvider) {
        return new PlayerActivityModule_ProvidesSessionManagerFactory(module, contextProvider);
    }

    /**
     * Fails with NullPointerException and the quoted message if the module returns null;
     * exceptions from CastContext propagate unchanged.
     */
    public static SessionManager proxyProvidesSessionManager(PlayerActivityModule instance, Context context) {
        return Preconditions.checkNotNull(instance.providesSessionManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    private final PlayerActivityModule module;

    private final Provider<Context> contextProvider;

}
