/*
 * Dagger module that builds a SponsoredChannelClient from Retrofit and UserContainer, one per
 * @Singleton-scoped component.
 */
package ch.rentevel.sponsored;

import ch.rentevel.login.UserContainer;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@dagger.Module
public class SponsoredModule {

    @Singleton
    @Provides
    SponsoredChannelClient provideSponsoredChannelClient(Retrofit retrofit, UserContainer userContainer){
        return new SponsoredChannelClient(retrofit, userContainer);
    }

}
