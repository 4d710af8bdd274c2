/*
 * Lets an item report whether alternative audio exists and track whether that audio is loaded.
 */
package ch.rentevel.player;

public interface AlternativeAudioItem {
    boolean hasAlternativeAudio();

    boolean isAlternativeAudioLoaded();

    void setAlternativeAudioLoaded(boolean loaded);
}
