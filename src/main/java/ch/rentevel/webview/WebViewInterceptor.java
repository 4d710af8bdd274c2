/*
 * Parses navigation URLs for the web screen. Each method tests one URL pattern and returns an id,
 * a flag or a query string, with 0 or null meaning no match. WebViewCreator uses these results to
 * decide which links open native screens.
 */
package ch.rentevel.webview;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WebViewInterceptor {

    private static final String TAG = WebViewInterceptor.class.getSimpleName();

    /**
     * split uses this as a regex and contains uses it as plain text; it holds no regex
     * metacharacters, so both treat it literally.
     */
    static final String REGEX_SPLIT_BROADCAST_DETAIL = "rentevel-app-detail://";

    /**
     * Takes everything after the scheme as the id, e.g. "...://123" gives 123. Non-numeric text
     * after the scheme throws NumberFormatException. Nothing after it throws
     * ArrayIndexOutOfBoundsException, because split drops trailing empty strings.
     */
    long interceptBroadcastDetailsId(final String url) {
        final String[] split = url.split(REGEX_SPLIT_BROADCAST_DETAIL);
        return Long.parseLong(split[1]);
    }



    /**
     * Tries the station-page form first, then the channels form. ".+" is greedy, so
     * "/programm/station/a/1/2" yields 2, the last number segment. Returns 0 when neither form
     * matches.
     */
    long interceptStationAction(final String url) {
        final String SUB_URL_EPG = "/programm/station/.+/([0-9]+)";
        final Matcher epgStationMatcher = Pattern.compile(SUB_URL_EPG).matcher(url);
        if (epgStationMatcher.find()) {
            final String group = epgStationMatcher.group(1);
            return Long.parseLong(group);
        }

        final String SUB_URL_REST = "/tv-guide/channels/([0-9]+)";
        final Matcher restStationMatcher = Pattern.compile(SUB_URL_REST).matcher(url);
        if (restStationMatcher.find()) {
            final String groupRest = restStationMatcher.group(1);
            return Long.parseLong(groupRest);
        }

        return 0; // no station id in the url
    }

    boolean interceptNativeThankYouPage(final String url) {
        return url.contains("/shop/thank_you");
    }

    /**
     * Returns the raw query of player and trailer URLs, e.g. "player.php?a=1" gives "a=1". Returns
     * null for every other URL and for a player URL with no query.
     */
    String interceptEndGetEpgSuffix(final String url) {
        if (url.contains("player.php")||url.contains("player_tablet.php")||url.contains("movie/trailer.php")) {
            return Uri.parse(url).getQuery();
        }
        return null;
    }

    /**
     * Same parse as interceptBroadcastDetailsId, but returns 0 when the scheme is absent.
     */
    long interceptBroadcastDetailsAction(final String url) {
            if (url.contains(REGEX_SPLIT_BROADCAST_DETAIL)) {
                final String[] split = url.split(REGEX_SPLIT_BROADCAST_DETAIL);
                return Long.parseLong(split[1]);
            }
        return 0; // no broadcast id in the url
    }

}
