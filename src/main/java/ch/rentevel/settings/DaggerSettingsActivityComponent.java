/*
 * Builds the settings screen's dependencies from an ApplicationComponent and a SettingsModule. The
 * Builder collects both, creating a default module and requiring the application component, and
 * build hands them to the private constructor, which copies them into fields. Every value taken
 * from the application component passes through Preconditions.checkNotNull, so a null fails at
 * once with a NullPointerException carrying the message shown. inject gives a SettingsActivity a
 * presenter and an analytics tracker. The presenter is built from a model assembled from
 * application-level services plus DevicePreferences.
 */
package ch.rentevel.settings;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.login.UserContainer;

import dagger.internal.Preconditions;

public final class DaggerSettingsActivityComponent implements SettingsActivityComponent {
  private SettingsModule settingsModule;

  private ApplicationComponent applicationComponent;

  private DaggerSettingsActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called from getModel each time a model is assembled; the module's provider receives the
   * application Context.
   */
  private DevicePreferences getDevicePreferences() {
    return SettingsModule_ProvideDevicePreferencesFactory.proxyProvideDevicePreferences(
        settingsModule, Preconditions.checkNotNull(
            applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The provider method runs again on every call; this class keeps no instance of its own.
   */
  private SettingsMvp.Model getModel() {
    return SettingsModule_ProvideSettingsModelFactory.proxyProvideSettingsModel(
        settingsModule,
        Preconditions.checkNotNull(
            applicationComponent.getLanguageManager(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getSettingsClient(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getDownloadPreferences(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getFirebaseClient(), "Cannot return null from a non-@Nullable component method"),
        getDevicePreferences(),
        Preconditions.checkNotNull(
            applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    this.settingsModule = builder.settingsModule;
  }

  @Override
  public UserContainer getUserContainer() {
    return Preconditions.checkNotNull(
        applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SettingsMvp.Presenter getPresenter() {
    // Like getModel, this calls its provider every time, so inject and any direct caller each
    // trigger a full model assembly.
    return SettingsModule_ProvideSettingsPresenterFactory.proxyProvideSettingsPresenter(
        settingsModule, getModel());
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    injectSettingsActivity(settingsActivity);
  }

  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    // The presenter is set before the tracker; if the application component returns a null
    // tracker, the exception comes after the presenter is already in place.
    SettingsActivity_MembersInjector.injectPresenter(instance, getPresenter());
    SettingsActivity_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(
            applicationComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private SettingsModule settingsModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public SettingsActivityComponent build() {
      // SettingsModule can be built with no arguments, so it is optional; the application
      // component has no default and must be supplied.
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsActivityComponent(this);
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      // A null argument throws here, at the setter, and not later in build.
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
