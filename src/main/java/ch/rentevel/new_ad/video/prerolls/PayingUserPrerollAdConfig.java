/*
 * Supplies a video ad configuration with prerolls switched off: zero retries, zero skip duration,
 * zero prerolls, zero retry delay and no target key.
 */
package ch.rentevel.new_ad.video.prerolls;

import ch.rentevel.new_ad.video.VideoAdConfig;

public class PayingUserPrerollAdConfig implements VideoAdConfig {
    @Override
    public int numberOfRetriesIfFail() {
        return 0;
    }

    @Override
    public String getTargetKey() {
        return null;
    }

    @Override
    public int getSkipDurationFromServer() {
        return 0;
    }

    @Override
    public int getNumberOfPrerolls() {
        return 0;
    }

    public int delayBetweenRetries() {
        return 0;
    }
}
