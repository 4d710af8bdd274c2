/*
 * Coordinates broadcast downloads through Android's DownloadManager and two local stores: Download
 * rows, looked up by broadcast id or by DownloadManager reference id, and broadcast entities.
 * startDownloading checks free space, enqueues the request, saves both records and emits a started
 * event. When DownloadManager reports on a download, receive turns its current status into a
 * started, finished or failed event. Every event passes through one shared subject, and a
 * subscription made in the constructor reacts to finished and failed events by updating or
 * deleting the stored records. Query methods read finished downloads (status 1) back as hydrated
 * broadcasts, and release ends the internal subscriptions.
 */
package ch.rentevel.pvr.downloads;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.StatFs;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.stations.RxHydrateWithStationsMap;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class DownloadsFacade {

    private static final String TAG = DownloadsFacade.class.getSimpleName();

    /**
     * Bytes per megabyte; every size and free-space figure below is compared in whole megabytes.
     */
    private final int MEGA = 1024 * 1024;

    /**
     * Margin in megabytes that must stay free beyond the file's own size; see checkFreeSpace.
     */
    private final int MINIMUM_FREE_SPACE = 100;

    private Context context;

    private DownloadManager downloadManager;

    private DownloadPreferences downloadPreferences;

    private FileNameGenerator fileNameGenerator;

    /**
     * Single hub for download events from startDownloading and receive. As a PublishSubject it
     * replays nothing, so a subscriber only sees events emitted after it subscribes.
     */
    private PublishSubject<FileDownloadEvent> eventsStream = PublishSubject.create();

    /**
     * Emits true each time a download is refused for lack of space.
     */
    private PublishSubject<Boolean> freeSpaceStream = PublishSubject.create();

    private DownloadsDao downloadsDao;

    private BroadcastEntityDao broadcastEntityDao;

    private InternalDownloadsDao internalDownloadsDao;

    /**
     * Holds the constructor's subscription and the in-flight save and receive work, so release can
     * end them together.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    DownloadsFacade(final DownloadsDao downloadsDao,
            final BroadcastEntityDao broadcastEntityDao,
            final DownloadManager downloadManager,
            final DownloadPreferences downloadPreferences,
            final FileNameGenerator fileNameGenerator,
            InternalDownloadsDao internalDownloadsDao,
            final Context context) {
        LogWrapper.d(TAG, "new DownloadsFacade()");
        this.downloadsDao = downloadsDao;
        this.broadcastEntityDao = broadcastEntityDao;
        this.downloadManager = downloadManager;
        this.context = context;
        this.downloadPreferences = downloadPreferences;
        this.fileNameGenerator = fileNameGenerator;
        this.internalDownloadsDao = internalDownloadsDao;
        // Subscribing here means this facade acts on its own events from construction onward,
        // before any caller subscribes.
        subscribeToDownloadStream();
    }

    public Single<Download> fetchDownload(final long downloadId) {
        // Despite the parameter name, the row is looked up by broadcast id, on the io scheduler.
        return downloadsDao.findOneByBroadcastId(downloadId)
                .subscribeOn(Schedulers.io());
    }

    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            // Once disposed, anything later added by receive or startDownloading is disposed
            // immediately, so their results are no longer delivered.
            disposable.dispose();
        }
    }

    public Single<Broadcast> fetchDownloadedBroadcast(final long downloadId) {
        // Status 1 marks a finished download; markAsFinished sets it. An unfinished row leaves the
        // chain empty, so singleOrError signals NoSuchElementException instead of emitting.
        // Otherwise the broadcast entity with the same id is loaded, and station and genre data
        // are filled in.
        return downloadsDao.findOneByBroadcastId(downloadId)
                .subscribeOn(Schedulers.io())
                .filter(download -> download.getStatus() == 1)
                .toObservable()
                .flatMap(download -> broadcastEntityDao.findOneById(downloadId).toObservable())
                .map(BroadcastEntity::toBroadcast)
                .flatMap(new RxHydrateWithStationsMap(context))
                .flatMap(new RxHydrateWithGenresMap(context))
                .singleOrError();
    }

    public Observable<Boolean> delete(final Broadcast broadcast) {
        if (broadcast == null) {
            return Observable.error(new RuntimeException("No broadcast to delete"));
        }
        // The cancel intent goes out at call time, before anyone subscribes, while the cleanup
        // below waits for a subscriber.
        context.startService(DownloadService.createCancelIntent(broadcast, context));
        // Steps run in order on the io thread: erase the download, delete the broadcast entity,
        // remove the DownloadManager entry by reference id, then delete the row and emit true on
        // the main thread. A step that throws skips the rest and reaches the subscriber as an
        // error.
        return downloadsDao.getOneByBroadcastId(broadcast.getId())
                .subscribeOn(Schedulers.io())
                .doOnSuccess(Download::erase)
                .doOnSuccess(download -> deleteBroadcastEntity(broadcast, download))
                .doOnSuccess(download -> downloadManager.remove(download.getReferenceId()))
                .flatMap(download -> {
                    downloadsDao.delete(download);
                    return Single.just(true);
                })
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<List<Broadcast>> fetchDownloadedBroadcasts() {
        // Built fresh on each call. Broadcasts already in it are dropped by the filter below,
        // which relies on Broadcast equality.
        final List<Broadcast> broadcasts = new ArrayList<>();
        if (downloadsDao == null) {
            LogWrapper.d(TAG, "fetchDownloadedBroadcasts() downloadsDao == NULL");
        }
        // findByStatus can keep emitting, so takeUntil cuts it off after 500 ms. Each emitted list
        // is flattened into single downloads, and each download is joined to its broadcast entity
        // and given station data only, not genre data.
        return downloadsDao.findByStatus(1)
                .takeUntil(Observable.timer(500, TimeUnit.MILLISECONDS))
                .flatMapIterable(download -> download)
                .subscribeOn(Schedulers.io())
                .flatMap(download -> {
                    LogWrapper.d(TAG, "flatMap: " + download);
                    return broadcastEntityDao.findOneById(download.getBroadcastId()).toObservable();
                })
                .map(BroadcastEntity::toBroadcast)
                .flatMap(new RxHydrateWithStationsMap(context))
                .filter(broadcast -> !broadcasts.contains(broadcast))
                .map(broadcast -> {
                    // Records the broadcast and passes it on; the list is read only after the
                    // upstream completes.
                    broadcasts.add(broadcast);
                    return broadcast;
                })
                .doOnComplete(() -> LogWrapper.d(TAG, "completed fetching broadcasts: "))
                .toList()
                .ignoreElement()
                .andThen(Observable.defer(() -> {
                    // Runs only after the chain completes, because toList's value is discarded.
                    // The one list emitted therefore holds every distinct broadcast gathered
                    // within the time window.
                    LogWrapper.d(TAG, "Start transmitting results: ");
                    return Observable.just(broadcasts);
                }));
    }

    Observable<Integer> getProgressStream(final long downloadId) {
        // Polls once a second. Each tick re-reads the Download row, follows its reference id to
        // the internal record and emits that record's progress; the stream runs until it is
        // disposed.
        return Observable.interval(1000, TimeUnit.MILLISECONDS).flatMap(tick -> downloadsDao.findOneByBroadcastIdObservable(downloadId))
                .flatMap(download -> internalDownloadsDao.findOneByReference(download.getReferenceId()).toObservable())
                .map(InternalDownloadRecord::getProgress);
    }

    Observable<FileDownloadEvent> getDownloadEventsStream(final long downloadId) {
        // The id is compared with the event's broadcast id. publish().refCount() shares one
        // subscription to the subject among the filtered subscribers and drops it when the last
        // one leaves.
        return eventsStream.publish().refCount().filter(event -> event.getBroadcast().getId() == downloadId);
    }

    Observable<FileDownloadEvent> getDownloadEventsStream() {
        // Raw, unfiltered subject; the constructor's own subscription also uses it.
        return eventsStream;
    }

    private void emitEvent(final FileDownloadEvent event) {
        // Events arrive from io threads in receive and from the save callback in startDownloading.
        // The lock keeps onNext calls from overlapping, which a subject does not guard against.
        synchronized (eventsStream) {
            eventsStream.onNext(event);
        }
    }

    void receive(final Intent intent) {
        // The extra holds a DownloadManager reference id, not a broadcast id. 0 is the default
        // when the extra is absent, and such intents are ignored.
        final long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        if (downloadId == 0) {
            return;
        }
        // Finds the row by reference id, loads its broadcast and turns DownloadManager's current
        // status into an event, on the io scheduler. A lookup error is logged and ends the chain
        // without an event.
        disposable.add(downloadsDao.findOneByReferenceIdS(downloadId)
                .doOnError(throwable -> LogWrapper.d(TAG, "not found download:" + downloadId))
                .toObservable()
                .flatMap(download -> {
                    LogWrapper.d(TAG, String.format("download found referenceId: %s, downloadId: %s", downloadId, download.getBroadcastId()));
                    return fetchBroadcast(download.getBroadcastId())
                            .toObservable()
                            .map(broadcast -> toEvent(broadcast, download));
                })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        event -> {
                            LogWrapper.d(TAG, "emit event: " + event);
                            emitEvent(event);
                        },
                        throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable))
        );
    }

    protected Single<Broadcast> fetchBroadcast(final long broadcastId) {
        // The Download row only gates the lookup. If it exists, the broadcast entity with the same
        // id is loaded and hydrated with stations and genres; singleOrError turns an empty result
        // into an error.
        return downloadsDao.findOneByBroadcastId(broadcastId)
                .subscribeOn(Schedulers.io())
                .toObservable()
                .flatMap(download -> broadcastEntityDao.findOneById(broadcastId).toObservable())
                .map(BroadcastEntity::toBroadcast)
                .flatMap(new RxHydrateWithStationsMap(context))
                .flatMap(new RxHydrateWithGenresMap(context))
                .singleOrError();
    }

    private FileDownloadEvent toEvent(final Broadcast broadcast, final Download download) {
        // Events carry the reference id, which subscribeToDownloadStream uses to find the row
        // again.
        final long downloadId = download.getReferenceId();
        final int downloadStatus = readStatusFromCursorBy(downloadId);
        int reason;
        // STATUS_SUCCESSFUL gives a finished event when download.exist() holds, and otherwise a
        // failed event with the SD-card message. STATUS_FAILED, any unknown status and a vanished
        // entry (read as STATUS_FAILED) take their reason from DownloadManager.
        switch (downloadStatus) {
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_RUNNING:
            case DownloadManager.STATUS_PAUSED:
                return new FileTransferStartedEvent(downloadId, broadcast);
            case DownloadManager.STATUS_SUCCESSFUL:
                if (download.exist()) {
                    return new FileTransferFinishedEvent(downloadId, broadcast);
                }
                reason = R.string.download_error_unable_to_write_to_sd_card;
                return new FileTransferFailedEvent(downloadId, broadcast, reason);
            case DownloadManager.STATUS_FAILED:
            default:
                reason = getErrorMessage(downloadId);
                return new FileTransferFailedEvent(downloadId, broadcast, reason);
        }
    }

    private void subscribeToDownloadStream() {
        // Runs on the io scheduler because markAsFinished and markAsFailed call the DAOs
        // synchronously. Started events fall through both checks and are ignored.
        disposable.add(getDownloadEventsStream()
                .observeOn(Schedulers.io())
                .subscribe(
                        event -> {
                            LogWrapper.d(TAG, "DowloadFacade.markAs(...)");
                            if (event instanceof FileTransferFinishedEvent) {
                                markAsFinished(event.getReferenceId());
                            }
                            if (event instanceof FileTransferFailedEvent) {
                                markAsFailed(event.getReferenceId());
                            }
                        },
                        throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)
                )
        );
    }

    private void markAsFinished(final long referenceId) {
        // Sets status 1, the value the finished-download queries filter on.
        final Download download = downloadsDao.getOneByReferenceId(referenceId);
        download.setStatus(1);
        downloadsDao.update(download);
    }

    private void markAsFailed(final long referenceId) {
        final Download download = downloadsDao.getOneByReferenceId(referenceId);
        // A missing row leaves nothing to clean up. A failed download loses both its row and its
        // broadcast entity, so it never shows up as downloaded.
        if (download == null) {
            return;
        }
        download.setStatus(1);
        downloadsDao.delete(download);

        final BroadcastEntity broadcast = broadcastEntityDao.getOneById(download.getBroadcastId());
        broadcastEntityDao.delete(broadcast);
    }

    //returns one of these constants: STATUS_FAILED, STATUS_PENDING, STATUS_RUNNING...
    protected int readStatusFromCursorBy(final long downloadId) {
        // A missing entry is reported as STATUS_FAILED, and the cursor is closed on both paths.
        final Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (!cursor.moveToFirst()) {
            cursor.close();
            return DownloadManager.STATUS_FAILED;
        }
        final int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        cursor.close();
        return status;
    }

    void startDownloadingService(final Broadcast broadcast, final DownloadProfile downloadProfile) {
        // Only builds and sends the service intent; nothing is enqueued here.
        context.startService(DownloadService.createDownloadIntent(broadcast, downloadProfile, context));
    }

    void startDownloading(final Broadcast broadcast, final String downloadUrl, final DownloadProfile downloadProfile) {
        // Order matters: the space check needs the target path, and the Download row needs the
        // reference id that enqueue returns.
        String absolutePath = fileNameGenerator.generate(broadcast);
        // May make a network request for the file size and blocks until it returns.
        boolean enoughSpace = checkFreeSpace(absolutePath, downloadUrl, downloadProfile);
        if (enoughSpace) {
            DownloadManager.Request downloadRequest = createRequest(downloadUrl, absolutePath, broadcast);
            long downloadId = downloadManager.enqueue(downloadRequest);
            Download download = Download.create(broadcast, downloadUrl, downloadId, absolutePath);
            LogWrapper.d(TAG, "save download redId:" + download.getReferenceId());
            downloadsDao.insert(download);
            LogWrapper.d(TAG, "save broadcast id:" + broadcast.getId());
            // The started event is emitted only after the broadcast entity is saved, so a later
            // lookup of that broadcast finds the entity.
            disposable.add(broadcastEntityDao.insertC(BroadcastEntity.create(broadcast, absolutePath)).subscribe(
                    aLong -> emitEvent(new FileTransferStartedEvent(downloadId, broadcast)),
                    throwable -> {
                        LogWrapper.d(TAG, "save broadcast fail");
                        LogWrapper.e(TAG, throwable.getMessage(), throwable);
                    })
            );
        } else {
            // Reference id 0 means nothing was enqueued; getErrorMessage(0) maps it to the
            // insufficient-space message.
            freeSpaceStream.onNext(true);
            int errorMessage = getErrorMessage(0);
            FileTransferFailedEvent event = new FileTransferFailedEvent(0, broadcast, errorMessage);
            emitEvent(event);
        }
    }

    private DownloadManager.Request createRequest(final String downloadUrl, final String absolutePath, Broadcast broadcast) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setTitle(broadcast.getTitle());
        request.setDescription(context.getString(R.string.download_notification_description));
        request.setDestinationUri(Uri.fromFile(new File(absolutePath)));
        // Roaming is always disallowed. Wi-Fi-only applies when the user preference is set;
        // otherwise DownloadManager's default network types apply.
        request.setAllowedOverRoaming(false);
        if (downloadPreferences.isOnlyDownloadOnWifi()) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }
        return request;
    }

    private long queryFileSize(final String url) {
        URLConnection connection = null;
        try {
            connection = new URL(url).openConnection();
            connection.connect();
            // Reads the first Content-Length value, in bytes. A missing header (requireNonNull),
            // an unparsable value or any connection error lands in the catch and yields 0, which
            // checkFreeSpace treats as unknown.
            long size = Long.parseLong(Objects.requireNonNull(connection.getHeaderFields().get("content-Length")).get(0));
            ((HttpURLConnection) connection).disconnect();
            return size;
        } catch (Exception e) {
            LogWrapper.d(TAG, "save download redId:" + e.getMessage());
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
            return 0;
        }
    }

    public Maybe<Download> getDownload(final Broadcast broadcast) {
        return downloadsDao.getOneDownloadByBroadcastId(broadcast.getId());
    }

    private Download deleteBroadcastEntity(Broadcast broadcast, Download download) {
        // A missing entity is skipped. The download is returned unchanged, so this fits a
        // doOnSuccess step.
        BroadcastEntity entity = broadcastEntityDao.getOneById(broadcast.getId());
        if (entity != null) {
            broadcastEntityDao.delete(entity);
        }
        return download;
    }

    private boolean checkFreeSpace(final String absolutePath, final String downloadUrl, final DownloadProfile downloadProfile) {
        long fileSize = queryDownloadFileSize(downloadUrl);
        // queryFileSize reports an unknown size as 0; the profile's size (MB) is used instead.
        if (fileSize <= 0) {
            fileSize = downloadProfile.getSize();
        }
        final long freeMegabytes = directoryFreeSpace(absolutePath);
        // Example: a 150 MB file needs more than 250 MB free, so 240 MB free fails and 251 MB
        // passes.
        return freeMegabytes > fileSize + MINIMUM_FREE_SPACE;
    }

    private long queryDownloadFileSize(String downloadUrl) {
        // Single.just evaluates queryFileSize on the calling thread before the Single exists, and
        // blockingGet returns that value. Integer division then gives whole megabytes: 157,286,400
        // bytes becomes 150, and anything under 1 MB becomes 0.
        Single<Long> fileSize = Single.just(queryFileSize(downloadUrl)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        fileSize.subscribe();
        return fileSize.blockingGet() / MEGA;
    }

    private long directoryFreeSpace(final String target) {
        // Splits the path on "/" and passes the parts to Download.deriveDir to get the directory
        // to measure.
        final String[] split = target.split("/");
        final String targetDir = Download.deriveDir(split);
        final File path = new File(targetDir);
        long megabytesAvailable = 0L;
        // A directory that doesn't exist counts as 0 MB free.
        if (path.exists()) {
            StatFs stat = new StatFs(path.toString());
            final long availableBlocks = stat.getAvailableBlocksLong();
            // Available blocks times block size, in whole megabytes. For example, 1,000,000 blocks
            // of 4096 bytes gives 3906 MB.
            megabytesAvailable = availableBlocks * stat.getBlockSizeLong() / MEGA;
        }
        return megabytesAvailable;
    }

    Observable<Boolean> getFreeSpaceStream() {
        // Raw subject, so only emissions after subscribing are seen.
        return freeSpaceStream;
    }

    /**
     * String resource describing why the download failed. Id 0 means nothing was enqueued, which
     * happens only when the space check failed.
     */
    private int getErrorMessage(long downloadId) {
        if (downloadId == 0) {
            return R.string.download_error_insufficient_space;
        }
        // The cursor is closed in finally on every path. A vanished entry gets the default
        // message; otherwise DownloadsManager.getReasonMessageId picks the message from the cursor
        // row.
        final Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            if (!cursor.moveToFirst()) {
                return R.string.download_error_default_message;
            }
            return DownloadsManager.getReasonMessageId(cursor);
        } finally {
            cursor.close();
        }
    }

}
