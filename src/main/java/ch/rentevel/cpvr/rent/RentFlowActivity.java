/*
 * Screen of the community rent flow. It receives a broadcast through its intent, shows it in a
 * card driven by the card presenter, and fills the rest of the layout as the view of the rent
 * presenter. createIntent copies the broadcast with a community that carries the chosen provider,
 * which the rent model requires. The proceed button forwards to the presenter, which decides
 * between confirming and starting the player, and errors show a dialog that closes the screen.
 */
package ch.rentevel.cpvr.rent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import ch.rentevel.R;
import ch.rentevel.activity.AutoInjectingActivity;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.Community;
import ch.rentevel.cpvr.DaggerComponent;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.cpvr.card.CpvrCardView;
import ch.rentevel.player.DataSource;
import ch.rentevel.player.PlayerActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import javax.inject.Inject;

public class RentFlowActivity extends AutoInjectingActivity implements CpvrRentMvp.View {

    /**
     * Key of the broadcast inside the "bundle" extra; createIntent and getBroadcastFromIntent must
     * agree on both names.
     */
    private static final String KEY_BROADCAST = "broadcast";
    @Inject
    protected CpvrRentMvp.Presenter presenter;

    @Inject
    protected CardMvp.Presenter cardPresenter;
    private ImageView checkmarkView;
    private Button buttonView;
    private TextView subtitleView;
    private TextView titleView;
    private TextView infoView;
    private ViewGroup genresContainer;
    private CircleImageView userImage;
    private TextView providerNameView;
    private static final String TAG = RentFlowActivity.class.getSimpleName();


    @Override
    protected void injectDependencies() {
        // Fills the two @Inject presenter fields through a component built on top of the
        // application component.
        DaggerComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build()
                .inject(this);
    }

    public static Intent createIntent(Broadcast broadcast, Provider provider, Context context) {

        final Community community = Community.builder()
                .setProvider(provider)
                .build();

        // The passed broadcast is left as it is; a copy carrying a community with the given
        // provider is what gets parcelled.
        final Broadcast copy = broadcast.toBuilder()
                .setCommunity(community)
                .build();

        final Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_BROADCAST, copy);

        Intent intent = new Intent(context, RentFlowActivity.class);
        // The broadcast travels nested in a Bundle under the "bundle" extra, not as a direct
        // extra.
        intent.putExtra("bundle", bundle);
        return intent;
    }

    private Broadcast getBroadcastFromIntent(Intent intent) {
        final Bundle bundleExtra = intent.getBundleExtra("bundle");
        // The intent must carry the "bundle" extra written by createIntent, since getBundleExtra
        // returns null otherwise.
        return bundleExtra.getParcelable(KEY_BROADCAST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpvr_rent_flow_layout);
        // Runs before the presenters are bound, because the view setters rely on these references.
        initViews();
        setTitle(R.string.title_activity_community);
        setupToolbar(true, 0);
        final CardView cardView = (CardView) findViewById(R.id.card_view);

        final Broadcast broadcast = getBroadcastFromIntent(getIntent());

        // The rent presenter writes to its view as soon as it receives the broadcast, so it is
        // bound first, and the card presenter is used in the same order.
        cardPresenter.bindView(cardView);
        cardPresenter.onBroadcast(broadcast);

        presenter.bindView(this);
        presenter.onBroadcast(broadcast);
    }

    private void initViews() {
        userImage = (CircleImageView) findViewById(R.id.cpvr_user_image);
        titleView = (TextView) findViewById(R.id.flow_title);
        subtitleView = (TextView) findViewById(R.id.flow_subtitle);
        genresContainer = (ViewGroup) findViewById(R.id.genres_container);
        infoView = (TextView) findViewById(R.id.cpvr_friendship_info);
        providerNameView = (TextView) findViewById(R.id.provider_name);
        buttonView = (Button) findViewById(R.id.proceed);
        // Each press goes to the presenter, which confirms on the first press and starts playback
        // on later ones.
        buttonView.setOnClickListener(view -> {
            if (presenter != null) presenter.onProceed();
        });
        checkmarkView = (ImageView) findViewById(R.id.checkmark);
    }

    @Override
    public void setFlowTitle(String flowTitle) {
        titleView.setText(flowTitle);
    }

    @Override
    public void setCommunityUserImage(Uri image) {
        Glide.with(this).load(image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(userImage);
    }

    @Override
    public void setCommunityUserImageBorder(int color) {
        // The value is treated as a color resource id and resolved against this context.
        userImage.setBorderColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void startPlayer(DataSource dataSource) {
        // Finishes the rent screen before launching the player, so the rent screen does not stay
        // on the back stack.
        finish();
        startActivity(PlayerActivity.createIntent(dataSource, this));
    }

    @Override
    public void setProviderName(String providerName) {
        this.providerNameView.setText(providerName);
    }

    @Override
    public void setFlowSubtitle(String subtitle) {
        // A null or empty subtitle hides the view entirely rather than leaving a blank line.
        if (subtitle == null || subtitle.isEmpty()) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitle);

        }
    }

    @Override
    public void setTags(List<String> tags) {
        // Clears the previous tags first, so repeated updates replace the chips instead of
        // appending to them.
        genresContainer.removeAllViews();
        for (String tag : tags) {
            genresContainer.addView(CpvrCardView.createTagView(this, tag));
        }
    }

    @Override
    public void setFlowInfo(String flowInfo) {
        // Returns quietly if the layout has no info view.
        if (infoView == null) {
            return;
        }
        if (flowInfo == null || flowInfo.isEmpty()) {
            infoView.setVisibility(View.GONE);
        } else {
            infoView.setText(flowInfo);
            infoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setButtonTitle(String buttonTitle) {
        buttonView.setText(buttonTitle);
    }

    @Override
    public void showModalError(String title, String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle(title)
                .setNegativeButton(R.string.ok, (dialogInterface, i) -> finish())
                .create()
                .show();
    }

    @Override
    public void setCommunityUserImageCheckMark(boolean checkMarkVisibile) {
        if (checkMarkVisibile) {
            checkmarkView.setVisibility(View.VISIBLE);
        } else {
            checkmarkView.setVisibility(View.GONE);
        }
    }
}
