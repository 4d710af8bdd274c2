/*
 * Binds one broadcast row in a RecyclerView list. setBroadcast fills the text, the flags, the
 * time, the live progress and the station logo from a Broadcast, and renderButtons builds the
 * foreground and back action buttons, each driven by a ButtonPresenter. Logo visibility depends on
 * the list passed through setBroadcastList and on forceShowStationIcon, so both should be set
 * before setBroadcast. Presenters created while rendering buttons accumulate in buttonPresenters
 * until unbind releases them, and each button action is forwarded to the listener set with
 * setOnActionPerformedListener. Views are looked up through itemView on every access rather than
 * cached.
 */
package ch.rentevel.broadcasts.list;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonFactory;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.custom_views.SwipeActionBlueLoadingButton;
import ch.rentevel.custom_views.SwipeActionWhiteLoadingButton;
import ch.rentevel.stations.StationLogos;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class BroadcastsListViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "BroadcastsListViewHold";
    private OnActionPerformedListener itemActionListener;
    /**
     * Filled by initButton on each renderButtons call and emptied only by unbind, so unbind must
     * run before a row is re-rendered, or older presenters keep their subscriptions.
     */
    private List<ButtonPresenter> buttonPresenters = new ArrayList<>();
    /**
     * When true, isStationLogoShown returns true for every broadcast and skips the
     * first-of-station search.
     */
    private boolean forceShowStationIcon;
    private Context context;
    /**
     * List searched by isStationLogoShown. It must be set before setBroadcast is called for a
     * broadcast that has a station, unless forceShowStationIcon is on.
     */
    private List<Broadcast> broadcastList;

    BroadcastsListViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    void setOnActionPerformedListener(OnActionPerformedListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Applies every display field in turn. A live broadcast gets its remaining minutes and a
     * progress bar, while others get a begin and end range and no bar. The logo block runs last
     * and is skipped entirely when the layout has no station_logo view.
     */
    void setBroadcast(Broadcast broadcast) {

        setTitle(broadcast.getTitle());
        setSubtitle(broadcast.getSubtitle());
        setGenre(broadcast.getGenreName());
        setDualAudioFlag(broadcast.isDualAudio());
        setCaptionFlag(broadcast.hasCaption());
        setTime(broadcast.isLive(), getTime(broadcast.getBegin()), getTime(broadcast.getEnd()), getRemainingTimeInMinutes(broadcast));
        if (broadcast.isLive()) {
            setProgressLine(getProgress(broadcast));
        } else {
            hideProgressLine();
        }

        SimpleDraweeView stationLogo = getStationLogo();

        if (stationLogo == null) return;

        // The URI is set even when the logo ends up hidden. INVISIBLE, unlike GONE, keeps the
        // logo's layout space, and the divider is shown only alongside a visible logo.
        stationLogo.setImageURI(getStationImageURI(broadcast));
        if (isStationLogoShown(broadcast)) {
            stationLogo.setVisibility(View.VISIBLE);
            unIndentDivider();
        } else {
            stationLogo.setVisibility(View.INVISIBLE);
            indentDivider();
        }
    }

    public void setBroadcastList(List<Broadcast> broadcastList) {
        this.broadcastList = broadcastList;
    }

    public void forceShowStationIcon(boolean forceShowStationIcon) {
        this.forceShowStationIcon = forceShowStationIcon;
    }

    // show logo for 1. broadcast of same station, if identical station + title + same begin
    // always show logo for null station
    private boolean isStationLogoShown(Broadcast broadcast) {
        if (broadcast.getStation() == null) {
            return true;
        } else if (forceShowStationIcon) {
            return true;
        }

        // Only the first list entry with the same station id can match: after a non-matching
        // same-station entry, stationCount is nonzero and no later entry returns true. Example:
        // for [A(station 5, "News", 20:00), B(station 5, "Film", 20:30)], A is the first station-5
        // entry and matches itself, so its logo shows. For B, A fails the title check, the count
        // becomes 1, and B is hidden.
        int stationCount = 0;
        for (Broadcast searchBroadcast : broadcastList) {
            // Entries without a station are skipped, so they never count as the first of any
            // station.
            if (searchBroadcast.getStation() == null) {
                continue;
            } else if (searchBroadcast.getStation().getId() == broadcast.getStation().getId()) {
                if (stationCount == 0 && searchBroadcast.getTitle().equals(broadcast.getTitle()) &&
                        searchBroadcast.getBegin().getTime() == broadcast.getBegin().getTime()) {
                    return true;
                } else {
                    stationCount++;
                }
            }
        }

        return false;
    }

    /**
     * Formats the time as 24-hour hours and minutes in the default locale, e.g. 20:05, with a new
     * formatter on each call.
     */
    private String getTime(Date begin) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(begin);
    }

    /**
     * Percentage elapsed; getDuration is divided by 60 to get minutes, so it is read as seconds.
     * Example: begin 20:00, duration 3600 and now 20:15 give 15 / 60 * 100 = 25. Elapsed minutes
     * are truncated first, so the bar moves in whole-minute steps.
     */
    private int getProgress(Broadcast broadcast) {
        return (int) ((getCurrentProgressInMinutes(broadcast, new Date()) / (broadcast.getDuration() / 60f)) * 100f);
    }

    /**
     * Milliseconds since begin, truncated to whole minutes: 59 seconds in gives 0, and a time more
     * than a minute before begin gives a negative value.
     */
    public long getCurrentProgressInMinutes(Broadcast broadcast, Date now) {
        long currentProgress = now.getTime() - broadcast.getBegin().getTime();

        return currentProgress / (1000 * 60);
    }

    // Whole minutes until the end; 1 is the minimum
    private long getRemainingTimeInMinutes(Broadcast broadcast) {
        // Example: end 21:00 and now 20:58:30 give 90000 ms, i.e. 1. At 20:59:30, or after the
        // end, the division gives zero or less and 1 is returned instead.
        long remaining = (broadcast.getEnd().getTime() - new Date().getTime()) / (1000 * 60);
        return remaining <= 0 ? 1 : remaining;
    }

    private void setTitle(String title) {
        TextView titleView = getTitleView();
        if (titleView == null) return;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    private void setSubtitle(String subtitle) {
        TextView subTitleView = getSubTitleView();
        if (subTitleView == null) return;

        // A null subtitle and an empty one both hide the view with GONE, so it takes no space.
        if (notEmpty(subtitle)) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subtitle);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
    }

    private Uri getStationImageURI(Broadcast broadcast) {

        if (broadcast.getStation() == null) return null;
        // size L
        return Uri.parse(broadcast.getStation().getStationLogos()
                .getFullLogoPath(StationLogos.SIZE_L,
                        RentevelApplication.isNightModeOn() ? StationLogos.TYPE_DARK : StationLogos.TYPE_LIGHT));
    }

    private void unIndentDivider() {
        if (getDividerView() == null) return;
        getDividerView().setVisibility(View.VISIBLE);
    }

    private void indentDivider() {
        if (getDividerView() == null) return;
        getDividerView().setVisibility(View.GONE);
    }

    private void setGenre(String genre) {
        TextView genreView = getGenreView();
        if (genreView == null) return;

        if (notEmpty(genre)) {
            genreView.setVisibility(View.VISIBLE);
            // The genre is shown after a bullet and a space, e.g. "• Drama".
            genreView.setText("\u2022 " + genre);
        } else {
            genreView.setVisibility(View.GONE);
        }
    }

    /**
     * Both flag setters run on every bind, so they restore any flag that an earlier
     * shouldTrimGenre call hid on this recycled row.
     */
    private void setDualAudioFlag(boolean isDualAudio) {
        if (isDualAudio) {
            getDualAudioView().setVisibility(View.VISIBLE);
        } else {
            getDualAudioView().setVisibility(View.GONE);
        }
    }

    private void setCaptionFlag(boolean hasCaption) {
        if (hasCaption) {
            getCaptionView().setVisibility(View.VISIBLE);
        } else {
            getCaptionView().setVisibility(View.GONE);
        }
    }

    // Hides the caption and dual audio flags when the row content does not fit.
    void shouldTrimGenre(int titleWidth, float startLine, float width) {
        ImageView hasCaption = getCaptionView();
        ImageView dualAudio = getDualAudioView();
        LinearLayout detailsView = getDetailsContainer();
        LinearLayout buttonView = getForgroundButtons();

        // measure(0, 0) passes an UNSPECIFIED spec, so both containers report their natural width
        // regardless of the row's actual space.
        detailsView.measure(0, 0);
        buttonView.measure(0, 0);

        // Example: details 200, buttons 120, startLine 16 and titleWidth 300 give 36. With width
        // 300 that is positive but not above width, so only the caption flag is hidden. A value
        // above width hides both flags, and zero or less leaves both as bound. Call this after
        // setBroadcast so it trims the flags that binding just showed.
        int leftWidth = detailsView.getMeasuredWidth() + buttonView.getMeasuredWidth() + (int) startLine - titleWidth;

        if (leftWidth > width) {
            hasCaption.setVisibility(View.GONE);
            dualAudio.setVisibility(View.GONE);
        } else if (leftWidth > 0) {
            hasCaption.setVisibility(View.GONE);
        }
    }

    private void setTime(boolean isLive, String begin, String end, long remainingTime) {

        TextView timeView = getTimeView();
        if (timeView == null) return;

        // If either formatted time is missing, the whole line is hidden. Otherwise live rows show
        // the remaining minutes and other rows show the begin and end times, both through string
        // resources.
        if (!notEmpty(begin) || !notEmpty(end)) {
            timeView.setVisibility(View.GONE);
        } else {
            if (isLive) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(context.getString(R.string.live_tv_remaining_time_minutes, remainingTime));
            } else {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(context.getString(R.string.watchlist_list_time, begin, end));
            }
        }
    }

    private void setProgressLine(int progress) {
        ProgressBar broadcastProgressLine = getBroadcastProgressLine();
        broadcastProgressLine.setVisibility(View.VISIBLE);
        broadcastProgressLine.setProgress(progress);
    }

    private void hideProgressLine() {
        getBroadcastProgressLine().setVisibility(View.GONE);
    }

    private boolean notEmpty(String property) {
        return property != null && !property.isEmpty();
    }

    /**
     * Releases every presenter created by renderButtons. Each one drops its view and clears its
     * subscriptions, so the old buttons no longer start actions.
     */
    public void unbind() {
        for (ButtonPresenter buttonPresenter : buttonPresenters) {
            buttonPresenter.unbind();
        }
        buttonPresenters.clear();
    }

    /**
     * Rebuilds both button rows from scratch; removeAllViews comes first so repeated calls do not
     * stack views. A Button that is also a ButtonFactory supplies its own view; otherwise
     * foreground buttons get the blue swipe-action style and back buttons the white one. Each call
     * adds new presenters without releasing old ones, so call unbind first on a reused row.
     */
    public void renderButtons(Broadcast broadcast, List<Button> foregroundButtons, List<Button> backButtons) {
        ViewGroup foreground = itemView.findViewById(R.id.foreground_buttons);
        foreground.removeAllViews();

        for (Button button : foregroundButtons) {
            LoadingButton loadingButton;
            if (button instanceof ButtonFactory) {
                loadingButton = ((ButtonFactory) button).createView(context);
            } else {
                loadingButton = new SwipeActionBlueLoadingButton(context, null, R.style.list_action_button);
            }
            loadingButton = initButton(loadingButton, button, broadcast);
            foreground.addView(loadingButton, createLayoutParams());
        }

        ViewGroup back = itemView.findViewById(R.id.back_buttons);
        back.removeAllViews();

        for (Button button : backButtons) {
            LoadingButton loadingButton;
            if (button instanceof ButtonFactory) {
                loadingButton = ((ButtonFactory) button).createView(context);
            } else {
                loadingButton = new SwipeActionWhiteLoadingButton(context, null, R.style.list_action_button);
            }
            loadingButton = initButton(loadingButton, button, broadcast);
            back.addView(loadingButton, createLayoutParams());
        }
    }

    /**
     * Reads a dimension resource in pixels and truncates it to an int, e.g. 47.5 becomes 47.
     */
    public int toPx(int dimension) {
        return (int) context.getResources().getDimension(dimension);
    }

    private RecyclerView.LayoutParams createLayoutParams() {
        return new RecyclerView.LayoutParams(toPx(R.dimen.list_icon_width), toPx(R.dimen.list_icon_height));
    }

    /**
     * Creates the presenter for this broadcast, records it for unbind, binds it to the view so
     * taps start its action, and forwards each action it reports to itemActionListener together
     * with the presenter, the button and the view. itemActionListener must therefore be set before
     * any action is reported.
     */
    private LoadingButton initButton(LoadingButton button, Button actionButton, Broadcast broadcast) {
        ButtonPresenter buttonPresenter = actionButton.createPresenter(broadcast);
        buttonPresenters.add(buttonPresenter);
        buttonPresenter.bind(button);
        buttonPresenter.addOnActionListener(b -> itemActionListener.onActionPerformed(b, buttonPresenter, actionButton, button));
        return button;
    }

    /**
     * Each getter runs findViewById on every call. It returns null when the inflated layout lacks
     * the id, and the setters that check for null then do nothing.
     */
    public View getDividerView() {
        return itemView.findViewById(R.id.divider);
    }

    public ProgressBar getBroadcastProgressLine() {
        return itemView.findViewById(R.id.broadcast_progress_bar);
    }

    public View getBroadcastDataBlock() {
        return itemView.findViewById(R.id.broadcast_data_block);
    }

    public SimpleDraweeView getStationLogo() {
        return itemView.findViewById(R.id.station_logo);
    }

    public TextView getTitleView() {
        return itemView.findViewById(R.id.title);
    }

    public TextView getSubTitleView() {
        return itemView.findViewById(R.id.sub_title);
    }

    public TextView getTimeView() {
        return itemView.findViewById(R.id.time);
    }

    public TextView getGenreView() {
        return itemView.findViewById(R.id.genre);
    }

    public ImageView getDualAudioView() {
        return itemView.findViewById(R.id.is_dual_audio);
    }

    public ImageView getCaptionView() {
        return itemView.findViewById(R.id.has_caption);
    }

    private LinearLayout getDetailsContainer() {
        return itemView.findViewById(R.id.details_container);
    }

    private LinearLayout getForgroundButtons() {
        return itemView.findViewById(R.id.foreground_buttons);
    }

    interface OnActionPerformedListener {
        void onActionPerformed(Broadcast broadcast, ButtonPresenter presenter, Button button, LoadingButton loadingButton);
    }
}
