/*
 * Converts a playable item into a JSON custom-data object, and turns such an object back into an
 * Observable of a data source.
 */
package ch.rentevel.player.chromecast;

import ch.rentevel.player.DataSource;
import ch.rentevel.player.PlayableItem;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public interface CustomDataRecoveryConverter {

	JSONObject toCustomData(PlayableItem playableItem) throws JSONException;

	Observable<DataSource> toDataSource(JSONObject customData) throws JSONException;

}
