/*
 * Details fragment variant whose constructor turns on the download, play, trailer, record and
 * watchlist actions and the crew member list.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.os.Bundle;

public class RegularDetailsFragment extends BroadcastDetailsFragment {

    public RegularDetailsFragment() {
        enableDownloadAction();
        enablePlayAction();
        enableTrailer();
        enableRecordAction();
        enableWatchlistAction();
        showCrewMembers();
    }

    /**
     * The bundle is attached with setArguments, so the framework restores it whenever the fragment
     * is recreated.
     */
    public static RegularDetailsFragment createWithBundle(Bundle arguments) {
        RegularDetailsFragment regularDetailsFragment = new RegularDetailsFragment();
        regularDetailsFragment.setArguments(arguments);
        return regularDetailsFragment;
    }

}
