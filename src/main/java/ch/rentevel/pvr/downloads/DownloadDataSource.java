/*
 * Acts as the player data source for a downloaded broadcast and is keyed on the Broadcast given at
 * construction. Playable items come from that broadcast and no ads are ever offered. Errors are
 * tagged with the broadcast's station and id, and the details and more-content screens are built
 * from fixed choices. It can be parceled, carrying only the broadcast, and has no setup work or
 * player subscriptions.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragment;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.StreamData;
import ch.rentevel.livetv.LiveTvFragment;
import ch.rentevel.log.PlayerError;
import ch.rentevel.player.AdItem;
import ch.rentevel.player.DataSource;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.Player;
import ch.rentevel.player.PlayerMvp;
import ch.rentevel.player.SimpleStreamOptions;
import ch.rentevel.player.osd.OsdConfig;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class DownloadDataSource implements DataSource {
	private static final String TYPE = "download";
	private static final String TAG = DownloadDataSource.class.getSimpleName();

	private final Broadcast broadcast;

	public DownloadDataSource(Broadcast broadcast) {
		this.broadcast = broadcast;
	}

	@Override
	public Observable<PlayableItem> fetchPlayableItem(SimpleStreamOptions streamOptions) {
		LogWrapper.d(TAG, "fetchPlayableItem()");
		// Emits one item that wraps the broadcast, then completes; the stream options are not
		// used.
		return Observable.just(new DownloadPlayableItem(broadcast));
	}

	@Override
	public Observable<AdItem> fetchAdItem(SimpleStreamOptions streamOptions) {
		// Completes at once without emitting, so a subscriber sees no ad.
		return Observable.empty();
	}

	@Override
	public PlayerError createPlayerError(int code, String message, Throwable throwable) {
		// The code, message and throwable are kept as given; only the station id, the broadcast id
		// and the stream type "download" are added.
		return new PlayerError(code, message, throwable)
				.setStationId(broadcast.getStationId())
				.setBroadcastId(broadcast.getId())
				.setStreamType(TYPE);
	}

	@Override
	public OsdConfig getOsdConfig() {
		return new DownloadsOsdConfig();
	}

	@Override
	public Fragment getDetailsFragment() {
		return BroadcastDetailsFragment.create(broadcast, BroadcastDetailsActivity.createDownloadViewConfig());
	}

	@Override
	public Fragment getMoreContentFragment() {
		return new LiveTvFragment();
	}

	@Override
	public Observable<PlayableItem> fetchPlayableItemFromDatastream(SimpleStreamOptions streamOptions, Observable<StreamData> datastreamObservable) {
		return fetchPlayableItem(streamOptions);
	}

	@Override
	public Observable<AdItem> fetchAdItemFromDatastream(SimpleStreamOptions streamOptions) {
		return fetchAdItem(streamOptions);
	}

	// region ------------------------------------ PARCELABLE ------------------------------------

	private DownloadDataSource(Parcel in) {
		// Reads back the single value written by writeToParcel, using the Broadcast class loader
		// so the value can be rebuilt as a Broadcast.
		broadcast = (Broadcast) in.readValue(Broadcast.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(broadcast);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public Broadcast getBroadcast() {
		return broadcast;
	}

	public static final Parcelable.Creator<DownloadDataSource> CREATOR = new Parcelable.Creator<DownloadDataSource>() {
		@Override
		public DownloadDataSource createFromParcel(Parcel in) {
			return new DownloadDataSource(in);
		}

		@Override
		public DownloadDataSource[] newArray(int size) {
			return new DownloadDataSource[size];
		}
	};

	// endregion

	@Override
	public void init(Context context) {

	}

	@Override
	public Disposable[] subscribeTo(Player player, PlayerMvp.View view) {
		// An empty array means the caller has nothing to dispose.
		return new Disposable[0];
	}
}
