/*
 * Passes each player question to the injected Model and returns its answer unchanged, adding no
 * logic of its own. It also holds a View reference, set by bindView and cleared by unBindView. The
 * model is fixed at construction, and every forwarded call dereferences it.
 */
package ch.rentevel.player.exoplayer;

import ch.rentevel.player.PlayableItem;
import ch.rentevel.stations.Station;

import com.comscore.streaming.StreamingAnalytics;

import java.util.Date;

public class ExoplayerPresenter implements ExoplayerMVP.Presenter {

    /**
     * Set once in the constructor, which the module calls with the injected Model.
     */
    private ExoplayerMVP.Model model;
    /**
     * Null until bindView and again after unBindView.
     */
    private ExoplayerMVP.View view;

    public ExoplayerPresenter(ExoplayerMVP.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(ExoplayerMVP.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
    }

    @Override
    public void sendMediapulsData(Station station, long positionMSec, Date currentStreamDate, String currentStreamTitle, long currentStreamId, StreamingAnalytics streamingAnalytics, PlayableItem playableItem) {
        model.sendMediapulsData(station, positionMSec, currentStreamDate, currentStreamTitle, currentStreamId, streamingAnalytics, playableItem);
    }

    @Override
    public boolean shouldTrackMediapuls(PlayableItem playableItem) {
        return model.shouldTrackMediapuls(playableItem);
    }

    @Override
    public boolean isLiveOrLiveShift(PlayableItem playableItem) {
        return model.isLiveOrLiveShift(playableItem);
    }

    @Override
    public long calculateDvrWindowOffset(long currentPos, PlayableItem playableItem, long diff, long duration, int bufferInMillis) {
        // Passed through as is; the model has already clamped the result at 0.
        return model.calculateDvrWindowOffset(currentPos, playableItem, diff, duration, bufferInMillis);
    }

    @Override
    public long getDiff(PlayableItem playableItem) {
        return model.getDiff(playableItem);
    }

    @Override
    public boolean shouldTrackBufferOffset(PlayableItem playableItem) {
        return model.shouldTrackBufferOffset(playableItem);
    }

    @Override
    public long getPosOffAfterOffset(PlayableItem playableItem, long pos) {
        return model.getPosOffAfterOffset(playableItem, pos);
    }

}
