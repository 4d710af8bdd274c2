/*
 * Draws a progress ring. The constructors set up two stroke paints, and setProgress clamps and
 * stores the value and asks for a redraw. onDraw then fits a square into the padded area and
 * paints the full track first, followed by the progress arc.
 */
package ch.rentevel.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import ch.rentevel.R;

/**
 * Determinate progress ring: a light full circle with an arc over it that starts at the top and
 * runs clockwise. Progress goes from 0 to 100.
 */
public class CircleProgressBar extends View {

    private static final int MAX_PROGRESS = 100;
    /**
     * Canvas angles start at three o'clock and grow clockwise, so -90 degrees puts the start of
     * the arc at the top.
     */
    private static final float START_ANGLE = -90f;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress = 0;

    public CircleProgressBar(Context context) {
        super(context);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This is 3 dp in pixels: on a screen of density 2.0 the stroke is 6 px wide.
        float strokeWidth = 3 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_light));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_brand));
    }

    /**
     * Values outside 0 to 100 are clamped.
     */
    public void setProgress(int progress) {
        int clamped = Math.max(0, Math.min(MAX_PROGRESS, progress));
        // Unchanged values skip invalidate, so repeated equal updates cause no redraw.
        if (clamped != this.progress) {
            this.progress = clamped;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centred on their path, so the oval is shrunk by half the stroke width to
        // keep the ring inside the square.
        float inset = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres the square along the longer axis: a 200x100 view with no padding gets size 100,
        // left 50 and top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(bounds, backgroundPaint);
        // The sweep is proportional: progress 25 gives 360*25/100 = 90 degrees, a quarter ring
        // from the top to three o'clock.
        canvas.drawArc(bounds, START_ANGLE, 360f * progress / MAX_PROGRESS, false, progressPaint);
    }
}
