/*
 * Supplies the heartbeat repository by passing an AuthenticationManager from its provider to
 * HomeModule.providesHeartbeatRepository; create wraps the constructor.
 */
package ch.rentevel.home;

import ch.rentevel.home.heartbeat.HeartbeatRepository;
import ch.rentevel.login.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvidesHeartbeatRepositoryFactory implements Factory<HeartbeatRepository> {
  private final HomeModule module;
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public HomeModule_ProvidesHeartbeatRepositoryFactory(HomeModule module, Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public HeartbeatRepository get() {
    // The manager is resolved on every get, and a null repository throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.providesHeartbeatRepository(authenticationManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HeartbeatRepository> create(HomeModule module, Provider<AuthenticationManager> authenticationManagerProvider) {
    return new HomeModule_ProvidesHeartbeatRepositoryFactory(module, authenticationManagerProvider);
  }

  /** Proxies {@link HomeModule#providesHeartbeatRepository(AuthenticationManager)}. */
  public static HeartbeatRepository proxyProvidesHeartbeatRepository(HomeModule instance, AuthenticationManager authenticationManager) {
    // Calls the module directly with the given manager and returns its result without the null
    // check.
    return instance.providesHeartbeatRepository(authenticationManager);
  }
}
