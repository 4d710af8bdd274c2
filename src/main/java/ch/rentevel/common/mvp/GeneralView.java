package ch.rentevel.common.mvp;

/**
 * Marker for the views of the MVP screens.
 */
public interface GeneralView {
}
