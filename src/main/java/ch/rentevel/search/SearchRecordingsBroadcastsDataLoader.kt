/*
 * Loads pages of recorded broadcasts for a search swim lane. Each fetchMore call copies the base
 * loader's paging window into the filter, requests the current user's recordings and passes the
 * result through decorateObservable.
 */
package ch.rentevel.search

import android.content.Context

import ch.rentevel.broadcasts.entities.Broadcast
import ch.rentevel.home.AbstractHydratingSwimLaneDataLoader
import ch.rentevel.login.UserContainer
import ch.rentevel.search.filter.FilterOption
import ch.rentevel.swimlane.SwimLaneDataLoader

import io.reactivex.Single

class SearchRecordingsBroadcastsDataLoader(
        val filterOption: FilterOption,
        val client: SearchClient,
        val userContainer: UserContainer,
        val context: Context)
    : AbstractHydratingSwimLaneDataLoader(context), SwimLaneDataLoader<Broadcast> {

    override fun fetchMore(): Single<List<Broadcast>> {
        // The filter object is changed in place, so anything else holding this FilterOption sees
        // the latest skip and limit.
        filterOption.skip = skip()
        filterOption.limit = limit()
        return decorateObservable(client.fetchRecordings(userContainer.currentUser, filterOption))
    }
}
