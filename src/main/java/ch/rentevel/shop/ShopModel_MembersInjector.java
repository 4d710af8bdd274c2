/*
 * Dagger members injector for ShopModel. It keeps one provider per injected field, and
 * injectMembers asks each provider for a value and writes it into the matching field. The static
 * inject methods cast their Object argument to ShopModel, so any other type throws
 * ClassCastException.
 */
package ch.rentevel.shop;

import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopModel_MembersInjector implements MembersInjector<ShopModel> {
  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Client> clientProvider;

  public ShopModel_MembersInjector(Provider<AnalyticsTracker> trackerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Client> clientProvider) {
    this.trackerProvider = trackerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<ShopModel> create(Provider<AnalyticsTracker> trackerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Client> clientProvider) {
    return new ShopModel_MembersInjector(trackerProvider, authenticationManagerProvider, clientProvider);
  }

  @Override
  public void injectMembers(ShopModel instance) {
    // Fields are set in the order tracker, authentication manager, client. Whether each get
    // returns a new or a shared object depends on that provider's scope.
    injectTracker(instance, trackerProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectClient(instance, clientProvider.get());
  }

  public static void injectTracker(Object instance, AnalyticsTracker tracker) {
    ((ShopModel) instance).tracker = tracker;
  }

  public static void injectAuthenticationManager(Object instance,
      AuthenticationManager authenticationManager) {
    ((ShopModel) instance).authenticationManager = authenticationManager;
  }

  /**
   * The client arrives as Object and is cast, so a value that is not a Client throws
   * ClassCastException.
   */
  public static void injectClient(Object instance, Object client) {
    ((ShopModel) instance).client = (Client) client;
  }
}
