/*
 * Declares callbacks that set a collapsible title and add or remove a Broadcast from indexing.
 */
package ch.rentevel.app_indexing;

import ch.rentevel.broadcasts.entities.Broadcast;

public interface IndexableContent {
    void initCollapsibleTitle(String title);

    void indexBroadcast(Broadcast broadcast);

    void unIndexBroadcast(Broadcast broadcast);
}
