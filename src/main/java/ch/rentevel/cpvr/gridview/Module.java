/*
 * Provides the grid screen's CommunityClient, built over Retrofit, and its presenter. The
 * presenter gets a new CpvrGridViewModel made from the repositories, user container, community
 * client and context.
 */
package ch.rentevel.cpvr.gridview;

import android.content.Context;

import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.genres.GenresRepository;
import ch.rentevel.login.UserContainer;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
class Module {

    @Provides CommunityClient providesCommunityClient(Retrofit retrofit) {
        return new CommunityClient(retrofit);
    }

    @Provides CpvrGridViewMvp.Presenter providesPresenter(ProviderRepository providerRepository, GenresRepository genresRepository,
            UserContainer userContainer, CommunityClient communityClient, Context context) {
        // The model's constructor takes the community client before the user container, unlike
        // this method's parameters.
        CpvrGridViewMvp.Model model = new CpvrGridViewModel(providerRepository, genresRepository, communityClient, userContainer, context);
        return new CpvrGridViewPresenter(model);
    }
}
