/*
 * Builds the object graph for WelcomeAdUtil: inject fills its fields with values taken from an
 * application component or created by WelcomeAdModule's provider methods. Nothing is cached, so
 * each inject call asks the module for new clients, a new tracker and a new notification handler.
 * Each value read from the application component is null-checked and fails with a
 * NullPointerException carrying the given message. The builder must receive an application
 * component, while the module is optional and defaults to a new instance.
 */
package ch.rentevel.util;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.application.ApplicationSettingsClient;
import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.livetv.BroadcastsClient;
import ch.rentevel.new_ad.video.InternalTracker;
import ch.rentevel.notifications.FirebaseNotificationHandler;
import ch.rentevel.settings.SettingsSynchronizerModule;

import dagger.internal.Preconditions;

public final class DaggerWelcomeAdComponent implements WelcomeAdComponent {
  private ApplicationComponent applicationComponent;

  private WelcomeAdModule welcomeAdModule;

  private DaggerWelcomeAdComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each Retrofit-based getter reads the component's Retrofit anew and passes it to the module
   * method; the result is not stored, so calling a getter twice means two module calls.
   */
  private ApplicationSettingsClient getApplicationSettingsClient() {
    return WelcomeAdModule_ProvidesClientFactory.proxyProvidesClient(
        welcomeAdModule, Preconditions.checkNotNull(
            applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private InternalTracker getInternalTracker() {
    return WelcomeAdModule_ProvidesInternalTrackerFactory.proxyProvidesInternalTracker(
        welcomeAdModule, Preconditions.checkNotNull(
            applicationComponent.getInternalTrackingFacade(), "Cannot return null from a non-@Nullable component method"));
  }

  private BroadcastRepository getBroadcastRepository() {
    return WelcomeAdModule_ProvidesBroadcastRepositoryFactory.proxyProvidesBroadcastRepository(
        welcomeAdModule, Preconditions.checkNotNull(
            applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private BroadcastsClient getBroadcastsClient() {
    return WelcomeAdModule_ProvidesBroadcastClientFactory.proxyProvidesBroadcastClient(
        welcomeAdModule, Preconditions.checkNotNull(
            applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Assembles the handler from five inputs, two of which come from the private getters above, so
   * building one handler also triggers two Retrofit lookups.
   */
  private FirebaseNotificationHandler getFirebaseNotificationHandler() {
    return WelcomeAdModule_ProvidesFirebaseNotificationHandlerFactory.proxyProvidesFirebaseNotificationHandler(
        welcomeAdModule,
        Preconditions.checkNotNull(
            applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method"),
        getBroadcastRepository(),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"),
        getBroadcastsClient());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Copies the builder's fields, which build() has already ensured are non-null.
    this.applicationComponent = builder.applicationComponent;
    this.welcomeAdModule = builder.welcomeAdModule;
  }

  @Override
  public void inject(WelcomeAdUtil welcomeAdUtil) {
    injectWelcomeAdUtil(welcomeAdUtil);
  }

  /**
   * Fields are set one at a time in this order, so a null from any application component getter
   * aborts midway and leaves the instance partly injected.
   */
  private WelcomeAdUtil injectWelcomeAdUtil(WelcomeAdUtil instance) {
    WelcomeAdUtil_MembersInjector.injectAuthenticationManager(instance, Preconditions.checkNotNull(
        applicationComponent.getAuthenticationManager(), "Cannot return null from a non-@Nullable component method"));
    WelcomeAdUtil_MembersInjector.injectUserContainer(instance, Preconditions.checkNotNull(
        applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
    WelcomeAdUtil_MembersInjector.injectApplicationSettingsClient(instance, getApplicationSettingsClient());
    WelcomeAdUtil_MembersInjector.injectApplicationPreferences(instance, Preconditions.checkNotNull(
        applicationComponent.getSettings(), "Cannot return null from a non-@Nullable component method"));
    WelcomeAdUtil_MembersInjector.injectSdkFactory(instance, WelcomeAdModule_ProvidesFactoryFactory.proxyProvidesFactory(welcomeAdModule));
    WelcomeAdUtil_MembersInjector.injectAdsInternalTracker(instance, getInternalTracker());
    WelcomeAdUtil_MembersInjector.injectFirebaseNotificationHandler(instance, getFirebaseNotificationHandler());
    return instance;
  }

  public static final class Builder {
    private WelcomeAdModule welcomeAdModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * A missing module is replaced by a default one, but a missing application component is an
     * error, since most injected dependencies read from it.
     */
    public WelcomeAdComponent build() {
      if (welcomeAdModule == null) {
        this.welcomeAdModule = new WelcomeAdModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWelcomeAdComponent(this);
    }

    public Builder welcomeAdModule(WelcomeAdModule welcomeAdModule) {
      // Null is rejected here rather than in build(), so passing null fails at once with a
      // NullPointerException.
      this.welcomeAdModule = Preconditions.checkNotNull(welcomeAdModule);
      return this;
    }

    @Deprecated
    public Builder settingsSynchronizerModule(SettingsSynchronizerModule settingsSynchronizerModule) {
      Preconditions.checkNotNull(settingsSynchronizerModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
