/*
 * Dagger component that builds the product-detail presenter from the application component's
 * bindings plus the product-detail and remote-config modules.
 */
package ch.rentevel.product.fragments;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.domainservices.remoteconfig.RemoteConfigModule;

import dagger.Component;

@ActivityScope
@Component(modules = {
        ProductDetailModule.class, RemoteConfigModule.class
}, dependencies = ApplicationComponent.class)
interface ProductDetailComponent {

    Mvp.Presenter getPresenter();
}
