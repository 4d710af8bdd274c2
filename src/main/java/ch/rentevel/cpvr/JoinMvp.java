/*
 * Defines the join contract. The model joins through its client and reads the stored user, the
 * view is the wizard activity, and the presenter receives the wizard's clicks.
 */
package ch.rentevel.cpvr;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.common.upsell.UpsellModel;
import ch.rentevel.login.User;

import io.reactivex.Single;

interface JoinMvp {
  interface Model {
    Single<User> join(String nickname, boolean shareRecordings, boolean friendshipAutoAccept);

    User getUser();

    Intent createIntent();
  }

  interface View {
    /**
     * Has the same signature as Activity.startActivity, so the activity fulfils it with its
     * inherited method.
     */
    void startActivity(Intent intent);

    void showConfirmation();

    void hideKeyboard();

    void showLoading();

    void hideLoading();

    void showUpsell(UpsellModel upsellModel);

    void quit(Intent onResultIntent);
  }

  interface Presenter extends GeneralPresenter<JoinMvp.View> {
    /**
     * The form fragment is passed with its values, which gives same-package callers access to its
     * showNicknameErrors and showError.
     */
    void join(
        String nickname,
        boolean shareRecordings,
        boolean friendshipAutoAccept,
        FormModalStep fragment);

    void onConfirmClicked();

    /**
     * The pager itself is passed over, so moving past the intro page is left to the presenter.
     */
    void onNextClicked(ViewPager pager);
  }
}
