/*
 * Renders one broadcast as a card with a title, a subtitle, a weekday, date and time line, a
 * station logo, the first preview image and, when there is a playback position, a progress bar.
 * Each constructor inflates the card layout into the card itself and binds a presenter taken from
 * the application's home component. setBroadcast then fills the views and passes the broadcast and
 * activity to that presenter, which also handles card clicks. The four action buttons are looked
 * up on demand through the view interface the presenter is bound to.
 */
package ch.rentevel.home;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.BroadcastImage;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.stations.StationLogos;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class BroadcastCardView extends CardView implements ch.rentevel.home.broadcastLaneItem.Mvp.View {
    /**
     * Example: a Monday, 5 March at 14:30 formats as Mon 05.03., a bullet, then 14:30 under an
     * English default locale; the weekday name follows the device locale.
     */
    private static final String SWIM_LANE_ITEM_DATE_FORMAT = "EE dd.MM. \u2022 HH:mm";
    private ch.rentevel.home.broadcastLaneItem.Mvp.Presenter presenter;
    private TextView titleView;
    private TextView subtitleView;
    private TextView infoView;
    private SimpleDraweeView logoView;
    private SimpleDraweeView imageView;
    private ProgressBar broadcastProgressbar;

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
     * Runs from every constructor. It casts the application context to RentevelApplication, so the
     * card can only be built inside that application.
     */
    private void init() {
        inflate(getContext(), R.layout.home_broadcast_card_view, this);
        // Each card gets its own presenter and binds itself to it before any broadcast is set.
        presenter = ((RentevelApplication)getContext().getApplicationContext()).getHomeComponent().createBroadcastLaneItemPresenter();
        presenter.bindView(this);

        dateFormatter = new SimpleDateFormat(SWIM_LANE_ITEM_DATE_FORMAT, Locale.getDefault());

        // These lookups search the card's own subtree, which the inflate call above has just
        // filled, so they must stay after it.
        titleView = getCardView().findViewById(R.id.title);
        subtitleView = getCardView().findViewById(R.id.subtitle);
        infoView = getCardView().findViewById(R.id.info);
        logoView = getCardView().findViewById(R.id.station_logo);
        imageView = getCardView().findViewById(R.id.preview_image);
        broadcastProgressbar  = getCardView().findViewById(R.id.broadcast_progress_bar);
    }

    public void setBroadcast(Broadcast show, FragmentActivity activity) {
        titleView.setText(show.getTitle());
        subtitleView.setText(show.getSubtitle());
        infoView.setText(compileInfoText(show));
        logoView.setVisibility(View.VISIBLE);
        logoView.setImageURI(getStationImageUri(show));
        imageView.setImageURI(getPreviewImageUri(show));
        // The bar appears only for a positive position, with max set to the duration and progress
        // set to the position. For example, duration 3600 with position 900 fills a quarter.
        // Otherwise the bar is removed from the layout.
        if (show.getHeartbeatPosition() > 0) {
            broadcastProgressbar.setVisibility(VISIBLE);
            broadcastProgressbar.setMax(show.getDuration());
            broadcastProgressbar.setProgress(show.getHeartbeatPosition());
        } else {
            broadcastProgressbar.setVisibility(GONE);
        }

        // The presenter receives the broadcast before the click listener is installed; binding a
        // reused card again replaces the listener, so clicks go to the latest activity.
        presenter.init(show, activity);

        getCardView().setOnClickListener(view -> presenter.onCardClick(activity));
    }

    @Nullable
    private Uri getPreviewImageUri(Broadcast show) {
        List<BroadcastImage> broadcastImages = show.getBroadcastImages();
        // Only the first image's STACK_780 variant is used; an empty list passes a null Uri to the
        // preview view.
        if(broadcastImages.isEmpty()) return null;
        return Uri.parse(broadcastImages.get(0).getUrl(BroadcastImage.STACK_780));
    }

    @Nullable
    private Uri getStationImageUri(Broadcast show) {
        // Without a station the logo view gets a null Uri, even though it was just made visible.
        if (show.getStation() == null) return null;
        return Uri.parse(show.getStation().getStationLogos().getFullLogoPath(StationLogos.SIZE_L, StationLogos.TYPE_LIGHT));
    }

    private String compileInfoText(Broadcast show) {
        return dateFormatter.format(show.getBeginAsDate());
    }

    @Override
    public LoadingButton getPlayButtonView() {
        // Each getter searches the card on every call instead of caching the button.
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

    private View getCardView() {
        return BroadcastCardView.this;
    }

}
