/*
 * Supplies AuthenticationManager instances for injection. The factory stores one Provider per
 * dependency. On each get it pulls a value from every provider and passes them to
 * AuthenticationModule.provideAuthenticationManager. It keeps no instance, so each get builds a
 * new manager, and any reuse must come from whoever holds the factory. The static create,
 * provideInstance and proxy methods let the same steps run with or without a factory object.
 */
package ch.rentevel.login;

import android.content.Context;
import android.webkit.CookieManager;

import ch.rentevel.log.GrayLogClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_ProvideAuthenticationManagerFactory implements Factory<AuthenticationManager> {
    private final AuthenticationModule module;

    private final Provider<Context> contextProvider;

    private final Provider<LoginClient> clientProvider;

    private final Provider<UserContainer> storageProvider;

    private final Provider<GrayLogClient> grayLogClientProvider;

    private final Provider<CookieManager> cookieManagerProvider;

    /**
     * Providers are stored rather than their values, so dependencies are resolved only when get
     * runs, not at construction.
     */
    public AuthenticationModule_ProvideAuthenticationManagerFactory(AuthenticationModule module, Provider<Context> contextProvider, Provider<LoginClient> clientProvider, Provider<UserContainer> storageProvider, Provider<GrayLogClient> grayLogClientProvider, Provider<CookieManager> cookieManagerProvider) {  
        this.module = module;
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
        this.storageProvider = storageProvider;
        this.grayLogClientProvider = grayLogClientProvider;
        this.cookieManagerProvider = cookieManagerProvider;
    }

    @Override
    public AuthenticationManager get() {  
        return provideInstance(module, contextProvider, clientProvider, storageProvider, grayLogClientProvider, cookieManagerProvider);
    }

    public static AuthenticationManager provideInstance(AuthenticationModule module, Provider<Context> contextProvider, Provider<LoginClient> clientProvider, Provider<UserContainer> storageProvider, Provider<GrayLogClient> grayLogClientProvider, Provider<CookieManager> cookieManagerProvider) {  
        // Each provider is queried once per call, in the order context, client, storage, GrayLog
        // client and cookie manager, and its value is passed positionally to the module method.
        return proxyProvideAuthenticationManager(module, contextProvider.get(), clientProvider.get(), storageProvider.get(), grayLogClientProvider.get(), cookieManagerProvider.get());
    }

    public static AuthenticationModule_ProvideAuthenticationManagerFactory create(AuthenticationModule module, Provider<Context> contextProvider, Provider<LoginClient> clientProvider, Provider<UserContainer> storageProvider, Provider<GrayLogClient> grayLogClientProvider, Provider<CookieManager> cookieManagerProvider) {  
        return new AuthenticationModule_ProvideAuthenticationManagerFactory(module, contextProvider, clientProvider, storageProvider, grayLogClientProvider, cookieManagerProvider);
    }

    public static AuthenticationManager proxyProvideAuthenticationManager(AuthenticationModule instance, Context context, LoginClient loginClient, UserContainer userContainer, GrayLogClient grayLogClient, CookieManager cookieManager) {  
        // A null from the module method becomes a NullPointerException with this message instead
        // of a null injection.
        return Preconditions.checkNotNull(instance.provideAuthenticationManager(context, loginClient, userContainer, grayLogClient, cookieManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
