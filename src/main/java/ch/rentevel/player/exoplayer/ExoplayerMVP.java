/*
 * The Presenter repeats seven of the Model's nine methods with the same signatures. Only the Model
 * declares getLengthInMillis and getMediaType, both keyed by the current stream id.
 */
package ch.rentevel.player.exoplayer;

import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.common.mvp.GeneralView;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.stations.Station;

import com.comscore.streaming.StreamingAnalytics;

import java.util.Date;

/**
 * Contains definitions for the ExoPlayerView MVP layers: the view plays, the model holds the
 * Mediapuls (comScore) and DVR-window rules, the presenter forwards between them.
 */
public interface ExoplayerMVP {

    interface View extends GeneralView {
        void injectDependencies();
    }

    /**
     * Bound to a View through GeneralPresenter's type parameter.
     */
    interface Presenter extends GeneralPresenter<View> {
        /**
         * Takes the comScore StreamingAnalytics object from the caller rather than holding one
         * itself.
         */
        void sendMediapulsData(Station station, long positionMSec, Date currentStreamDate, String currentStreamTitle, long currentStreamId, StreamingAnalytics streamingAnalytics, PlayableItem playableItem);

        boolean shouldTrackMediapuls(PlayableItem playableItem);

        boolean isLiveOrLiveShift(PlayableItem playableItem);

        /**
         * Positions and durations in milliseconds.
         */
        long calculateDvrWindowOffset(long currentPos, PlayableItem playableItem, long diff, long duration, int bufferInMillis);

        long getDiff(PlayableItem playableItem);

        boolean shouldTrackBufferOffset(PlayableItem playableItem);

        long getPosOffAfterOffset(PlayableItem playableItem, long pos);
    }

    interface Model {
        void sendMediapulsData(Station station, long positionMSec, Date currentStreamDate, String currentStreamTitle, long currentStreamId, StreamingAnalytics streamingAnalytics, PlayableItem playableItem);

        boolean shouldTrackMediapuls(PlayableItem playableItem);

        boolean isLiveOrLiveShift(PlayableItem playableItem);

        /**
         * Uses the same millisecond units as the Presenter's declaration of this method.
         */
        long calculateDvrWindowOffset(long currentPos, PlayableItem playableItem, long diff, long duration, int bufferInMillis);

        long getDiff(PlayableItem playableItem);

        boolean shouldTrackBufferOffset(PlayableItem playableItem);

        long getPosOffAfterOffset(PlayableItem playableItem, long pos);

        /**
         * Declared only on the Model; the Presenter has no counterpart.
         */
        long getLengthInMillis(long currentStreamId, PlayableItem playableItem);

        int getMediaType(long currentStreamId);
    }
}
