/*
 * Marks a broadcast playable item as a recording by setting the inherited type to "recording";
 * RecordingDataSource creates it from fetched stream data.
 */
package ch.rentevel.pvr;

import android.net.Uri;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.player.BroadcastPlayableItem;

public class RecordingPlayableItem extends BroadcastPlayableItem {

  private static final String TYPE = "recording";

  RecordingPlayableItem(Broadcast broadcast, Uri uri) {
    super(broadcast, uri);
    this.type = TYPE;
  }
}
