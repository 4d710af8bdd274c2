/*
 * Wires a HomeStationModel for the station component. The builder collects the application
 * component and the station module. build() supplies a default StationModule and requires the
 * application component. inject() assigns four fields through the members injector: the broadcasts
 * client comes from the station module's provider method with the application's Retrofit, and the
 * other three come from the application component, each checked for null on every injection.
 */
package ch.rentevel.home.station;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerComponent implements Component {
    private ApplicationComponent applicationComponent;

    private StationModule stationModule;

    private DaggerComponent(DaggerComponent.Builder builder) {
        initialize(builder);
    }

    public static DaggerComponent.Builder builder() {
        return new DaggerComponent.Builder();
    }

    private BroadcastsClient getBroadcastsClient() {
        // The module method is called directly on each injection, with no caching in this class,
        // and the Retrofit from the application component must not be null.
        return StationModule_ProvidesBroadcastClientFactory.proxyProvidesBroadcastClient(
                stationModule,
                Preconditions.checkNotNull(
                        applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * This only copies the builder's two fields; the station module is never null here because
     * build() fills in a default.
     */
    @SuppressWarnings("unused")
    private void initialize(final DaggerComponent.Builder builder) {
        this.stationModule = builder.stationModule;
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public void inject(HomeStationModel stationModel) {
        injectHomeStationModel(stationModel);
    }

    private HomeStationModel injectHomeStationModel(HomeStationModel instance) {
        HomeStationModel_MembersInjector.injectBroadcastsClient(instance, getBroadcastsClient());
        HomeStationModel_MembersInjector.injectStationsFacade(
                instance,
                Preconditions.checkNotNull(
                        applicationComponent.getStationsFacade(),
                        "Cannot return null from a non-@Nullable component method"));
        HomeStationModel_MembersInjector.injectUserContainer(
                instance,
                Preconditions.checkNotNull(
                        applicationComponent.getUserContainer(),
                        "Cannot return null from a non-@Nullable component method"));
        HomeStationModel_MembersInjector.injectContext(
                instance,
                Preconditions.checkNotNull(
                        applicationComponent.getContext(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    @SuppressWarnings("unused")
    public static final class Builder {
        private StationModule stationModule;

        private ApplicationComponent applicationComponent;

        private Builder() {}

        public Component build() {
            // An absent station module is created with its no-argument constructor, so callers set
            // one only when they want to pass their own.
            if (stationModule == null) {
                this.stationModule = new StationModule();
            }
            // The application component has no default, so building without it throws
            // IllegalStateException naming the missing type.
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerComponent(this);
        }

        @Deprecated
        public DaggerComponent.Builder broadcastsModule(BroadcastsModule broadcastsModule) {
            Preconditions.checkNotNull(broadcastsModule);
            return this;
        }

        public DaggerComponent.Builder stationModule(StationModule stationModule) {
            // A null module is rejected immediately, not later at build().
            this.stationModule = Preconditions.checkNotNull(stationModule);
            return this;
        }

        public DaggerComponent.Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
