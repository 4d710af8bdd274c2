/*
 * Builds a SponsoredChannelClient by resolving a Retrofit from its provider and handing it to
 * LiveTvModule.provideSponsoredChannelClient. get() goes through provideInstance, which asks the
 * provider for a Retrofit and calls the module again on every call, so this class caches nothing
 * itself. A null result from the module becomes an exception instead of being injected.
 */
package ch.rentevel.livetv;

import ch.rentevel.sponsored.SponsoredChannelClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LiveTvModule_ProvideSponsoredChannelClientFactory implements Factory<SponsoredChannelClient> {
	  private final LiveTvModule module;
	  private final Provider<Retrofit> retrofitProvider;
	  
	  public LiveTvModule_ProvideSponsoredChannelClientFactory(LiveTvModule module, Provider<Retrofit> retrofitProvider) {  
	    this.module = module;  
	    this.retrofitProvider = retrofitProvider;
	  }
	
	  @Override
	public SponsoredChannelClient get() {    
	    return provideInstance(module, retrofitProvider);
	  }
	
	  public static SponsoredChannelClient  provideInstance(LiveTvModule module, Provider<Retrofit> retrofitProvider) {
	    // The Retrofit is resolved lazily here, at each call, not when the factory is created.
	    return proxyProvideSponsoredChannelClient(module, retrofitProvider.get());
	  }
	
	  public static LiveTvModule_ProvideSponsoredChannelClientFactory create(LiveTvModule module, Provider<Retrofit> retrofitProvider) {
	    return new LiveTvModule_ProvideSponsoredChannelClientFactory(module, retrofitProvider);
	  }
	
	  /**
	   * checkNotNull throws a NullPointerException with this message if the module method returns
	   * null.
	   */
	  public static SponsoredChannelClient proxyProvideSponsoredChannelClient(LiveTvModule instance, Retrofit retrofit) {
	    return Preconditions.checkNotNull(
	        instance.provideSponsoredChannelClient(retrofit), 
	        "Cannot return null from a non-@Nullable @Provides method");
	  }
	}
