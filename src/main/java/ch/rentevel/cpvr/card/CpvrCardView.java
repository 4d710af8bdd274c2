/*
 * Android card that displays one cpvr broadcast in a swimlane list and serves as the view of its
 * presenter. The create factories build the card with a freshly injected model and presenter and
 * give it RecyclerView layout parameters. setItem then feeds a broadcast through the presenter,
 * which pushes each value back through the setters here. Colours and drawables are chosen from the
 * app's night-mode flag when the layout is inflated. A click on the card contents goes to the
 * presenter, which calls back openPopup or openActivity.
 */
package ch.rentevel.cpvr.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CpvrCardView extends CardView implements CpvrCardMvp.View, ch.rentevel.swimlane.CardView<Broadcast> {

    /**
     * Holds the context this card was built with.
     */
    private Context mContext;
    private static final String TAG = CpvrCardView.class.getSimpleName();
    private TextView titleView;
    private TextView subtitleView;
    private TextView infoView;
    private SimpleDraweeView stationLogoView;
    private SimpleDraweeView imageView;
    private ProgressBar broadcastProgressbar;
    private TextView usernameView;
    private ViewGroup genresContainer;
    private CircleImageView userImage;
    /**
     * The separator line, whose colour switches with night mode.
     */
    private View view;
    /**
     * Only the constructor taking a CardComponent creates a presenter; setItem calls it
     * unconditionally, so items should be given only to cards built that way or through create.
     */
    private CpvrCardMvp.Presenter presenter;

    public CpvrCardView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Uses broadcastCardStyle as the default style attribute. The model is injected and wrapped in
     * a presenter before the layout is inflated.
     */
    public CpvrCardView(Context context, AttributeSet attrs, CardComponent component) {
        super(context, attrs, R.attr.broadcastCardStyle);
        CpvrCardModel model = new CpvrCardModel();
        component.inject(model);
        presenter = new CpvrCardPresenter(model);
        mContext = context;
        init();
    }

    public CpvrCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Width comes from the cpvr_card_width dimension and height wraps the content. The attribute
     * set is null, so styling comes from broadcastCardStyle and the layout.
     */
    public static View create(Context context, CardComponent component) {
        CpvrCardView cpvrCardView = new CpvrCardView(context, null, component);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.cpvr_card_width),
                RecyclerView.LayoutParams.WRAP_CONTENT
        );

        cpvrCardView.setLayoutParams(params);
        return cpvrCardView;
    }

    /**
     * Same as the other create but with a width in pixels supplied by the caller; passing 480
     * gives a 480-pixel-wide card.
     */
    public static View create(Context context, CardComponent component, int width) {
        CpvrCardView cpvrCardView = new CpvrCardView(context, null, component);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                width,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );

        cpvrCardView.setLayoutParams(params);
        return cpvrCardView;
    }

    /**
     * Placeholder card with no presenter, sized by both cpvr_card_width and cpvr_card_height
     * instead of wrapping its content.
     */
    public static View createLoadingCard(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so its layout parameters are set by hand below.
        View view = inflater.inflate(R.layout.swimlane_loading_card, null);

        RecyclerView.LayoutParams params =
                new RecyclerView.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.cpvr_card_width),
                        context.getResources().getDimensionPixelSize(R.dimen.cpvr_card_height));
        view.setLayoutParams(params);

        if (RentevelApplication.isNightModeOn) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_darker));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        return view;
    }

    /**
     * Order matters: the broadcast must reach the model and the view must be bound before init
     * reads and pushes values. Hiding the progress bar first resets a recycled card, because init
     * shows the bar only for a positive heartbeat.
     */
    @Override
    public void setItem(Broadcast broadcast) {
        presenter.setBroadcast(broadcast);
        presenter.bindView(this);
        broadcastProgressbar.setVisibility(View.GONE);
        presenter.init();
    }

    @Override
    public void unbind() {
        // The null check covers cards built without a component.
        if (presenter != null) {
            presenter.unBindView();
        }
    }

    private void init() {
        // Inflates the card layout into this view itself, so the lookups below search the card's
        // own children.
        inflate(getContext(), R.layout.cpvr_card_view, this);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        infoView = findViewById(R.id.info);
        stationLogoView = findViewById(R.id.station_logo);
        imageView = findViewById(R.id.preview_image);
        broadcastProgressbar = findViewById(R.id.broadcast_progress_bar);
        usernameView = findViewById(R.id.cpvr_username);
        genresContainer = findViewById(R.id.genres_container);
        userImage = findViewById(R.id.cpvr_user_image);
        view = findViewById(R.id.separator);
        // The listener sits on the inner contents view rather than the card, and the null check
        // leaves cards without a presenter inert.
        findViewById(R.id.card_contents).setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onCardClick();
            }
        });
        // Must follow every lookup above, because setMode styles those views.
        setMode();
    }

    private void setMode() {
        // Read once per inflation, so a mode change affects only cards inflated afterwards.
        if (RentevelApplication.isNightModeOn) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_darker));
            titleView.setTextColor(Color.WHITE);
            subtitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_medium));
            infoView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_medium));
            usernameView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_medium));
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.broadcast_lane_item_image_placeholder_dark));
            broadcastProgressbar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progressbar_dark));
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            titleView.setTextColor(Color.BLACK);
            subtitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            infoView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            usernameView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_lighter));
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.broadcast_lane_item_image_placeholder));
            broadcastProgressbar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progressbar));
        }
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
    public void setLogo(Uri logo) {
        stationLogoView.setImageURI(logo);
    }

    @Override
    public void setImageView(Uri imageUri) {
        imageView.setImageURI(imageUri);
    }

    @Override
    public void setProgress(int progress, int maxProgress) {
        // Shows the bar that setItem hid. The maximum is set before the progress so the position
        // is measured against the broadcast's duration.
        broadcastProgressbar.setVisibility(View.VISIBLE);
        broadcastProgressbar.setMax(maxProgress);
        broadcastProgressbar.setProgress(progress);
    }

    @Override
    public void setUsername(String username) {
        usernameView.setText(username);
        // Width is reset to wrap content on every call, so the field sizes to the current name.
        usernameView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    /**
     * Builds one genre chip whose text is # plus the genre in lower case, so Drama becomes #drama,
     * with a right margin of margin_2 between chips. Only the background differs between night and
     * day; the text colour is gray_medium in both.
     */
    public static TextView createTagView(Context context, String genre) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_2);
        TextView genreView = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_template, null);
        genreView.setText("#" + genre.toLowerCase());
        genreView.setLayoutParams(layoutParams);
        if (RentevelApplication.isNightModeOn) {
            genreView.setBackground(ContextCompat.getDrawable(context, R.drawable.tag_background_dark));
            genreView.setTextColor(ContextCompat.getColor(context, R.color.gray_medium));
        } else {
            genreView.setBackground(ContextCompat.getDrawable(context, R.drawable.tag_background));
            genreView.setTextColor(ContextCompat.getColor(context, R.color.gray_medium));
        }
        return genreView;
    }

    @Override
    public void setGenres(List<String> genres) {
        // A null list leaves the existing chips untouched, while an empty list clears them.
        if (genres == null) {
            return;
        }

        // Clears the chips of a previous item before adding new ones, so recycled cards do not
        // accumulate tags.
        genresContainer.removeAllViews();
        for (String genre : genres) {
            genresContainer.addView(createTagView(getContext(), genre));
        }
    }

    @Override
    public void setUserProfileColor(int userProfileColor) {
        // ContextCompat.getColor expects a colour resource id, so the value from the model must be
        // a resource id, not a packed colour.
        userImage.setBorderColor(ContextCompat.getColor(getContext(), userProfileColor));
    }

    @Override
    public void setUserImage(String userImage) {
        // Glide loads the image asynchronously into the round view, keeps it in the disk cache,
        // and ties the request to this view.
        Glide.with(this).load(userImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this.userImage);
        // Posted to the view's message queue so the height is read after pending layout work; it
        // only logs the height in pixels and in dp.
        post(new Runnable() {
            @Override
            public void run() {
                LogWrapper.d(TAG, "height:" + CpvrCardView.this.getHeight());
                LogWrapper.d(TAG, "height:" + DisplayUtils.convertPixelsToDp(CpvrCardView.this.getHeight(),
                        CpvrCardView.this.getContext()));
            }
        });
    }

    @Override
    public void openPopup(Broadcast broadcast) {
        // Shows the broadcast in a details popup configured for the community view, with a pager
        // that holds only this broadcast.
        DetailsPopupWindow.create(getContext())
                .setDetailsConfig(BroadcastDetailsActivity.createCommunityViewConfig())
                .setPager(new SingleBroadcastPager(broadcast)).show();
    }

    @Override
    public void openActivity(Broadcast broadcast) {
        Intent intent = BroadcastDetailsActivity.createCommunityIntent(getContext(), broadcast);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the card's context is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
