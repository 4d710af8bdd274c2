package ch.rentevel.pvr.downloads;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Room access to the `downloads` table: one row per download, with the DownloadManager id as
 * reference_id and the Download.STATUS_ value as status.
 */
@Dao
public interface DownloadsDao {

    @Query("SELECT * FROM downloads WHERE broadcast_id = :broadcastId LIMIT 1")
    Single<Download> findOneByBroadcastId(long broadcastId);

    @Query("SELECT * FROM downloads WHERE broadcast_id = :broadcastId LIMIT 1")
    Single<Download> getOneByBroadcastId(long broadcastId);

    /**
     * Emits the current rows and again each time the table changes.
     */
    @Query("SELECT * FROM downloads WHERE status = :status")
    Observable<List<Download>> findByStatus(int status);

    @Query("SELECT * FROM downloads WHERE broadcast_id = :broadcastId LIMIT 1")
    Observable<Download> findOneByBroadcastIdObservable(long broadcastId);

    @Query("SELECT * FROM downloads WHERE reference_id = :referenceId LIMIT 1")
    Single<Download> findOneByReferenceIdS(long referenceId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Download download);

    @Delete
    void delete(Download download);

    @Update
    void update(Download download);

    @Query("SELECT * FROM downloads WHERE reference_id = :referenceId LIMIT 1")
    Download getOneByReferenceId(long referenceId);

    @Query("SELECT * FROM downloads WHERE broadcast_id = :broadcastId LIMIT 1")
    Maybe<Download> getOneDownloadByBroadcastId(long broadcastId);
}
