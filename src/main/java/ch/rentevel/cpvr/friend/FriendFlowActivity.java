/*
 * Shows one community provider and lets the user send a friend request, passing every decision to
 * the injected presenter. onCreate finds the views, binds this activity to the presenter and hands
 * it the provider from the launching intent. The presenter then pushes the image, tags, titles and
 * texts back through the View methods. The button and the back key both go to the presenter, which
 * ends the screen through quit with a result intent. The error dialog's OK button ends it as well.
 */
package ch.rentevel.cpvr.friend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import ch.rentevel.R;
import ch.rentevel.activity.AutoInjectingActivity;
import ch.rentevel.cpvr.DaggerComponent;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.cpvr.card.CpvrCardView;
import ch.rentevel.utilities.logging.LogWrapper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import javax.inject.Inject;

public class FriendFlowActivity extends AutoInjectingActivity implements FriendFlowMvp.View {
    private static final String TAG = FriendFlowActivity.class.getSimpleName();

    /**
     * Filled by the component built in injectDependencies; onCreate calls it, so it must be set by
     * then.
     */
    @Inject
    protected FriendFlowMvp.Presenter presenter;
    private CircleImageView userImage;
    private TextView titleView;

    private LinearLayout genresContainer;
    private TextView infoView;
    private Button buttonView;
    private ImageView checkmarkView;
    private ProgressBar loadingIndicator;
    private TextView providerNameView;
    private TextView subtitleView;

    /**
     * The extra key must match the one loadData reads back with getParcelableExtra; any other key
     * would hand the presenter null.
     */
    public static Intent createIntent(Provider provider, Context context) {
        Intent intent = new Intent(context, FriendFlowActivity.class);
        intent.putExtra("provider", provider);
        return intent;
    }

    @Override
    protected void injectDependencies() {
        DaggerComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build()
                .inject(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogWrapper.d(TAG, "onCreate()");
        setContentView(R.layout.cpvr_friend_flow_layout);
        setTitle(R.string.title_activity_community);
        setupToolbar(true, 0);

        // Order matters: views are looked up first, then the presenter is bound, then the provider
        // is passed in. onProvider refreshes the screen at once and writes into these views, and
        // that refresh is skipped entirely while no view is bound.
        initViews();

        presenter.bindView(this);
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Drops the presenter's reference to this activity and disposes any pending friend
        // request, so its callbacks no longer reach finished views.
        presenter.unBindView();
        super.onDestroy();
    }


    private void initViews() {
        userImage = (CircleImageView) findViewById(R.id.cpvr_user_image);
        titleView = (TextView) findViewById(R.id.flow_title);
        subtitleView = (TextView) findViewById(R.id.flow_subtitle);
        genresContainer = (LinearLayout) findViewById(R.id.genres_container);
        infoView = (TextView) findViewById(R.id.cpvr_friendship_info);
        buttonView = (Button) findViewById(R.id.proceed);
        checkmarkView = (ImageView) findViewById(R.id.checkmark);
        loadingIndicator = (ProgressBar) findViewById(R.id.loading_indicator);
        providerNameView = (TextView) findViewById(R.id.provider_name);
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called, so back never just closes the screen; the presenter always
        // ends it through quit with the provider as the result.
        presenter.onBack();
    }

    private void loadData() {
        Provider provider = getIntent().getParcelableExtra("provider");
        presenter.onProvider(provider);

        // Each tap goes to the presenter, which either sends the request or, once the friendship
        // is confirmed, closes the screen.
        findViewById(R.id.proceed).setOnClickListener(v -> presenter.onFriendRequestClicked());
    }

    @Override
    public void setFlowTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setFlowTitle(@StringRes int resid) {
        titleView.setText(resid);
    }

    @Override
    public void setCommunityUserImage(Uri imageUri) {
        Glide.with(this)
                .load(imageUri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(userImage);
    }

    @Override
    public void setCommunityUserImageBorder(int colorResource) {
        // The argument is a color resource id, resolved here to an actual color value.
        userImage.setBorderColor(ContextCompat.getColor(this, colorResource));
    }

    @Override
    public void quit(Intent providerIntent) {
        // The details screen that started this flow takes the provider back from the result.
        setResult(RESULT_OK, providerIntent);
        finish();
    }

    @Override
    public void showLoadingIndicator() {
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingIndicator() {
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void setProviderName(String providerName) {
        providerNameView.setText(providerName);
    }

    @Override
    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    @Override
    public void setTags(List<String> tags) {
        // Clears the old chips first, because the presenter refreshes the whole screen after a
        // successful request and would otherwise add the same tags twice.
        genresContainer.removeAllViews();

        for (String tag : tags) {
            genresContainer.addView(CpvrCardView.createTagView(this, tag));
        }
    }

    @Override
    public void setInfo(String info) {
        if (infoView == null) {
            return;
        }
        // The model returns null before a confirmed friendship, which hides the line instead of
        // showing empty text.
        if (info != null) {
            infoView.setText(info);
            infoView.setVisibility(View.VISIBLE);
        } else {
            infoView.setVisibility(View.GONE);
        }
    }


    @Override
    public void setButtonTitle(String title) {
        buttonView.setText(title);
    }

    @Override
    public void showModalError(String title, @StringRes int message) {
        // OK closes the screen without calling setResult, unlike quit.
        new AlertDialog
                .Builder(this)
                .setMessage(message)
                .setTitle(title)
                .setNegativeButton(R.string.ok, (dialog, which) -> finish())
                .create().show();

    }


    @Override
    public String getTranslation(int id, String providerNickname) {
        // Formats the string resource with the nickname as its argument.
        return getString(id, providerNickname);
    }

    @Override
    public void setCommunityUserImageCheckMark(boolean checkMark) {
        if (checkMark) {
            checkmarkView.setVisibility(View.VISIBLE);
        } else {
            checkmarkView.setVisibility(View.GONE);
        }
    }
}
