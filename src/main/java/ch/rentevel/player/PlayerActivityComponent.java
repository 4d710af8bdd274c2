/*
 * Activity-scoped Dagger component that combines the application graph with the player and
 * recording modules and fills the injected fields of PlayerModel and ProxyActivity.
 */
package ch.rentevel.player;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.player.chromecast.ProxyActivity;
import ch.rentevel.pvr.RecordingsModule;

import dagger.Component;

@ActivityScope
@Component(dependencies = ApplicationComponent.class,
        modules = {PlayerActivityModule.class, RecordingsModule.class})
public interface PlayerActivityComponent {
    void inject(PlayerModel playerModel);

    void inject(ProxyActivity proxyActivity);
}
