/*
 * Adds locally stored download data to each broadcast flowing through an RxJava map step. The
 * constructor queries the DAO once for two status codes and indexes each result by broadcast id,
 * so records saved after construction are not seen by that instance. apply looks the incoming id
 * up in both maps and copies status, reference id and, for the second map, the local path onto the
 * same object it returns.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RxHydrateDownloadDataMap implements Function<Broadcast, Broadcast> {

    private Map<Long, Broadcast> downloadingBroadcasts;
    private Map<Long, Broadcast> downloadedBroadcasts;

    public RxHydrateDownloadDataMap(Context context) {
        this(new DownloadedBroadcastsSqliteDao(context));
    }

    public RxHydrateDownloadDataMap(DownloadedBroadcastDao downloadedBroadcastDao) {
        downloadingBroadcasts = toMap(downloadedBroadcastDao.findByStatus(2));
        downloadedBroadcasts = toMap(downloadedBroadcastDao.findByStatus(1));
    }

    /**
     * A repeated id keeps the last broadcast in the list.
     */
    private Map<Long, Broadcast> toMap(List<Broadcast> list) {
        Map<Long, Broadcast> downloadMap = new HashMap<>();

        for (Broadcast broadcast : list) {
            downloadMap.put(broadcast.getId(), broadcast);
        }
        return downloadMap;
    }

    @Override
    public Broadcast apply(Broadcast broadcast) {
        // The status-2 map is checked first: an id in both maps gets status 1 and only a reference
        // id, and an id in neither map is returned unchanged.
        if (downloadingBroadcasts.containsKey(broadcast.getId())) {
            broadcast.setDownloadStatus(1);
            broadcast.setDownloadReferenceId(downloadingBroadcasts.get(broadcast.getId()).getDownloadReferenceId());
        } else if (downloadedBroadcasts.containsKey(broadcast.getId())) {
            Broadcast downloadedBroadcast = downloadedBroadcasts.get(broadcast.getId());
            broadcast.setDownloadStatus(2);
            broadcast.setDownloadLocalPath(downloadedBroadcast.getDownloadLocalPath());
            broadcast.setDownloadReferenceId(downloadedBroadcast.getDownloadReferenceId());
        }

        return broadcast;

    }

}
