/*
 * Runs the community join as a three-page, non-swipeable ViewPager (intro, form and confirmation),
 * acting as the View for a JoinMvp.Presenter. Clicks on the pages go to the presenter, which
 * drives the activity back through the View methods, such as showConfirmation to move one page on
 * and quit to leave. The presenter is bound in onCreate and unbound in onDestroy. The pager
 * adapter points the page listeners at that presenter whether a page is new or restored.
 */
package ch.rentevel.cpvr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import ch.rentevel.R;
import ch.rentevel.activity.AutoInjectingActivity;
import ch.rentevel.common.KeyboardManager;
import ch.rentevel.common.upsell.UpsellDialogFactory;
import ch.rentevel.common.upsell.UpsellModel;
import ch.rentevel.cpvr.lp.LandingPageActivity;
import ch.rentevel.utilities.logging.LogWrapper;

import javax.inject.Inject;

public class JoinModalActivity extends AutoInjectingActivity implements JoinMvp.View {
  private static final String TAG = JoinModalActivity.class.getSimpleName();
  /**
   * Must be set before onCreate reaches bindView, which dereferences it.
   */
  @Inject protected JoinMvp.Presenter presenter;
  private LockableViewPager pager;
  private ProgressBar spinner;
  private KeyboardManager keyboardManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogWrapper.d(TAG, "onCreate()");
    keyboardManager = new KeyboardManager();
    setContentView(R.layout.cpvr_join_layout);
    setTitle(R.string.title_activity_community);
    setupToolbar(true, 0);

    spinner = findViewById(R.id.spinner);

    // Bound after the spinner is found, so showLoading and hideLoading already work; the pager is
    // still null at this point, so showConfirmation must not be triggered during bindView.
    presenter.bindView(this);

    pager = findViewById(R.id.stepsPager);
    // With swiping off, pages change only through setCurrentItem, through showConfirmation or
    // through the presenter's use of the pager passed to onNextClicked.
    pager.setSwipeable(false);
    PagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
    pager.setAdapter(pagerAdapter);
  }

  @Override
  protected void onDestroy() {
    presenter.unBindView();
    super.onDestroy();
  }

  @Override
  protected void injectDependencies() {
    DaggerComponent.builder()
        .applicationComponent(getRentevelApplication().getApplicationComponent())
        .build()
        .inject(this);
  }

  @Override
  public void showConfirmation() {
    // Advances one page, so from the form (1) this goes to confirmation (2); on the last page
    // ViewPager clamps the index to 2.
    pager.setCurrentItem(pager.getCurrentItem() + 1);
  }

  @Override
  public void hideKeyboard() {
    keyboardManager.hide(this);
  }

  @Override
  public void showLoading() {
    spinner.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideLoading() {
    spinner.setVisibility(View.GONE);
  }

  @Override
  public void showUpsell(UpsellModel upsellModel) {
    new UpsellDialogFactory(this).createWith(upsellModel).show();
  }

  @Override
  public void quit(Intent onResultIntent) {
    // Opens the landing page, then sets RESULT_OK with the presenter's intent before finishing, so
    // the caller receives that intent as the result.
    this.startActivity(LandingPageActivity.createIntent(this));
    setResult(Activity.RESULT_OK, onResultIntent);
    finish();
  }

  private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
    private static final int STEPS_COUNT = 3;
    private static final int WIZARD_STEP_1 = 0;
    private static final int WIZARD_STEP_2 = 1;
    private static final int WIZARD_STEP_3 = 2;

    ScreenSlidePagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Positions 0, 1 and 2 map to intro, form and confirmation; any other value falls back to
      // the intro page, although getCount keeps positions between 0 and 2.
      switch (position) {
        case WIZARD_STEP_1:
          return createInitFragment();
        case WIZARD_STEP_2:
          return createFormFragment();
        case WIZARD_STEP_3:
          return createConfirmationFragment();
        default:
          return createInitFragment();
      }
    }

    private Fragment createConfirmationFragment() {
      final ConfirmationModalStep fragment = new ConfirmationModalStep();
      fragment.setOnProceedClickListener(() -> presenter.onConfirmClicked());
      return fragment;
    }

    private Fragment createFormFragment() {
      final FormModalStep fragment = new FormModalStep();
      // The lambda passes the fragment itself to the presenter along with the form values.
      fragment.setListener(
          (nickname, shareRecordings, friendshipAutoAccept) ->
              presenter.join(nickname, shareRecordings, friendshipAutoAccept, fragment));
      return fragment;
    }

    private Fragment createInitFragment() {
      final InitModalStep fragment = new InitModalStep();
      fragment.setOnNextListener(
          () -> presenter.onNextClicked(JoinModalActivity.this.pager));
      return fragment;
    }

    /**
     * Fragments restored by the fragment manager skip getItem, so their listeners are set here.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The result is either a new fragment from getItem or a restored one; the listeners are set
      // again in both cases, and for new fragments each setter just replaces the same reference.
      final Object item = super.instantiateItem(container, position);
      if (item instanceof InitModalStep) {
        ((InitModalStep) item).setOnNextListener(
            () -> presenter.onNextClicked(JoinModalActivity.this.pager));
      } else if (item instanceof FormModalStep) {
        final FormModalStep form = (FormModalStep) item;
        form.setListener(
            (nickname, shareRecordings, friendshipAutoAccept) ->
                presenter.join(nickname, shareRecordings, friendshipAutoAccept, form));
      } else if (item instanceof ConfirmationModalStep) {
        ((ConfirmationModalStep) item).setOnProceedClickListener(() -> presenter.onConfirmClicked());
      }
      return item;
    }

    @Override
    public int getCount() {
      // Must stay in step with the three positions handled by getItem.
      return STEPS_COUNT;
    }
  }
}
