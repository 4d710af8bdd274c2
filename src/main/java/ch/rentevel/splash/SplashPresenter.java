/*
 * Drives splash startup: it renews the session, decides whether to skip the splash, refreshes user
 * data and then sends the bound view to the home or live TV screen. Each emission of the model's
 * session stream calls refreshSession; on success, and only while a view is bound, initInternal
 * asks shouldSkipSplash and either finishes the activity or runs updateUserData, which ends in
 * proceedToNextActivity. Errors in the session steps jump straight to proceedToNextActivity, while
 * an error in shouldSkipSplash still goes through updateUserData.
 */
package ch.rentevel.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import ch.rentevel.home.HomeActivity;
import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class SplashPresenter implements SplashMvp.Presenter {

    private static final String TAG = "SplashPresenter";
    private final SplashMvp.Model model;
    private final Context context;
    private SplashMvp.View view;
    /**
     * Holds every subscription this presenter starts, so unBindView can cancel them together.
     */
    private CompositeDisposable disposable;

    SplashPresenter(SplashMvp.Model model, Context context) {
        this.model = model;
        this.context = context;
        disposable = new CompositeDisposable();
    }

    @Override
    public void bindView(SplashMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        // Clears the view so that later callbacks cannot navigate, and clears the presenter's own
        // disposable so that its subscriptions stop running.
        view = null;
        // clear, unlike dispose, leaves the composite usable, so subscriptions added after a later
        // bindView still run.
        disposable.clear();
        model.dispose();
    }

    /**
     * When skipping with a null activity, nothing happens and the flow simply stops, because
     * updateUserData is not called on that branch.
     */
    private void initInternal(Activity activity, Bundle savedInstanceState) {
        disposable.add(model
                .shouldSkipSplash(savedInstanceState)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(skip -> {
                    if (skip) {
                        if (activity != null) {
                            activity.finish();
                        }
                    } else {
                        updateUserData();
                    }
                }, throwable -> updateUserData())
        );
        // Runs right after subscribing, without waiting for the skip decision, so settings are
        // fetched even when the activity is about to finish.
        model.fetchAndSaveApplicationSettings();
    }

    /**
     * Success and error both lead to proceedToNextActivity, so navigation never depends on whether
     * the user update worked.
     */
    private void updateUserData() {
        disposable.add(model
            .updateUserData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                user -> proceedToNextActivity(),
                throwable -> proceedToNextActivity()
            )
        );

    }

    @Override
    public void init() {
        model.initData();
    }

    @Override
    public void refreshSessionData(Activity activity, Bundle savedInstanceState) {
        disposable.add(model
            .getRefreshSession()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                sessionId -> refreshSession(activity, savedInstanceState),
                throwable -> {
                    LogWrapper.e(TAG, throwable.getMessage(), throwable);
                    proceedToNextActivity();
                }
            )
        );
    }

    @Override
    public void refreshSession(Activity activity, Bundle savedInstanceState) {
        disposable.add(model
                .refreshSession()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(renewed -> {
                            // The renewed flag itself is ignored; only a still-bound view decides
                            // whether startup continues.
                            if (view != null) {
                                initInternal(activity, savedInstanceState);

                            }
                        },
                        throwable -> {
                            LogWrapper.e(TAG, throwable.getMessage(), throwable);
                            proceedToNextActivity();
                        })
        );
    }

    @Override
    public void proceedToNextActivity() {
        // Returns silently once unBindView has run, so callbacks that arrive after the screen is
        // gone cause no navigation.
        if (this.view == null) {
            return;
        }

        if (model.isPayingUser()) {
            this.view.gotoActivity(HomeActivity.class);
        } else {
            if (view != null) {
                this.view.gotoActivity(LiveTvActivity.class);
            }
        }
    }
}
