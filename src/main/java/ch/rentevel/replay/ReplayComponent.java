/*
 * Declares the activity-scoped injection graph for replay playback. It depends on
 * ApplicationComponent for shared objects and injects only ReplayDataSource.
 */
package ch.rentevel.replay;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.common.dagger.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = ApplicationComponent.class,
        modules = {
                BroadcastsModule.class,
                ReplayModule.class
        })
public interface ReplayComponent {
    void inject(ReplayDataSource replayDataSource);
}
