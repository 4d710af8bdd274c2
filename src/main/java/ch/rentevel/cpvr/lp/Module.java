/*
 * Dagger module for the landing page: it builds a CommunityClient from Retrofit and a
 * CpvrIpPresenter around a new CpvrIpModel made from the application's collaborators.
 */
package ch.rentevel.cpvr.lp;

import android.content.Context;

import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.login.UserContainer;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
class Module {

    /**
     * Has no scope annotation, so each request builds a new presenter and model; callers see the
     * presenter only through its interface.
     */
    @Provides
    public CpvrlpMvp.Presenter providesPresenter(ProviderRepository providerRepository,
                                              CommunityClient client,
                                              UserContainer userContainer,
                                              GenresFacade genresFacade,
                                              Context context) {
        return new CpvrIpPresenter(
                new CpvrIpModel(
                        providerRepository,
                        client,
                        userContainer,
                        genresFacade,
                        context
                        )
        );
    }

    @Provides
    public CommunityClient providesCommunityClient(Retrofit retrofit) {
        return new CommunityClient(retrofit);
    }
}
