/*
 * Declares the activity-scoped injector for the broadcast grid screen, built on
 * ApplicationComponent plus the local Module.
 */
package ch.rentevel.cpvr.gridview;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = { Module.class })
public interface ActivityComponent {
    void inject(CpvrGridViewActivity activity);
}
