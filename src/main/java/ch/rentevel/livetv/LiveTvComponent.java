/*
 * Activity-scoped Dagger component that combines the broadcast, recording, image-ad and live TV
 * modules with bindings from the application component. It injects the activity, the live data
 * source and the model, and exposes the presenter.
 */
package ch.rentevel.livetv;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.new_ad.images.ImagesAdModule;
import ch.rentevel.pvr.RecordingsModule;

import dagger.Component;

@ActivityScope
@Component(
  modules = {BroadcastsModule.class, RecordingsModule.class, ImagesAdModule.class, LiveTvModule.class},
  dependencies = ApplicationComponent.class
)
public interface LiveTvComponent {
    void inject(LiveTvActivity liveTvActivity);

    void inject(LiveDataSource liveDataSource);

    void inject(LiveTvModel liveTvModel);

    LiveTvMvp.Presenter getPresenter();
}
