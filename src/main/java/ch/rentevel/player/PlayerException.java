/*
 * Unchecked player failure pairing a text message with a separate int error code that
 * getErrorMessage returns.
 */
package ch.rentevel.player;

public class PlayerException extends RuntimeException {

    private int errorMessage;

    public PlayerException(String message, int errorMessage) {
        super(message);
        this.errorMessage = errorMessage;
    }

    public int getErrorMessage() {
        return errorMessage;
    }
}
