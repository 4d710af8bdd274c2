/*
 * Shows the no-slot dialog. It reads a query, a genre id and a provider from its launching intent,
 * builds and injects a model, and lets a presenter fill in the title and a single swim lane of
 * broadcast cards. The presenter is bound to this view in onCreate and unbound in onDestroy. The
 * proceed button just closes the activity. The lane title follows whatever title the data loader
 * reports after each page arrives.
 */
package ch.rentevel.cpvr.noslot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ch.rentevel.R;
import ch.rentevel.activity.AutoInjectingActivity;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.DaggerComponent;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.cpvr.card.CardComponent;
import ch.rentevel.cpvr.card.CpvrCardView;
import ch.rentevel.cpvr.card.DaggerCardComponent;
import ch.rentevel.swimlane.CardSwimLaneView;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;
import ch.rentevel.swimlane.SwimLaneDataLoader;
import ch.rentevel.utilities.logging.LogWrapper;

import java.util.List;

public class NoSlotDialogActivity extends AutoInjectingActivity implements
    CpvrNoslotMvp.View {

  private static final String TAG = "AA" + NoSlotDialogActivity.class.getSimpleName();

  private static final String KEY_QUERY = "query";
  private static final String KEY_GENRE_ID = "genre_id";
  private static final String KEY_PROVIDER = "provider";
  private Button buttonView;
  private ViewGroup swimLaneContainer;
  private TextView titleView;
  private CpvrNoslotMvp.Presenter presenter;

  /**
   * Puts the three values in a nested bundle under the "bundle" extra, which the getters below
   * read back, so the key names must stay in step. FLAG_ACTIVITY_NEW_TASK allows starting the
   * activity from a context that is not an activity.
   */
  public static Intent createIntent(String query, long genreId, Provider provider, Context context) {
    LogWrapper.d(TAG, "creatingNoSlotIntent(): " + query);
    LogWrapper.d(TAG, "creatingNoSlotIntent(): " + genreId);
    LogWrapper.d(TAG, "creatingNoSlotIntent(): " + provider);
    Bundle bundle = new Bundle();
    bundle.putParcelable(KEY_PROVIDER, provider);
    bundle.putLong(KEY_GENRE_ID, genreId);
    bundle.putString(KEY_QUERY, query);
    Intent intent = new Intent(context, NoSlotDialogActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("bundle", bundle);
    return intent;
  }

  /**
   * Expects an intent built by createIntent, because the value is stored inside that intent's
   * nested bundle.
   */
  private String getQueryFromIntent(Intent intent) {
    String result = intent.getBundleExtra("bundle").getString(KEY_QUERY);
    LogWrapper.d(TAG, "getQueryFromIntent(): " + result);
    return result;
  }

  private long getGenreIdFromIntent(Intent intent) {
    // A missing genre id reads as 0.
    return intent.getBundleExtra("bundle").getLong(KEY_GENRE_ID, 0L);
  }

  private Provider getProviderFromIntent(Intent intent) {
    Provider result = intent.getBundleExtra("bundle").getParcelable(KEY_PROVIDER);
    LogWrapper.d(TAG, "getProviderFromIntent(): " + result);
    return result;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogWrapper.d(TAG, "onCreate()");
    setContentView(R.layout.cpvr_no_slot_dialog_layout);
    setTitle(R.string.title_activity_community);
    setupToolbar(true, 0);
    buttonView = (Button) findViewById(R.id.proceed);
    titleView = (TextView) findViewById(R.id.title);
    swimLaneContainer = (ViewGroup) findViewById(R.id.swimlanes);
    LogWrapper.d(TAG, "handlingNoSlotIntent()");
    Intent intent = getIntent();
    // The model is injected before the presenter gets it, because the model's methods use the
    // injected fields.
    presenter = new CpvrNoslotPresenter(inject(new CpvrNoslotModel(getQueryFromIntent(intent), getGenreIdFromIntent(intent), getProviderFromIntent(intent))));
    presenter.bindView(this);
    // bindView comes first so that the presenter has a view when init runs.
    presenter.init();
    buttonView.setOnClickListener(v -> finish());
  }

  @Override
  protected void onDestroy() {
    // The presenter is unbound before the superclass tears down the activity.
    presenter.unBindView();
    super.onDestroy();
  }

  private CpvrNoslotModel inject(CpvrNoslotModel model) {
    // Builds a new component from the application component on each call and fills the model's
    // fields through it.
    DaggerComponent
            .builder()
            .applicationComponent(getRentevelApplication().getApplicationComponent())
            .build()
            .inject(model);
    return model;
  }

  @Override
  protected void injectDependencies() {
    // Ignored: the model is injected by the custom inject method above
  }

  @Override
  public void setFlowTitle(String title) {
    titleView.setText(title);
  }

  @Override
  public void initSwimLane(SwimLaneDataLoader<Broadcast> swimLaneDataLoader) {
    CardComponent cardComponent = DaggerCardComponent.builder()
            .applicationComponent(getRentevelApplication().getApplicationComponent())
            .build();
    // Every card in the lane shares the one card component built above. The factory takes a
    // context and wraps a new CpvrCardView in a view holder.
    PagingAdapter<Broadcast, CardViewHolder<Broadcast>> adapter = new PagingAdapter<>(context ->
            new CardViewHolder<>(CpvrCardView.create(context, cardComponent))
    );
    adapter.setLoadingCardFactory(context -> new CardViewHolder<>(CpvrCardView.createLoadingCard(context)));
    adapter.setDataLoader(swimLaneDataLoader);
    presenter.listenToProviderChanges(adapter);
    CardSwimLaneView<Broadcast> view = new CardSwimLaneView<>(this, null);
    view.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.cpvr_lane_min_height));
    view.setAdapter(adapter);
    swimLaneContainer.addView(view);
    // On every page result, the lane title is read again from the loader. A loader that changes
    // its title, such as one falling back from search to genre, therefore updates the heading.
    // Loaders that are not TitleProviders leave the title unset.
    adapter.addOnResultListener(new PagingAdapter.OnResultListener<Broadcast>() {
      @Override
      public void onResult(List<Broadcast> items) {
        if(view!=null) {
          if(swimLaneDataLoader instanceof TitleProvider) {
            view.setTitle(((TitleProvider) swimLaneDataLoader).getTitle());
          }
        }
      }
    });
    // The view is initialised only after its adapter, data loader and result listener are all in
    // place.
    view.init();
  }
}
