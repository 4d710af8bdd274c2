/*
 * Activity-scoped injection graph for the station screen, built on the application component plus
 * the broadcasts and station modules; its one entry point fills a HomeStationModel's fields.
 */
package ch.rentevel.home.station;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.common.dagger.ActivityScope;

@ActivityScope
@dagger.Component(dependencies = {ApplicationComponent.class}, modules = {BroadcastsModule.class, StationModule.class})
interface Component {

    void inject(HomeStationModel stationModel);
}
