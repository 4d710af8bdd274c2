package ch.rentevel.testing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import standin.api.BackendStandIn;

/**
 * What another device of the same user does on the backend (recording broadcasts) and what the
 * screen shows, for the recordings tests.
 */
public final class RecordingsOnTheBackend {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    private RecordingsOnTheBackend() {
    }

    /** The broadcasts of the programme that begin in [from, to), as the EPG lists them. */
    public static List<JsonNode> broadcasts(BackendStandIn backend, long from, long to) throws Exception {
        // The pattern carries no offset, so the zone set next decides which wall-clock times the
        // query names; without it the JVM's default zone would shift the range.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("Europe/Zurich"));
        JsonNode data = call(backend, "GET", "/epg/broadcasts?rangetype=begin&begin=" + format.format(new Date(from))
                + "&end=" + format.format(new Date(to)), null, null);
        List<JsonNode> found = new ArrayList<>();
        // path() yields a missing node instead of null, so a reply without data or items gives an
        // empty list rather than an exception.
        data.path("data").path("items").forEach(found::add);
        return found;
    }

    /** Records a broadcast for the user, as another device of the user would. */
    public static JsonNode record(BackendStandIn backend, long userId, String session, long broadcastId) throws Exception {
        // The JSON body is built by concatenation, with the broadcast id as a bare number.
        return call(backend, "POST", "/users/" + userId + "/recordings", session, "{\"broadcast_id\":" + broadcastId + "}");
    }

    public static JsonNode call(BackendStandIn backend, String method, String path, String session, String body) throws Exception {
        // A null body becomes noBody(), so a GET sends no content.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(backend.baseUrl() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        // Requests without a session, such as the EPG query, go out without the header.
        if (session != null) request.header("X-Rentevel-Session", session);
        if (body != null) request.header("Content-Type", "application/json");
        // The reply is parsed whatever its status code; a body that is not JSON makes readTree
        // throw.
        return MAPPER.readTree(HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString()).body());
    }

    /** Every text shown on the screen (visible views only). */
    public static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The views of a type under the screen's window, in layout order. */
    public static <T extends View> List<T> views(Activity screen, Class<T> type) {
        return views(screen.getWindow().getDecorView(), type);
    }

    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        find(root, type, found);
        return found;
    }

    private static <T extends View> void find(View view, Class<T> type, List<T> found) {
        // A view is checked before its children, so the result is in pre-order and includes the
        // root itself when it matches.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) find(group.getChildAt(i), type, found);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE drops its whole subtree, since the walk stops here.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Null and empty texts are left out.
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
