package ch.rentevel.player.chromecast;

import ch.rentevel.player.PlayableItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the custom data sent with a Cast media item, from which the item can be recognised and
 * rebuilt (see CustomDataAdapter): keys TYPE, ID, URI and POSITION.
 */
public interface CustomDataBuilder {
    JSONObject build(PlayableItem playableItem) throws JSONException;
}
