/*
 * Base for download lifecycle events, pairing a download's reference id with its broadcast.
 * toString prints the concrete class name, the reference id and the broadcast id, or 0 when no
 * broadcast is set.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.broadcasts.entities.Broadcast;

import java.util.Locale;

abstract class FileTransferEvent {
    protected Broadcast broadcast;
    protected long referenceId;

    FileTransferEvent(long referenceId, Broadcast broadcast) {
        this.broadcast = broadcast;
        this.referenceId = referenceId;
    }

    public Broadcast getBroadcast() {
        return broadcast;
    }

    public long getReferenceId() {
        return referenceId;
    }

    @Override
    public String toString() {
        long broadcastId = broadcast != null ? broadcast.getId() : 0;
        return getClass().getName() +
                String.format(Locale.getDefault(), " ReferenceId: [%d], Broadcast[%d]", referenceId, broadcastId);
    }
}
