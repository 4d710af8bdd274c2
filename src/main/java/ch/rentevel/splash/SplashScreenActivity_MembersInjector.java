/*
 * Fills the splash activity's injected fields from their providers. injectMembers resolves the
 * sync adapter manager, the settings synchronizer and the presenter in that order, each from its
 * provider on every call. It writes them straight into the activity's fields, which therefore must
 * be visible within the package.
 */
package ch.rentevel.splash;

import ch.rentevel.settings.SettingsSynchronizer;
import ch.rentevel.splash.sync.SyncAdapterManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
	  private final Provider<SyncAdapterManager> syncAdapterManagerProvider;
	  private final Provider<SettingsSynchronizer> settingsSynchronizerProvider;
	  private final Provider<Mvp.Presenter> presenterProvider;

	  public SplashScreenActivity_MembersInjector(
	      Provider<SyncAdapterManager> syncAdapterManagerProvider,
	      Provider<SettingsSynchronizer> settingsSynchronizerProvider,
	      Provider<Mvp.Presenter> presenterProvider) {
	    this.syncAdapterManagerProvider = syncAdapterManagerProvider;
	    this.settingsSynchronizerProvider = settingsSynchronizerProvider;
	    this.presenterProvider = presenterProvider;
	  }

	  public static MembersInjector<SplashScreenActivity> create(
	      Provider<SyncAdapterManager> syncAdapterManagerProvider,
	      Provider<SettingsSynchronizer> settingsSynchronizerProvider,
	      Provider<Mvp.Presenter> presenterProvider) {
	    // create wraps the constructor so callers get the MembersInjector interface type.
	    return new SplashScreenActivity_MembersInjector(
	        syncAdapterManagerProvider, settingsSynchronizerProvider, presenterProvider);
	  }

	  @Override
	  public void injectMembers(SplashScreenActivity instance) {
	    injectSyncAdapterManager(instance, syncAdapterManagerProvider.get());
	    injectSettingsSynchronizer(instance, settingsSynchronizerProvider.get());
	    injectPresenter(instance, presenterProvider.get());
	  }

	  public static void injectSyncAdapterManager(
	      SplashScreenActivity instance, SyncAdapterManager syncAdapterManager) {
	    instance.syncAdapterManager = syncAdapterManager;
	  }

	  public static void injectSettingsSynchronizer(
	      SplashScreenActivity instance, SettingsSynchronizer settingsSynchronizer) {
	    instance.settingsSynchronizer = settingsSynchronizer;
	  }

	  public static void injectPresenter(SplashScreenActivity instance, Object presenter) {
	    // The presenter arrives as Object and is cast, so a value that is not an Mvp.Presenter
	    // fails here with ClassCastException.
	    instance.presenter = (Mvp.Presenter) presenter;
	  }
}
