/*
 * Supplies an InternalTracker through Module.providesInternalTracker. get resolves the facade
 * provider and hands the value to proxyProvidesInternalTracker, which calls the module and rejects
 * a null result. create is equivalent to the constructor.
 */
package ch.rentevel.sponsored;

import ch.rentevel.common.tracking.InternalTrackingFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Module_ProvidesInternalTrackerFactory implements Factory<InternalTracker> {
    private final Module module;
    private final Provider<InternalTrackingFacade> facadeProvider;

    public Module_ProvidesInternalTrackerFactory(Module module, Provider<InternalTrackingFacade> facadeProvider) {
        this.module = module;
        this.facadeProvider = facadeProvider;
    }

    @Override
    public InternalTracker get() {
        return provideInstance(module, facadeProvider);
    }

    public static InternalTracker provideInstance(Module module, Provider<InternalTrackingFacade> facadeProvider) {
        // The facade is requested from its provider each time, and the module returns a new
        // tracker each time.
        return proxyProvidesInternalTracker(module, facadeProvider.get());
    }

    public static Module_ProvidesInternalTrackerFactory create(Module module, Provider<InternalTrackingFacade> facadeProvider) {
        return new Module_ProvidesInternalTrackerFactory(module, facadeProvider);
    }

    public static InternalTracker proxyProvidesInternalTracker(Module instance, InternalTrackingFacade trackingFacade) {
        // A null tracker from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                instance.providesInternalTracker(trackingFacade),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
