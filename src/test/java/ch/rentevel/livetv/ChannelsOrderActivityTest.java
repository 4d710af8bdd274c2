/*
 * Checks that ChannelsOrderActivity, started from a plain intent with no extras, loads the station
 * order page in its WebView with WebViewCreator.EXTRA_HEADERS and JavaScript enabled.
 */
package ch.rentevel.livetv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.rentevel.R;
import ch.rentevel.webview.WebViewCreator;

@RunWith(RobolectricTestRunner.class)
public class ChannelsOrderActivityTest {

    @Test
    public void theStationOrderPageLoadsWithTheAppsHeaders() {
        // the intent the old settings screen built
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelsOrderActivity.class);
        ChannelsOrderActivity activity = Robolectric.buildActivity(ChannelsOrderActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.web_view);
        // The shadow records the last URL and headers passed to loadUrl, so these checks hold only
        // if the activity loads the page during setup.
        assertEquals("https://t.tv.example/sender", shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebViewCreator.EXTRA_HEADERS, shadowOf(webView).getLastAdditionalHttpHeaders());
        assertEquals(true, webView.getSettings().getJavaScriptEnabled());
    }
}
