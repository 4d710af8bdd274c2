/*
 * Endpoint address and host label that a GrayLogClient can be built with.
 */
package ch.rentevel.log;

public class GrayLogConfig {
    public static final String ENDPOINT = "http://graylog.tvstream.example:12210/gelf";
    public static final String HOST = "TvStream Android";
}
