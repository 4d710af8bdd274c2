/*
 * Assembles the TV guide screens' objects from one ApplicationComponent plus four module
 * instances, implementing TvGuideComponent. Builder collects the modules and the application
 * component, and build() fills in default modules before passing itself to the private
 * constructor, which copies the references into fields. The presenter getters and the inject
 * methods then take shared services from the application component on every call. Each service is
 * null-checked with Preconditions.checkNotNull and passed to module provider methods or member
 * injectors. Nothing is cached in this class, so each getter or inject call asks the modules and
 * the application component again.
 */
package ch.rentevel.tvguide;

import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.new_ad.images.ImagesAdModule;
import ch.rentevel.new_ad.images.ImagesAdModule_ProvidesInternalTrackerFactory;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.pvr.RecordButton;
import ch.rentevel.pvr.RecordButton_MembersInjector;
import ch.rentevel.pvr.RecordingClient;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.pvr.RecordingsModule_ProvidesRecordingClientFactory;
import ch.rentevel.trailers.TrailerButton;
import ch.rentevel.trailers.TrailerButton_MembersInjector;
import ch.rentevel.watchlist.WatchlistButton;
import ch.rentevel.watchlist.WatchlistButton_MembersInjector;
import ch.rentevel.watchlist.WatchlistClient;
import ch.rentevel.watchlist.WatchlistModule;
import ch.rentevel.watchlist.WatchlistModule_ProvidesClientFactory;

import dagger.internal.Preconditions;

/**
 * Instances come only from Builder.build(), since the constructor is private.
 */
public final class DaggerTvGuideComponent implements TvGuideComponent {
  /**
   * Never null once built, because Builder.build() puts a new TvGuideModule in place when none was
   * supplied; the same holds for the other three module fields.
   */
  private TvGuideModule tvGuideModule;

  private ImagesAdModule imagesAdModule;

  private RecordingsModule recordingsModule;

  private WatchlistModule watchlistModule;

  /**
   * Source of every shared service used below, such as context, Retrofit, user container,
   * preferences, trackers and facades; build() refuses to proceed without it, so it is non-null
   * after construction.
   */
  private ApplicationComponent applicationComponent;

  private DaggerTvGuideComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the internal tracker through ImagesAdModule from the application's tracking facade; a
   * null facade is rejected with the message below instead of being passed on.
   */
  private InternalTracker getInternalTracker() {
    return ImagesAdModule_ProvidesInternalTrackerFactory.proxyProvidesInternalTracker(
        imagesAdModule,
        Preconditions.checkNotNull(
            applicationComponent.getInternalTrackingFacade(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used by all three presenters and by TrailerButton; each call goes back to TvGuideModule with
   * the application's Retrofit instance, and no result is stored here.
   */
  private BroadcastRepository getBroadcastRepository() {
    return TvGuideModule_ProvidesBroadcastRepositoryFactory.proxyProvidesBroadcastRepository(
        tvGuideModule,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Needs both Retrofit and the user container; only injectRecordButton calls it.
   */
  private RecordingClient getRecordingClient() {
    return RecordingsModule_ProvidesRecordingClientFactory.proxyProvidesRecordingClient(
        recordingsModule,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same pattern with a third dependency, the application context; only injectWatchlistButton
   * calls it.
   */
  private WatchlistClient getWatchlistClient() {
    return WatchlistModule_ProvidesClientFactory.proxyProvidesClient(
        watchlistModule,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Copies the builder's references once and keeps no link to the builder, so later setter calls
   * on that builder do not affect this component.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.tvGuideModule = builder.tvGuideModule;
    this.imagesAdModule = builder.imagesAdModule;
    this.applicationComponent = builder.applicationComponent;
    this.recordingsModule = builder.recordingsModule;
    this.watchlistModule = builder.watchlistModule;
  }

  /**
   * Presenter for the by-time view, built from tracker, repository, context and user container;
   * injectTvGuideByTimeActivity calls it, and so can any holder of TvGuideComponent, each call
   * obtaining its dependencies anew.
   */
  @Override
  public ByTimeMvp.Presenter getByTimeMvpPresenter() {
    return TvGuideModule_ProvidesByTimeMvpPresenterFactory.proxyProvidesByTimeMvpPresenter(
        tvGuideModule,
        getInternalTracker(),
        getBroadcastRepository(),
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Like the by-time presenter but also takes the genres facade; the arguments here put the
   * repository before the tracker, and this order must match the module method's parameter list.
   */
  @Override
  public ByGenreMvp.Presenter getByGenreMvpPresenter() {
    return TvGuideModule_ProvidesByGenreMvpPresenterFactory.proxyProvidesByGenreMvpPresenter(
        tvGuideModule,
        Preconditions.checkNotNull(
            applicationComponent.getGenresFacade(),
            "Cannot return null from a non-@Nullable component method"),
        getBroadcastRepository(),
        getInternalTracker(),
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Takes the stations facade; here the user container comes before the context, the reverse of
   * the genre presenter.
   */
  @Override
  public ByStationMvp.Presenter getByStationMvpPresenter() {
    return TvGuideModule_ProvidesByStationMvpPresenterFactory.proxyProvidesByStationMvpPresenter(
        tvGuideModule,
        Preconditions.checkNotNull(
            applicationComponent.getStationsFacade(),
            "Cannot return null from a non-@Nullable component method"),
        getBroadcastRepository(),
        getInternalTracker(),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each inject overload forwards to a private method; Java picks the overload by the argument's
   * static type, so a TvGuideByTimeActivity passed as a DateFilterActivity lands here and receives
   * no presenter.
   */
  @Override
  public void inject(DateFilterActivity activity) {
    injectDateFilterActivity(activity);
  }

  @Override
  public void inject(TvGuideByGenreActivity activity) {
    injectTvGuideByGenreActivity(activity);
  }

  @Override
  public void inject(TvGuideByStationActivity activity) {
    injectTvGuideByStationActivity(activity);
  }

  @Override
  public void inject(TvGuideByTimeActivity activity) {
    injectTvGuideByTimeActivity(activity);
  }

  @Override
  public void inject(RecordButton recordButton) {
    injectRecordButton(recordButton);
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
   * Sets the fields written by BottomBarActivity's injector first and DateFilterActivity's second;
   * preferences is written through both injectors, and each write asks the application component
   * again.
   */
  private DateFilterActivity injectDateFilterActivity(DateFilterActivity instance) {
    BottomBarActivity_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    BottomBarActivity_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));

    DateFilterActivity_MembersInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getAnalyticsTracker(),
            "Cannot return null from a non-@Nullable component method"));
    DateFilterActivity_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getPreferences(),
            "Cannot return null from a non-@Nullable component method"));

    return instance;
  }

  /**
   * Repeats the DateFilterActivity steps for the inherited fields, then sets the presenter last
   * through AbstractMvpView's injector, so the presenter is built only after the base fields are
   * in place.
   */
  private TvGuideByGenreActivity injectTvGuideByGenreActivity(TvGuideByGenreActivity instance) {
    BottomBarActivity_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    BottomBarActivity_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));

    DateFilterActivity_MembersInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getAnalyticsTracker(),
            "Cannot return null from a non-@Nullable component method"));
    DateFilterActivity_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getPreferences(),
            "Cannot return null from a non-@Nullable component method"));

    AbstractMvpView_MembersInjector.injectPresenter(instance, getByGenreMvpPresenter());

    return instance;
  }

  /**
   * Same sequence as the genre activity, ending with the by-station presenter.
   */
  private TvGuideByStationActivity injectTvGuideByStationActivity(
      TvGuideByStationActivity instance) {
    BottomBarActivity_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    BottomBarActivity_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));

    DateFilterActivity_MembersInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getAnalyticsTracker(),
            "Cannot return null from a non-@Nullable component method"));
    DateFilterActivity_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getPreferences(),
            "Cannot return null from a non-@Nullable component method"));

    AbstractMvpView_MembersInjector.injectPresenter(instance, getByStationMvpPresenter());

    return instance;
  }

  /**
   * Same sequence again, ending with the by-time presenter.
   */
  private TvGuideByTimeActivity injectTvGuideByTimeActivity(TvGuideByTimeActivity instance) {
    BottomBarActivity_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    BottomBarActivity_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));

    DateFilterActivity_MembersInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getAnalyticsTracker(),
            "Cannot return null from a non-@Nullable component method"));
    DateFilterActivity_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getPreferences(),
            "Cannot return null from a non-@Nullable component method"));

    AbstractMvpView_MembersInjector.injectPresenter(instance, getByTimeMvpPresenter());

    return instance;
  }

  /**
   * Gives the button the user container, a RecordingClient from getRecordingClient and the
   * downloads facade, in that order.
   */
  private RecordButton injectRecordButton(RecordButton instance) {
    RecordButton_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    RecordButton_MembersInjector.injectRecordingClient(instance, getRecordingClient());
    RecordButton_MembersInjector.injectDownloadsFacade(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getDownloadsFacade(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Needs only the user container and downloads facade, so no network client is built for it.
   */
  private PlayButton injectPlayButton(PlayButton instance) {
    PlayButton_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    PlayButton_MembersInjector.injectDownloadsFacade(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getDownloadsFacade(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The watchlist client is injected before the user container; building that client already reads
   * the user container, so the container is requested twice per call.
   */
  private WatchlistButton injectWatchlistButton(WatchlistButton instance) {
    WatchlistButton_MembersInjector.injectWatchlistClient(instance, getWatchlistClient());
    WatchlistButton_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The repository comes from its own call to getBroadcastRepository, separate from any
   * presenter's call.
   */
  private TrailerButton injectTrailerButton(TrailerButton instance) {
    TrailerButton_MembersInjector.injectBroadcastRepository(instance, getBroadcastRepository());
    TrailerButton_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the optional modules and the required ApplicationComponent; every setter rejects null
   * and returns this for chaining.
   */
  public static final class Builder {
    private TvGuideModule tvGuideModule;

    private ImagesAdModule imagesAdModule;

    private RecordingsModule recordingsModule;

    private WatchlistModule watchlistModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Missing modules get no-argument instances, so a builder given only applicationComponent ends
     * with four new modules; calling build() again on the same builder reuses those modules.
     */
    public TvGuideComponent build() {
      if (tvGuideModule == null) {
        this.tvGuideModule = new TvGuideModule();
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
      // Checked after the defaults are filled in, so a failing build still leaves default modules
      // on the builder; the exception message names the ApplicationComponent class.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTvGuideComponent(this);
    }

    /**
     * Deprecated: the argument is only null-checked and then discarded, since nothing in this
     * component reads a BroadcastsModule.
     */
    @Deprecated
    public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
      Preconditions.checkNotNull(broadcastsModule);
      return this;
    }

    public Builder recordingsModule(RecordingsModule recordingsModule) {
      this.recordingsModule = Preconditions.checkNotNull(recordingsModule);
      return this;
    }

    public Builder watchlistModule(WatchlistModule watchlistModule) {
      this.watchlistModule = Preconditions.checkNotNull(watchlistModule);
      return this;
    }

    public Builder tvGuideModule(TvGuideModule tvGuideModule) {
      this.tvGuideModule = Preconditions.checkNotNull(tvGuideModule);
      return this;
    }

    public Builder imagesAdModule(ImagesAdModule imagesAdModule) {
      this.imagesAdModule = Preconditions.checkNotNull(imagesAdModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
