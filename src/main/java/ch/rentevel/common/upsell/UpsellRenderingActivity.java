/*
 * Full-screen activity that renders one upsell model, chosen by a string id in its launch intent.
 * onCreate inflates the layout, wires the bottom navigation and maps the id to a model. It then
 * fills in the title, message, image and one styled button per model button; an unknown id
 * finishes the activity at once. Login and register buttons start for result with REQUEST_CODE,
 * and onActivityResult turns their replies into a finish, in one case after opening recordings.
 * The injected preferences, user container and tracker must be in place before onCreate reads
 * them.
 */
package ch.rentevel.common.upsell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.rentevel.R;
import ch.rentevel.activity.AutoInjectingActivity;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;
import ch.rentevel.navigation.BottomNavigationListener;
import ch.rentevel.pvr.RecordingsActivity;
import ch.rentevel.pvr.RecordingsActivityUpsellModel;
import ch.rentevel.pvr.downloads.DownloadsActivityUpsellModel;
import ch.rentevel.replay.ReplayUpsellForAnonymousUserModel;
import ch.rentevel.replay.ReplayUpsellModel;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.watchlist.WatchlistActivityUpsellModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import javax.inject.Inject;

public class UpsellRenderingActivity extends AutoInjectingActivity {

    /**
     * A third result code handled in onActivityResult: it finishes this screen without setting a
     * result of its own.
     */
    private static final int ON_BACK_RESULT = 2;

    /**
     * Intent extra that holds the upsell id read in onCreate.
     */
    public static final String KEY_UPSELL_ID = "upsell";
    private static final String KEY_TITLE = "title";
    /**
     * Request code that the login and register buttons use, so onActivityResult can tell their
     * replies apart.
     */
    public static final int REQUEST_CODE = 201;
    /**
     * A reply with this code opens the recordings screen before this one closes.
     */
    public static final int RESULT_CODE_RECORDING_ACTIVITY = 1001;

    @Inject
    protected Preferences preferences;
    @Inject
    protected UserContainer userContainer;
    @Inject
    protected AnalyticsTracker analyticsTracker;

    private BottomNavigationListener bottomNavigationListener;
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void injectDependencies() {
        // Builds a new component on every call and injects the three fields; build() throws if the
        // application component is null.
        DaggerUpsellComponent.builder().applicationComponent(getRentevelApplication().getApplicationComponent()).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.upsell_activity_layout);

        // Reads preferences and userContainer, so injection must have happened by this point.
        bottomNavigationListener = new BottomNavigationListener(this, preferences, userContainer);
        bottomNavigationView = findViewById(R.id.bottomBar);

        setupToolbar(false, R.string.pvr_not_logged_in_actionbar_title);

        Intent i = getIntent();
        String upsellId = i.getStringExtra(KEY_UPSELL_ID);

        ActivityUpsellModel model = generateAppropriateModel(upsellId);
        // An unknown name has no upsell to show: the screen closes.
        if (model == null) {
            finish();
            return;
        }
        renderUpsell(model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing zero for both animations suppresses the window transition.
        overridePendingTransition(0, 0);
        // The listener is removed while the record item is selected in code, so that selection
        // triggers no navigation, and is then put back for user taps.
        bottomNavigationView.setOnNavigationItemSelectedListener(null);
        bottomNavigationView.setSelectedItemId(R.id.action_record);
        bottomNavigationView.setOnNavigationItemSelectedListener(bottomNavigationListener);
    }

    /**
     * Any name other than the listed ones leaves model null.
     */
    private ActivityUpsellModel generateAppropriateModel(String upsellId) {
        ActivityUpsellModel model = null;
        // The id must not be null, because a switch on a null String throws.
        switch (upsellId) {
            case "DownloadsActivityUpsellModel":
                model = new DownloadsActivityUpsellModel();
                break;
            case "RecordingsActivityUpsellModel":
                model = new RecordingsActivityUpsellModel(this);
                break;
            case "WatchlistActivityUpsellModel":
                model = new WatchlistActivityUpsellModel(this);
                break;
            case "ReplayUpsellLoginModel":
                model = new ReplayUpsellModel();
                break;
            case "ReplayUpsellNotLoginModel":
                model = new ReplayUpsellForAnonymousUserModel(this);
                break;
        }

        // Every listed model is cast to TrackableModel, so each one must implement it or a
        // ClassCastException follows.
        if(model != null) {
            ((TrackableModel) model).attachTracker(analyticsTracker);
        }
        return model;
    }

    private void renderUpsell(ActivityUpsellModel model) {
        // Strings are read through the application context, and button clicks also get this
        // context rather than the activity.
        Context context = getApplicationContext();

        TextView title = findViewById(R.id.title);
        TextView text = findViewById(R.id.text);
        ImageView image = findViewById(R.id.image);

        image.setImageResource(model.getImage());
        title.setText(context.getString(model.getTitle()));
        text.setText(context.getString(model.getMessage()));
        ViewGroup buttonsHolder = findViewById(R.id.buttons_holder);
        for (UpsellButton btn : model.getButtons()) {
            // Null entries in the model's button list are skipped rather than rendered.
            if (btn == null) continue;
            buttonsHolder.addView(setupButton(btn));
        }
    }

    private View setupButton(UpsellButton buttonModel) {
        Context context = getApplicationContext();
        // Wrapping the context in the button's style lets the new Button take its look from that
        // theme, and defStyleAttr 0 below keeps the default button style from applying.
        Context buttonContext = new ContextThemeWrapper(context, buttonModel.getStyle());

        Button button = new Button(buttonContext, null, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, 10 on each side, with no density scaling.
        params.setMargins(10, 10, 10, 10);
        button.setLayoutParams(params);
        button.setText(context.getString(buttonModel.getTitle()));
        button.setOnClickListener((view -> buttonModel.onClick(view, context)));

        button.setVisibility(View.VISIBLE);
        return button;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For REQUEST_CODE with RESULT_CODE_RECORDING_ACTIVITY, the recordings screen opens,
        // RESULT_OK is passed up and this screen closes.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_RECORDING_ACTIVITY) {
            Intent intent = new Intent(this, RecordingsActivity.class);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
            return;
        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            return;
        } else if (requestCode == REQUEST_CODE && resultCode == ON_BACK_RESULT) {
            finish();
            return;
        }
        // Any other request or result code goes to the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the options menu has no entries.
        return true;
    }
}
