/*
 * Turns the custom JSON attached to a cast media item into an observable DataSource; ProxyActivity
 * treats a JSONException as having no source.
 */
package ch.rentevel.player.chromecast;

import ch.rentevel.player.DataSource;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public interface CustomDataAdapter {
    Observable<DataSource> toDataSource(JSONObject customData) throws JSONException;
}
