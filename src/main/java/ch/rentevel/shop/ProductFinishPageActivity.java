/*
 * Shows the screen after a purchase: on each resume it asks a ShopPresenter to fetch the user's
 * features, and the presenter then shows or hides this activity's containers, buttons and progress
 * bar through the ShopMvp.View methods. The presenter is created in onCreate around a ShopModel
 * whose fields are filled by a ProductFinishPageComponent. It is bound to this view there and
 * unbound in onDestroy. Button taps go straight to the presenter, and startDetailsPage leaves for
 * HomeActivity with the task cleared.
 */
package ch.rentevel.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.rentevel.R;
import ch.rentevel.activity.AutoInjectingActivity;
import ch.rentevel.home.HomeActivity;

public class ProductFinishPageActivity extends AutoInjectingActivity implements ShopMvp.View {

    private Button btnRetry;
    private Button btnStartReplay;
    private ProgressBar progressBar;
    private RelativeLayout thankYouContainer;
    private RelativeLayout headlineContainerNormal;
    private RelativeLayout headlineContainerAdvanced;
    private RelativeLayout activatedContainer;
    private ShopMvp.Presenter presenter;

    /**
     * Each call builds a fresh component on top of the application component, so objects scoped to
     * it are not shared between calls.
     */
    private ProductFinishPageComponent createComponent() {
        return DaggerProductFinishPageComponent
                .builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent()).build();
    }

    /**
     * Fills the model's injected fields before the presenter gets it; the model uses them as soon
     * as onResume starts the first fetch.
     */
    private ShopMvp.Model inject(ShopModel model){
        createComponent().inject(model);
        return model;
    }

    /**
     * Left empty because this activity has no injected fields of its own; only the model is
     * injected, through inject(ShopModel).
     */
    @Override
    protected void injectDependencies() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before initViews, since findViewById only finds views in the
        // current content view.
        setContentView(R.layout.product_finish_page_activity);
        setupToolbar(true, 0);
        initViews();

        // Created and bound in onCreate, so onResume and the click handlers can rely on the
        // presenter being present.
        presenter = new ShopPresenter(inject(new ShopModel()));
        presenter.bindView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing 0 for both animations turns off the transition into this screen.
        overridePendingTransition(0, 0);
        presenter.trackScreen(R.string.ga_product_thank_you_screen);
        // Runs on every resume, so coming back to this screen resets the views to the loading
        // state and fetches again.
        presenter.getUserFeaturesFromApi();
    }

    @Override
    public void onDestroy() {

        // Unbinding first disposes the pending requests and drops the view reference, so no result
        // reaches this activity after it is destroyed.
        presenter.unBindView();
        super.onDestroy();
    }

    private void initViews() {
        progressBar = findViewById(R.id.progress_bar);
        thankYouContainer = findViewById(R.id.thank_you_container);
        activatedContainer = findViewById(R.id.activated_container);
        headlineContainerNormal = findViewById(R.id.headline_container_normal);
        headlineContainerAdvanced = findViewById(R.id.headline_container_payment_in_advance);
        btnStartReplay = findViewById(R.id.btn_start_replay);
        btnRetry = findViewById(R.id.btn_retry);
    }

    @Override
    public void showProcessBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProcessBar() {
        // INVISIBLE keeps the view's space, so the layout does not shift while views toggle; every
        // hide method here uses INVISIBLE rather than GONE.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideStartReplayButton() {
        btnStartReplay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showStartReplay() {
        btnStartReplay.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRetryButton() {
        btnRetry.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showRetryButton() {
        btnRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAboDate(String aboDate) {
        TextView aboDateTextView = findViewById(R.id.subscription_date_text_view);
        // The presenter passes an already formatted date, which becomes the only argument of the
        // format string.
        aboDateTextView.setText(String.format(getResources().getString(R.string.format_label_with_subscription_date), aboDate));
    }

    @Override
    public void setAboType(int resId) {
        TextView direktTv = findViewById(R.id.headline_thank_you_page);
        // resId comes from ShopModel.getAboNameStringResId. The presenter calls this only after
        // isValid, which is true only for the three roles that map to a non-zero string id.
        direktTv.setText(String.format(getResources().getString(R.string.format_label_with_subscription_type), getResources().getString(resId)));
    }

    @Override
    public void showThankYouContainer() {
        thankYouContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideThankYouContainer() {
        thankYouContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showHeadlineContainerAdvanced() {
        headlineContainerAdvanced.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHeadlineContainerAdvanced() {
        headlineContainerAdvanced.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showHeadlineContainerNormal() {
        headlineContainerNormal.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHeadlineContainerNormal() {
        headlineContainerNormal.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showReplayActivatedContainer() {
        activatedContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReplayActivatedContainer() {
        activatedContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showErrorToast() {
        Toast.makeText(this, getResources().getString(R.string.general_error_happened), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startDetailsPage() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra(HomeActivity.START_USER_DETAIL_PAGE_KEY, true);
        // Clearing the task means back navigation from HomeActivity will not return here; the
        // extra under START_USER_DETAIL_PAGE_KEY is set to true.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Not called from this class; it is public and takes one View, the form that layout onClick
     * attributes require.
     */
    public void onReplayStartClick(View view) {
        presenter.setReplayDate();
    }

    public void onCloseClick(View view) {
        presenter.onStartDetailsPageClick();
    }

    /**
     * Starts the same fetch again; the presenter sends any later failure to the details page
     * instead of offering another retry.
     */
    public void onRetryClick(View view) {
        presenter.getUserFeaturesFromApi();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
