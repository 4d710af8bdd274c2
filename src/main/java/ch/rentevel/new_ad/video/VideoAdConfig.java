package ch.rentevel.new_ad.video;

/**
 * How the pre-roll ads before a stream are played.
 */
public interface VideoAdConfig {

    /**
     * Number of pre-rolls to show; 0 plays the content straight away.
     */
    int getNumberOfPreRolls();

    /**
     * Seconds before the first pre-roll can be skipped.
     */
    int getInitialSkipTime();

    /**
     * How many times a failed VAST request is sent again.
     */
    int numberOfRetriesIfFail();

    /**
     * The extra ad target of the stream, or null.
     */
    String getTargetKey();
}
