package ch.rentevel.player;

import com.google.ads.interactivemedia.v3.api.AdsRequest;

/**
 * Announces one prepared preroll request together with its place in the series of prerolls.
 */
public class RxAdRequestPreparedEvent implements PlayerMvp.Model.RxAdEvent {

    private final int prerollNumber;
    private final int numberOfPrerolls;
    private final AdsRequest adsRequest;

    /**
     * Package-private, so only ch.rentevel.player code can create it. The request comes first here
     * although fields are set in a different order. Nothing checks that prerollNumber is at most
     * numberOfPrerolls.
     */
    RxAdRequestPreparedEvent(AdsRequest adsRequest, int prerollNumber, int numberOfPrerolls) {
        this.prerollNumber = prerollNumber;
        this.numberOfPrerolls = numberOfPrerolls;
        this.adsRequest = adsRequest;
    }

    public AdsRequest getRequest() {
        return adsRequest;
    }

    public int getPrerollNumber() {
        return prerollNumber;
    }

    public int getNumberOfPrerolls() {
        return numberOfPrerolls;
    }
}
