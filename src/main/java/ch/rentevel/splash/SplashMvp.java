/*
 * Groups the three contracts of the splash screen: the view the presenter drives, the presenter
 * the screen calls, and the model that supplies data and session state as RxJava Single and
 * Observable streams.
 */
package ch.rentevel.splash;

import android.app.Activity;
import android.os.Bundle;

import ch.rentevel.activity.BaseActivity;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.login.User;

import io.reactivex.Observable;
import io.reactivex.Single;

interface SplashMvp {

    /**
     * Implemented by the screen; gotoActivity accepts only BaseActivity subclasses, and the
     * presenter chooses the next screen through it.
     */
    interface View {

        boolean isNetworkAvailable();

        void gotoActivity(Class<? extends BaseActivity> activity);
    }

    interface Presenter extends GeneralPresenter<View> {

        void proceedToNextActivity();

        void init();

        void refreshSessionData(Activity activity, Bundle savedInstanceState);

        void refreshSession(Activity activity, Bundle savedInstanceState);
    }

    interface Model {

        void fetchAndSaveApplicationSettings();

        boolean isPayingUser();

        void initData();

        Single<Boolean> shouldSkipSplash(Bundle saveInstanceState);

        Single<User> updateUserData();

        Observable<Boolean> getRefreshSession();

        Single<Boolean> refreshSession();

        void dispose();
    }
}
