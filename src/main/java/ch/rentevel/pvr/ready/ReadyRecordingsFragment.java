/*
 * Shows the user's finished recordings in a child list fragment and serves as the PvrReadyMvp.View
 * for a presenter. onCreate builds the model and presenter and injects dependencies. onCreateView
 * inflates the layout once, binds the presenter, configures the list and asks the presenter to
 * reapply filtering. Data, loading, empty and error states are applied through the view methods
 * below. Pulls, end-of-list events, filter choices, item clicks, button actions and activity
 * results become presenter calls. setRetainInstance keeps the fields across configuration changes,
 * so the cached root view is reused.
 */
package ch.rentevel.pvr.ready;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.rentevel.R;
import ch.rentevel.activity.BaseActivity;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.popup.DetailsPopupWindow;
import ch.rentevel.broadcasts.details.popup.SingleBroadcastPager;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.BroadcastsListFragment;
import ch.rentevel.broadcasts.list.OnBroadcastListEventListener;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.common.upsell.UpsellRenderingActivity;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.genres.Genre;
import ch.rentevel.login.UserContainer;
import ch.rentevel.permissions.PermissionsManager;
import ch.rentevel.pvr.ArchiveButton;
import ch.rentevel.pvr.DeleteButton;
import ch.rentevel.pvr.Paginator;
import ch.rentevel.pvr.PlayButton;
import ch.rentevel.pvr.RecordingActivityComponent;
import ch.rentevel.pvr.RecordingsActivity;
import ch.rentevel.pvr.downloads.DownloadButton;
import ch.rentevel.pvr.filter_view.RecordingFilterView;
import ch.rentevel.pvr.section_list_adapters.GroupingByDate;
import ch.rentevel.pvr.section_list_adapters.GroupingByTitle;
import ch.rentevel.rest.ApiError;
import ch.rentevel.shop.ShopActivity;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.tvguide.TvGuideByStationActivity;
import ch.rentevel.utilities.DeviceUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class ReadyRecordingsFragment extends Fragment implements PvrReadyMvp.View {
    private static final String TAG = "ReadyRecordingsFragment";
    /**
     * Created in onCreate. When the list reaches its end it is also cast to Paginator, so the
     * presenter implementation must implement both interfaces.
     */
    public PvrReadyMvp.Presenter presenter;

    @Inject
    protected UserContainer userContainer;
    @Inject
    protected AnalyticsTracker analyticsTracker;
    /**
     * Built from the host activity in onCreate; every inject helper below uses it, so they only
     * work after onCreate has run with an activity attached.
     */
    private RecordingActivityComponent component;
    private PvrReadyModel model;
    private BroadcastsListFragment broadcastsListFragment;
    /**
     * Cached root view. A non-null value makes onCreateView return it unchanged, which matters
     * because the retained instance outlives its views.
     */
    private View view;
    private RelativeLayout moreSpaceUpsell;
    private RecordingFilterView filterView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogWrapper.d(TAG, "onCreate()");

        // Without a host activity nothing is built or injected, and the method returns early.
        if (getActivity() == null) {
            return;
        }

        component = RecordingsActivity.buildComponent(getActivity());
        model = new PvrReadyModel();
        // The model is injected before the presenter receives it, so the presenter never sees an
        // uninjected model.
        presenter = new PvrReadyPresenter(inject(model));
        // Fills userContainer and analyticsTracker; this must happen before trackScreen below,
        // which dereferences analyticsTracker.
        RecordingsActivity.buildComponent(getActivity()).inject(this);

        analyticsTracker.trackScreen(R.string.ga_recordings_ready_screen);

        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets forceShowStationIcon to true in STATION_ICON_PREFERENCES on every resume; apply
        // writes the change asynchronously.
        getContext().getSharedPreferences("STATION_ICON_PREFERENCES", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("forceShowStationIcon", true)
                .apply();
    }

    /**
     * Each inject overload runs component injection on the object and returns it, so construction
     * and injection fit in one expression.
     */
    private PvrReadyMvp.Model inject(PvrReadyModel model) {
        component.inject(model);
        return model;
    }

    private DownloadButton inject(DownloadButton button) {
        component.inject(button);
        return button;
    }

    private PlayButton inject(PlayButton button) {
        component.inject(button);
        return button;
    }

    private DeleteButton inject(DeleteButton button) {
        component.inject(button);
        return button;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returning the cached view prevents a retained instance from inflating again and binding
        // the presenter a second time.
        if (view != null) {
            return view;
        }

        view = inflater.inflate(R.layout.pvr_ready_recordings_fragment, container, false);
        initUpsellMoreSpace(view);
        // The order matters: the presenter is bound first, then the list is set up, and only then
        // is filtering reapplied. Filtering can call setData and similar methods, which
        // dereference broadcastsListFragment.
        presenter.bindView(this);
        initEpgListFragment();
        presenter.reApplyFiltering();
        return view;
    }

    public void onDestroy() {
        LogWrapper.d(TAG, "onDestroy()");
        if (filterView != null) {
            filterView.destroyFilterView();
        }
        // The child list is removed with commitAllowingStateLoss, so the removal does not throw if
        // the state has already been saved.
        if (broadcastsListFragment != null) {
            getChildFragmentManager().beginTransaction().remove(broadcastsListFragment).commitAllowingStateLoss();
        }
        presenter.unBindView();
        super.onDestroy();

    }

    private DeleteButton createDeleteButton() {
        DeleteButton deleteButton = new DeleteButton(getActivity());
        // After a successful delete, the broadcast is removed from the list directly instead of
        // reloading it.
        deleteButton.addOnActionListener(broadcast -> broadcastsListFragment.removeItem(broadcast));
        return deleteButton;
    }

    /**
     * This is not a Fragment callback; the host must forward new intents here, and each one
     * triggers a fresh filter pass.
     */
    public void onNewIntent(Intent intent) {
        presenter.reApplyFiltering();
    }


    private void initEpgListFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The list fragment is declared in the inflated layout, so it exists only after inflation,
        // and the cast requires that id to hold a BroadcastsListFragment.
        broadcastsListFragment = (BroadcastsListFragment) fragmentManager.findFragmentById(R.id.listing_fragment);
        broadcastsListFragment.setNoItemsText(R.string.pvr_ready_empty_text);
        // Grouping by date is the default; filterSelected switches to title grouping only when
        // sorting by "name".
        broadcastsListFragment.enableSectionHeaders(new GroupingByDate());
        // Download and play are added as foreground buttons, and delete is added as a background
        // button.
        broadcastsListFragment.addForegroundButton(inject(new DownloadButton(getActivity())));
        broadcastsListFragment.addForegroundButton(inject(new PlayButton(getActivity())));
        broadcastsListFragment.addBackgroundButton(inject(createDeleteButton()));

        broadcastsListFragment.setOnItemClickListener(new BroadcastsListFragment.OnItemClickListener() {
            @Override
            public void onItemClick(Broadcast broadcast) {
                if (getActivity() != null) {
                    // Tablets show details in a popup; other devices start the details activity
                    // with REQUEST_CODE, which onActivityResult matches.
                    if (DeviceUtil.isTablet(getActivity().getApplicationContext())) {
                        DetailsPopupWindow.create(getActivity())
                                .setDetailsConfig(BroadcastDetailsActivity.createRecordingViewConfig())
                                .setPager(new SingleBroadcastPager(broadcast))
                                .show();
                    } else {
                        getActivity().startActivityForResult(BroadcastDetailsActivity.createRecordingIntent(getActivity(), broadcast), BroadcastDetailsActivity.REQUEST_CODE);
                    }
                }
            }

            @Override
            public void onIconClick(Broadcast broadcast) {
                if (getActivity() != null) {
                    // Tapping the station icon opens the TV guide for that broadcast's station.
                    getActivity().startActivity(TvGuideByStationActivity.createIntent(getActivity(), broadcast.getStationId()));
                }
            }

        });
        broadcastsListFragment.setOnBroadcastListEventListener(new OnBroadcastListEventListener() {
            @Override
            public void onPull() {
                // Pull-to-refresh clears every filter; refresh() does the same.
                presenter.resetFilter();
            }

            // The position arguments are ignored; reaching the end always requests the next page.
            @Override
            public void onEndOfListReached(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ((Paginator) presenter).fetchNextPage();
            }

            @Override
            public void onButtonActionPerformed(Broadcast broadcast, ButtonPresenter buttonPresenter, Button button, LoadingButton loadingButton) {
                // Only ArchiveButton actions re-check soon-deleted recordings and refilter; other
                // button actions are ignored here.
                if (buttonPresenter instanceof ArchiveButton) {
                    presenter.checkForSoonDeletedRecordings();
                    presenter.reApplyFiltering();
                }
            }
        });
    }

    /**
     * Requires the root view to exist, because the filter box is looked up inside it. It also sets
     * filterView, which toggleSoonDeletedOption and onDestroy use.
     */
    public void initFilterView(HashMap<Long, Genre> genres) {
        filterView = (RecordingFilterView) view.findViewById(R.id.filter_view);
        filterView.enableOnDoneAction();
        filterView.setGenresForDialog(genres);
        filterView.setOnFilterBoxInteractionListener(new RecordingFilterView.OnFilterBoxInteractionListener() {
            @Override
            public void filterSelected(String input, String orderBy, long selectedGenre, boolean desc, boolean showSoonDeleted) {
                // The sort is stored in the model first, so the next setData passes the new order
                // to the list.
                model.setSort(orderBy, desc);
                // Search text is tracked only from three characters on; for example, "new" is sent
                // but "ne" is not.
                if (!input.isEmpty() && input.length() >= 3) {
                    analyticsTracker.trackEvent(R.string.ga_recordings_screen, R.string.ga_recordings_screen_click_search_query, input);
                }
                // Sort and genre events are tracked only when there is no search text. The sort
                // direction is sent as 1 for descending and 0 for ascending.
                if (input.isEmpty()) {
                    if (!orderBy.isEmpty()) {
                        analyticsTracker.trackEvent(R.string.ga_recordings_screen, R.string.ga_recordings_screen_click_search_sort, orderBy, desc ? 1L : 0L);
                    }
                    if (selectedGenre != 0L) {
                        analyticsTracker.trackEvent(R.string.ga_recordings_screen, R.string.ga_recordings_screen_click_search_filter, Long.toString(selectedGenre));
                    }
                }
                presenter.filterResult(input, selectedGenre, orderBy, desc, showSoonDeleted);
                // Pull-to-refresh stays available only in the fully unfiltered state; for example,
                // genre 5 or a search for "news" disables it.
                if (input.isEmpty() && orderBy.isEmpty() && selectedGenre == 0 && !showSoonDeleted) {
                    broadcastsListFragment.enablePullToRefresh();
                } else {
                    broadcastsListFragment.disablePullToRefresh();
                }
                // Any orderBy other than "name", including the empty string, falls back to date
                // sections.
                if (orderBy.equals("name")) {
                    broadcastsListFragment.enableSectionHeaders(new GroupingByTitle());
                } else {
                    broadcastsListFragment.enableSectionHeaders(new GroupingByDate());
                }
                soonDeletedSelected(showSoonDeleted);
            }

            @Override
            public void searchBoxExpanded(boolean expanded) {
                // Opening search hides the upsell; closing it shows the upsell again only for
                // users who are not paying.
                if (expanded) {
                    analyticsTracker.trackEvent(R.string.ga_recordings_screen, R.string.ga_recordings_screen_click_search_opened);
                    hideUpsells();
                } else if (!userContainer.isPayingUser()) {
                    showUpsells();
                }
            }
        });
    }


    public void setData(List<Broadcast> broadcasts) {
        // The model's sort field and direction are passed along, so the list orders and groups the
        // data the way the filter box selected.
        broadcastsListFragment.replaceDataSet(broadcasts, model.getSort(), model.isSortDirectionDesc(), false);
    }

    public void showNoResultsView(int resId) {
        broadcastsListFragment.setNoItemsText(resId);
        broadcastsListFragment.showNoItemsView();
    }

    public void hideNoResultsView() {
        broadcastsListFragment.hideNoItemsView();
    }

    public void hideLoadingView() {
        broadcastsListFragment.hideProgress();
    }

    public void showLoadingView() {
        broadcastsListFragment.showProgress();
    }

    /**
     * A null error and any non-network error both show a short toast; only NETWORK_ERROR_CODE puts
     * the list into its error state.
     */
    public void showError(ApiError error) {
        if (error == null) {
            Toast.makeText(getContext(), R.string.general_error_happened, Toast.LENGTH_SHORT).show();
        } else if (error.getErrorCode() == ApiError.NETWORK_ERROR_CODE) {
            broadcastsListFragment.setError(-2);
        } else {
            Toast.makeText(getContext(), R.string.general_error_happened, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLostRecordingsUpsell(String upsellText) {
        RelativeLayout lostRecordingsUpsell = view.findViewById(R.id.pvr_upsell_lost_recordings_container);
        TextView messageTextView = lostRecordingsUpsell.findViewById(R.id.pvr_upsell_lost_recordings_message);
        // The upsell text is rendered as HTML. Each call sets a new click listener, which opens
        // the shop, and then makes the banner visible.
        messageTextView.setText(Html.fromHtml(upsellText));
        lostRecordingsUpsell.setOnClickListener(view -> {
                    Intent downgradeActivityIntent = new Intent(getContext(), ShopActivity.class);
                    startActivity(downgradeActivityIntent);
                }
        );
        lostRecordingsUpsell.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the upsell screen with request code 201 and then finishes the host activity.
     */
    public void redirectUserToLogin() {
        Intent i = new Intent(getContext(), UpsellRenderingActivity.class);
        i.putExtra("upsell", "RecordingsActivityUpsellModel");
        startActivityForResult(i, 201);
        getActivity().finish();
    }

    @Override
    public void soonDeletedSelected(boolean toggled) {
        View message = view.findViewById(R.id.pvr_soon_deleted_message_banner);
        if (toggled) {
            message.setVisibility(View.VISIBLE);
        } else {
            message.setVisibility(View.GONE);
        }
    }

    /**
     * Needs initFilterView to have run first; it sets both the soon-deleted option and the
     * highlight of the filter icon.
     */
    @Override
    public void toggleSoonDeletedOption(boolean isChecked) {
        filterView.toggleSoonDeleted(isChecked);
        filterView.toggleHighlightFilterIcon(isChecked);
    }

    /**
     * The banner's visibility is switched later by hideUpsells and showUpsells; clicking it opens
     * the shop.
     */
    private void initUpsellMoreSpace(View v) {
        moreSpaceUpsell = v.findViewById(R.id.pvr_upsell_more_space);
        TextView messageTextView = moreSpaceUpsell.findViewById(R.id.pvr_upsell_more_space_message);
        messageTextView.setText(Html.fromHtml(getString(R.string.pvr_upsell_more_space_with_plus)));
        moreSpaceUpsell.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), ShopActivity.class);
            startActivity(intent);
        });
    }

    public void hideUpsells() {
        moreSpaceUpsell.setVisibility(View.GONE);
    }

    public void showUpsells() {
        moreSpaceUpsell.setVisibility(View.VISIBLE);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This casts the host to BaseActivity. It acts only when that activity has a button
        // presenter, the request is the storage permission, and the first result is granted; it
        // then marks a first download and emits true on the stream event.
        if (((BaseActivity) getActivity()).getButtonPresenter() != null) {
            if (requestCode == PermissionsManager.STORAGE_PERMISSIONS_REQUEST_CODE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((BaseActivity) getActivity()).getButtonPresenter().setFirstDownload(true);
                    ((BaseActivity) getActivity()).getButtonPresenter().getStreamEvent().onNext(true);
                }
            }
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "onActivityResult: (%d, %d)", requestCode, resultCode));
        // Only a details result that reports changed data is handled. A positive broadcast id
        // refreshes that single item; otherwise the whole filter is reapplied.
        if (requestCode == BroadcastDetailsActivity.REQUEST_CODE && resultCode == BroadcastDetailsActivity.RESULT_DATA_CHANGED) {
            long broadcastId = BroadcastDetailsActivity.extractBroadcastId(data);
            if (broadcastId > 0) {
                presenter.refreshData(broadcastId);
            } else {
                //fallback if id is not appended in the intent
                presenter.reApplyFiltering();
            }
        }
    }

    public void refresh() {
        presenter.resetFilter();
    }

}
