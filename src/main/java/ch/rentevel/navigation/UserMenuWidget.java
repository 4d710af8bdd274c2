package ch.rentevel.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.rentevel.R;
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.login.User;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.user.UserDetailActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

/**
 * Menu item showing the current user.
 * <p>
 * The widget will handle all the formatting itself depending on different values of the user.
 * So you only have to pass in an {@link User} object or re-attach an updated user
 * if the data inside has been changed.
 */
public class UserMenuWidget extends RelativeLayout implements MenuItem {
    private SimpleDraweeView image;
    private ImageView companyName;
    private TextView name;
    private TextView subscription;

    private ViewGroup mainContainer;
    private LinearLayout userDataBlock;
    private User user;
    private AnalyticsTracker tracker;

    public UserMenuWidget(Context context) {
        super(context);
        init();
    }

    public UserMenuWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserMenuWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.menu_item_user_widget, this);

        mainContainer = (ViewGroup) findViewById(R.id.container);
        userDataBlock = (LinearLayout) findViewById(R.id.user_data);
        name = (TextView) findViewById(R.id.name);
        subscription = (TextView) findViewById(R.id.subscription);
        image = (SimpleDraweeView) findViewById(R.id.user_image);
        companyName = (ImageView) findViewById(R.id.company_name);
    }

    /**
     * Refreshes the widget with the attached user.
     */
    @Override
    public void markItemAsNonSelected() {
        // Deselecting redraws from the stored user, so attachUser must have been called first.
        refreshWidgetWithANewUser();
    }

    /**
     * Initialize the user widget with the user object. If the object has been modified you can
     * also call this method again to get the updated version.
     */
    public void attachUser(User user) {
        // The user is kept so refreshWidgetWithANewUser can redraw it. That redraw rereads the
        // same object, so changes made on it show up.
        this.user = user;
        String subscriptionText = "";

        // getUserType must not be null, since a switch on a null string throws. Anonymous users
        // return early with the logo layout. An unlisted type gets the regular layout with an
        // empty subscription text.
        switch (user.getUserType()) {
            case "anonymous":
                initAnonymousWidget(); return;
            case "home": subscriptionText = getContext().getString(R.string.userwidget_home); break;
            case "comfort": subscriptionText = getContext().getString(R.string.userwidget_comfort); break;
            case "plus": subscriptionText = getContext().getString(R.string.userwidget_plus); break;
            case "max": subscriptionText = getContext().getString(R.string.userwidget_max); break;
            case "basic": subscriptionText = getContext().getString(R.string.userwidget_basic); break;
        }

        initRegularUserWidget(user, subscriptionText);
    }

    public void refreshWidgetWithANewUser() {
        attachUser(user);
    }

    /**
     * Shows the user block and hides the company logo, and initAnonymousWidget does the reverse.
     * Each must set both views because either may follow the other.
     */
    private void initRegularUserWidget(User user, String subscription) {
        companyName.setVisibility(GONE);
        userDataBlock.setVisibility(VISIBLE);

        name.setText(user.getUsername());
        image.setImageURI(Uri.parse(user.getImage()));
        this.subscription.setText(subscription);
    }

    private void initAnonymousWidget() {
        // switch to invisible the things not needed for anonymous version.
        userDataBlock.setVisibility(GONE);
        companyName.setVisibility(VISIBLE);

        image.setImageURI(Uri.parse("res:///2131231415"));
    }

    /**
     * This MenuItem doesn't support {@link MenuItem#markItemAsSelected()}.
     */
    @Override
    public void markItemAsSelected() {

    }

    @Override
    public void setOnMenuItemClickedListener(MenuItem.OnClickListener listener) {
        // Clicks are taken on mainContainer, not on this view. Tracking runs only when a listener
        // is set, and setTracker must be called before the first click.
        mainContainer.setOnClickListener(view -> {
            if (listener != null) {
                // also track
                tracker.trackEvent(R.string.ga_left_menu, R.string.ga_left_menu_user_widget_click);
                listener.onClick(mainContainer, getContext());
            }
        });
    }

    public void setTracker(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    public AnalyticsTracker getTracker() {
        return tracker;
    }


    static class Listener implements MenuItem.OnClickListener {
        private final WeakReference<User> userWeakReference;

        Listener(User user) {
            userWeakReference = new WeakReference<>(user);
        }

        @Override
        public void onClick(View view, Context context) {
            // Uses the same "anonymous" type string as attachUser. Anonymous users go to login or
            // registration, others to the user details.
            if ("anonymous".equals(userWeakReference.get().getUserType())) {
                context.startActivity(new Intent(context, LoginRegisterActivity.class));
            } else {
                context.startActivity(new Intent(context, UserDetailActivity.class));
            }
        }
    }

}
