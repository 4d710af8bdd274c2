/*
 * JSON payload of one trailer's stream: Jackson creates it with the no-argument constructor and
 * fills the private fields by their keys. The playback path reads only the HLS address through
 * getStream; the other fields are stored but have no public accessor.
 */
package ch.rentevel.trailers;

import ch.rentevel.broadcasts.entities.AdsInfo;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

class TrailerData {

    @JsonProperty("id") private long id;
    @JsonProperty("name") private String name;
    @JsonProperty("hls") private String hls;
    @JsonProperty("rtmp") private String rtmp;
    /**
     * List of HttpStream entries, each holding bit rate, size, URL and label for one rendition.
     */
    @JsonProperty("http") private ArrayList<HttpStream> http;
    @JsonProperty("thumb") private String thumb;
    @JsonProperty("info") private AdsInfo info;

    @JsonCreator public TrailerData() {}

    private long getId() { return id; }
    private String getName() { return name; }
    /**
     * Returns the hls field under a generic name; TrailerPlayableItem parses it into the stream
     * URI, and a payload without an hls key leaves this null.
     */
    public String getStream() { return hls; }
    private AdsInfo getInfo() { return info; }

    /**
     * One progressive HTTP rendition of the trailer. Only deserialized; the app plays the HLS
     * stream.
     */
    static class HttpStream {

        @JsonProperty("bitRate") private String bitRate;
        @JsonProperty("height") private int height;
        @JsonProperty("width") private int width;
        @JsonProperty("url") private String url;
        @JsonProperty("label") private String label;

        @JsonCreator public HttpStream() {}
    }
}
