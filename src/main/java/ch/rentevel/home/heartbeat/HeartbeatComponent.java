package ch.rentevel.home.heartbeat;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules={HeartbeatModule.class})
interface HeartbeatComponent {
    // The binding is unscoped, so each call returns a fresh repository from the module.
    HeartbeatRepository getHeartbeatRepository();
}
