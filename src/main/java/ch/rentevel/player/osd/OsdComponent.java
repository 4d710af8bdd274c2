/*
 * Dagger component, scoped per activity, that depends on ApplicationComponent and injects
 * PlayerOsdModel.
 */
package ch.rentevel.player.osd;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = ApplicationComponent.class)
public interface OsdComponent {

  void inject(PlayerOsdModel model);

}
