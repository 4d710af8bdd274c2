package ch.rentevel.trailers;

import ch.rentevel.new_ad.video.VideoAdConfig;

/**
 * Pre-roll config of trailers for users who do not pay: a single pre-roll from the trailer ad ids
 * (PreRollIdsMapForTrailers, which has one id per device and language), skippable after a few
 * seconds, without an extra target key.
 */
public class TrailerAdConfig implements VideoAdConfig {

    private static final int NUMBER_OF_PRE_ROLLS = 1;
    private static final int INITIAL_SKIP_TIME = 5;
    private static final int NUMBER_OF_RETRIES = 1;

    public TrailerAdConfig() {
    }

    @Override
    public int numberOfRetriesIfFail() {
        return NUMBER_OF_RETRIES;
    }

    /**
     * Trailers carry no ad target.
     */
    @Override
    public String getTargetKey() {
        return null;
    }

    @Override
    public int getInitialSkipTime() {
        return INITIAL_SKIP_TIME;
    }

    @Override
    public int getNumberOfPreRolls() {
        return NUMBER_OF_PRE_ROLLS;
    }
}
