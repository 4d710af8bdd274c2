/*
 * Shows the user's scheduled recordings in a child list fragment taken from its layout and acts as
 * the view half of an MVP pair. onCreate builds the recordings component, injects the presenter
 * and tracker and binds itself. onCreateView inflates once, wires the list and asks the presenter
 * for the first page. The presenter answers through the view methods at the bottom, while list
 * events such as pull-to-refresh and end-of-list go back into the presenter. The presenter is
 * unbound in onStop and bound again in onResume.
 */
package ch.rentevel.pvr.scheduled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ch.rentevel.R;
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
import ch.rentevel.pvr.DeleteButton;
import ch.rentevel.pvr.Paginator;
import ch.rentevel.pvr.RecordingActivityComponent;
import ch.rentevel.pvr.RecordingsActivity;
import ch.rentevel.pvr.RecordingsActivityUpsellModel;
import ch.rentevel.pvr.section_list_adapters.GroupingByDate;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.tvguide.TvGuideByStationActivity;
import ch.rentevel.utilities.DeviceUtil;

import java.util.List;

import javax.inject.Inject;

public class ScheduledRecordingsFragment extends Fragment implements ScheduledRecordingsMvp.View {

	@Inject
	protected ScheduledRecordingsMvp.Presenter presenter;
	@Inject
	protected AnalyticsTracker analyticsTracker;

	private View view;
	private BroadcastsListFragment broadcastsListFragment;
	private RecordingActivityComponent component;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no context the method returns before injection, leaving presenter and
		// analyticsTracker unset.
		if (getContext() == null) {
			return;
		}
		component = getComponent(getContext());
		// Injection has to come before bindView because presenter is an injected field.
		component.inject(this);
		presenter.bindView(this);
		// Retaining the instance keeps view, the list reference and the presenter across
		// configuration changes, which is what lets onCreateView hand back the cached view.
		setRetainInstance(true);
		analyticsTracker.trackScreen(R.string.ga_recordings_scheduled_screen);
	}

	private RecordingActivityComponent getComponent(Context context) {
		return RecordingsActivity.buildComponent(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onStop unbinds the presenter, so binding again here is what lets results that arrive
		// after returning to the screen reach this view.
		presenter.bindView(this);
		// force station icons to be shown for this screen
		getContext().getSharedPreferences("STATION_ICON_PREFERENCES", Context.MODE_PRIVATE).edit().
                putBoolean("forceShowStationIcon", true).apply();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A retained instance already holds its inflated view; returning it skips wiring the list
		// again and a second first-page fetch.
		if(view != null){
			return view;
		}
		view = inflater.inflate(R.layout.pvr_scheduled_recordings_fragment, container, false);
		// The list fragment is declared in the layout, so it can only be found after inflating.
		initListFragment();

		presenter.fetchScheduledRecordings();

		return view;
	}

	@Override
	public void onStop() {
		if(broadcastsListFragment != null) {
			getChildFragmentManager().beginTransaction().remove(broadcastsListFragment); // the list fragment comes from the layout; this transaction is not committed
		}
		// Once unbound, results still in flight are dropped by the presenter's checks for a null
		// view.
		presenter.unBindView();
		super.onStop();
	}

	private DeleteButton createDeleteButton(){
		DeleteButton btn = new DeleteButton(getActivity());
		// When the button reports an action for a broadcast, that row is removed from the list in
		// place, without a refetch.
		btn.addOnActionListener((broadcast -> broadcastsListFragment.removeItem(broadcast)));
		return btn;
	}

	private Button inject(DeleteButton btn){
		// The button's dependencies come from the same component that injected this fragment, so
		// onCreate must have built it first.
		component.inject(btn);
		return btn;
	}

	private void initListFragment() {
		broadcastsListFragment = (BroadcastsListFragment) getChildFragmentManager().findFragmentById(R.id.listing_fragment);
		broadcastsListFragment.setNoItemsText(R.string.pvr_scheduled_empty_text);
		broadcastsListFragment.enableSectionHeaders(new GroupingByDate());
		broadcastsListFragment.addForegroundButton(inject(createDeleteButton()));
		broadcastsListFragment.setOnItemClickListener(new BroadcastsListFragment.OnItemClickListener() {
			@Override
			public void onItemClick(Broadcast broadcast) {
				if (getActivity() != null) {
					// Tablets show details in a popup over this screen; phones open the full
					// details activity for a result.
					if (DeviceUtil.isTablet(getActivity().getApplicationContext())) {
						DetailsPopupWindow.create(getActivity())
								.setDetailsConfig(BroadcastDetailsActivity.createRegularViewConfig())
								.setPager(new SingleBroadcastPager(broadcast)).show();
					} else {
						getActivity().startActivityForResult(
								BroadcastDetailsActivity.createRegularIntent(getActivity(), broadcast),
                                BroadcastDetailsActivity.REQUEST_CODE
                        );
					}
				}
			}

			@Override
			public void onIconClick(Broadcast broadcast) {
				if (getActivity() != null) {
					getActivity().startActivity(
							TvGuideByStationActivity.createIntent(getActivity(), broadcast.getStationId())
					);
				}
			}
		});
		broadcastsListFragment.setOnBroadcastListEventListener(
				new OnBroadcastListEventListener() {
					@Override
					public void onPull() {
						// Pull-to-refresh starts again from the first page, which resets the
						// paginator.
						presenter.fetchScheduledRecordings();
					}

					// The page numbers from the list are not used because the presenter keeps its
					// own offset; the cast holds because the presenter provided for this screen
					// extends Paginator.
					@Override
					public void onEndOfListReached(int currentPage, int lastPage, int total) {
						((Paginator) presenter).fetchNextPage();
					}

					@Override
					public void onButtonActionPerformed(Broadcast broadcast, ButtonPresenter buttonPresenter,
					                                    Button ignoredNoUsedAnymore, LoadingButton loadingButton) {

					}
				});
	}

	/**
	 * Receives the model's whole accumulated list, not just the newest page, so the full data set
	 * is replaced each time.
	 */
	@Override
	public void setData(List<Broadcast> broadcasts) {
		broadcastsListFragment.replaceDataSet(broadcasts, true);
		broadcastsListFragment.hideProgress();
	}

	@Override
	public void showToast(int messageRes) {
		Toast.makeText(getContext(), getContext().getString(messageRes), Toast.LENGTH_LONG).show();
	}

	@Override
	public void stopRefreshingView() {
		broadcastsListFragment.hideProgress();
	}

	@Override
	public void startRefreshingView() {
		broadcastsListFragment.showProgress();
	}

	@Override
	public void showConnectionError() {
		broadcastsListFragment.setError(-2);
	}

	@Override
	public void showEmptyView() {
		broadcastsListFragment.showNoItemsView();
	}

	@Override
	public void redirectToLogin() {
		// Opens the upsell screen with this screen's upsell id and closes the hosting activity.
		Intent intent = new Intent(getActivity(), UpsellRenderingActivity.class);
		intent.putExtra("upsell", RecordingsActivityUpsellModel.ID);
		getActivity().startActivityForResult(intent, 201);
		getActivity().finish();
	}
}
