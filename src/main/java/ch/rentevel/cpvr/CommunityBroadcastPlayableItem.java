/*
 * Playable item for a community recording; it only differs from BroadcastPlayableItem by taking
 * the data source's recording stream type.
 */
package ch.rentevel.cpvr;

import android.net.Uri;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.player.BroadcastPlayableItem;

public class CommunityBroadcastPlayableItem extends BroadcastPlayableItem {
    /*package*/
    CommunityBroadcastPlayableItem(Broadcast broadcast, Uri link) {
        super(broadcast, link);
        type = CommunityBroadcastDataSource.STREAM_TYPE;
    }
}
