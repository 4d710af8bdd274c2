/*
 * Supplies UserContainer instances. get reads the SharedPreferences provider and hands the value
 * to AuthenticationModule.provideUserContainer, rejecting a null result. The factory caches
 * nothing, so each call creates a new container.
 */
package ch.rentevel.login;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_ProvideUserContainerFactory implements Factory<UserContainer> {
    private final AuthenticationModule module;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * Keeps the provider rather than the preferences, deferring their lookup until get.
     */
    public AuthenticationModule_ProvideUserContainerFactory(AuthenticationModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public UserContainer get() {  
        return provideInstance(module, sharedPreferencesProvider);
    }

    public static UserContainer provideInstance(AuthenticationModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
        return proxyProvideUserContainer(module, sharedPreferencesProvider.get());
    }

    public static AuthenticationModule_ProvideUserContainerFactory create(AuthenticationModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
        return new AuthenticationModule_ProvideUserContainerFactory(module, sharedPreferencesProvider);
    }

    public static UserContainer proxyProvideUserContainer(AuthenticationModule instance, SharedPreferences sharedPreferences) {  
        // A null result throws a NullPointerException with this message instead of injecting null.
        return Preconditions.checkNotNull(instance.provideUserContainer(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
