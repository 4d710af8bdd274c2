/*
 * Dagger factory that supplies a UserAlertsClient by handing the Retrofit instance from the
 * injected provider to UserDetailsModule.providesUserClient. Each get() fetches Retrofit from the
 * provider again and calls the module again, so this class keeps no instance between calls; any
 * reuse depends on the component's scoping.
 */
package ch.rentevel.user;

import ch.rentevel.user.alerts.UserAlertsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("WeakerAccess")
public final class UserDetailsModule_ProvidesUserClientFactory implements Factory<UserAlertsClient> {

	private final UserDetailsModule module;
	private final Provider<Retrofit> retrofitProvider;

	public UserDetailsModule_ProvidesUserClientFactory(UserDetailsModule module,
	                                                   Provider<Retrofit> retrofitProvider) {
		this.module = module;
		this.retrofitProvider = retrofitProvider;
	}

	@Override
	public UserAlertsClient get() {
		return provideInstance(module, retrofitProvider);
	}

	public static UserAlertsClient provideInstance(UserDetailsModule module,
	                                               Provider<Retrofit> retrofitProvider) {
		return proxyProvidesUserClient(module, retrofitProvider.get());
	}

	public static UserDetailsModule_ProvidesUserClientFactory create(UserDetailsModule module,
	                                                                 Provider<Retrofit> retrofitProvider) {
		return new UserDetailsModule_ProvidesUserClientFactory(module, retrofitProvider);
	}

	/**
	 * A null from providesUserClient becomes a NullPointerException carrying this message, instead
	 * of being handed on to the injection target.
	 */
	public static UserAlertsClient proxyProvidesUserClient(UserDetailsModule instance, Retrofit retrofit) {
		return Preconditions.checkNotNull(instance.providesUserClient(retrofit),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
