/*
 * Groups the three contracts of the user details screen. The Presenter binds a View and calls
 * initViews with the user, and it reads the user, logout and the password Uri from the Model.
 */
package ch.rentevel.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ch.rentevel.login.User;

public interface UserDetailsMvp {

    interface View {
        void initViews(User user);
    }

    interface Presenter {
        void bindView(View view);

        void unBindView();

        void logOut(Activity activity);

        void openSettings(Activity activity);

        void changePassword(Context context);

        void goToShop(Context context);
    }

    interface Model {
        User getUser();

        void logout(Activity activity, Intent intent);

        Uri getPasswordUrl();
    }

}
