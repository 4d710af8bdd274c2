/*
 * Lists the user's downloads. The fragment injects its collaborators and binds itself as the view
 * of the downloads presenter. On first view creation it configures an embedded list fragment and
 * asks the presenter to fetch. The presenter then drives the screen through the view callbacks
 * that show progress, data, an empty state, errors or a toast. Pull-to-refresh and each delete
 * action trigger another fetch, while item and station-icon taps open the details or station guide
 * screens.
 */
package ch.rentevel.pvr.downloads;

import android.os.Bundle;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.BroadcastsListFragment;
import ch.rentevel.broadcasts.list.OnBroadcastListEventListener;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.logging.LogWrapper;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.section_list_adapters.GroupingByDate;
import ch.rentevel.tvguide.TvGuideByStationActivity;

import java.util.ArrayList;

import javax.inject.Inject;

public class DownloadsFragment extends Fragment implements DownloadsMvp.View {

  private static final String TAG = "DownloadsFragment";

  /**
   * Bound to this fragment in onCreate; it calls back the view methods below, which all use the
   * list fragment that onCreateView sets up.
   */
  @Inject DownloadsMvp.Presenter presenter;
  @Inject DownloadsClient downloadsClient;
  @Inject UserContainer userContainer;
  @Inject DownloadsManager downloadsManager;
  /**
   * Set on each fresh inflation; the view callbacks need it, so the presenter must not report
   * before onCreateView has run.
   */
  private BroadcastsListFragment broadcastsListFragment;
  private View view;

  /**
   * Injection has to come before bindView, because presenter is one of the injected fields.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    RentevelApplication.downloadsComponent.inject(this);
    presenter.bindView(this);
    // The instance is retained across configuration changes, so the injected fields and the
    // presenter's binding survive them.
    setRetainInstance(true);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    // onDestroyView drops the view, so a rebuild after a configuration change inflates it with the
    // new activity and fetches the downloads again.
    if (view != null) return view;

    view = inflater.inflate(R.layout.pvr_downloads_fragment, parent, false);

    initListFragment();

    presenter.fetchDownloads();

    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    view = null;
  }

  private void initListFragment() {
    // The layout must declare listing_fragment as a child, and the cast assumes that child is a
    // BroadcastsListFragment.
    broadcastsListFragment = (BroadcastsListFragment) getChildFragmentManager().findFragmentById(R.id.listing_fragment);
    broadcastsListFragment.setNoItemsText(R.string.downloads_empty_text);
    broadcastsListFragment.setHeaderView(new DownloadSpaceInfoView(getContext()));
    broadcastsListFragment.enableSectionHeaders(new GroupingByDate());
    broadcastsListFragment.showStationIcon();
    broadcastsListFragment.addForegroundButton(new PlayButton(getActivity()));
    broadcastsListFragment.setOnBroadcastListEventListener(new OnBroadcastListEventListener() {
      @Override public void onPull() {
        presenter.fetchDownloads();
      }

      // Button actions and end-of-list paging need no handling on this screen; deletions refresh
      // through the listener set in createDeleteButton.
      @Override public void onButtonActionPerformed(Broadcast broadcast, ButtonPresenter button) {
      }

      @Override public void onEndOfListReached(int lastShown, int pageSize, int total) {
      }
    });

    broadcastsListFragment.addBackgroundButton(createDeleteButton());

    broadcastsListFragment.setOnItemClickListener(new BroadcastsListFragment.OnItemClickListener() {
      @Override public void onItemClick(Broadcast downloadedBroadcast) {
        // Started from the host activity with REQUEST_CODE, so the result is delivered to the
        // activity, not to this fragment.
        getActivity().startActivityForResult(
            BroadcastDetailsActivity.createDownloadIntent(getActivity(), downloadedBroadcast), BroadcastDetailsActivity.REQUEST_CODE);
      }

      @Override public void onIconClick(Broadcast downloadedBroadcast) {
        getActivity().startActivity(TvGuideByStationActivity.createIntent(getActivity(), downloadedBroadcast.getStationId()));
      }
    });
  }

  /**
   * The delete button gets the manager, user container and activity; after each delete its
   * listener refetches so the removed item leaves the list.
   */
  private Button createDeleteButton() {
    Button deleteButton = new DeleteButton(downloadsManager, userContainer, getActivity());
    deleteButton.addOnActionListener(new Button.OnActionListener() {
      @Override public void onAction(Broadcast broadcast) {
        //Refresh data after deleting
        presenter.fetchDownloads();
      }
    });
    return deleteButton;
  }

  @Override public void showProgressView() {
    broadcastsListFragment.showProgress();
  }

  @Override public void hideProgressView() {
    LogWrapper.d(TAG, "hideProgressBar()");
    broadcastsListFragment.hideProgress();
  }

  @Override public void showEmptyView() {
    broadcastsListFragment.showNoItemsView();
  }

  /**
   * Replacing the data set also ends any progress shown by showProgressView.
   */
  @Override public void setData(ArrayList<Broadcast> newDataCollection) {
    broadcastsListFragment.replaceDataSet(newDataCollection);
    broadcastsListFragment.hideProgress();
  }

  @Override public void showToast(@StringRes int message) {
    Toast.makeText(getContext(), getContext().getString(message), Toast.LENGTH_LONG).show();
  }

  @Override public void showConnectionError() {
    broadcastsListFragment.setError(-2);
  }
}
