/*
 * Turns a bottom navigation selection into the start of a matching screen, counting every
 * selection with the Netmetrix tracker before anything else. The program item is routed through
 * the stored last guide view, so the user returns to the same guide layout, and falls back to the
 * plain EPG screen when no preferences were given. Each screen is opened with an explicit intent
 * built from the hosting activity and started from that same activity.
 */
package ch.rentevel.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import ch.rentevel.R;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.epg.EpgActivity;
import ch.rentevel.home.HomeActivity;
import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.RecordingsActivity;
import ch.rentevel.search.SearchActivity;
import ch.rentevel.tracking.NetmetrixLogging;
import ch.rentevel.tvguide.TvGuideByGenreActivity;
import ch.rentevel.tvguide.TvGuideByStationActivity;
import ch.rentevel.tvguide.TvGuideByTimeActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Locale;

public class BottomNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Codes compared against Preferences.getLastEpgView(); any other stored value, for example 0,
     * falls to the default EPG screen.
     */
    private static final int TV_GUIDE_BY_GENRE = 2;
    private static final int TV_GUIDE_BY_STATION = 3;
    private static final int TV_GUIDE_BY_TIME = 1;

    private Activity activity;
    private Preferences preferences;
    private final UserContainer userContainer;

    public BottomNavigationListener(Activity activity, Preferences preferences, UserContainer userContainer) {
        this.activity = activity;
        this.preferences = preferences;
        this.userContainer = userContainer;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Counted before the switch, so selections of ids not handled below, which return false,
        // are counted as well.
        NetmetrixLogging.getInstance().count();

        switch (item.getItemId()) {
            case R.id.action_home:
                activity.startActivity(createIntent(HomeActivity.class));
                return true;
            case R.id.action_live_tv:
                activity.startActivity(createIntent(LiveTvActivity.class));
                return true;
            case R.id.action_program:
                // The constructor accepts null preferences; in that case the last guide view
                // cannot be read.
                if (preferences != null) {
                    setupLastEpgView(preferences);
                } else {
                    // No preferences
                    activity.startActivity(createIntent(EpgActivity.class));
                }
                return true;
            case R.id.action_search:
                activity.startActivity(createIntent(SearchActivity.class));
                return true;
            case R.id.action_record:
                activity.startActivity(createIntent(RecordingsActivity.class));
                return true;
        }

        // False tells the BottomNavigationView the item was not handled, so it is not shown as
        // selected.
        return false;
    }

    private void setupLastEpgView(Preferences preferences) {
        // For example, a stored 3 starts TvGuideByStationActivity and a stored 1 starts
        // TvGuideByTimeActivity.
        switch (preferences.getLastEpgView()) {
            case TV_GUIDE_BY_GENRE:
                activity.startActivity(createIntent(TvGuideByGenreActivity.class));
                break;
            case TV_GUIDE_BY_STATION:
                activity.startActivity(createIntent(TvGuideByStationActivity.class));
                break;
            case TV_GUIDE_BY_TIME:
                activity.startActivity(createIntent(TvGuideByTimeActivity.class));
                break;
            default:
                activity.startActivity(createIntent(EpgActivity.class));
                break;
        }
    }


    private String getLanguageId() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The hosting activity serves as the intent's context, and the callers start the intent from
     * that same activity.
     */
    private Intent createIntent(Class<?> destination) {
        return new Intent(activity, destination);
    }

}
