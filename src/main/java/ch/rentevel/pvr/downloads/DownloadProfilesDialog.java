/*
 * Shows a dialog where the user picks a download profile from radio buttons and confirms it. init
 * reads the profile list and download preferences, and the button and cancel handlers use the
 * selection and dismiss listeners, so all four must be set beforehand. Each radio button's id is
 * its index in the profile list, which is how a checked id is turned back into a profile. The last
 * chosen profile name is saved in user preferences and preselected next time. A warning is shown
 * when the SD card is the destination and the profile's size reaches 4000 MB.
 */
package ch.rentevel.pvr.downloads;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ch.rentevel.R;
import ch.rentevel.common.MaterialDialogFragment;
import ch.rentevel.common.Preferences;

import java.util.List;

public class DownloadProfilesDialog extends MaterialDialogFragment {
	interface OnDownloadProfileSelected {
		void onProfileSelected(DownloadProfile profile);
	}

	private static final String TAG = "DownloadProfilesDialog";
	private static final String KEY_PROFILE = "download_dialog_p_profile";
	/* package private */ static final String FRAGMENT_KEY = "DownloadProfilesDialog";
	private static final String PROFILE_LOW = "low";
	private static final String PROFILE_MEDIUM = "medium";
	private static final String PROFILE_HIGH = "high";
	private List<DownloadProfile> downloadProfiles;
	private OnDownloadProfileSelected listener;
	private DownloadPreferences downloadPreferences;
	private View.OnClickListener onDismissListener;
	private Preferences userPreferences;

	public DownloadProfilesDialog() {
		super(R.layout.download_profile_dialog);
	}

	/* package private */ void setDownloadProfiles(List<DownloadProfile> profiles) {
		downloadProfiles = profiles;
	}

	void setDownloadPreferences(DownloadPreferences preferences) {
		downloadPreferences = preferences;
	}

	@Override
	protected void init(ViewGroup dialogRootView) {
		userPreferences = new Preferences(getContext());
		TextView title = dialogRootView.findViewById(R.id.download_profiles_title);
		initDownloadProfiles(downloadProfiles, dialogRootView);
		title.setText(getString(R.string.download_dialog_profile_title));
		// Cancel goes through the overridden dismiss, which also notifies the dismiss listener.
		addButton(android.R.string.cancel, (dialog, which) -> dismiss());
		addButton(R.string.download_dialog_confirm_button_title, (dialog, which) -> {
			DownloadProfile selectedProfile = getSelectedProfile(dialogRootView);
			if (selectedProfile == null) {
				dismiss();
				return;
			}
			listener.onProfileSelected(selectedProfile);
			// Confirm calls super.dismiss directly, so the dismiss listener is not called after a
			// profile is chosen.
			super.dismiss();
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The listener receives null as its view, because there is no clicked view to pass.
		onDismissListener.onClick(null);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		onDismissListener.onClick(null);
	}

	private DownloadProfile getSelectedProfile(View dialogRootView) {
		RadioGroup download_profiles = (RadioGroup)dialogRootView.findViewById(R.id.download_profiles);
		int checkedId = download_profiles.getCheckedRadioButtonId();
		// Radio ids equal list indexes, so id 2 maps to the third profile; -1 means nothing is
		// checked and gives null.
		return checkedId < 0 ? null : downloadProfiles.get(checkedId);
	}

	private LinearLayout.LayoutParams params() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void initDownloadProfiles(List<DownloadProfile> descriptions, ViewGroup container) {
		RadioGroup radioGroup = (RadioGroup) container.findViewById(R.id.download_profiles);
		View fatInfo = container.findViewById(R.id.download_fat_info);
		for (int i = 0; i < descriptions.size(); i++) {
			DownloadProfile description = descriptions.get(i);
			// Index i becomes the radio's id, which later lookups rely on.
			radioGroup.addView(createRadio(i, description, isSelected(description)), params());

			if (isSelected(description)) {
				showMessageForSDCardWithFatSystem(description.getSize(), fatInfo);
			}
		}
		// The listener is set after the loop, so preselecting a radio during setup does not run it
		// or save the option.
		radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			DownloadProfile selectedProfile = descriptions.get(checkedId);
			showMessageForSDCardWithFatSystem(selectedProfile.getSize(), fatInfo);
			// Each change of choice is saved at once, even if the dialog is cancelled afterwards.
			saveOptionToUserPreferences(selectedProfile.getName());
		});
	}

	private void showMessageForSDCardWithFatSystem(final long sizeOfDownloadInMB, View fatInfo) {
		// With SD card storage, a 4000 MB profile shows the warning and a 3999 MB profile hides
		// it; with internal storage the warning is always hidden.
		if (isSdCardDownloadDestination() && isEstimatedDownloadBiggerThan4GB(sizeOfDownloadInMB)) {
			fatInfo.setVisibility(View.VISIBLE);
		} else {
			fatInfo.setVisibility(View.GONE);
		}
	}

	private boolean isSdCardDownloadDestination() {
		return downloadPreferences.getSelectedStorage() == DownloadPreferences.TYPE_SDCARD;
	}

	private void saveOptionToUserPreferences(String name) {
		if (userPreferences != null) {
			userPreferences.save(KEY_PROFILE, name);
		}
	}

	private RadioButton createRadio(int id, String text, boolean selected) {
		RadioButton radioButton = new RadioButton(getContext());
		radioButton.setId(id);
		radioButton.setText(text);
		if (selected) {
			radioButton.toggle();
		}
		return radioButton;
	}

	private RadioButton createRadio(int id, DownloadProfile item, boolean selected) {
		return createRadio(id, getLocalisedProfileName(item), selected);
	}

	private String getLocalisedProfileName(DownloadProfile profile) {
		if (PROFILE_LOW.equalsIgnoreCase(profile.getName())) {
			return getString(R.string.pvr_download_profile_low, profile.getSize());
		} else if (PROFILE_MEDIUM.equalsIgnoreCase(profile.getName())) {
			return getString(R.string.pvr_download_profile_medium, profile.getSize());
		} else if (PROFILE_HIGH.equalsIgnoreCase(profile.getName())) {
			return getString(R.string.pvr_download_profile_high, profile.getSize());
		}
		// Names other than low, medium and high, which are matched ignoring case, get no label.
		return null;
	}

	/* package private */ void setOnProfileSelectedListener(OnDownloadProfileSelected listener) {
		this.listener = listener;
	}

	private boolean isSelected(DownloadProfile description) {
		// Without a saved choice, the profile named "low" is preselected; this comparison is
		// case-sensitive.
		return description.getName().equals(userPreferences.get(KEY_PROFILE, PROFILE_LOW));
	}

	void setOnDismissListener(View.OnClickListener onDismiss) {
		this.onDismissListener = onDismiss;
	}

	// **************** FAT32 WARNING ***************
	private boolean isEstimatedDownloadBiggerThan4GB(final long sizeOfDownloadInMB) {
		return sizeOfDownloadInMB >= 4000L;
	}

}
