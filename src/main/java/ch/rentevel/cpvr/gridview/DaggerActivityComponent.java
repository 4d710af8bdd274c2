/*
 * Wires CpvrGridViewActivity from an ApplicationComponent and the local Module. The Builder
 * collects both and supplies a module when none is given. inject reads preferences and the user
 * container from the application component, then builds the presenter by calling Module's provider
 * methods directly. Nothing is cached, so each inject call creates a new CommunityClient, model
 * and presenter.
 */
package ch.rentevel.cpvr.gridview;

import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.cpvr.CommunityClient;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerActivityComponent implements ActivityComponent {
  private Module module;

  private ApplicationComponent applicationComponent;

  private CommunityClient getCommunityClient() {
    // A null Retrofit from the application component fails here with NullPointerException and the
    // quoted message, before CommunityClient is built.
    return Module_ProvidesCommunityClientFactory.proxyProvidesCommunityClient(module, Preconditions.checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private CpvrGridViewMvp.Presenter getPresenter() {
    // Arguments follow the parameter order of Module.providesPresenter, and each value taken from
    // the application component is null-checked the same way. A fresh community client is made for
    // this presenter alone.
    return Module_ProvidesPresenterFactory.proxyProvidesPresenter(module, Preconditions.checkNotNull(applicationComponent.getProviderRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getGenreRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"), getCommunityClient(), Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    this.module = builder.module;
  }

  @Override
  public void inject(CpvrGridViewActivity activity) {
    injectCpvrGridViewActivity(activity);
  }

  private CpvrGridViewActivity injectCpvrGridViewActivity(CpvrGridViewActivity instance) {
    // Base-class fields are injected before the presenter, the same order the members injector
    // uses.
    BottomBarActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.getPreferences(), "Cannot return null from a non-@Nullable component method"));
    BottomBarActivity_MembersInjector.injectUserContainer(instance, Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
    CpvrGridViewActivity_MembersInjector.injectPresenter(instance, getPresenter());
    return instance;
  }

  public static final class Builder {
    private Module module;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The module may be omitted and then becomes a new Module, but a missing application component
     * throws IllegalStateException.
     */
    public ActivityComponent build() {
      if (module == null) {
        this.module = new Module();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder module(Module module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
