/*
 * Unchecked exception pairing a text message with a separate int; getErrorMessage returns the int,
 * which is not part of getMessage.
 */
package ch.rentevel.player;

public class RecoverableException extends RuntimeException {

    private int errorMessage;

    public RecoverableException(String message, int errorMessage) {
        super(message);
        this.errorMessage = errorMessage;
    }

    public int getErrorMessage() {
        return errorMessage;
    }
}
