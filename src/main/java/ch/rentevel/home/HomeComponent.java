package ch.rentevel.home;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.home.heartbeat.HeartbeatModule;

import dagger.Component;

/**
 * Activity-scoped component built on top of ApplicationComponent; its only operation fills a
 * HomeModel's fields from the listed modules.
 */
@ActivityScope
@Component(dependencies = ApplicationComponent.class,
    modules = {BroadcastsModule.class, HomeModule.class, HeartbeatModule.class})
public interface HomeComponent {

  void inject(HomeModel model);
}
