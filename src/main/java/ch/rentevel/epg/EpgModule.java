package ch.rentevel.epg;

import javax.inject.Singleton;

import dagger.Provides;

/**
 * Application-wide EPG bindings: one in-memory broadcast cache shared by every EPG screen.
 */
@dagger.Module
public class EpgModule {

    @Singleton
    @Provides
    EpgCache providesEpgCache() {
        return new EpgCache();
    }
}
