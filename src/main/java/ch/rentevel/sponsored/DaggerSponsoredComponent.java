/*
 * Assembles the sponsored feature's objects from a Module and an ApplicationComponent. The Builder
 * collects both. build supplies a default Module when none was given and throws when the
 * application component is missing. Each getter builds a new tracker through the module on every
 * call, taking dependencies from the application component and rejecting null ones with
 * checkNotNull. Nothing is cached, so repeated calls return separate tracker instances. inject
 * sets only the client field of a SponsoredDataSource.
 */
package ch.rentevel.sponsored;

import ch.rentevel.application.ApplicationComponent;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.internal.Preconditions;

public final class DaggerSponsoredComponent implements SponsoredComponent {
  private Module module;

  private ApplicationComponent applicationComponent;

  private DaggerSponsoredComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GoogleAnalytics getGoogleAnalytics() {
    // Runs provideGoogleAnalytics again on every call, so the dispatch period is set to 20 each
    // time.
    return Module_ProvideGoogleAnalyticsFactory.proxyProvideGoogleAnalytics(module, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.applicationComponent = builder.applicationComponent;
    this.module = builder.module;
  }

  @Override
  public void inject(SponsoredDataSource sponsoredDataSource) {
    injectSponsoredDataSource(sponsoredDataSource);
  }

  @Override
  public InternalTracker getInternalTracker() {
    // A new InternalTracker on every call, wrapping the application's tracking facade.
    return Module_ProvidesInternalTrackerFactory.proxyProvidesInternalTracker(module, Preconditions.checkNotNull(applicationComponent.getInternalTrackingFacade(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public SponsoredContentExternalTracker getExternalTracker() {
    // The user container is read at call time, and the module takes its current user when the
    // tracker is created.
    return Module_ProvidesExternalTrackerFactory.proxyProvidesExternalTracker(module, getGoogleAnalytics(), Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
  }

  private SponsoredDataSource injectSponsoredDataSource(SponsoredDataSource instance) {
    // A null client from the application component throws NullPointerException with the message
    // shown, rather than being stored.
    SponsoredDataSource_MembersInjector.injectClient(instance, Preconditions.checkNotNull(applicationComponent.getSponsoredChannelClient(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private Module module;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public SponsoredComponent build() {
      // The module is optional and falls back to a new instance.
      if (module == null) {
      this.module = new Module();
    }
      if (applicationComponent == null) {
        // The application component is mandatory; build fails here without it.
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSponsoredComponent(this);
    }

    public Builder module(Module module) {
      // A null argument throws at once, not later at build time.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
