/*
 * Holds the reply for a recording stream request: a success flag plus the stream, ads info,
 * broadcast and heartbeat. All fields are public and have no logic.
 */
package ch.rentevel.pvr;

import ch.rentevel.broadcasts.entities.AdsInfo;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.HeartBeat;
import ch.rentevel.broadcasts.entities.Stream;

public class RecordingStreamResponse {

    public Data data;

    public boolean success;

    public static class Data {
        public Stream stream;
        public AdsInfo info;
        public Broadcast broadcast;
        public HeartBeat heartbeat;
    }
}
