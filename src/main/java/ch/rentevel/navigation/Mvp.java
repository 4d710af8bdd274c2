package ch.rentevel.navigation;

import android.app.Activity;

import ch.rentevel.login.User;

import io.reactivex.Observable;

/**
 * Contract of the left drawer menu (MenuFragment).
 */
interface Mvp {

    interface View {
        /**
         * Fills the menu for the given user (anonymous or logged in).
         */
        void initMenuItems(User user);

        /**
         * Shows login for anonymous users and logout for the others.
         */
        void toggleUserTypeButtons(User user);
    }

    interface Presenter {
        void bindView(View view);

        void unBindView();

        void onMenuCreated();

        void onMenuResumed();

        void logout(Activity activity);

        void login(Activity activity);
    }

    interface Model {
        User getUser();

        /**
         * Emits the user after every login or logout.
         */
        Observable<User> getUserStream();

        void logout(Activity activity);
    }
}
