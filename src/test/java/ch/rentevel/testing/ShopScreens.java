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
