/*
 * Supplies the CookieManager from AuthenticationModule.providesCookieManager. With no
 * dependencies, get and the static helpers only forward to the module and reject a null result.
 */
package ch.rentevel.login;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthenticationModule_ProvidesCookieManagerFactory implements Factory<CookieManager> {
    private final AuthenticationModule module;

    public AuthenticationModule_ProvidesCookieManagerFactory(AuthenticationModule module) {  
        this.module = module;
    }

    @Override
    public CookieManager get() {  
        return provideInstance(module);
    }

    public static CookieManager provideInstance(AuthenticationModule module) {  
        return proxyProvidesCookieManager(module);
    }

    public static AuthenticationModule_ProvidesCookieManagerFactory create(AuthenticationModule module) {  
        return new AuthenticationModule_ProvidesCookieManagerFactory(module);
    }

    public static CookieManager proxyProvidesCookieManager(AuthenticationModule instance) {  
        // The module returns CookieManager.getInstance(), so every get yields the platform's
        // shared instance.
        return Preconditions.checkNotNull(instance.providesCookieManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
