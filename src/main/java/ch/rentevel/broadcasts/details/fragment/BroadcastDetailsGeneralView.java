/*
 * Renders the top section of a broadcast's details screen from a Broadcast object. Construction
 * inflates the layout into this LinearLayout, looks up all child views and fixes their colours.
 * assignBroadcast fills logo, time, titles, description and the info line, collapsing long
 * descriptions behind a toggle, while the static helpers buildTimeInfo and buildInfo produce the
 * formatted strings. The community box and tag list are filled separately through setCommunityUser
 * and setCommunityTags, and logo taps are forwarded to an OnInteractionListener that must be set
 * beforehand.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.content.Context;
import android.net.Uri;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.card.CpvrCardView;
import ch.rentevel.stations.StationLogos;
import ch.rentevel.util.DateUtil;
import ch.rentevel.util.DisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Header block of the details screen: logo, time, titles, description, info line and community
 * box. Colours are fixed once at construction from RentevelApplication.isNightModeOn.
 */
public class BroadcastDetailsGeneralView extends LinearLayout {

    /**
     * Descriptions longer than this many characters are shown cut to this length until the toggle
     * is tapped.
     */
    public static final int DESCRIPTION_COLLAPSING_LIMIT = 200;
    private SimpleDraweeView channelLogo;
    private TextView time;
    private TextView additionalInfo;
    private TextView title;
    private TextView subtitle;
    private TextView description;
    private TextView descriptionToggle;
    private ViewGroup genresContainer;
    private ViewGroup communityBox;
    private CircleImageView communityUserImage;
    private TextView communityUsername;
    private ImageView isDualAudio;
    private ImageView hasCaption;
    /**
     * Receives station logo taps; the click listener in assignBroadcast throws if this is still
     * null when the logo is tapped.
     */
    private OnInteractionListener onInteractionListener;

    public BroadcastDetailsGeneralView(Context context) {
        super(context);
        init();
    }

    public BroadcastDetailsGeneralView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BroadcastDetailsGeneralView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each constructor ends here; setMode must run after the lookups because it writes to those
     * child views.
     */
    private void init() {
        setBackgroundColor(DisplayUtils.getColor(getContext().getTheme(),
            R.attr.backgroundPrimaryColor));
        inflate(getContext(), R.layout.broadcast_details_content_view, this);
        channelLogo = findViewById(R.id.channel_logo);
        time = findViewById(R.id.broadcast_begin_time);
        additionalInfo = findViewById(R.id.broadcast_additional_info);
        title = findViewById(R.id.title);
        subtitle = findViewById(R.id.subtitle);
        description = findViewById(R.id.description);
        descriptionToggle = findViewById(R.id.description_toggle);
        genresContainer = findViewById(R.id.genres_container);
        communityBox = findViewById(R.id.community_box);
        communityUserImage = findViewById(R.id.cpvr_user_image);
        communityUsername = findViewById(R.id.cpvr_username);
        isDualAudio = findViewById(R.id.is_dual_audio);
        hasCaption = findViewById(R.id.has_caption);
        setMode();
    }

    /**
     * Picks white or gray/black text and the matching logo background and toggle fade drawable
     * from the global night mode flag; nothing re-applies this if the flag changes later.
     */
    private void setMode() {
        if (RentevelApplication.isNightModeOn) {
            time.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            additionalInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            subtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            description.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            channelLogo.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            descriptionToggle.setBackground(ContextCompat
                .getDrawable(getContext(), R.drawable.bottom_up_grey_to_trans_dark));
        } else {
            time.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_medium));
            additionalInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_medium));
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            subtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_medium));
            description.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            channelLogo.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_very_light));
            descriptionToggle.setBackground(ContextCompat
                .getDrawable(getContext(), R.drawable.bottom_up_grey_to_trans));
        }
    }

    /**
     * Joins the begin date in long form ("EEEE, dd. MMMM yyyy"), a bullet, and the begin and end
     * times as HH:mm separated by a dash; assignBroadcast calls it only when getBegin is non-null.
     */
    @NonNull
    public static String buildTimeInfo(@NonNull Broadcast broadcast) {
        return DateUtil.dateToString(broadcast.getBegin(), "EEEE, dd. MMMM yyyy")
            + " • "
            + DateUtil.dateToString(broadcast.getBegin(), "HH:mm")
            + " - "
            + DateUtil.dateToString(broadcast.getEnd(), "HH:mm");
    }

    /**
     * The logo is shown, loaded and made clickable only when the station and its logos exist; its
     * dark or light variant follows night mode.
     */
    public void assignBroadcast(@NonNull final Broadcast broadcast) {
        if (broadcast.getStation() != null && broadcast.getStation().getStationLogos() != null) {
            channelLogo.setVisibility(View.VISIBLE);
            if (broadcast.getStation() != null && broadcast.getStation().getStationLogos() != null) {
                channelLogo.setImageURI(Uri.parse(
                    broadcast.getStation().getStationLogos().getFullLogoPath(StationLogos.SIZE_L, RentevelApplication.isNightModeOn() ? StationLogos.TYPE_DARK : StationLogos.TYPE_LIGHT)));
            }
            channelLogo.setOnClickListener(ignore -> {
                if (onInteractionListener == null) {
                    throw (new IllegalStateException(
                        "If you want to enable user to click on station icon, you have to set OnInteractionListener!!!"));
                }
                onInteractionListener.onStationLogoClick(broadcast.getStationId());
            });
        }
        if(broadcast.getBegin()!=null){
            time.setText(buildTimeInfo(broadcast));
        }
        // An empty title leaves whatever text the view already had.
        if(isSet(broadcast.getTitle()))
            title.setText(broadcast.getTitle());
        if(isSet(broadcast.getSubtitle())) {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(broadcast.getSubtitle());
        } else {
            subtitle.setVisibility(View.GONE);
        }

        // Visibility of description and toggle is set on every path so that a reused view does not
        // keep stale state.
        if(isSet(broadcast.getDescription())) {
            description.setVisibility(View.VISIBLE);
            // The LengthFilter is installed before setText because filters apply when text is set;
            // for example a 350 character description shows its first 200 characters and the
            // toggle.
            if (broadcast.getDescription().length() > DESCRIPTION_COLLAPSING_LIMIT) {
                description.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DESCRIPTION_COLLAPSING_LIMIT)});
                descriptionToggle.setVisibility(View.VISIBLE);
                // Tapping widens the filter to 10000 characters, sets the full text again so the
                // new filter applies, and hides the toggle.
                descriptionToggle.setOnClickListener( view -> {
                            description.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10000)});
                            description.setText(broadcast.getDescription());
                            descriptionToggle.setVisibility(GONE);
                        }
                );
            } else {
                descriptionToggle.setVisibility(View.GONE);
            }
            description.setText(broadcast.getDescription());
        } else {
            description.setVisibility(View.GONE);
            descriptionToggle.setVisibility(View.GONE);
        }
        if (broadcast.isDualAudio()) {
            isDualAudio.setVisibility(View.VISIBLE);
        } else {
            isDualAudio.setVisibility(View.GONE);
        }
        if (broadcast.hasCaption()) {
            hasCaption.setVisibility(View.VISIBLE);
        } else {
            hasCaption.setVisibility(View.GONE);
        }
        // The info line is always rewritten, possibly with an empty string.
        additionalInfo.setText(buildInfo(broadcast));
    }

    /**
     * Builds a compact info line where zero and null season, episode and year count as missing;
     * for example season 2, episode 5, country "CH" and genre "Drama" give "S2 E5 • CH • Drama".
     */
    @Deprecated
    public static String buildInfo(Broadcast broadcast) {
        StringBuilder infoBuilder = new StringBuilder();

        if (broadcast.getSerieSeasonNo() != null && broadcast.getSerieSeasonNo() != 0) {
            infoBuilder
                    .append("S")
                    .append(broadcast.getSerieSeasonNo())
                    .append(" ");
        }
        if (broadcast.getSerieEpisodeNo() != null && broadcast.getSerieEpisodeNo() != 0) {
            infoBuilder
                    .append("E")
                    .append(broadcast.getSerieEpisodeNo());
        }
        if (broadcast.getYear() != null && broadcast.getYear() != 0) {
            prependDot(infoBuilder).append(broadcast.getYear());
        }
        if (broadcast.getCountry() != null) {
            prependDot(infoBuilder).append(broadcast.getCountry());
        }
        // An empty genre name is skipped, so no bullet is added for it.
        if (broadcast.getGenreName() != null) {
            if (!broadcast.getGenreName().equals("")) {
                prependDot(infoBuilder).append(broadcast.getGenreName());
            }
        }

        return infoBuilder.toString();
    }

    /**
     * Adds the " • " separator only when something precedes it, so the first listed item never
     * starts with a bullet.
     */
    private static StringBuilder prependDot(StringBuilder builder) {
        if (builder.length() == 0) {
            return builder;
        }
        return builder.append(" • ");
    }

    private boolean isSet(String data){
        return data!=null && !data.isEmpty();
    }

    public void setOnInteractionListener(OnInteractionListener onInteractionListener) {
        this.onInteractionListener = onInteractionListener;
    }

    /**
     * Makes the community box visible, loads the user image through Glide with full disk caching,
     * and resolves borderColor as a colour resource id.
     */
    public void setCommunityUser(String username, Uri userImageUri, @ColorRes int borderColor) {
        communityBox.setVisibility(VISIBLE);
        communityUsername.setText(username);
        Glide.with(this).load(userImageUri).diskCacheStrategy(DiskCacheStrategy.ALL).into(communityUserImage);
        communityUserImage.setBorderColor(ContextCompat.getColor(getContext(), borderColor));
    }

    /**
     * Previous tags are removed first, so each call replaces the list; the list itself must not be
     * null.
     */
    public void setCommunityTags(List<String> communityTags) {
        genresContainer.removeAllViews();
        for (String tag : communityTags) {
            genresContainer.addView(CpvrCardView.createTagView(getContext(), tag));
        }
    }

    /**
     * Implemented by the host to react to taps on the station logo with the broadcast's station
     * id.
     */
    public interface OnInteractionListener {
        void onStationLogoClick(long stationId);
    }
}
