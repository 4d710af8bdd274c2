/*
 * Offers a follow-up data source and whether it should autoplay.
 */
package ch.rentevel.player;

public interface HasNextDataSource {
    boolean hasNextDataSource();
    DataSource getNextDataSource();
    boolean shouldAutoPlay();
}
