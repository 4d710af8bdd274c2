/*
 * Unchecked playback failure that carries a readable message together with a separate int error
 * code for callers.
 */
package ch.rentevel.player;

public class PlaybackException extends RuntimeException {

    private int errorMessage;

    public PlaybackException(String message, int errorMessage) {
        super(message);
        this.errorMessage = errorMessage;
    }

    public int getErrorMessage() {
        return errorMessage;
    }
}
