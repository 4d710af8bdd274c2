/*
 * Activity-scoped Dagger component that takes bindings from ApplicationComponent plus the
 * downloads and broadcasts modules. It injects the downloads list fragment and the play and delete
 * buttons.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.common.dagger.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = {DownloadsActivityModule.class, BroadcastsModule.class})
public interface DownloadsActivityComponent {

    void inject(DownloadsListFragment downloadsListFragment);

    void inject(PlayButton button);

    void inject(DeleteButton button);
}
