/*
 * Supplies two playback choices: alternative audio stream or not, and video quality.
 */
package ch.rentevel.livetv;

public interface StreamOptions {
    boolean shouldUseAlternativeAudioStream();

    String getVideoQuality();
}
