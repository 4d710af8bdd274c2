/*
 * Broadcast details screen for a downloaded item: each instance turns on the download and play
 * actions in its constructor, and createWithBundle attaches the caller's arguments.
 */
package ch.rentevel.pvr.downloads;

import android.os.Bundle;

import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragment;

public class DownloadsDetailsFragment extends BroadcastDetailsFragment {

  public DownloadsDetailsFragment() {
    enableDownloadAction();
    enablePlayAction();
  }

  public static DownloadsDetailsFragment createWithBundle(Bundle arguments) {
    DownloadsDetailsFragment fragment = new DownloadsDetailsFragment();
    fragment.setArguments(arguments);
    return fragment;
  }
}
