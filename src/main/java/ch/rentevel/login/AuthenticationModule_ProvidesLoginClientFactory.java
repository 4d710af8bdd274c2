/*
 * Supplies LoginClient instances. Each get asks the Retrofit provider for a value and passes it to
 * AuthenticationModule.providesLoginClient, so every call creates a fresh client. create and the
 * static proxy repeat the same steps without a factory.
 */
package ch.rentevel.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthenticationModule_ProvidesLoginClientFactory implements Factory<LoginClient> {
    private final AuthenticationModule module;

    private final Provider<Retrofit> retrofitProvider;

    public AuthenticationModule_ProvidesLoginClientFactory(AuthenticationModule module, Provider<Retrofit> retrofitProvider) {  
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LoginClient get() {  
        return provideInstance(module, retrofitProvider);
    }

    public static LoginClient provideInstance(AuthenticationModule module, Provider<Retrofit> retrofitProvider) {  
        // The Retrofit provider is consulted on every call rather than once at construction.
        return proxyProvidesLoginClient(module, retrofitProvider.get());
    }

    public static AuthenticationModule_ProvidesLoginClientFactory create(AuthenticationModule module, Provider<Retrofit> retrofitProvider) {  
        return new AuthenticationModule_ProvidesLoginClientFactory(module, retrofitProvider);
    }

    public static LoginClient proxyProvidesLoginClient(AuthenticationModule instance, Retrofit retrofit) {  
        // A null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.providesLoginClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
