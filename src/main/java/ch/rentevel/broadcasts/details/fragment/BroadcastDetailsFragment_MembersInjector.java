/*
 * Fills the fragment's presenter field from a provider. injectMembers rejects a null fragment and
 * then assigns a fresh provider value. The static injectPresenter makes the same assignment
 * without the null check. Each call invokes get() once, so with the factory above every injection
 * yields a new presenter.
 */
package ch.rentevel.broadcasts.details.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadcastDetailsFragment_MembersInjector implements MembersInjector<BroadcastDetailsFragment> {
    private final Provider<BroadcastDetailsFragmentMvp.Presenter> presenterProvider;

    public BroadcastDetailsFragment_MembersInjector(Provider<BroadcastDetailsFragmentMvp.Presenter> presenterProvider) {  
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BroadcastDetailsFragment> create(Provider<BroadcastDetailsFragmentMvp.Presenter> presenterProvider) {  
        return new BroadcastDetailsFragment_MembersInjector(presenterProvider);
    }

    @Override 
    public void injectMembers(BroadcastDetailsFragment instance) {  
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Direct field assignment, so presenter must remain non-private and visible within this
        // package.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(BroadcastDetailsFragment instance, Provider<BroadcastDetailsFragmentMvp.Presenter> presenterProvider) {  
        instance.presenter = presenterProvider.get();
    }
}
