/*
 * Implemented by playable items that the external tracking stream in SponsoredDataSource selects.
 */
package ch.rentevel.sponsored;

public interface TrackableItem {
    String getTrackingId();

    String getTrackingCode();

    String getTrackingCategoryId();

    String getTrackingVideoId();
}
