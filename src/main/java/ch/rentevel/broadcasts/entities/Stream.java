package ch.rentevel.broadcasts.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * The "stream" part of a stream response: the URL to play, when that URL expires and the margins
 * (in seconds) the stream carries before and after the broadcast.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Stream {

    @JsonProperty("url")
    private String url;

    @JsonProperty("expiration")
    private Date expiration;

    @JsonProperty("offset_before")
    private long offsetBefore;

    @JsonProperty("offset_after")
    private long offsetAfter;

    public Stream() {
    }

    public String getUrl() {
        return url;
    }

    public Date getExpiration() {
        return expiration;
    }

    public long getOffsetBefore() {
        return offsetBefore;
    }

    public long getOffsetAfter() {
        return offsetAfter;
    }
}
