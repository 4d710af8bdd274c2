/*
 * Dialog that asks whether to record a single broadcast or its whole series, then reports the
 * choice through listeners set by the caller. The caller first calls init(Broadcast) to decide
 * whether the series option is offered, and registers the three listeners. The view setup runs
 * later, in init(ViewGroup). The record button then routes to the series or single listener
 * depending on the selected radio button. Every way of closing the dialog calls the dismiss
 * listener once.
 */
package ch.rentevel.pvr;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.MaterialDialogFragment;
import ch.rentevel.login.UserContainer;

import javax.inject.Inject;

public class ScheduleRecordingDialog extends MaterialDialogFragment {

	static final String FRAGMENT_TAG = "recording_dialog";

	@Inject
	protected UserContainer userContainer;

	View.OnClickListener dismissListener;
	View.OnClickListener serieBroadcastRecordingListener;
	View.OnClickListener singleBroadcastRecordingListener;

	private boolean isSeriesRecordingSelected;
	private boolean isSeriesRecordingPossible;

	public ScheduleRecordingDialog() {
		super(R.layout.pvr_series_record_dialog);
	}

	private RecordingActivityComponent getComponent() {
		return RecordingsActivity.buildComponent(getContext());
	}

	@Override
	protected void init(ViewGroup containerView) {
		// Injection must come first because userContainer is read below.
		getComponent().inject(this);

		RadioGroup serialRecordingBlock = containerView.findViewById(R.id.serial_recording_block);
		TextView dialogTitle = containerView.findViewById(R.id.title);

		dialogTitle.setText(R.string.recording_options);

		// The flag comes from init(Broadcast), which must run before the view is built; without it
		// the series block keeps its layout visibility and the choice stays single.
		if(isSeriesRecordingPossible){
			serialRecordingBlock.setVisibility(View.VISIBLE);

			if (userContainer.getCurrentUser().isBasicUser()) {
				RadioButton serialButtonDescription= serialRecordingBlock.findViewById(R.id.record_all_series);
				serialButtonDescription.setText(R.string.select_series_record_basic_user);
			}

			// Only the record_all_series button sets the flag; checking any other button in the
			// group clears it.
			serialRecordingBlock.setOnCheckedChangeListener((radioGroup, i) -> isSeriesRecordingSelected = i == R.id.record_all_series);
		}

		// Calls super.dismiss rather than this.dismiss, so the dismiss listener fires once instead
		// of twice.
		addButton(android.R.string.cancel, (v, dialog) -> {
			dismissListener.onClick(v);
			super.dismiss();
		});

		// The record button does not dismiss here; the chosen listener is responsible for closing
		// the dialog.
		addButton(R.string.record, (v, dialog) -> {
			if(isSeriesRecordingSelected){
				serieBroadcastRecordingListener.onClick(v);
			}else{
				singleBroadcastRecordingListener.onClick(v);
			}
		});
	}

	/**
	 * All three listeners must be set before the dialog is shown, since these paths call them
	 * without null checks.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		dismissListener.onClick(null);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		dismissListener.onClick(null);
	}

	/**
	 * Only positive ids pass: null gives false, 0 gives false, 12 gives true.
	 */
	static boolean shouldShow(Broadcast broadcast){
		return broadcast.getSerieGroupId() != null && broadcast.getSerieGroupId() > 0;
	}

	public void init(Broadcast broadcast){
		setIsSeriesRecordingPossible(broadcast.getSerieGroupId() != null && broadcast.getSerieGroupId() != 0);
	}

	private void setIsSeriesRecordingPossible(boolean isSeriesRecordingPossible){
		this.isSeriesRecordingPossible = isSeriesRecordingPossible;
	}

	void onScheduleSerieRecording(View.OnClickListener onClickListener){
		this.serieBroadcastRecordingListener = onClickListener;
	}

	void onScheduleBroadcastRecording(View.OnClickListener onClickListener){
		this.singleBroadcastRecordingListener = onClickListener;
	}

	void onDismissListener(View.OnClickListener dismissListener){
		this.dismissListener = dismissListener;
	}
}
