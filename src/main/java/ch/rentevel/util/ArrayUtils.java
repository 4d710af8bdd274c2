/*
 * Applies a callback to each element of an Iterable in iteration order.
 */
package ch.rentevel.util;

public class ArrayUtils {
    public static <T> void each(Iterable<T> iterable, Callback<T> callback) {
        for (T t : iterable) {
            callback.call(t);
        }
    }

    public interface Callback<T> {
        void call(T type);
    }
}
