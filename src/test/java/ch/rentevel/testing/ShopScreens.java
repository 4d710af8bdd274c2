package ch.rentevel.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.rest.JsonHelper;
import standin.api.BackendStandIn;

/** What a user reads on a screen: the texts of the shown TextViews under a view. */
public final class ShopScreens {

    private ShopScreens() {
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * Lets the main thread take what the application's start fetched in the background: on a
     * device this has long happened when a user reaches a screen with the bottom bar, whose
     * welcome ad waits on the main thread for the advertising id (RootBottomBarActivity).
     */
    public static void letTheStartFinish(RentevelApplication app) {
        AtomicBoolean delivered = new AtomicBoolean();
        app.getAdvertisementId().subscribe(id -> delivered.set(true));
        Host.waitUntil("the advertising id", 10_000, delivered::get);
    }

    /** The broadcasts of one station that run at a time, as the stand-in's EPG serves them. */
    public static Broadcast broadcastAt(BackendStandIn backend, long station, long millis) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
        String url = backend.baseUrl() + "/epg/broadcasts?station=" + station + "&begin="
                + format.format(new Date(millis)).replace("+", "%2B") + "&end=" + format.format(new Date(millis + 1)).replace("+", "%2B");
        try (InputStream in = new URL(url).openStream()) {
            JsonNode item = new ObjectMapper().readTree(in).path("data").path("items").get(0);
            return JsonHelper.parseFromJson(item.toString(), Broadcast.class);
        }
    }

    /** Clicks the first view under {@code root} that takes clicks, as a tap on it would. */
    public static void tap(View root) {
        View target = clickable(root);
        if (target == null) throw new AssertionError("nothing to tap in " + root);
        target.performClick();
    }

    /** Taps the text, as a finger on it reaches the nearest view around it that takes taps. */
    public static void tapText(View root, String text) {
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) {
            if (!(view.getParent() instanceof View)) throw new AssertionError(text + " takes no tap");
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown TextView with this text, or the test fails. */
    public static View withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                try {
                    return withText(group.getChildAt(i), text);
                } catch (AssertionError notThere) {
                    // next child
                }
            }
        }
        throw new AssertionError("no text " + text);
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
