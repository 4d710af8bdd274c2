package ch.rentevel.application;

/**
 * Ad and banner switches. Most take the player error string, so an answer can depend on which
 * error occurred.
 */
public interface Settings {

    int getLoadingAdDuration();

    /**
     * @return true if the loading ad should be shown, otherwise false.
     */
    boolean isLoadingAdEnabled(String playerError);

    boolean isBannerEnabled();

    boolean isWelcomeAdEnabled(String playerError);

    int getWelcomeAdSkipTime(String playerError);

    int getFirstPreRollAdSkipTime(String playerError);

    int getNumberOfPreRolls(String playerError);

    int getNumberOfBrandingRetries(String playerError);

    int getNumberOfVastRetries(String playerError);

    boolean isWideBoardEnabled();

    /**
     * The spelling PrerollAdConfig uses for getFirstPreRollAdSkipTime.
     */
    default int getFirstPrerollAdSkipTime(String playerError) {
        return getFirstPreRollAdSkipTime(playerError);
    }

    /**
     * A second preroll is played when more than one is configured.
     */
    default boolean isSecondPrerollEnabled(String playerError) {
        return getNumberOfPreRolls(playerError) > 1;
    }
}
