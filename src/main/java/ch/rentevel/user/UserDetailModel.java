/*
 * Model for the user details screen, backed by the AuthenticationManager. It reads the current
 * user from the manager's user container, hands logout to the manager, and returns a fixed
 * password-change Uri that is parsed once when the class loads.
 */
package ch.rentevel.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.User;

class UserDetailModel implements UserDetailsMvp.Model{

    private static final Uri PASSWORD_URI = Uri.parse("https://t.streaming.example/memberzone/profil/pwd.php");

    private AuthenticationManager authenticationManager;

    UserDetailModel(AuthenticationManager authenticationManager) {
        this.authenticationManager = authenticationManager;
    }

    @Override
    public User getUser() {
        // The user is looked up on each call, so the result reflects whatever the container holds
        // at that time.
        return authenticationManager.getUserContainer().getCurrentUser();
    }

    @Override
    public void logout(Activity activity, Intent intent) {
        authenticationManager.logout(activity, intent);
    }

    @Override
    public Uri getPasswordUrl() {
        return PASSWORD_URI;
    }
}
