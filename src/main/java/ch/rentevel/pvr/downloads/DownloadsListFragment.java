/*
 * Shows the user's downloaded broadcasts as an MVP view. onCreate builds a Dagger component from
 * the application component, injects the presenter and preferences, and turns on a station-icon
 * preference. onCreateView inflates the layout once per view lifecycle, binds itself to the
 * presenter, configures the child list fragment and requests the downloads; the presenter then
 * drives the progress, empty, data, toast and error methods. The play and delete buttons are
 * injected through the same component, pulls and deletes trigger a new fetch, and item clicks open
 * broadcast details.
 */
package ch.rentevel.pvr.downloads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.popup.DetailsPopupWindow;
import ch.rentevel.broadcasts.details.popup.SingleBroadcastPager;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.BroadcastsListFragment;
import ch.rentevel.broadcasts.list.OnBroadcastListEventListener;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.pvr.section_list_adapters.GroupingByDate;
import ch.rentevel.tvguide.TvGuideByStationActivity;
import ch.rentevel.utilities.DeviceUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import java.util.List;

import javax.inject.Inject;

public class DownloadsListFragment extends Fragment implements DownloadsMvp.View {

    private static final String TAG = "DownloadsListFragment";

    @Inject
    protected DownloadsMvp.Presenter presenter;

    @Inject
    protected DownloadPreferences downloadPreferences;

    private BroadcastsListFragment broadcastsListFragment;

    /**
     * Kept after onCreate so the list buttons can be injected during view setup.
     */
    private DownloadsActivityComponent component;

    /**
     * Cached inflated view; a non-null value means setup already ran for the current view
     * lifecycle.
     */
    private View view;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection needs the activity's application. Without a host activity, the component and
        // the injected fields stay unset.
        if (getActivity() == null) {
            return;
        }
        component = DaggerDownloadsActivityComponent.builder()
                .applicationComponent(((RentevelApplication) getActivity().getApplicationContext()).getApplicationComponent())
                .downloadsActivityModule(new DownloadsActivityModule())
                .build();
        component.inject(this);
        // Written through the presenter's context, so it depends on the injection just above;
        // apply saves asynchronously.
        this.presenter
                .getContext()
                .getSharedPreferences("STATION_ICON_PREFERENCES", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("forceShowStationIcon", true)
                .apply();
        // The instance survives configuration changes, together with its bound presenter.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view is dropped in onDestroyView, so each new activity gets a freshly inflated view,
        // list setup and fetch.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.pvr_downloads_fragment, container, false);
        // Binding comes before setup and fetching, so the presenter's callbacks have a view to
        // reach.
        this.presenter.bindView(this);
        // Must follow inflate, because the child list fragment is looked up by id in the inflated
        // layout.
        initListFragment();
        this.presenter.fetchDownloads();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    @Override
    public void onDestroy() {
        if (this.broadcastsListFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after state has been saved,
            // instead of throwing.
            this.getChildFragmentManager().beginTransaction().remove(this.broadcastsListFragment).commitAllowingStateLoss();
        }
        // Unbinds here rather than in onDestroyView, since the bound view is this retained
        // fragment.
        this.presenter.unBindView();
        super.onDestroy();
    }

    private Button inject(final PlayButton button) {
        // Supplies the button's dependencies from this fragment's component and returns it as the
        // list's Button type.
        component.inject(button);
        return button;
    }

    private Button inject(final DeleteButton button) {
        component.inject(button);
        return button;
    }

    @Override
    public void initListFragment() {
        // Created on each setup and refreshed on every pull.
        final DownloadSpaceInfoView downloadSpaceInfo = new DownloadSpaceInfoView(getContext(), this.downloadPreferences);
        // The cast requires that listing_fragment in the inflated layout is a
        // BroadcastsListFragment.
        this.broadcastsListFragment = (BroadcastsListFragment) (this.getChildFragmentManager()).findFragmentById(R.id.listing_fragment);
        this.broadcastsListFragment.setNoItemsText(R.string.downloads_empty_text);
        this.broadcastsListFragment.enableSectionHeaders(new GroupingByDate());
        this.broadcastsListFragment.setHeaderView(downloadSpaceInfo);
        // Play is the visible foreground action, and delete sits behind it as a background button.
        this.broadcastsListFragment.addForegroundButton(inject(new PlayButton(getActivity())));
        this.broadcastsListFragment.addBackgroundButton(inject(createDeleteButton()));
        this.broadcastsListFragment.setOnBroadcastListEventListener(new OnBroadcastListEventListener() {

            @Override
            public void onEndOfListReached(final int lastItemOfPagination, final int totalItemCount, final int visibleItemCount) {
                LogWrapper.d(TAG, "DownloadsListFragment setOnBroadcastListEventListener.onEndOfListReached()");
            }

            @Override
            public void onPull() {
                LogWrapper.d(TAG, "DownloadsListFragment setOnBroadcastListEventListener.onPull()");
                // A pull refetches the list and recomputes the free-space header.
                presenter.fetchDownloads();
                downloadSpaceInfo.updateFreeSpaceViews(getContext());
            }

            @Override
            public void onButtonActionPerformed(final Broadcast broadcast,
                    final ButtonPresenter presenter,
                    final Button button,
                    final LoadingButton loadingButton) {
            }
        });
        this.broadcastsListFragment.setOnItemClickListener(new BroadcastsListFragment.OnItemClickListener() {
            @Override
            public void onItemClick(Broadcast broadcast) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Tablets show details in a popup over the list. Other devices open the details
                // activity, whose result goes to the hosting activity under REQUEST_CODE.
                if (DeviceUtil.isTablet(activity.getApplicationContext())) {
                    DetailsPopupWindow.create(activity)
                            .setDetailsConfig(BroadcastDetailsActivity.createDownloadViewConfig())
                            .setPager(new SingleBroadcastPager(broadcast))
                            .show();
                } else {
                    activity.startActivityForResult(BroadcastDetailsActivity.createDownloadIntent(getActivity(), broadcast), BroadcastDetailsActivity.REQUEST_CODE);
                }
            }

            @Override
            public void onIconClick(Broadcast broadcast) {
                Activity activity = getActivity();
                if (activity != null) {
                    // Opens the TV guide for the broadcast's station.
                    activity.startActivity(TvGuideByStationActivity.createIntent(getActivity(), broadcast.getStationId()));
                }
            }
        });
    }

    private DeleteButton createDeleteButton() {
        DeleteButton deleteButton = new DeleteButton(getActivity());
        // Refetches after a delete so the removed broadcast leaves the list.
        deleteButton.addOnActionListener(broadcast -> this.presenter.fetchDownloads());
        return deleteButton;
    }

    @Override
    public void showProgressView() {
        this.broadcastsListFragment.showProgress();
    }

    @Override
    public void hideProgressView() {
        this.broadcastsListFragment.hideProgress();
    }

    @Override
    public void showEmptyView() {
        this.broadcastsListFragment.showNoItemsView();
    }

    @Override
    public void setData(final List<Broadcast> downloads) {
        // Replaces the whole list, then hides the spinner shown by showProgressView.
        this.broadcastsListFragment.replaceDataSet(downloads, false);
        this.broadcastsListFragment.hideProgress();
    }

    @Override
    public void showToast(final int errorMessage) {
        // errorMessage is a string resource id, resolved here before display.
        Toast.makeText(getContext(), getContext().getString(errorMessage), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showConnectionError() {
        this.broadcastsListFragment.setError(-2);
    }
}
