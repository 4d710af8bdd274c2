/*
 * Activity-scoped Dagger component that builds WelcomeAdModule and SettingsSynchronizerModule
 * bindings on top of ApplicationComponent and injects them into WelcomeAdUtil.
 */
package ch.rentevel.util

import ch.rentevel.application.ApplicationComponent
import ch.rentevel.common.dagger.ActivityScope
import ch.rentevel.settings.SettingsSynchronizerModule

import dagger.Component

@ActivityScope
@Component(
    dependencies = [ApplicationComponent::class],
    modules = [WelcomeAdModule::class, SettingsSynchronizerModule::class]
)
interface WelcomeAdComponent {

    fun inject(welcomeAdUtil: WelcomeAdUtil)
}
