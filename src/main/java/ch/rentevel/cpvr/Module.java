/*
 * Wires the cpvr feature for Dagger. It builds network clients from the shared Retrofit, then
 * models, presenters and the rent-flow coordinator from those clients, the user container,
 * repositories, settings facade and context. No provider method carries a scope annotation, so
 * each call builds a new object. The join model depends on the Client binding, which in turn
 * depends on Retrofit.
 */
package ch.rentevel.cpvr;

import android.content.Context;

import ch.rentevel.cpvr.friend.FriendFlowModel;
import ch.rentevel.cpvr.friend.FriendFlowMvp;
import ch.rentevel.cpvr.friend.FriendFlowPresenter;
import ch.rentevel.cpvr.rent.SlotRepository;
import ch.rentevel.login.UserContainer;
import ch.rentevel.settings.SettingsFacade;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
class Module {

    @Provides
    final JoinMvp.Model providesModel(Client client, UserContainer userContainer) {
        return new JoinModel(client, userContainer);
    }

    @Provides
    final JoinMvp.Presenter providesJoinPresenter(JoinMvp.Model model) {
        return new JoinPresenter(model);
    }

    @Provides
    final Client providesClient(Retrofit retrofit) {
        return new Client(retrofit);
    }

    @Provides
    final SettingsMvp.Presenter providesSettingsPresenter(Client client, UserContainer userContainer, SettingsFacade settingsFacade) {
        // SettingsModel is built inline rather than bound on its own, so each settings presenter
        // gets its own model sharing the injected client, facade and user container.
        return new SettingsPresenter(new SettingsModel(client, settingsFacade, userContainer));
    }

    @Provides
    final CommunityClient providesCommunityClient(Retrofit retrofit) {
        return new CommunityClient(retrofit);
    }

    @Provides
    final FriendFlowMvp.Presenter providesFriendFlowPresenter(CommunityClient communityClient, UserContainer userContainer, ProviderRepository providerRepository, Context context) {
        return new FriendFlowPresenter(new FriendFlowModel(communityClient, userContainer, providerRepository, context));
    }

    @Provides
    final RentFlowCoordinator providesFriendsCoordinator(SlotRepository slotRepository, ProviderRepository providerRepository, UserContainer userContainer, Context context) {
        // The argument order here fixes the order the coordinator factory must pass its four
        // values in.
        return new RentFlowCoordinator(slotRepository, providerRepository, userContainer, context);
    }

    @Provides
    final StreamClient providesStreamClient(Retrofit retrofit, UserContainer userContainer) {
        return new StreamClient(retrofit, userContainer);
    }
}
