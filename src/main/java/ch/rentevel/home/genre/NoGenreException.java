/*
 * Checked error raised when an intent carries no usable genre.
 */
package ch.rentevel.home.genre;

class NoGenreException extends Exception {
    NoGenreException(String message) {
        super(message);
    }
}
