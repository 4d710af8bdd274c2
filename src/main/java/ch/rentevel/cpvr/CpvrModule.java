package ch.rentevel.cpvr;

import javax.inject.Singleton;

import dagger.Provides;

/**
 * Application-wide community bindings. The provider repository is a singleton so that every screen
 * sees the same provider updates.
 */
@dagger.Module
public class CpvrModule {

    @Provides
    @Singleton
    ProviderRepository providesProviderRepository() {
        return new ProviderRepository();
    }
}
