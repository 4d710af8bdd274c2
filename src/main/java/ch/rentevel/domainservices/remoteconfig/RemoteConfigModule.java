package ch.rentevel.domainservices.remoteconfig;

import dagger.Provides;

/**
 * Provides {@link RemoteConfig} to DI in dependent components.
 */
@dagger.Module
public class RemoteConfigModule {

    /**
     * @return the {@link RemoteConfig}
     */
    @Provides
    RemoteConfig provideRemoteConfig() {
        // Each injection creates a new RemoteConfig, which resets settings and defaults on the
        // shared Firebase instance.
        return new RemoteConfig();
    }
}
