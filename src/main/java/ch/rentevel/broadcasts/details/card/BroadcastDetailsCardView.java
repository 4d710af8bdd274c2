/*
 * A RelativeLayout that inflates the carousel card layout, builds its own model and presenter
 * through a DetailsComponent, and carries out the view callbacks that presenter makes. Callers
 * pass the config through setViewConfig and the broadcast through setData. Both values are also
 * stored on the card, because a detach disposes the presenter and the next attach builds a new one
 * and replays them into it. The presenter's getters expose the button slots of the embedded
 * buttons view, and the general-info block is refreshed whenever the provider changes.
 */
package ch.rentevel.broadcasts.details.card;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.R;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.BroadcastImageAndPlayView;
import ch.rentevel.broadcasts.details.DetailsComponent;
import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsButtonsView;
import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsGeneralView;
import ch.rentevel.broadcasts.details.fragment.CrewMembersView;
import ch.rentevel.broadcasts.details.fragment.ProgressLineView;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.BroadcastImage;
import ch.rentevel.broadcasts.entities.Image;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.cpvr.Utils;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.new_ad.images.AdConfig;
import ch.rentevel.new_ad.images.AdViewWrapper;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.trailers.Trailer;
import ch.rentevel.trailers.TrailerDataSource;
import ch.rentevel.tvguide.TvGuideByStationActivity;
import ch.rentevel.util.DisplayUtils;

public class BroadcastDetailsCardView
        extends RelativeLayout
        implements BroadcastDetailsCardMvp.View {

    private static final int LAYOUT_ID = R.layout.broadcast_details_carousel_card_view;

    /**
     * Replaced on each reattach; the click lambdas read this field at click time, so they always
     * reach the current presenter.
     */
    protected BroadcastDetailsCardMvp.Presenter presenter;

    private BroadcastImageAndPlayView trailerView;
    private BroadcastDetailsButtonsView broadcastDetailsButtonsView;
    private BroadcastDetailsGeneralView broadcastDetailsGeneralView;
    private CrewMembersView crewView;
    private ProgressLineView progressLineView;
    private AdViewWrapper banner;
    private ImageButton shareButton;
    /**
     * True only between a detach and the next attach, so the first attach after construction does
     * not rebuild the presenter.
     */
    private boolean viewUnbound;
    /**
     * Kept only so it can be replayed into a rebuilt presenter; it stays null if setViewConfig was
     * never called.
     */
    private DetailsViewConfig viewConfig;
    private Broadcast broadcast;

    public BroadcastDetailsCardView(Context context) {
        super(context);
        init(context);
    }

    public BroadcastDetailsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BroadcastDetailsCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout must be inflated before initViews looks up the child views, and inject runs last
     * so the new presenter is bound to a fully built card.
     */
    private void init(Context context) {
        setBackgroundColor(DisplayUtils.getColor(context.getTheme(), R.attr.backgroundPrimaryColor));
        inflate(getContext(), LAYOUT_ID, this);
        initViews(context);
        inject();
    }

    private void initViews(Context context) {
        trailerView = findViewById(R.id.image_and_trailer);
        broadcastDetailsButtonsView = findViewById(R.id.broadcast_buttons_view);
        broadcastDetailsGeneralView = findViewById(R.id.broadcast_details);
        progressLineView = findViewById(R.id.broadcast_progress_bar);
        banner = findViewById(R.id.banner);
        crewView = findViewById(R.id.crew_view);
        shareButton = findViewById(R.id.share_button);
        // The listener passes the context that was given to the constructor.
        shareButton.setOnClickListener(view -> presenter.shareBroadcast(context));
    }

    private void inject() {
        // getComponent is called twice: once for the model's constructor and once for field
        // injection in inject(model).
        BroadcastDetailsCardModel model = new BroadcastDetailsCardModel(getComponent());
        presenter = new BroadcastDetailsCardPresenter(inject(model));
        // Binding here, before any data is set, satisfies the presenter's need for a bound view
        // when its broadcast stream emits.
        presenter.bindView(this);
    }

    private BroadcastDetailsCardMvp.Model inject(BroadcastDetailsCardModel model) {
        getComponent().inject(model);
        return model;
    }

    private DetailsComponent getComponent() {
        return BroadcastDetailsActivity.createComponent(getContext());
    }


    /**
     * The presenter uses only the provider and id; the full broadcast is kept for replay after a
     * reattach.
     */
    public void setData(Broadcast broadcast) {
        this.broadcast = broadcast;
        presenter.setBroadcast(broadcast);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The old presenter's subscriptions were disposed on detach, so a reattached card gets a
        // new presenter and loads its broadcast again.
        if (viewUnbound) {
            viewUnbound = false;
            inject();
            // Config is replayed before the broadcast, so the model already holds it when the
            // provider and id change.
            presenter.setViewConfig(viewConfig);
            presenter.setBroadcast(broadcast);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes the presenter's subscriptions. The presenter is created once, in the
        // constructor, and replaced when the card is reattached.
        presenter.unBindView();
        viewUnbound = true;
    }

    @Override
    public void initTrailer(Broadcast broadcast, Trailer trailer) {
        trailerView.enablePlay();
        trailerView.setPlayBtnImage(R.drawable.details_trailer_play_big_btn);
        // A tap opens the player with a TrailerDataSource built from the captured trailer and
        // broadcast.
        trailerView.setOnInteractionListener(() -> {
            Intent intent = PlayerActivity.createIntent(
                    new TrailerDataSource(trailer,
                            broadcast),
                    getContext());
            getContext().startActivity(intent);
        });
    }

    @Override
    public void initShareButton() {
        shareButton.setVisibility(VISIBLE);
    }

    public void setViewConfig(DetailsViewConfig viewConfig) {
        this.viewConfig = viewConfig;
        presenter.setViewConfig(viewConfig);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        Context context = getContext();
        // Returns null when the context is not a FragmentActivity, such as a wrapped context; the
        // presenter then shows an error and stops filling the card.
        return context instanceof FragmentActivity ? (FragmentActivity) context : null;
    }

    @Override
    public void showError(int msgId, boolean finishOnError) {
        // The message is shown only as a long toast.
        Toast.makeText(getContext(), msgId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void initGeneralInfoBlock(Broadcast broadcast) {
        broadcastDetailsGeneralView.setOnInteractionListener(stationId ->
                presenter.onChannelLogoTap(stationId));
        broadcastDetailsGeneralView.assignBroadcast(broadcast);
        // The provider block is filled here only when the broadcast already has a provider; later
        // changes arrive through refreshProviderView from the presenter's provider stream.
        if (broadcast.hasProvider()) {
            refreshProviderView(broadcast.getProvider());
        }
    }

    @Override
    public void refreshProviderView(Provider provider) {
        // The nickname, image and a color derived from the provider set the community user, and
        // the genre ids are turned into names using this view's context.
        broadcastDetailsGeneralView.setCommunityUser(
                provider.nickname(),
                provider.imageUri(),
                Utils.providerToColor(provider));
        broadcastDetailsGeneralView.setCommunityTags(
                Utils.toGenresNames(getContext(), provider.genresIds()));
    }

    @Override
    public void initCrewMembers(Broadcast broadcast) {
        crewView.setVisibility(VISIBLE);
        crewView.setCrewMembers(broadcast.getCrewMembers());
    }

    /**
     * These getters hand slots of the buttons view to the presenter, which pairs each one with a
     * Button; the play slot serves both the community and the play button.
     */
    @Override
    public LoadingButton getDownloadButtonView() {
        return broadcastDetailsButtonsView.getDownloadButtonView();
    }

    @Override
    public LoadingButton getRecordButtonView() {
        return broadcastDetailsButtonsView.getRecordButtonView();
    }

    @Override
    public LoadingButton getPlayButtonView() {
        return broadcastDetailsButtonsView.getPlayButtonView();
    }

    @Override
    public LoadingButton getWatchlistButtonView() {
        return broadcastDetailsButtonsView.getWatchlistButtonView();
    }

    @Override
    public LoadingButton getTrailerButtonView() {
        return broadcastDetailsButtonsView.getTrailerButtonView();
    }

    @Override
    public void initLiveShowProgressBar(Broadcast broadcast) {
        progressLineView.setBroadcast(broadcast);
    }

    @Override
    public void initBanner(AdConfig adConfig, InternalTracker internalTracker) {
        // The tracker and config are set before loadAd so the ad load can use them.
        banner.setInternalTracker(internalTracker);
        banner.setAdConfig(adConfig);
        banner.loadAd();
    }

    @Override
    public void initImage(Image image) {
        // A null image hides the whole image-and-trailer view, which is also where initTrailer
        // attaches the trailer's play control.
        if (image == null) {
            trailerView.setVisibility(GONE);
        } else {
            trailerView.setVisibility(VISIBLE);
            // The image URL is taken from the STACK_940 variant.
            trailerView.setImageUrl(image.getUrl(BroadcastImage.STACK_940));
            trailerView.setImageSource(image.getSource());
        }
    }

    @Override
    public void redirectToStation(long stationId) {
        if (getContext() != null) {
            // The station id travels in the intent under the "STATION_ID" extra key.
            Intent intent = new Intent(getContext(), TvGuideByStationActivity.class);
            intent.putExtra("STATION_ID", stationId);
            getContext().startActivity(intent);
        }
    }

}
