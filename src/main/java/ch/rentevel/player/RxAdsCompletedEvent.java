/*
 * Stateless RxAdEvent; subscribers recognise it by its type alone.
 */
package ch.rentevel.player;

public class RxAdsCompletedEvent implements PlayerMvp.Model.RxAdEvent {
}
