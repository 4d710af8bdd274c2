/*
 * Video ad settings for paying users: no pre-rolls, no skip time, no retries and a null target
 * key.
 */
package ch.rentevel.new_ad.video;

public class PayingUserPreRollAdConfig implements VideoAdConfig {

    @Override
    public int getNumberOfPreRolls() {
        return 0;
    }

    @Override
    public int getInitialSkipTime() {
        return 0;
    }

    @Override
    public int numberOfRetriesIfFail() {
        return 0;
    }

    @Override
    public String getTargetKey() {
        return null;
    }
}
