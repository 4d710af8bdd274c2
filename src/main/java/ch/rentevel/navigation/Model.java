/*
 * Caches the menu's current user and forwards logout. The cache starts with the user read from the
 * AuthenticationManager at construction. getUserStream passes the manager's stream through and
 * overwrites the cache on each emission, so getUser reflects later changes only while that stream
 * is subscribed.
 */
package ch.rentevel.navigation;

import android.app.Activity;
import android.content.Intent;

import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.User;

import io.reactivex.Observable;

class Model implements Mvp.Model {
    private final AuthenticationManager authenticationManager;
    private User user;

    public Model(AuthenticationManager authenticationManager) {
        this.authenticationManager = authenticationManager;
        this.user = authenticationManager.getUserContainer().getCurrentUser();
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public Observable<User> getUserStream() {
        // Each call builds a new chain, and the cache update runs only for emissions reaching a
        // subscriber.
        return authenticationManager.getUserStatusStream()
                .doOnNext(user -> this.user = user);
    }

    @Override
    public void logout(Activity activity) {
        authenticationManager.logout(activity, new Intent(activity.getApplicationContext(), LiveTvActivity.class));
    }
}
