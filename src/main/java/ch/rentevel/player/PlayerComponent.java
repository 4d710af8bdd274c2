/*
 * Exposes the user container, context, log client and analytics tracker to player code, and
 * creates Chromecast players on request.
 */
package ch.rentevel.player;

import android.content.Context;

import ch.rentevel.log.GrayLogClient;
import ch.rentevel.login.UserContainer;
import ch.rentevel.player.chromecast.ChromeCastPlayer;
import ch.rentevel.tracking.AnalyticsTracker;

public interface PlayerComponent {
    UserContainer getUserContainer();

    Context getContext();

    GrayLogClient getGrayLogClient();

    AnalyticsTracker getAnalyticsTracker();

    ChromeCastPlayer createChromeCastPlayer();
}
