/*
 * Connects the menu view to the model. bindView stores the view and subscribes to the user stream,
 * handing each user to view.initMenuItems on the Android main thread. unBindView drops the view
 * and clears the subscriptions, so the pair can be repeated. onMenuCreated and onMenuResumed
 * redraw from the cached user; login and logout start activities or delegate to the model.
 */
package ch.rentevel.navigation;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.Nullable;

import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.login.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

class Presenter implements Mvp.Presenter {
    private static final String TAG = "MenuPresenter";

    private final Mvp.Model model;
    /**
     * Holds the subscriptions from bindView; binding twice without unBindView in between leaves
     * both active.
     */
    private final CompositeDisposable allSubscriptions;

    @Nullable
    private Mvp.View view;

    public Presenter(Mvp.Model model) {
        this.model = model;
        this.allSubscriptions = new CompositeDisposable();
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
        allSubscriptions.add(model.getUserStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    // This view is the lambda's captured argument, not the field, so after
                    // unBindView it is clearing the subscription that stops updates.
                    if (view != null) {
                        view.initMenuItems(user);
                    }
                })
        );
    }

    @Override
    public void unBindView() {
        view = null;
        // clear() disposes but leaves the CompositeDisposable usable, so the presenter can be bound
        // again.
        allSubscriptions.clear();
    }

    @Override
    public void onMenuCreated() {
        if (view != null) {
            view.initMenuItems(model.getUser());
        }
    }

    @Override
    public void onMenuResumed() {
        if (view != null) {
            view.initMenuItems(model.getUser());
        }
    }

    @Override
    public void logout(Activity activity) {
        model.logout(activity);
    }

    @Override
    public void login(Activity activity) {
        activity.startActivity(new Intent(activity.getApplicationContext(), LoginRegisterActivity.class));
    }
}
