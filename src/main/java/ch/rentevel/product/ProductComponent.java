/*
 * Declares the activity-scoped graph of the product screen: the tracker and user container come
 * from the application component, and presenters are built through the product and remote config
 * modules.
 */
package ch.rentevel.product;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.domainservices.remoteconfig.RemoteConfigModule;

import dagger.Component;

@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = {ProductModule.class, RemoteConfigModule.class})
interface ProductComponent {
        Mvp.Presenter getPresenter();
}
