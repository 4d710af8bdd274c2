/*
 * Provides the offsets before and after an item, as numbers.
 */
package ch.rentevel.player;

public interface HasOffset {
    long getOffsetBefore();
    long getOffsetAfter();
}
