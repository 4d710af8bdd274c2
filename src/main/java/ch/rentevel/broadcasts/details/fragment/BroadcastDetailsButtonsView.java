/*
 * A compound LinearLayout that inflates the row of detail action buttons into itself and hands
 * each LoadingButton out through a getter, so callers set up the buttons while this view only
 * holds them. Every constructor runs init, which looks up the buttons once and colours the bottom
 * border from the application-wide night-mode flag. The flag is read only then, so a later mode
 * change does not recolour an existing instance.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.custom_views.LoadingButton;

public class BroadcastDetailsButtonsView extends LinearLayout {

    private LoadingButton playBtn;
    private LoadingButton recordBtn;
    private LoadingButton downloadBtn;
    private LoadingButton watchlistBtn;
    private LoadingButton trailerBtn;
    private View bottom_border;


    public BroadcastDetailsButtonsView(Context context) {
        super(context);
        init();
    }

    public BroadcastDetailsButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BroadcastDetailsButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Inflating with this view as the root attaches the layout's children here, which is why
     * findViewById on this view finds them. Because each constructor calls init, the fields are
     * set before any getter can run.
     */
    private void init() {
        inflate(getContext(), R.layout.broadcast_details_buttons_view, this);
        playBtn = findViewById(R.id.play_btn);
        recordBtn = findViewById(R.id.record_btn);
        downloadBtn = findViewById(R.id.download_btn);
        watchlistBtn = findViewById(R.id.watchlist_btn);
        trailerBtn = findViewById(R.id.trailer_btn);

        bottom_border = findViewById(R.id.detail_buttons_bottom_border);

        if (RentevelApplication.isNightModeOn) {
            bottom_border.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_darker));
        } else {
            bottom_border.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_light));
        }
    }

    public LoadingButton getRecordButtonView() {
        return recordBtn;
    }


    public LoadingButton getDownloadButtonView() {
        return downloadBtn;
    }


    public LoadingButton getPlayButtonView() {
        return playBtn;
    }


    public LoadingButton getTrailerButtonView() {
        return trailerBtn;
    }


    public LoadingButton getWatchlistButtonView() {
        return watchlistBtn;
    }
}
