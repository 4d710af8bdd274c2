/*
 * Shows the broadcast detail screen as the view half of an MVP pair. onCreate builds the model,
 * fills it from the activity's component and binds a presenter. onCreateView looks up the child
 * views, and onActivityCreated passes the arguments to the presenter and applies night or day
 * colours. The presenter then calls back into the init, get and show methods to fill the info
 * block, progress bar, crew list and banner and to wire the buttons. Arguments come from
 * createBundle, or subclasses switch on actions through the protected enable methods, whose config
 * is used when the arguments lack one.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.cpvr.Utils;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.new_ad.images.AdConfig;
import ch.rentevel.new_ad.images.AdViewWrapper;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.tvguide.TvGuideByStationActivity;
import ch.rentevel.utilities.logging.LogWrapper;

public class BroadcastDetailsFragment extends Fragment implements BroadcastDetailsFragmentMvp.View {

    private final static String TAG = BroadcastDetailsFragment.class.getSimpleName();

    static final String KEY_VIEW_CONFIG = "view_config";
    static final String KEY_BROADCAST_ID = "broadcast_id";
    static final String KEY_OLD_BROADCAST = "broadcast";
    static final String KEY_PROVIDER = "provider";


    private View rootView;
    private CrewMembersView crewView;
    private AdViewWrapper banner;
    private ProgressLineView progressLineView;
    private BroadcastDetailsButtonsView broadcastDetailsButtonsView;
    private BroadcastDetailsGeneralView broadcastDetailsGeneralView;
    /**
     * Created in onCreate and unbound in onDestroy; the view callbacks below, including the logo
     * tap listener, use it between those two points.
     */
    BroadcastDetailsFragmentMvp.Presenter presenter;
    /**
     * Actions and crew view switched on by the enable and show methods below, which subclasses
     * call from their constructors. Stays null for a plain fragment, which shows what the view
     * config in its arguments enables.
     */
    private DetailsViewConfig actionsConfig;

    /**
     * The broadcast must be non-null, since its provider is read here and its id in createBundle;
     * the fragment gets the broadcast's own provider as the provider argument.
     */
    public static BroadcastDetailsFragment create(Broadcast broadcast, DetailsViewConfig config) {
        BroadcastDetailsFragment fragment = new BroadcastDetailsFragment();
        fragment.setArguments(createBundle(broadcast, broadcast.getProvider(), config));
        return fragment;
    }


    /**
     * Packs the four keys the model reads back in setBundle: the view config, which is required
     * there; the broadcast, used directly when it already has a description; its id, used for a
     * fresh fetch otherwise; and the provider, which the model attaches as the community.
     */
    public static Bundle createBundle(Broadcast broadcast, Provider provider, DetailsViewConfig config) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_VIEW_CONFIG, config);
        bundle.putParcelable(KEY_OLD_BROADCAST, broadcast);
        bundle.putLong(KEY_BROADCAST_ID, broadcast.getId());
        bundle.putParcelable(KEY_PROVIDER, provider);

        return bundle;
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is created twice: the copy passed to the model's constructor is kept for
        // injecting buttons, and the one inside inject fills the model's fields. bindView comes
        // last, so the presenter has a view before any arguments reach it.
        presenter = new BroadcastDetailsFragmentPresenter(inject(new BroadcastDetailsFragmentModel(BroadcastDetailsActivity.createComponent(getContext()))));
        presenter.bindView(this);

    }

    private BroadcastDetailsFragmentMvp.Model inject(BroadcastDetailsFragmentModel modelImpl) {
        //noinspection ConstantConditions
        BroadcastDetailsActivity.createComponent(getContext()).inject(modelImpl);
        return modelImpl;
    }

    @Nullable
    @Override
    @CallSuper
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogWrapper.d(TAG, "onCreateView()");

        // The child views are looked up once here; onActivityCreated and every presenter callback
        // rely on these fields being set.
        rootView = inflater.inflate(R.layout.broadcast_details_fragment_layout, null);

        crewView = rootView.findViewById(R.id.crew_view);
        banner = rootView.findViewById(R.id.banner);
        progressLineView = rootView.findViewById(R.id.broadcast_progress_bar);
        broadcastDetailsButtonsView = rootView.findViewById(R.id.broadcast_buttons_view);
        broadcastDetailsGeneralView = rootView.findViewById(R.id.broadcast_details);

        return rootView;
    }


    @Override
    @CallSuper
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments init is never called, so the presenter gets nothing to load and only
        // the colours below are applied.
        Bundle args = getArguments();

        if(args != null) {
            LogWrapper.d(TAG, "provider: " + getArguments().getParcelable(KEY_PROVIDER));
            init(args);
        } else {
            LogWrapper.d(TAG, "provider: NOARGUMENTS");
        }

            // Colours follow the global night-mode flag as it stands when the activity is created:
            // in night mode the button strip is darker than the body, and by day it is white
            // against a very light gray.
            if(RentevelApplication.isNightModeOn) {
                broadcastDetailsButtonsView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_darker));
                broadcastDetailsGeneralView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_dark));

                rootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            } else {
                broadcastDetailsButtonsView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                broadcastDetailsGeneralView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_very_light));
                rootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_very_light));
            }

    }

    /**
     * When called from onActivityCreated, args is the fragment's own argument bundle, so the
     * config added below stays in its arguments for later reads.
     */
    public void init(@NonNull Bundle args) {
        // Arguments without a view config (as BroadcastDetailsPresenter builds them) get this
        // fragment's own actions, so the presenter sets up exactly those buttons and the crew view.
        if (actionsConfig != null && !args.containsKey(KEY_VIEW_CONFIG)) {
            args.putParcelable(KEY_VIEW_CONFIG, actionsConfig);
        }
        presenter.setFragmentArguments(args);
    }

    /**
     * Creates the config on the first enable or show call. A fragment that never calls one keeps
     * actionsConfig null, and init leaves its arguments untouched.
     */
    private DetailsViewConfig actionsConfig() {
        if (actionsConfig == null) {
            actionsConfig = DetailsViewConfig.create();
        }
        return actionsConfig;
    }

    /**
     * Each enable or show method only sets a flag in the shared config, and nothing changes on
     * screen until init hands it to the presenter. They must therefore run before
     * onActivityCreated, for example from a subclass constructor.
     */
    protected void enableRecordAction() {
        actionsConfig().enableRecordAction();
    }

    protected void enablePlayAction() {
        actionsConfig().enablePlayAction();
    }

    protected void enableWatchlistAction() {
        actionsConfig().enableWatchlistAction();
    }

    protected void enableTrailer() {
        actionsConfig().enableTrailer();
    }

    protected void enableDownloadAction() {
        actionsConfig().enableDownloadAction();
    }

    protected void showCrewMembers() {
        actionsConfig().showCrewMembers();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        // Undoes the bindView from onCreate before the fragment itself is destroyed.
        presenter.unBindView();
        super.onDestroy();
    }

    @Override
    public void initLiveShowProgressBar(Broadcast broadcast) {
        this.progressLineView.setBroadcast(broadcast);
    }

    @Override
    public void initGeneralInfoBlock(final Broadcast broadcast) {
        // Taps on the channel logo are forwarded to the presenter with the tapped station
        // reference.
        broadcastDetailsGeneralView.setOnInteractionListener(stationRef -> presenter.onChannelLogoTap(stationRef));
        broadcastDetailsGeneralView.assignBroadcast(broadcast);

        // The community user and tags are filled only for a broadcast that has a provider and is
        // not a recording.
        if(broadcast.hasProvider() && !broadcast.isRecorded()) {
            refreshProvider(broadcast.getProvider());
        }
    }

    @Override
    public void initCrewMembers(Broadcast broadcast) {
        // The crew view is made visible only here, so it appears only when the presenter asks for
        // crew members.
        crewView.setVisibility(View.VISIBLE);
        crewView.setCrewMembers(broadcast.getCrewMembers());
    }

    @Override
    public LoadingButton getRecordButtonView() {
        return broadcastDetailsButtonsView.getRecordButtonView();
    }

    @Override
    public LoadingButton getDownloadButtonView() {
        return broadcastDetailsButtonsView.getDownloadButtonView();
    }

    @Override
    public LoadingButton getPlayButtonView() {
        return broadcastDetailsButtonsView.getPlayButtonView();
    }

    @Override
    public LoadingButton getTrailerButtonView() {
        return broadcastDetailsButtonsView.getTrailerButtonView();
    }

    @Override
    public void redirectToStation(long stationId) {
        // Started only while an activity is attached, since getActivity returns null once the
        // fragment is detached.
        Intent intent = new Intent(getActivity(), TvGuideByStationActivity.class);
        intent.putExtra("STATION_ID", stationId);
        if(getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public LoadingButton getCommunityButtonView() {
        return broadcastDetailsButtonsView.getPlayButtonView();
    }


    @Override
    public void refreshProvider(Provider provider) {
        // Fills the community block from the provider: its nickname and image, a colour derived
        // from the provider, and genre names resolved from its genre ids through this fragment's
        // context.
        broadcastDetailsGeneralView.setCommunityUser(provider.nickname(), provider.imageUri(), Utils.providerToColor(provider));
        broadcastDetailsGeneralView.setCommunityTags(Utils.toGenresNames(getContext(), provider.genresIds()));
    }


    @Override
    public LoadingButton getWatchlistButtonView() {
        return broadcastDetailsButtonsView.getWatchlistButtonView();
    }


    @Override
    public void initBanner(AdConfig adConfig, InternalTracker internalTracker) {
        // Skipped when the layout has no banner view. The tracker and config are set before loadAd
        // so that the load uses them.
        if(banner != null) {
            banner.setInternalTracker(internalTracker);
            banner.setAdConfig(adConfig);
            banner.loadAd();
        }
    }

    @Override
    public void showToast(int res) {
        // Both checks keep a toast from being shown after the fragment is detached, when
        // getContext can be null.
        if(getActivity() != null && isAdded()) {
            Toast.makeText(getContext(), res, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showError(int textRes, boolean finishActivity) {
        if(getActivity() != null && isAdded()) {
            Toast.makeText(getContext(), textRes, Toast.LENGTH_LONG).show();
            // The activity is finished only after the toast is shown, and only while the fragment
            // is still attached.
            if(finishActivity) {
                getActivity().finish();
            }
        }
    }
}
