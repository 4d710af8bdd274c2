/*
 * Shows a countdown label and, once it has run out, a clickable skip label. start posts a runnable
 * to a Handler each second. Each run lowers remainingTime and redraws the label until the count
 * reaches zero, then the expiry listener switches to the skip text. pause removes the pending
 * runnable, and a later start resumes from the current count.
 */
package ch.rentevel.new_ad.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.rentevel.R;
import ch.rentevel.utilities.logging.LogWrapper;

public class SkipButton extends RelativeLayout {

    private static final String TAG = SkipButton.class.getSimpleName();

    private TextView label;
    private int remainingTime = 0;
    private OnRemainingTimeExpiredListener timeListener;
    private Handler handler;
    private Runnable runnable;
    private View.OnClickListener onClickListener;

    /**
     * Construct
     *
     * @param context
     * 		The app context.
     */
    public SkipButton(Context context) {
        super(context);
        init();
    }

    /**
     * Construct
     *
     * @param context
     * 		The app context.
     * @param attr
     * 		The attribute set.
     */
    public SkipButton(Context context, AttributeSet attr) {
        super(context, attr);
        getCustomStylesValues(context, attr);
        init();
    }

    /**
     * Construct
     *
     * @param context
     * 		The application context.
     * @param attr
     * 		The attribute set.
     * @param defaultStyle
     * 		The default style.
     */
    public SkipButton(Context context, AttributeSet attr, int defaultStyle) {
        super(context, attr, defaultStyle);
        getCustomStylesValues(context, attr);
        init();
    }

    private void getCustomStylesValues(Context context, AttributeSet attr) {
        TypedArray theme = context.getTheme().obtainStyledAttributes(
                attr,
                R.styleable.LoadingButton,
                0, 0);
        theme.recycle();
    }

    /**
     * The listener is only stored, not attached to the layout; it is attached to the label only
     * when the skip option appears, so clicks during the countdown do nothing.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener = l;
    }

    private void tick() {
        LogWrapper.d(TAG, "tick(): " + remainingTime);
        // Decrements before displaying, so the first tick after setRemainingTime(3) shows 2.
        showRemainingTimeOption(--remainingTime);
        setVisibility(View.VISIBLE);
    }

    protected void init() {
        inflate(getContext(), R.layout.skip_button, this);
        label = findViewById(R.id.skip_button_label);
        timeListener = button -> showSkipOption();
        // Example: setRemainingTime(3) and start() give labels 2, 1 and 0 at one, two and three
        // seconds, and the skip option appears at four seconds, when the count is zero.
        runnable = () -> {
            if (remainingTime <= 0) {
                timeListener.onExpired(SkipButton.this);
            } else {
                tick();
                handler.postDelayed(runnable, 1000);
            }
        };
        // Created without a Looper, so it posts to the looper of the constructing thread, normally
        // the UI thread.
        handler = new Handler();
    }

    private void showSkipOption() {
        label.setText(getContext().getString(R.string.player_ad_skip_button));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.font_size_title2));
        label.setOnClickListener(onClickListener);
    }

    private void showRemainingTimeOption(int time) {
        label.setText(getContext().getString(R.string.player_ad_skip_label, time));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.font_size_text_small));
    }

    /**
     * Sets the total time of this timer.
     *
     * @param time
     *            The time in seconds.
     */
    public void setRemainingTime(int time) {
        remainingTime = time;
    }

    /**
     * Stops the countdown without resetting remainingTime.
     */
    public void pause() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Removing pending callbacks first keeps repeated start calls from running two countdowns.
     * With a count of zero or less nothing is posted, so the skip option never appears through the
     * timer.
     */
    public void start() {
        LogWrapper.d(TAG, "start(): " + remainingTime);
        if (remainingTime > 0) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        }
    }

    public interface OnRemainingTimeExpiredListener {

        void onExpired(SkipButton button);
    }
}
