/*
 * Activity-scoped Dagger component that combines the application component's bindings with
 * ProductFinishPageModule to fill a ShopModel's injected fields.
 */
package ch.rentevel.shop;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = ApplicationComponent.class,
        modules = ProductFinishPageModule.class
)
interface ProductFinishPageComponent {
    void inject(ShopModel model);
}
