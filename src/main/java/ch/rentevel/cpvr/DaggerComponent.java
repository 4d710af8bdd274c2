/*
 * Builds and injects the objects behind the community join, settings, friend and rent screens,
 * using one ApplicationComponent plus four modules. The Builder collects the modules, creates a
 * new instance for any module left unset, and requires an ApplicationComponent. The constructor
 * then copies all five into fields. Each inject or getFriendCoordinator call asks the modules and
 * the ApplicationComponent again by chaining private getters (for example getJoinPresenter calls
 * getJoinModel, which calls getClient), and no result is kept in a field. Every value read from
 * the ApplicationComponent passes a not-null check, so a null fails when it is requested, not when
 * the component is built.
 */
package ch.rentevel.cpvr;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.cpvr.friend.FriendFlowActivity;
import ch.rentevel.cpvr.friend.FriendFlowActivity_MembersInjector;
import ch.rentevel.cpvr.friend.FriendFlowMvp;
import ch.rentevel.cpvr.noslot.CpvrNoslotModel;
import ch.rentevel.cpvr.noslot.CpvrNoslotModel_MembersInjector;
import ch.rentevel.cpvr.noslot.NoSlotDialogActivity;
import ch.rentevel.cpvr.rent.CpvrRentMvp;
import ch.rentevel.cpvr.rent.RentFlowActivity;
import ch.rentevel.cpvr.rent.RentFlowActivity_MembersInjector;
import ch.rentevel.cpvr.rent.RentModule;
import ch.rentevel.cpvr.rent.RentModule_ProvidesCardPresenterFactory;
import ch.rentevel.cpvr.rent.RentModule_ProvidesClientFactory;
import ch.rentevel.cpvr.rent.RentModule_ProvidesPresenterFactory;
import ch.rentevel.cpvr.rent.RentModule_ProvidesRepositoryFactory;
import ch.rentevel.cpvr.rent.SlotRepository;
import ch.rentevel.search.SearchClient;
import ch.rentevel.search.SearchModule;
import ch.rentevel.search.SearchModule_ProvidesSearchClientFactory;
import ch.rentevel.settings.SettingsFacade;
import ch.rentevel.settings.SettingsModule;
import ch.rentevel.settings.SettingsModule_ProvidesFacadeFactory;

import dagger.internal.Preconditions;

public final class DaggerComponent implements Component {
  /**
   * The five fields below are set once by initialize and never reassigned; build has already
   * replaced any missing module with a new instance, so none of them is null.
   */
  private Module module;

  private ApplicationComponent applicationComponent;

  private SettingsModule settingsModule;

  private RentModule rentModule;

  private SearchModule searchModule;

  private DaggerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called anew by both getJoinModel and getSettingsPresenter, so each caller gets the main
   * module's result from its own call rather than from a shared field.
   */
  private Client getClient() {
    return Module_ProvidesClientFactory.proxyProvidesClient(module,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The join model needs a Client plus the UserContainer; getJoinPresenter wraps it, and
   * injectJoinModalActivity hands that presenter to the activity.
   */
  private JoinMvp.Model getJoinModel() {
    return Module_ProvidesModelFactory.proxyProvidesModel(
        module,
        getClient(),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private JoinMvp.Presenter getJoinPresenter() {
    return Module_ProvidesJoinPresenterFactory.proxyProvidesJoinPresenter(module, getJoinModel());
  }

  /**
   * Built by SettingsModule from the application's settings client; getSettingsPresenter is its
   * only user here.
   */
  private SettingsFacade getSettingsFacade() {
    return SettingsModule_ProvidesFacadeFactory.proxyProvidesFacade(
        settingsModule,
        Preconditions.checkNotNull(
            applicationComponent.getSettingsClient(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each of the three inputs is resolved on this call: a Client, the UserContainer and a
   * SettingsFacade.
   */
  private SettingsMvp.Presenter getSettingsPresenter() {
    return Module_ProvidesSettingsPresenterFactory.proxyProvidesSettingsPresenter(
        module,
        getClient(),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"),
        getSettingsFacade());
  }

  /**
   * Used for both the friend flow presenter and the CpvrNoslotModel injection, with each reaching
   * it through its own call.
   */
  private CommunityClient getCommunityClient() {
    return Module_ProvidesCommunityClientFactory.proxyProvidesCommunityClient(
        module,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * If any of UserContainer, provider repository or Context comes back null, a
   * NullPointerException with the shared message is thrown and no presenter is built.
   */
  private FriendFlowMvp.Presenter getFriendFlowPresenter() {
    return Module_ProvidesFriendFlowPresenterFactory.proxyProvidesFriendFlowPresenter(
        module,
        getCommunityClient(),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getProviderRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The rent presenter needs only the application Context, and RentModule supplies it.
   */
  private CpvrRentMvp.Presenter getRentPresenter() {
    return RentModule_ProvidesPresenterFactory.proxyProvidesPresenter(
        rentModule,
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds injectCommunityBroadcastDataSource; it is built from Retrofit and the UserContainer.
   */
  private StreamClient getStreamClient() {
    return Module_ProvidesStreamClientFactory.proxyProvidesStreamClient(
        module,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Made by RentModule from Retrofit; its only consumer here is getSlotRepository.
   */
  private Object getRentClient() {
    return RentModule_ProvidesClientFactory.proxyProvidesClient(
        rentModule,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Both getFriendCoordinator and injectCommunityBroadcastDataSource call this, so each gets the
   * repository from its own chain, starting with a new getRentClient call.
   */
  private SlotRepository getSlotRepository() {
    return RentModule_ProvidesRepositoryFactory.proxyProvidesRepository(rentModule, getRentClient());
  }

  /**
   * Built from Retrofit by SearchModule and used only when injecting CpvrNoslotModel.
   */
  private SearchClient getSearchClient() {
    return SearchModule_ProvidesSearchClientFactory.proxyProvidesSearchClient(
        searchModule,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Copies references only, so setter calls made on the Builder after build do not reach this
   * component.
   */
  private void initialize(final Builder builder) {
    this.module = builder.module;
    this.applicationComponent = builder.applicationComponent;
    this.settingsModule = builder.settingsModule;
    this.rentModule = builder.rentModule;
    this.searchModule = builder.searchModule;
  }

  /**
   * Assembles a coordinator on every call from the slot repository plus the provider repository,
   * UserContainer and Context, taken in that order.
   */
  @Override
  public RentFlowCoordinator getFriendCoordinator() {
    return Module_ProvidesFriendsCoordinatorFactory.proxyProvidesFriendsCoordinator(
        module,
        getSlotRepository(),
        Preconditions.checkNotNull(
            applicationComponent.getProviderRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each inject method fills the members of the given instance in place; the private helpers
   * return the instance, but the public methods discard it.
   */
  @Override
  public void inject(JoinModalActivity activity) {
    injectJoinModalActivity(activity);
  }

  @Override
  public void inject(SettingsActivity activity) {
    injectSettingsActivity(activity);
  }

  @Override
  public void inject(FriendFlowActivity activity) {
    injectFriendFlowActivity(activity);
  }

  @Override
  public void inject(RentFlowActivity activity) {
    injectRentFlowActivity(activity);
  }

  @Override
  public void inject(NoSlotDialogActivity activity) {}

  @Override
  public void inject(CommunityBroadcastDataSource dataSource) {
    injectCommunityBroadcastDataSource(dataSource);
  }

  @Override
  public void inject(CpvrNoslotModel model) {
    injectCpvrNoslotModel(model);
  }

  /**
   * The presenter chain is built from the module on each call, and this component keeps no
   * presenter between activities.
   */
  private JoinModalActivity injectJoinModalActivity(JoinModalActivity instance) {
    JoinModalActivity_MembersInjector.injectPresenter(instance, getJoinPresenter());
    return instance;
  }

  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    SettingsActivity_MembersInjector.injectPresenter(instance, getSettingsPresenter());
    return instance;
  }

  private FriendFlowActivity injectFriendFlowActivity(FriendFlowActivity instance) {
    FriendFlowActivity_MembersInjector.injectPresenter(instance, getFriendFlowPresenter());
    return instance;
  }

  /**
   * Fills two fields: first the rent presenter built from the Context, then a card presenter that
   * RentModule makes with no other inputs.
   */
  private RentFlowActivity injectRentFlowActivity(RentFlowActivity instance) {
    RentFlowActivity_MembersInjector.injectPresenter(instance, getRentPresenter());
    RentFlowActivity_MembersInjector.injectCardPresenter(
        instance,
        RentModule_ProvidesCardPresenterFactory.proxyProvidesCardPresenter(rentModule));
    return instance;
  }

  /**
   * Sets four members in order: UserContainer, stream client, slot repository and Context. A null
   * from the ApplicationComponent stops the sequence at that step, leaving the earlier members
   * already set.
   */
  private CommunityBroadcastDataSource injectCommunityBroadcastDataSource(
      CommunityBroadcastDataSource instance) {
    CommunityBroadcastDataSource_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    CommunityBroadcastDataSource_MembersInjector.injectClient(instance, getStreamClient());
    CommunityBroadcastDataSource_MembersInjector.injectSlotRepository(
        instance,
        getSlotRepository());
    CommunityBroadcastDataSource_MembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Follows the same pattern with five members; the community and search clients each come from
   * their own module, both built from Retrofit.
   */
  private CpvrNoslotModel injectCpvrNoslotModel(CpvrNoslotModel instance) {
    CpvrNoslotModel_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    CpvrNoslotModel_MembersInjector.injectCommunityClient(instance, getCommunityClient());
    CpvrNoslotModel_MembersInjector.injectProviderRepository(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getProviderRepository(),
            "Cannot return null from a non-@Nullable component method"));
    CpvrNoslotModel_MembersInjector.injectSearchClient(instance, getSearchClient());
    CpvrNoslotModel_MembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Every setter rejects null with a NullPointerException and returns the builder for chaining;
   * calling the same setter again replaces the earlier value.
   */
  public static final class Builder {
    private Module module;

    private ApplicationComponent applicationComponent;

    private SettingsModule settingsModule;

    private RentModule rentModule;

    private SearchModule searchModule;

    private Builder() {}

    /**
     * Only the ApplicationComponent is required. For example, JoinModalActivity calls
     * builder().applicationComponent(app).build() and gets a new Module, SettingsModule,
     * RentModule and SearchModule.
     */
    public Component build() {
      if (module == null) {
        this.module = new Module();
      }
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (rentModule == null) {
        this.rentModule = new RentModule();
      }
      if (searchModule == null) {
        this.searchModule = new SearchModule();
      }
      // The module defaults are assigned before this check, so a failed build still leaves the
      // builder holding them; the message names the ApplicationComponent class.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerComponent(this);
    }

    public Builder rentModule(RentModule rentModule) {
      this.rentModule = Preconditions.checkNotNull(rentModule);
      return this;
    }

    public Builder searchModule(SearchModule searchModule) {
      this.searchModule = Preconditions.checkNotNull(searchModule);
      return this;
    }

    public Builder module(Module module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }
  }
}
