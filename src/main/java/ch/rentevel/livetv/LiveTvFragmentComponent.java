/*
 * Fragment-side counterpart of the activity component, with the same modules and
 * application-component dependency. It injects only the presenter field of LiveTvFragment and also
 * exposes the presenter directly.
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
public interface LiveTvFragmentComponent {

    void inject(LiveTvFragment liveTvFragment);

    LiveTvMvp.Presenter getPresenter();
}
