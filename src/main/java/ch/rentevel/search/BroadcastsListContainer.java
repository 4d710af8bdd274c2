/*
 * Lets a holder of search results expose its broadcast list.
 */
package ch.rentevel.search;

import ch.rentevel.broadcasts.entities.Broadcast;

import java.util.List;

interface BroadcastsListContainer {

    List<Broadcast> getBroadcasts();
}
