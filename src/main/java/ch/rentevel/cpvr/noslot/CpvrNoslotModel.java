/*
 * Keeps the query, genre id and provider for one no-slot flow, and gives the presenter a loader, a
 * title and provider change events. Its protected fields are filled by member injection after
 * construction, so its methods must not be called before that step.
 */
package ch.rentevel.cpvr.noslot;

import android.content.Context;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.login.UserContainer;
import ch.rentevel.search.SearchClient;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Observable;

import javax.inject.Inject;

public class CpvrNoslotModel implements CpvrNoslotMvp.Model {

    @Inject
    protected ProviderRepository providerRepository;
    @Inject
    protected CommunityClient communityClient;
    @Inject
    protected SearchClient searchClient;
    @Inject
    protected UserContainer userContainer;
    @Inject
    protected Context context;

    private Provider provider;
    private String query;
    private long genreId;

    public CpvrNoslotModel(String query, long genreId, Provider provider) {
        this.query = query;
        this.genreId = genreId;
        this.provider = provider;
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getSwimLaneDataLoader() {
        // Each call builds a new loader, so each loader has its own paging and fallback state.
        return new SearchCpvrBroadcastDataLoader(query, genreId, communityClient, searchClient, userContainer, context);
    }

    @Override
    public String getFlowTitle() {
        // The provider's nickname fills the title string, so the provider passed in must not be
        // null.
        return context.getString(R.string.cpvr_no_slot_flow_title, provider.nickname());
    }

    @Override
    public Observable<Provider> onProviderChange() {
        return providerRepository.onProviderChange();
    }
}
