/*
 * Renders one broadcast as a card with its title, subtitle, start date and time, station logo,
 * preview image and an optional progress bar, and hands its buttons and click handling to a
 * presenter. setBroadcast gets that presenter from the hosting activity's component, binds it to
 * this view and initialises it with the broadcast. The presenter then calls back for the four
 * loading buttons and for one of two ways to open the details. Detaching from the window unbinds
 * the presenter, and the next attach uses the viewUnbound flag and the stored broadcast and
 * activity to bind it and replay init.
 */
package ch.rentevel.home.broadcastcard;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import ch.rentevel.R;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.popup.DetailsPopupWindow;
import ch.rentevel.broadcasts.details.popup.SingleBroadcastPager;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.BroadcastImage;
import ch.rentevel.broadcasts.entities.Image;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.stations.StationLogos;
import ch.rentevel.utilities.logging.LogWrapper;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class BroadcastCardView extends CardView implements Mvp.View {
    private static final String TAG = BroadcastCardView.class.getSimpleName();
    /**
     * Abbreviated weekday in the default locale, day and month, a bullet, then 24-hour time, for
     * example "Mon 05.03. • 20:15".
     */
    private static final String SWIM_LANE_ITEM_DATE_FORMAT = "EE dd.MM. \u2022 HH:mm";

    private TextView titleView;
    private TextView subtitleView;
    private TextView infoView;
    private ProgressBar broadcastProgressbar;
    private SimpleDraweeView logoView;
    private SimpleDraweeView imageView;

    private FragmentActivity activity;
    private Broadcast broadcast;
    /**
     * Set on detach and reset on bind, so onAttachedToWindow rebinds only after a real detach and
     * the first attach after setBroadcast does not run init a second time.
     */
    private boolean viewUnbound;
    private Mvp.Presenter presenter;
    private DateFormat dateFormatter;

    public BroadcastCardView(Context context) {
        super(context);
        init();
    }

    public BroadcastCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BroadcastCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor; the layout is inflated into this card itself, so the lookups
     * below search the card's own children.
     */
    private void init() {
        LogWrapper.d(TAG, "new BroadcastCardView()");
        inflate(getContext(), R.layout.home_broadcast_card_view, this);
        dateFormatter = new SimpleDateFormat(SWIM_LANE_ITEM_DATE_FORMAT, Locale.getDefault());
        titleView = getCardView().findViewById(R.id.title);
        subtitleView = getCardView().findViewById(R.id.subtitle);
        infoView = getCardView().findViewById(R.id.info);
        logoView = getCardView().findViewById(R.id.station_logo);
        imageView = getCardView().findViewById(R.id.preview_image);
        broadcastProgressbar = getCardView().findViewById(R.id.broadcast_progress_bar);
    }

    public void setBroadcast(Broadcast broadcast, FragmentActivity activity) {
        // Only activities implementing ComponentProvider get a bound card; for any other activity
        // the call leaves every field and child view as it was.
        if (activity instanceof BroadcastCardView.ComponentProvider) {
            // A new presenter is created on every call, so binding a recycled card replaces the
            // presenter reference instead of reusing it.
            presenter = ((BroadcastCardView.ComponentProvider) activity).getCardComponent().createBroadcastCardPresenter();
            presenter.bindView(this);
            this.broadcast = broadcast;
            this.activity = activity;
            // Cleared here because the presenter was just bound, so a following attach does not
            // repeat bindView and init.
            viewUnbound = false;
            titleView.setText(broadcast.getTitle());
            subtitleView.setText(broadcast.getSubtitle());
            infoView.setText(compileInfoText(broadcast));
            logoView.setVisibility(VISIBLE);
            logoView.setImageURI(getStationImageUri(broadcast));
            imageView.setImageURI(getPreviewImageUri(broadcast));

            // The bar shows only for a positive heartbeat position, with the duration as maximum;
            // a duration of 3600 and a position of 900 fill a quarter of the bar.
            if (broadcast.getHeartBeatPosition() != null && broadcast.getHeartBeatPosition() > 0) {
                broadcastProgressbar.setVisibility(VISIBLE);
                broadcastProgressbar.setMax(broadcast.getDuration());
                broadcastProgressbar.setProgress(broadcast.getHeartBeatPosition());
            } else {
                broadcastProgressbar.setVisibility(GONE);
            }

            // Runs after bindView so the presenter sees a non-null view and binds the button
            // presenters to this card's buttons.
            presenter.init(broadcast, activity);
            // The presenter decides between popup and activity; the listener only forwards the
            // activity.
            getCardView().setOnClickListener(view -> presenter.onCardClick(activity));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null presenter means no component-providing activity was ever set, so there is nothing
        // to rebind; init is replayed because unBindView discarded the button presenters.
        if (viewUnbound && presenter != null) {
            viewUnbound = false;
            presenter.bindView(this);
            presenter.init(broadcast, activity);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the view and every button presenter; the flag makes the next attach rebuild
        // them.
        presenter.unBindView();
        viewUnbound = true;
    }

    /**
     * Uses the STACK_780 variant of the first image and returns null when the broadcast has no
     * images.
     */
    private Uri getPreviewImageUri(Broadcast broadcast) {
        List<Image> broadcastImages = broadcast.getBroadcastImages();
        if (!broadcastImages.isEmpty()) {
            return Uri.parse(broadcastImages.get(0).getUrl(BroadcastImage.STACK_780));
        }

        return null;
    }

    /**
     * Returns null when the broadcast has no station; otherwise the large, light variant of the
     * station logo.
     */
    private Uri getStationImageUri(Broadcast broadcast) {
        if (broadcast.getStation() == null) {
            return null;
        }
        return Uri.parse(broadcast.getStation().getStationLogos().getFullLogoPath(StationLogos.SIZE_L, StationLogos.TYPE_LIGHT));
    }

    /**
     * The info line holds only the formatted begin time.
     */
    private String compileInfoText(Broadcast broadcast) {
        return dateFormatter.format(broadcast.getBegin());
    }

    @Override
    public LoadingButton getPlayButtonView() {
        return getCardView().findViewById(R.id.play_btn);
    }

    @Override
    public LoadingButton getRecordButtonView() {
        return getCardView().findViewById(R.id.record_btn);
    }

    @Override
    public LoadingButton getWatchlistButtonView() {
        return getCardView().findViewById(R.id.watchlist_btn);
    }

    @Override
    public LoadingButton getInfoButtonView() {
        return getCardView().findViewById(R.id.info_btn);
    }

    /**
     * Shows the details for this one broadcast in a popup over the activity, using the regular
     * details configuration.
     */
    @Override
    public void openPopup(Activity activity, Broadcast broadcast) {
        DetailsPopupWindow.create(activity)
                .setDetailsConfig(BroadcastDetailsActivity.createRegularViewConfig())
                .setPager(new SingleBroadcastPager(broadcast))
                .show();
    }

    @Override
    public void openActivity(Activity activity, Broadcast broadcast) {
        // Started for a result with the details request code, so the calling activity can react
        // when the details screen closes.
        activity.startActivityForResult(BroadcastDetailsActivity.createRegularIntent(activity, broadcast), BroadcastDetailsActivity.REQUEST_CODE);
    }

    public void unbind() {
        presenter.unBindView();
    }

    /**
     * Returns the card itself; every child lookup and the click listener apply to this view.
     */
    private View getCardView() {
        return this;
    }

    /**
     * The hosting activity implements this to supply the component from which setBroadcast creates
     * one presenter per bound broadcast.
     */
    public interface ComponentProvider {
        BroadcastCardComponent getCardComponent();
    }
}
