/*
 * Dagger component for the downloads screen that supplies dependencies to DownloadsListFragment
 * and DeleteButton. The Builder collects an ApplicationComponent, which is required, and a
 * DownloadsActivityModule, which defaults to a new instance. Each inject call fills the target's
 * members: it asks the ApplicationComponent for shared objects such as the downloads facade, and
 * it builds the presenter through the module's factory. Every null returned by the
 * ApplicationComponent is rejected with a NullPointerException at injection time.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaggerDownloadsActivityComponent implements DownloadsActivityComponent {
    private ApplicationComponent applicationComponent;

    private DownloadsActivityModule downloadsActivityModule;

    private DaggerDownloadsActivityComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    // Builds a new presenter on every call, with no caching, from the module, the downloads facade
    // and the context; each injected fragment therefore gets its own presenter.
    private DownloadsMvp.Presenter getPresenter() {
        return DownloadsActivityModule_ProvidesDownloadsPresenterFactory.proxyProvidesDownloadsPresenter(downloadsActivityModule, Preconditions.checkNotNull(applicationComponent.getDownloadsFacade(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private void initialize(final Builder builder) {
        this.downloadsActivityModule = builder.downloadsActivityModule;
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public void inject(DownloadsListFragment fragment) {
        injectDownloadsListFragment(fragment);
    }

    @Override
    public void inject(PlayButton playButton) {

    }

    @Override
    public void inject(DeleteButton deleteButton) {
        injectDeleteButton(deleteButton);
    }

    private DownloadsListFragment injectDownloadsListFragment(DownloadsListFragment instance) {
        // The presenter is injected first, then the download preferences, each taken from the
        // dependencies described above.
        DownloadsListFragment_MembersInjector.injectPresenter(instance, getPresenter());
        DownloadsListFragment_MembersInjector.injectDownloadPreferences(instance, Preconditions.checkNotNull(applicationComponent.getDownloadPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private DeleteButton injectDeleteButton(DeleteButton instance) {
        // The DeleteButton receives the downloads facade and the user container straight from the
        // application component.
        DeleteButton_MembersInjector.injectDownloadsFacade(instance, Preconditions.checkNotNull(applicationComponent.getDownloadsFacade(), "Cannot return null from a non-@Nullable component method"));
        DeleteButton_MembersInjector.injectUserContainer(instance, Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    public static final class Builder {
        private DownloadsActivityModule downloadsActivityModule;

        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public DownloadsActivityComponent build() {
            // The module is optional, so a default instance is created when none was given.
            if (downloadsActivityModule == null) {
                this.downloadsActivityModule = new DownloadsActivityModule();
            }
            // Without an application component nothing could be provided, so build() fails with
            // IllegalStateException instead of failing later during injection.
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDownloadsActivityComponent(this);
        }

        public Builder downloadsActivityModule(DownloadsActivityModule downloadsActivityModule) {
            // Passing null is rejected immediately by checkNotNull.
            this.downloadsActivityModule = Preconditions.checkNotNull(downloadsActivityModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
            Preconditions.checkNotNull(broadcastsModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
