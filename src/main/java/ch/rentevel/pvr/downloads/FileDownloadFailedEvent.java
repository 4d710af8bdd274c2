package ch.rentevel.pvr.downloads;

/**
 * Failure event with only the download reference id. A listener that needs the broadcast must look
 * it up from this id.
 */
public class FileDownloadFailedEvent implements FileDownloadEvent {

    private long referenceId;

    public FileDownloadFailedEvent(long referenceId) {
        this.referenceId = referenceId;
    }

    @Override
    public long getReferenceId() {
        return referenceId;
    }
}
