/*
 * Supplies the splash Mvp.Model to the injection graph. get pulls one value from each provider on
 * every call, so nothing is cached here. It passes those values to SplashModule.providesModel
 * through proxyProvidesModel. The static methods let callers build the model or the factory
 * without an instance, and proxyProvidesModel rejects a null model with the checkNotNull message.
 */
package ch.rentevel.splash;

import android.content.Context;

import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.new_ad.video.InternalTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SplashModule_ProvidesModelFactory implements Factory<Mvp.Model> {
	private final SplashModule                              module;
	/**
	 * The Retrofit instance is only forwarded to providesModel; nothing here uses it.
	 */
	private final Provider<Retrofit>              retrofitProvider;
	private final Provider<AuthenticationManager> authenticationManagerProvider;
	private final Provider<InternalTracker>       internalTrackerProvider;
	private final Provider<Context>               contextProvider;

	/**
	 * Providers are only stored here; each one is resolved later, on every get.
	 */
	public SplashModule_ProvidesModelFactory(SplashModule module,
	                                         Provider<Retrofit> retrofitProvider,
	                                         Provider<AuthenticationManager> authenticationManagerProvider,
	                                         Provider<InternalTracker> internalTrackerProvider,
	                                         Provider<Context> contextProvider) {
		this.module = module;
		this.retrofitProvider = retrofitProvider;
		this.authenticationManagerProvider = authenticationManagerProvider;
		this.internalTrackerProvider = internalTrackerProvider;
		this.contextProvider = contextProvider;
	}

	@Override
	public Mvp.Model get() {
		// Delegates to the static path, so instance and static callers resolve the model the same
		// way.
		return provideInstance(module,
		                       retrofitProvider,
		                       authenticationManagerProvider,
		                       internalTrackerProvider,
		                       contextProvider);
	}

	public static Mvp.Model provideInstance(SplashModule module,
	                                        Provider<Retrofit> retrofitProvider,
	                                        Provider<AuthenticationManager> authenticationManagerProvider,
	                                        Provider<InternalTracker> internalTrackerProvider,
	                                        Provider<Context> contextProvider) {
		// Each provider's get runs once per call, in parameter order, before the module is
		// invoked; a provider that throws stops the chain before providesModel.
		return proxyProvidesModel(module,
		                          retrofitProvider.get(),
		                          authenticationManagerProvider.get(),
		                          internalTrackerProvider.get(),
		                          contextProvider.get());
	}

	public static SplashModule_ProvidesModelFactory create(SplashModule module,
	                                                       Provider<Retrofit> retrofitProvider,
	                                                       Provider<AuthenticationManager> authenticationManagerProvider,
	                                                       Provider<InternalTracker> internalTrackerProvider,
	                                                       Provider<Context> contextProvider) {
		// create only wraps the constructor; no provider is called until get.
		return new SplashModule_ProvidesModelFactory(module,
		                                             retrofitProvider,
		                                             authenticationManagerProvider,
		                                             internalTrackerProvider,
		                                             contextProvider);
	}

	public static Mvp.Model proxyProvidesModel(SplashModule instance,
	                                           Retrofit retrofit,
	                                           AuthenticationManager authenticationManager,
	                                           InternalTracker tracker,
	                                           Context context) {
		// checkNotNull throws NullPointerException with the given message when providesModel
		// returns null, so callers never receive a null model.
		return Preconditions.checkNotNull(instance.providesModel(retrofit,
		                                                         authenticationManager,
		                                                         tracker,
		                                                         context),
		                                  "Cannot return null from a non-@Nullable @Provides method");
	}

}
