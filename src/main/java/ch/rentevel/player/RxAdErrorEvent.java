/*
 * Wraps a Throwable as an RxAdEvent, so an ad failure can be emitted on the Observable<RxAdEvent>
 * from getAdItemStream.
 */
package ch.rentevel.player;

public class RxAdErrorEvent implements PlayerMvp.Model.RxAdEvent {
    private Throwable throwable;

    public RxAdErrorEvent(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
