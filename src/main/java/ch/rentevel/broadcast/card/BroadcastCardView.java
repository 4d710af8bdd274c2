/*
 * Android card widget that shows one broadcast in a swimlane: title, subtitle, air time, station
 * logo, preview image and an optional progress bar. create builds a card, injects its presenter
 * through BroadcastCardComponent and sizes it for a RecyclerView. setItem then binds the card to
 * the presenter and hands over the broadcast, and the presenter calls back the setters. Colours
 * are picked once at construction from the night-mode flag. Static helpers also build the subtitle
 * line and a placeholder loading card.
 */
package ch.rentevel.broadcast.card;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.popup.DetailsPopupWindow;
import ch.rentevel.broadcasts.details.popup.SingleBroadcastPager;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.util.DisplayUtils;
import ch.rentevel.utilities.logging.LogWrapper;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

public class BroadcastCardView extends CardView implements
        BroadcastCardMvp.View,
        ch.rentevel.swimlane.CardView<Broadcast> {

    private static final String TAG = BroadcastCardView.class.getSimpleName();
    private static final String SWIM_LANE_ITEM_DATE_FORMAT = "EE dd.MM. \u2022 HH:mm";
    /**
     * Code point U+2022, the bullet that buildInfo puts between the year and genre parts.
     */
    private static final int DOT = 0x2022;
    private static final char SPACE = ' ';
    /**
     * The injector assigns this after construction, so it is null until then. That is why the
     * contents click listener and unbind check it for null.
     */
    @Inject protected BroadcastCardMvp.Presenter presenter;
    private DateFormat dateFormatter;
    private TextView titleView;
    private TextView subtitleView;
    private TextView infoView;
    private SimpleDraweeView stationLogoView;
    private SimpleDraweeView imageView;
    private ProgressBar broadcastProgressbar;

    /**
     * Uses CardView's default style, unlike the two-argument constructor, which applies the
     * broadcastCardStyle theme attribute.
     */
    public BroadcastCardView(Context context) {
        super(context);
        init();
    }

    public BroadcastCardView(Context context, AttributeSet attrs) {
        // This is the constructor create uses, so cards built there get the broadcastCardStyle
        // attribute as their default style.
        super(context, attrs, R.attr.broadcastCardStyle);
        init();
    }

    public BroadcastCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public static View create(Context context, BroadcastCardComponent broadcastCardComponent) {
        return create(context, broadcastCardComponent, R.dimen.broadcast_card_width);
    }

    /**
     * widthDimen is a dimension resource ID. Only a positive value is resolved to pixels; anything
     * else is used as the layout width as it stands, so MATCH_PARENT (-1) or WRAP_CONTENT (-2)
     * pass through unchanged.
     */
    public static View create(Context context, BroadcastCardComponent broadcastCardComponent, int widthDimen) {
        int width = widthDimen;
        if (width > 0) {
            Resources resources = context.getResources();
            width = resources.getDimensionPixelSize(width);
        }
        BroadcastCardView card = new BroadcastCardView(context, null);
        // Injection must happen before setItem, which calls the presenter without a null check.
        broadcastCardComponent.inject(card);
        card.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT));
        return card;
    }

    /**
     * Builds the line of season, episode, year and genre, joined by dots.
     */
    @Deprecated
    public static String buildInfo(Broadcast broadcast) {
        // Each part is added only when present, and season, episode and year only when positive.
        // addedPart decides whether a separator goes before the next part: a space after the
        // season, and space, bullet, space before the year and the genre. For example, season 2,
        // episode 5, a year and a genre give "S2 E5 • year • genre"; only an episode gives "E5";
        // no parts give an empty string.
        StringBuilder info = new StringBuilder();
        boolean addedPart = false;
        if (broadcast.getSerieSeasonNo() != null && broadcast.getSerieSeasonNo() > 0) {
            info.append("S");
            info.append(broadcast.getSerieSeasonNo());
            addedPart = true;
        }
        if (broadcast.getSerieEpisodeNo() != null && broadcast.getSerieEpisodeNo() > 0) {
            if (addedPart) {
                info.append(SPACE);
            }
            info.append("E");
            info.append(broadcast.getSerieEpisodeNo());
            addedPart = true;
        }
        if ((broadcast.getYear() != null && broadcast.getYear() > 0)) {
            if (addedPart) {
                info.append(SPACE);
                info.appendCodePoint(DOT);
                info.append(SPACE);
            }
            info.append(broadcast.getYear());
            addedPart = true;
        }
        if (broadcast.getGenre() != null) {
            if (addedPart) {
                info.append(SPACE);
                info.appendCodePoint(DOT);
                info.append(SPACE);
            }
            // The genre name is requested in the device's language code, such as "de" or "en".
            info.append(broadcast.getGenre().getName(Locale.getDefault().getLanguage()));
        }
        return info.toString();
    }

    public static View createLoadingCard(Context context) {
        // The layout is inflated with a null parent, so the fixed card width and height are set
        // explicitly as RecyclerView params below.
        View view = LayoutInflater.from(context).inflate(R.layout.swimlane_loading_card, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.broadcast_card_width),
                context.getResources().getDimensionPixelSize(R.dimen.broadcast_card_height))
        );
        // Background follows the night-mode flag in the same way as setMode does for real cards.
        if (RentevelApplication.isNightModeOn) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_darker));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        return view;
    }

    private void init() {
        LogWrapper.d(TAG, "new BroadcastCardView()");
        // Inflates the layout into this card itself; getCardView returns this, so the lookups
        // below search the card's own hierarchy.
        inflate(getContext(), R.layout.broadcast_card_view, this);
        dateFormatter = new SimpleDateFormat(SWIM_LANE_ITEM_DATE_FORMAT, Locale.getDefault());
        titleView = (TextView) getCardView().findViewById(R.id.title);
        subtitleView = (TextView) getCardView().findViewById(R.id.subtitle);
        infoView = (TextView) getCardView().findViewById(R.id.info);
        stationLogoView = (SimpleDraweeView) getCardView().findViewById(R.id.station_logo);
        imageView = (SimpleDraweeView) getCardView().findViewById(R.id.preview_image);
        broadcastProgressbar = getCardView().findViewById(R.id.broadcast_progress_bar);

        // Clicks on the inner contents go to the presenter, and the null check covers clicks that
        // arrive before injection.
        findViewById(R.id.card_contents).setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onCardClick();
            }
        });

        setMode();
    }

    /**
     * Called only from init, so a card built before a night-mode switch keeps its old colours and
     * placeholder drawables.
     */
    private void setMode() {
        if (RentevelApplication.isNightModeOn) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_darker));
            titleView.setTextColor(Color.WHITE);
            subtitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_medium));
            infoView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_medium));
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.broadcast_lane_item_image_placeholder_dark));
            broadcastProgressbar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progressbar_dark));
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            titleView.setTextColor(Color.BLACK);
            subtitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            infoView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.broadcast_lane_item_image_placeholder));
            broadcastProgressbar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progressbar));
        }
    }

    @Override
    public void setItem(Broadcast broadcast) {
        LogWrapper.d(TAG, "setItem()");
        // Binding must come first, because setBroadcast makes the presenter write to this view at
        // once.
        presenter.bindView(this);
        // Hidden first so that a reused card does not keep the previous broadcast's progress; the
        // presenter shows it again only when there is a heartbeat.
        broadcastProgressbar.setVisibility(View.GONE);
        presenter.setBroadcast(broadcast);
        // The whole card also forwards clicks; every click path ends in onCardClick, whose
        // one-second guard stops repeated opens.
        getCardView().setOnClickListener(view -> presenter.onCardClick());

        logHeight();
    }

    private void logHeight() {
        // Posted so the height is read later on the UI thread, after the card has had a chance to
        // be laid out; it is logged in dp.
        post(() -> LogWrapper.d(TAG, "Height: " + DisplayUtils.convertPixelsToDp(getHeight(), getContext())));
    }

    @Override
    public void openPopup(Broadcast broadcast) {
        // Shows a popup with the regular details config and a pager that holds only this
        // broadcast.
        DetailsPopupWindow
                .create(getContext())
                .setDetailsConfig(BroadcastDetailsActivity.createRegularViewConfig())
                .setPager(new SingleBroadcastPager(broadcast))
                .show();
    }

    @Override
    public void openActivity(Broadcast broadcast) {
        // Starts the regular details activity from the card's own context.
        getContext().startActivity(BroadcastDetailsActivity.createRegularIntent(getContext(), broadcast));
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    @Override
    public void setInfo(String info) {
        infoView.setText(info);
    }

    @Override
    public void setLogo(Uri uri) {
        stationLogoView.setImageURI(uri);
    }

    @Override
    public void setPreviewImage(Uri uri) {
        imageView.setImageURI(uri);
    }

    @Override
    public void setProgressBar(int duration, int position) {
        broadcastProgressbar.setVisibility(View.VISIBLE);
        // The maximum is set before the progress, so the position is clamped against the new
        // maximum rather than the old one.
        broadcastProgressbar.setMax(duration);
        broadcastProgressbar.setProgress(position);
    }

    @Override
    public void unbind() {
        if (presenter != null) {
            presenter.unBindView();
        }
    }

    /**
     * Always returns this card; the lookups in init go through it.
     */
    private View getCardView() {
        return this;
    }
}
