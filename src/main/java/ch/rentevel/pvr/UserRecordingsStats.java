package ch.rentevel.pvr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Recording space of a user, as returned by GET /users/{userId}/recordstatistics. All times are in
 * seconds; purge_records counts the recordings that will soon be deleted to free space.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserRecordingsStats {

    @JsonProperty("recorded_time")
    private long recordedTime;

    @JsonProperty("scheduled_time")
    private long scheduledTime;

    @JsonProperty("max_time")
    private long maxTime;

    @JsonProperty("purge_records")
    public int purge_records;

    /**
     * Seconds already taken by ready recordings.
     */
    public long getRecordedTime() {
        return recordedTime;
    }

    /**
     * Seconds reserved by recordings still to come.
     */
    public long getScheduledTime() {
        return scheduledTime;
    }

    /**
     * Seconds the user's subscription allows in total.
     */
    public long getMaxTime() {
        return maxTime;
    }

    public boolean hasRecordsToPurge() {
        return purge_records > 0;
    }
}
