/*
 * Shows the live broadcast list as the passive view of the live TV presenter. It forwards
 * lifecycle events and pull-to-refresh to the presenter and turns the presenter's callbacks into
 * navigation, toasts, and loader or error states. The presenter is bound in onActivityCreated and
 * unbound in onDestroy, and its periodic refresh runs only between onResume and onPause. The
 * presenter stays null if no activity was attached when injection ran, so every presenter call is
 * guarded. The list view is looked up only when the presenter hands over an adapter through
 * initLiveList.
 */
package ch.rentevel.livetv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.popup.DetailsPopupWindow;
import ch.rentevel.broadcasts.details.popup.SingleBroadcastPager;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.BaseFragment;
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.new_ad.images.ImagesAdModule;
import ch.rentevel.player.DataSource;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.SponsoredDataSource;
import ch.rentevel.sponsored.Video;
import ch.rentevel.sponsored.details.SponsoredDetailsActivity;
import ch.rentevel.utilities.DeviceUtil;

import javax.inject.Inject;

public class LiveTvFragment extends BaseFragment implements LiveTvMvp.View {
    private final String TAG = getClass().getSimpleName();

    @Inject
    protected LiveTvMvp.Presenter presenter;

    private RecyclerView recyclerView;
    private View view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView noConnection;

    @Override
    protected void injectDependencies() {
        Activity activity = getActivity();
        if (activity != null) {
            RentevelApplication application = ((RentevelApplication) activity.getApplicationContext());
            // Each injection builds a new component with fresh module instances, so this fragment
            // receives its own presenter rather than one held elsewhere.
            DaggerLiveTvFragmentComponent.builder()
                    .applicationComponent(
                            application.getApplicationComponent().getRentevelApplication().getApplicationComponent())
                    .liveTvModule(new LiveTvModule())
                    .imagesAdModule(new ImagesAdModule())
                    .build()
                    .inject(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutRes(), container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        noConnection = view.findViewById(R.id.no_connection);

        swipeRefreshLayout = view.findViewById(R.id.activity_main_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_brand));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Forces the spinner on for a manual pull. Only hideLoader switches it off again.
            swipeRefreshLayout.setRefreshing(true);
            if (presenter != null) {
                presenter.refreshList();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter != null) {
            presenter.bindView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.unBindView();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Reloads immediately on every resume, then keeps reloading on the presenter's
            // interval until onPause stops it.
            presenter.refreshList();
            presenter.startRefreshInterval();
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void redirectToSponsoredChannelPlayer(Channel channel, Video video) {
        redirectToPlayer(new SponsoredDataSource(channel, video));
    }

    @Override
    public void redirectToPlayer(Broadcast station) {
        redirectToPlayer(new LiveDataSource(station));
    }

    /**
     * Live and sponsored playback share this single path and differ only in the DataSource passed
     * to the player activity.
     */
    private void redirectToPlayer(DataSource dataSource) {
        Intent intent = PlayerActivity.createIntent(dataSource, getContext());
        startActivity(intent);
    }


    @Override
    public void redirectToSponsoredVideoDetails(Channel channel, Video video) {
        Intent intent = SponsoredDetailsActivity.createIntent(getContext(), video, channel);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            // The interval is stopped before super.onPause, so no timed refresh fires while the
            // fragment is out of the foreground.
            presenter.stopRefreshInterval();
        }
        super.onPause();
    }

    @Override
    public void initLiveList(LiveListAdapter adapter) {
        // The view field is set in onCreateView, so the presenter must call this only after the
        // view has been inflated.
        recyclerView = view.findViewById(R.id.list_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoader() {
        // Posting defers the change to the layout's message queue, where it runs on the UI thread.
        // The isRefreshing check makes repeated calls harmless.
        swipeRefreshLayout.post(() -> {
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideLoader() {
        swipeRefreshLayout.post(() -> {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void hideNoConnectionError() {
        // The recyclerView field is set only by initLiveList, so these visibility toggles assume
        // the list has already been initialised.
        noConnection.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoConnectionError() {
        recyclerView.setVisibility(View.GONE);
        noConnection.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoConnectionToast() {
        Toast.makeText(getContext(), R.string.general_toast_no_network, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void gotoDetailsView(Broadcast station) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // On tablets, details open in a popup over the list with a single-broadcast pager. On
        // phones, the full details activity is started instead.
        if (DeviceUtil.isTablet(activity.getApplicationContext())) {
            DetailsPopupWindow.create(getActivity())
                    .setDetailsConfig(BroadcastDetailsActivity.createRegularViewConfig())
                    .setPager(new SingleBroadcastPager(station))
                    .show();
        } else {
            Intent intent = BroadcastDetailsActivity.createRegularIntent(getActivity(), station);
            startActivity(intent);
        }
    }

    @Override
    public void gotoLoginView() {
        Intent intent = LoginRegisterActivity.createLoginIntent(getActivity());
        startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_tv_fragment;
    }
}
