package ch.rentevel.home.heartbeat;

import dagger.Component;

@Component(modules={HeartbeatModule.class})
interface HeartbeatComponent {
    // Unscoped, so each call returns a fresh repository from the module.
    HeartbeatRepository getHeartbeatRepository();
}
