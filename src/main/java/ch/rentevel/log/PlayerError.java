/*
 * Player-side failure record: it has the player domain, a set of code constants, and stream
 * details filled in by chained setters before the error is sent.
 */
package ch.rentevel.log;

public class PlayerError extends Error {
    /**
     * The codes run from 3001 to 3006 with no repeats; DATASOURCE_IS_EMPTY and WRONG_PLAYABLE_TYPE
     * are declared out of numeric order.
     */
    public static final int PLAYABLE_ITEM_NULL = 3001;
    public static final int PLAYER_STATUS_ERROR = 3002;
    public static final int UNKNOWN_PLAYER_STATUS = 3003;
    public static final int DATA_FETCHING_FAILED = 3004;
    public static final int DATASOURCE_IS_EMPTY = 3006;
    public static final int WRONG_PLAYABLE_TYPE = 3005;

    /**
     * Fields left unset stay 0 or null. GrayLogClient adds all five for every PlayerError, so an
     * unset id goes out as 0.
     */
    private long broadcastId;
    private long stationId;
    private long playbackTime;
    private String streamType;
    private String errorLog;

    public PlayerError(int code, String reason, Throwable cause) {
        super(code, reason, cause, "ch.rentevel.player");
    }

    /**
     * Each setter returns this so that calls chain, e.g. new PlayerError(code, reason,
     * cause).setStationId(7).setPlaybackTime(120).
     */
    public PlayerError setBroadcastId(long broadcastId) {
        this.broadcastId = broadcastId;
        return this;
    }

    public PlayerError setStationId(long stationId) {
        this.stationId = stationId;
        return this;
    }

    public PlayerError setPlaybackTime(long playbackTime) {
        this.playbackTime = playbackTime;
        return this;
    }

    public PlayerError setStreamType(String streamType) {
        this.streamType = streamType;
        return this;
    }

    public PlayerError setErrorLog(String errorLog) {
        this.errorLog = errorLog;
        return this;
    }

    public long getStationId() {
        return stationId;
    }

    public long getBroadcastId() {
        return broadcastId;
    }

    public long getPlaybackTime() {
        return playbackTime;
    }

    public String getStreamType() {
        return streamType;
    }

    public String getErrorLog() {
        return errorLog;
    }

}
