/*
 * Wires the broadcast-details screens and their action buttons to their dependencies: each public
 * inject overload hands its target to a private method that sets every field through the matching
 * MembersInjector. Values come from two places: the ApplicationComponent, whose getters are
 * null-checked at the moment of injection, and the modules, whose provider methods are reached
 * through static proxy calls inside private getters. Nothing is cached, so each getter asks its
 * module again on every call, and two objects injected by the same component get separate
 * repository, banner config and indexing-manager instances. A component can only be obtained
 * through Builder.build, which fills in missing modules with default instances and refuses to
 * build without an ApplicationComponent.
 */
package ch.rentevel.broadcasts.details;

import ch.rentevel.app_indexing.AppIndexingManager;
import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.broadcasts.details.card.BroadcastDetailsCardModel;
import ch.rentevel.broadcasts.details.card.BroadcastDetailsCardModel_MembersInjector;
import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragmentModel;
import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragmentModel_MembersInjector;
import ch.rentevel.broadcasts.details.popup.BroadcastDetailsCarouselView;
import ch.rentevel.broadcasts.details.popup.BroadcastDetailsCarouselView_MembersInjector;
import ch.rentevel.broadcasts.details.popup.BroadcastPopupModule;
import ch.rentevel.broadcasts.details.popup.BroadcastPopupModule_ProvidesPresenterFactory;
import ch.rentevel.new_ad.images.AdBannerConfig;
import ch.rentevel.new_ad.images.ImagesAdModule;
import ch.rentevel.new_ad.images.ImagesAdModule_ProvidesInternalTrackerFactory;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.pvr.RecordButton;
import ch.rentevel.pvr.RecordButton_MembersInjector;
import ch.rentevel.pvr.RecordingClient;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.pvr.RecordingsModule_ProvidesDownloadsClientFactory;
import ch.rentevel.pvr.RecordingsModule_ProvidesRecordingClientFactory;
import ch.rentevel.pvr.downloads.DownloadButton;
import ch.rentevel.pvr.downloads.DownloadButton_MembersInjector;
import ch.rentevel.pvr.downloads.DownloadsClient;
import ch.rentevel.trailers.TrailerButton;
import ch.rentevel.trailers.TrailerButton_MembersInjector;
import ch.rentevel.tvguide.PlayButton;
import ch.rentevel.tvguide.PlayButton_MembersInjector;
import ch.rentevel.watchlist.WatchlistButton;
import ch.rentevel.watchlist.WatchlistButton_MembersInjector;
import ch.rentevel.watchlist.WatchlistClient;
import ch.rentevel.watchlist.WatchlistModule;
import ch.rentevel.watchlist.WatchlistModule_ProvidesClientFactory;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerDetailsComponent implements DetailsComponent {
  /**
   * Module and dependency references are copied in from the Builder by initialize and not changed
   * afterwards; after build each of them is non-null, because build either supplies a default
   * module or throws for a missing ApplicationComponent.
   */
  private ApplicationComponent applicationComponent;

  private BroadcastPopupModule broadcastPopupModule;

  private DetailsModule detailsModule;

  private ImagesAdModule imagesAdModule;

  private RecordingsModule recordingsModule;

  private WatchlistModule watchlistModule;

  /**
   * Private so that instances come only from Builder.build, which has already filled or checked
   * every field that initialize reads.
   */
  private DaggerDetailsComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starts an empty Builder; the caller must at least set applicationComponent before calling
   * build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Pulls the Retrofit instance from the ApplicationComponent and passes it to
   * DetailsModule.providesBroadcastRepository, which returns a new BroadcastRepository each time,
   * so every injection target below receives its own repository. A null Retrofit fails here with a
   * NullPointerException carrying the quoted message, at injection time rather than at build.
   */
  @SuppressWarnings("unchecked")
  private BroadcastRepository getBroadcastRepository() {
    return DetailsModule_ProvidesBroadcastRepositoryFactory.proxyProvidesBroadcastRepository(detailsModule, Preconditions.checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Reads Settings from the ApplicationComponent and lets DetailsModule turn its banner flag into
   * an AdBannerConfig; the flag is read once per call, so an object injected earlier keeps the
   * value that held at its own injection.
   */
  @SuppressWarnings("unchecked")
  private AdBannerConfig getAdBannerConfig() {
    return DetailsModule_ProvidesAdBannerConfigFactory.proxyProvidesAdBannerConfig(detailsModule, Preconditions.checkNotNull(applicationComponent.getSettings(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Asks ImagesAdModule for an InternalTracker built on the application's internal tracking
   * facade; the module is consulted again on every call.
   */
  @SuppressWarnings("unchecked")
  private InternalTracker getInternalTracker() {
    return ImagesAdModule_ProvidesInternalTrackerFactory.proxyProvidesInternalTracker(imagesAdModule, Preconditions.checkNotNull(applicationComponent.getInternalTrackingFacade(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Wraps the application Context in a fresh AppIndexingManager through DetailsModule; used by
   * both the fragment model and the card model.
   */
  @SuppressWarnings("unchecked")
  private AppIndexingManager getAppIndexingManager() {
    return DetailsModule_ProvidesIndexingManagerFactory.proxyProvidesIndexingManager(detailsModule, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Both recording-related clients take the same pair of inputs, Retrofit and the user container,
   * but come from separate RecordingsModule methods; a null for either input throws before the
   * module is reached.
   */
  @SuppressWarnings("unchecked")
  private RecordingClient getRecordingClient() {
    return RecordingsModule_ProvidesRecordingClientFactory.proxyProvidesRecordingClient(recordingsModule, Preconditions.checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same inputs as getRecordingClient; the result goes only to DownloadButton.
   */
  @SuppressWarnings("unchecked")
  private DownloadsClient getDownloadsClient() {
    return RecordingsModule_ProvidesDownloadsClientFactory.proxyProvidesDownloadsClient(recordingsModule, Preconditions.checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Needs three application values, Retrofit, the user container and the Context, each
   * null-checked in that order before WatchlistModule builds the client for WatchlistButton.
   */
  @SuppressWarnings("unchecked")
  private WatchlistClient getWatchlistClient() {
    return WatchlistModule_ProvidesClientFactory.proxyProvidesClient(watchlistModule, Preconditions.checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Only copies references; no module or ApplicationComponent method runs here, so a getter that
   * returns null does not stop construction and only fails later, when an inject method uses it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.broadcastPopupModule = builder.broadcastPopupModule;
    this.applicationComponent = builder.applicationComponent;
    this.detailsModule = builder.detailsModule;
    this.imagesAdModule = builder.imagesAdModule;
    this.recordingsModule = builder.recordingsModule;
    this.watchlistModule = builder.watchlistModule;
  }

  /**
   * Each public inject overload forwards to a private method of its own; the instance that method
   * returns is discarded here.
   */
  @Override
  public void inject(BroadcastDetailsCarouselView broadcastDetailsCarouselView) {
    injectBroadcastDetailsCarouselView(broadcastDetailsCarouselView);
  }

  @Override
  public void inject(BroadcastDetailsPopupModel broadcastDetailsPopupModel) {
    injectBroadcastDetailsPopupModel(broadcastDetailsPopupModel);
  }

  @Override
  public void inject(BroadcastDetailsFragmentModel broadcastDetailsFragmentModel) {
    injectBroadcastDetailsFragmentModel(broadcastDetailsFragmentModel);
  }

  @Override
  public void inject(BroadcastDetailsCardModel broadcastDetailsCardModel) {
    injectBroadcastDetailsCardModel(broadcastDetailsCardModel);
  }

  @Override
  public void inject(RecordButton recordButton) {
    injectRecordButton(recordButton);
  }

  @Override
  public void inject(DownloadButton downloadButton) {
    injectDownloadButton(downloadButton);
  }

  @Override
  public void inject(PlayButton playButton) {
    injectPlayButton(playButton);
  }

  @Override
  public void inject(WatchlistButton watchlistButton) {
    injectWatchlistButton(watchlistButton);
  }

  @Override
  public void inject(TrailerButton trailerButton) {
    injectTrailerButton(trailerButton);
  }

  /**
   * This overload takes the PlayButton from the cpvr package, while inject(PlayButton) above takes
   * the one from tvguide; DetailsComponent imports them the other way round, so the simple name
   * PlayButton means different types in the two files.
   */
  @Override
  public void inject(ch.rentevel.cpvr.PlayButton playButton) {
    injectPlayButton2(playButton);
  }

  /**
   * The carousel's presenter depends on nothing from the ApplicationComponent;
   * BroadcastPopupModule alone supplies it.
   */
  @SuppressWarnings("unchecked")
  private BroadcastDetailsCarouselView injectBroadcastDetailsCarouselView(BroadcastDetailsCarouselView instance) {
    BroadcastDetailsCarouselView_MembersInjector.injectPresenter(instance, BroadcastPopupModule_ProvidesPresenterFactory.proxyProvidesPresenter(broadcastPopupModule));
    return instance;
  }

  /**
   * Fields are set one after another in the order shown; if an ApplicationComponent getter returns
   * null partway, the earlier fields stay set and the later ones are left untouched when the
   * NullPointerException propagates.
   */
  @SuppressWarnings("unchecked")
  private BroadcastDetailsPopupModel injectBroadcastDetailsPopupModel(BroadcastDetailsPopupModel instance) {
    BroadcastDetailsPopupModel_MembersInjector.injectLanguageManager(instance, Preconditions.checkNotNull(applicationComponent.getLanguageManager(), "Cannot return null from a non-@Nullable component method"));
    BroadcastDetailsPopupModel_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    BroadcastDetailsPopupModel_MembersInjector.injectBroadcastRepository(instance, getBroadcastRepository());
    BroadcastDetailsPopupModel_MembersInjector.injectUserContainer(instance, Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
    BroadcastDetailsPopupModel_MembersInjector.injectDownloadsFacade(instance, Preconditions.checkNotNull(applicationComponent.getDownloadsFacade(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Eight fields are filled; AdBannerConfig, BroadcastRepository and AppIndexingManager are new
   * objects made by DetailsModule for this call, while the user container, provider repository,
   * downloads facade and Context are whatever the ApplicationComponent returns.
   */
  @SuppressWarnings("unchecked")
  private BroadcastDetailsFragmentModel injectBroadcastDetailsFragmentModel(BroadcastDetailsFragmentModel instance) {
    BroadcastDetailsFragmentModel_MembersInjector.injectUserContainer(instance, Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
    BroadcastDetailsFragmentModel_MembersInjector.injectAdBannerConfig(instance, getAdBannerConfig());
    BroadcastDetailsFragmentModel_MembersInjector.injectInternalTracker(instance, getInternalTracker());
    BroadcastDetailsFragmentModel_MembersInjector.injectBroadcastRepository(instance, getBroadcastRepository());
    BroadcastDetailsFragmentModel_MembersInjector.injectProviderRepository(instance, Preconditions.checkNotNull(applicationComponent.getProviderRepository(), "Cannot return null from a non-@Nullable component method"));
    BroadcastDetailsFragmentModel_MembersInjector.injectAppIndexingManager(instance, getAppIndexingManager());
    BroadcastDetailsFragmentModel_MembersInjector.injectDownloadsFacade(instance, Preconditions.checkNotNull(applicationComponent.getDownloadsFacade(), "Cannot return null from a non-@Nullable component method"));
    BroadcastDetailsFragmentModel_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same set as the fragment model plus the language manager, nine fields in all; the private
   * getters are called again, so a card and a fragment model injected by the same component do not
   * share the module-built objects.
   */
  @SuppressWarnings("unchecked")
  private BroadcastDetailsCardModel injectBroadcastDetailsCardModel(BroadcastDetailsCardModel instance) {
    BroadcastDetailsCardModel_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    BroadcastDetailsCardModel_MembersInjector.injectUserContainer(instance, Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
    BroadcastDetailsCardModel_MembersInjector.injectAdBannerConfig(instance, getAdBannerConfig());
    BroadcastDetailsCardModel_MembersInjector.injectInternalTracker(instance, getInternalTracker());
    BroadcastDetailsCardModel_MembersInjector.injectBroadcastRepository(instance, getBroadcastRepository());
    BroadcastDetailsCardModel_MembersInjector.injectAppIndexingManager(instance, getAppIndexingManager());
    BroadcastDetailsCardModel_MembersInjector.injectLanguageManager(instance, Preconditions.checkNotNull(applicationComponent.getLanguageManager(), "Cannot return null from a non-@Nullable component method"));
    BroadcastDetailsCardModel_MembersInjector.injectProviderRepository(instance, Preconditions.checkNotNull(applicationComponent.getProviderRepository(), "Cannot return null from a non-@Nullable component method"));
    BroadcastDetailsCardModel_MembersInjector.injectDownloadsFacade(instance, Preconditions.checkNotNull(applicationComponent.getDownloadsFacade(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The only caller of getRecordingClient; the client is set between the user container and the
   * downloads facade.
   */
  @SuppressWarnings("unchecked")
  private RecordButton injectRecordButton(RecordButton instance) {
    RecordButton_MembersInjector.injectUserContainer(instance, Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
    RecordButton_MembersInjector.injectRecordingClient(instance, getRecordingClient());
    RecordButton_MembersInjector.injectDownloadsFacade(instance, Preconditions.checkNotNull(applicationComponent.getDownloadsFacade(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Four fields, with DownloadPreferences coming straight from the ApplicationComponent and the
   * DownloadsClient from RecordingsModule.
   */
  @SuppressWarnings("unchecked")
  private DownloadButton injectDownloadButton(DownloadButton instance) {
    DownloadButton_MembersInjector.injectUserContainer(instance, Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
    DownloadButton_MembersInjector.injectDownloadsClient(instance, getDownloadsClient());
    DownloadButton_MembersInjector.injectDownloadPreferences(instance, Preconditions.checkNotNull(applicationComponent.getDownloadPreferences(), "Cannot return null from a non-@Nullable component method"));
    DownloadButton_MembersInjector.injectDownloadsFacade(instance, Preconditions.checkNotNull(applicationComponent.getDownloadsFacade(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The tvguide PlayButton gets only the user container and downloads facade, no module-built
   * object.
   */
  @SuppressWarnings("unchecked")
  private PlayButton injectPlayButton(PlayButton instance) {
    PlayButton_MembersInjector.injectUserContainer(instance, Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
    PlayButton_MembersInjector.injectDownloadsFacade(instance, Preconditions.checkNotNull(applicationComponent.getDownloadsFacade(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The client is injected before the user container, so a null from any of the three
   * getWatchlistClient inputs stops injection with no field set.
   */
  @SuppressWarnings("unchecked")
  private WatchlistButton injectWatchlistButton(WatchlistButton instance) {
    WatchlistButton_MembersInjector.injectWatchlistClient(instance, getWatchlistClient());
    WatchlistButton_MembersInjector.injectUserContainer(instance, Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Reuses getBroadcastRepository, so the trailer button gets its own repository, separate from
   * those of the detail models.
   */
  @SuppressWarnings("unchecked")
  private TrailerButton injectTrailerButton(TrailerButton instance) {
    TrailerButton_MembersInjector.injectBroadcastRepository(instance, getBroadcastRepository());
    TrailerButton_MembersInjector.injectUserContainer(instance, Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The cpvr PlayButton needs the user container alone.
   */
  @SuppressWarnings("unchecked")
  private ch.rentevel.cpvr.PlayButton injectPlayButton2(ch.rentevel.cpvr.PlayButton instance) {
    ch.rentevel.cpvr.PlayButton_MembersInjector.injectUserContainer(instance, Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects modules and the ApplicationComponent before build; setters may be called in any order
   * and more than once, the last value winning.
   */
  public static final class Builder {
    private BroadcastPopupModule broadcastPopupModule;

    private ApplicationComponent applicationComponent;

    private DetailsModule detailsModule;

    private ImagesAdModule imagesAdModule;

    private RecordingsModule recordingsModule;

    private WatchlistModule watchlistModule;

    private Builder() {
    }

    /**
     * Each module left unset is replaced by one made with its no-argument constructor, and these
     * defaults are written back into the builder, so a second build call passes the same module
     * instances to the new component. The ApplicationComponent has no default and is checked last,
     * after the defaults have been created.
     */
    public DetailsComponent build() {
      if (broadcastPopupModule == null) {
        this.broadcastPopupModule = new BroadcastPopupModule();
      }
      if (detailsModule == null) {
        this.detailsModule = new DetailsModule();
      }
      if (imagesAdModule == null) {
        this.imagesAdModule = new ImagesAdModule();
      }
      if (recordingsModule == null) {
        this.recordingsModule = new RecordingsModule();
      }
      if (watchlistModule == null) {
        this.watchlistModule = new WatchlistModule();
      }
      // Throws IllegalStateException naming the ApplicationComponent class, since every
      // application-level getter used by the inject methods would otherwise have no source.
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDetailsComponent(this);
    }

    /**
     * BroadcastsModule is listed in the component's modules, but none of the bindings used here
     * come from it, so the argument is only null-checked and then dropped; the builder keeps no
     * field for it.
     */
    @Deprecated
    public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
      Preconditions.checkNotNull(broadcastsModule);
      return this;
    }

    /**
     * Each module setter rejects null with a NullPointerException right away, rather than letting
     * build substitute a default.
     */
    public Builder recordingsModule(RecordingsModule recordingsModule) {
      this.recordingsModule = Preconditions.checkNotNull(recordingsModule);
      return this;
    }

    public Builder watchlistModule(WatchlistModule watchlistModule) {
      this.watchlistModule = Preconditions.checkNotNull(watchlistModule);
      return this;
    }

    public Builder imagesAdModule(ImagesAdModule imagesAdModule) {
      this.imagesAdModule = Preconditions.checkNotNull(imagesAdModule);
      return this;
    }

    public Builder detailsModule(DetailsModule detailsModule) {
      this.detailsModule = Preconditions.checkNotNull(detailsModule);
      return this;
    }

    public Builder broadcastPopupModule(BroadcastPopupModule broadcastPopupModule) {
      this.broadcastPopupModule = Preconditions.checkNotNull(broadcastPopupModule);
      return this;
    }

    /**
     * The one required input; without it build throws.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
