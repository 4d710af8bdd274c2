// Stand-in (see README) for the Cast framework's CastButtonFactory (see CastContext): the served
// one asks the Play-services CastContext for its route selector.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    /** Leaves the menu's Cast item as it is: without Play services no receiver is discovered. */
    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        return menu.findItem(menuResourceId);
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
