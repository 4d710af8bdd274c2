/*
 * Contract for a Parcelable source of player content. It yields playable items and ad items as
 * Observables, wires itself to a Player and view, creates player errors, and supplies details,
 * more-content fragments and an optional OSD config.
 */
package ch.rentevel.player;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.StreamData;
import ch.rentevel.log.PlayerError;
import ch.rentevel.player.osd.OsdConfig;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public interface DataSource extends Parcelable {

    void init(Context context);

    /**
     * The returned disposables belong to the caller, who must dispose them to end the
     * subscriptions.
     */
    Disposable[] subscribeTo(Player player, PlayerMvp.View view);

    Observable<PlayableItem> fetchPlayableItem(SimpleStreamOptions options);

    PlayerError createPlayerError(int errorType, String errorMessage, Throwable cause);

    Fragment getDetailsFragment();

    Fragment getMoreContentFragment();

    Broadcast getBroadcast();

    /**
     * Variant that derives the playable item from a stream data Observable supplied by the caller,
     * not fetched by the source.
     */
    Observable<PlayableItem> fetchPlayableItemFromDatastream(SimpleStreamOptions options, Observable<StreamData> streamD);

    Observable<AdItem> fetchAdItem(SimpleStreamOptions options);

    Observable<AdItem> fetchAdItemFromDatastream(SimpleStreamOptions options);

    @Nullable
    OsdConfig getOsdConfig();
}
