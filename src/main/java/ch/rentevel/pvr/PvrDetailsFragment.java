/*
 * A broadcast details screen that switches on the download, play and trailer actions at
 * construction, and can be created with an arguments bundle attached.
 */
package ch.rentevel.pvr;

import android.os.Bundle;

import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragment;

public class PvrDetailsFragment extends BroadcastDetailsFragment {

	public PvrDetailsFragment() {
		enableDownloadAction();
		enablePlayAction();
		enableTrailer();
	}

	public static PvrDetailsFragment createWithBundle(Bundle bundle) {
		PvrDetailsFragment detailsFragment = new PvrDetailsFragment();
		detailsFragment.setArguments(bundle);
		return detailsFragment;
	}

}
