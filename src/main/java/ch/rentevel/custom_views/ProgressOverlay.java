/*
 * Translucent overlay with a centred spinner that consumes taps meant for the views beneath it.
 * init() paints the background, installs a click listener that does nothing, and adds a
 * ProgressBar centred in the layout. show() and hide() switch the overlay between VISIBLE and
 * GONE.
 */
package ch.rentevel.custom_views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class ProgressOverlay extends RelativeLayout {

    public ProgressOverlay(Context context) {
        super(context);
        init(context);
    }

    public ProgressOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        // The ARGB colour string gives partially transparent black.
        setBackgroundColor(Color.parseColor("#bb000000"));
        // An empty listener still makes the overlay clickable, so taps end here and do not pass
        // through.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // don't pass through
            }
        });

        ProgressBar progressView = new ProgressBar(context);
        addView(progressView);
        // addView gave the child default RelativeLayout params, so the cast holds; the centring
        // rule is added to them and they are set back on the child.
        LayoutParams progressLayoutParams = (LayoutParams) progressView.getLayoutParams();
        progressLayoutParams.addRule(CENTER_IN_PARENT, TRUE);
        progressView.setLayoutParams(progressLayoutParams);

        // The overlay starts visible and covers its area until hide() is called.
        setVisibility(VISIBLE);
    }

    public void show() {
        // Returns early when already visible, so no redraw or relayout is requested.
        if (getVisibility() == VISIBLE) return;
        setVisibility(VISIBLE);
        invalidate();
        requestLayout();
    }

    public void hide() {
        // Uses GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        if (getVisibility() == GONE) return;
        setVisibility(GONE);
        invalidate();
        requestLayout();
    }
}
