/*
 * Dagger factory for providesInternalTracker: get resolves the InternalTrackingFacade provider and
 * the module wraps that facade in a new InternalTracker on every call. create and the constructor
 * only store the module and provider, so no dependency is touched until get runs.
 */
package ch.rentevel.player;

import ch.rentevel.common.tracking.InternalTrackingFacade;
import ch.rentevel.new_ad.video.InternalTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerActivityModule_ProvidesInternalTrackerFactory implements Factory<InternalTracker> {

    public PlayerActivityModule_ProvidesInternalTrackerFactory(PlayerActivityModule module, Provider<InternalTrackingFacade> facadeProvider) {
        this.module = module;
        this.facadeProvider = facadeProvider;
    }

    public InternalTracker get() {
        return provideInstance(module, facadeProvider);
    }

    public static InternalTracker provideInstance(PlayerActivityModule module, Provider<InternalTrackingFacade> facadeProvider) {
        return proxyProvidesInternalTracker(module, facadeProvider.get());
    }

    public static PlayerActivityModule_ProvidesInternalTrackerFactory create(PlayerActivityModule module, Provider<InternalTrackingFacade> facadeProvider) {
        return new PlayerActivityModule_ProvidesInternalTrackerFactory(module, facadeProvider);
    }

    /**
     * Null from the module method becomes a NullPointerException with the quoted message rather
     * than a null tracker reaching the injection site.
     */
    public static InternalTracker proxyProvidesInternalTracker(PlayerActivityModule instance, InternalTrackingFacade facade) {
        return Preconditions.checkNotNull(instance.providesInternalTracker(facade), "Cannot return null from a non-@Nullable @Provides method");
    }

    private final PlayerActivityModule module;

    private final Provider<InternalTrackingFacade> facadeProvider;

}
