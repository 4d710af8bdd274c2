/*
 * Shows a download button that switches between a plain image button and a circular progress bar
 * over a background image. init inflates the layout and caches the three child views, so the other
 * methods work only after init has run. setState picks which children are visible, setProgress
 * drives the bar, and one click listener is shared by all three children.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import ch.rentevel.R;
import ch.rentevel.custom_views.CircleProgressBar;
import ch.rentevel.custom_views.SwipeActionBlueLoadingButton;

public class DownloadButtonView extends SwipeActionBlueLoadingButton {
	private static final String TAG = "DownloadButtonView";
	private View button;
	private View background;
	private CircleProgressBar progressBar;

	public DownloadButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public DownloadButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownloadButtonView(Context context) {
		super(context);
	}

	public void setProgress(float progress) {
		// The float is truncated toward zero, so 42.9 shows as 42.
		progressBar.setProgress((int) progress);
	}

	@Override
	protected void init() {
		inflate(getContext(), R.layout.swipe_action_determinate_loading_button, this);
		button = findViewById(R.id.button);
		background = findViewById(R.id.progress_background_image);
		progressBar = (CircleProgressBar) findViewById(R.id.circle_progress_bar);
		// The left padding uses the small dimension, while top, right and bottom use the regular
		// one.
		setPadding(toPx(R.dimen.general_padding_small), toPx(R.dimen.general_padding),
				toPx(R.dimen.general_padding), toPx(R.dimen.general_padding));
		// Zero means no resource was given, so the background from the layout is kept.
		if (imageResource != 0) {
			button.setBackgroundResource(imageResource);
		}
	}

	@Override
	public void setImageResource(int resId) {
		imageResource = resId;
		button.setBackgroundResource(imageResource);
		requestLayout();
	}

	@Override
	public Drawable getBackground() {
		return button.getBackground();
	}

	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		button.setOnClickListener(onClickListener);
		progressBar.setOnClickListener(onClickListener);
		background.setOnClickListener(onClickListener);
	}

	@Override
	public void setState(int state) {
		// state 0 shows the plain button, any other state shows the progress
		if (state == 0) {
			button.setVisibility(VISIBLE);
			progressBar.setVisibility(INVISIBLE);
			background.setVisibility(INVISIBLE);
		} else {
			button.setVisibility(INVISIBLE);
			progressBar.setVisibility(VISIBLE);
			background.setVisibility(VISIBLE);
		}
		invalidate();
		requestLayout();
	}
}
