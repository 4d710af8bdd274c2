/*
 * Dagger members injector that fills the broadcastsClient field of a WebViewInterceptor from the
 * provider stored by the constructor or by create. injectMembers throws NullPointerException for a
 * null target before it reads the provider. The static injectBroadcastsClient assigns from a
 * provider passed in by the caller, and it has no null check.
 */
package ch.rentevel.webview;

import ch.rentevel.broadcasts.BroadcastsClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewInterceptor_MembersInjector implements MembersInjector<WebViewInterceptor> {
  private final Provider<BroadcastsClient> broadcastsClientProvider;

  public WebViewInterceptor_MembersInjector(Provider<BroadcastsClient> broadcastsClientProvider) {  
    this.broadcastsClientProvider = broadcastsClientProvider;
  }

  public static MembersInjector<WebViewInterceptor> create(Provider<BroadcastsClient> broadcastsClientProvider) {  
      return new WebViewInterceptor_MembersInjector(broadcastsClientProvider);
  }

  @Override
  public void injectMembers(WebViewInterceptor instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.broadcastsClient = broadcastsClientProvider.get();
  }

  public static void injectBroadcastsClient(WebViewInterceptor instance, Provider<BroadcastsClient> broadcastsClientProvider) {
    instance.broadcastsClient = broadcastsClientProvider.get();
  }
}
