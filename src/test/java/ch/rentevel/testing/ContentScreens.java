package ch.rentevel.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.RentevelApplication;
import ch.rentevel.login.User;
import ch.rentevel.splash.SplashScreenActivity;
import ch.rentevel.swimlane.CardSwimLaneView;
import ch.rentevel.swimlane.SwimLaneContainer;
import standin.api.BackendStandIn;

/** What the content screens' tests share: a user logged in through the app, the start, the texts shown. */
public final class ContentScreens {

    private ContentScreens() {
    }

    public static RentevelApplication app() {
        return (RentevelApplication) RuntimeEnvironment.getApplication();
    }

    /** Registers a user, logs in through the app and gives the plan ("free" leaves it unpaid). */
    public static User login(BackendStandIn backend, String name, String plan) {
        backend.registerUser(name, "secret12", name + "@example.org");
        User user = app().getApplicationComponent().getAuthenticationManager().login(name, "secret12").blockingFirst();
        backend.grantPlan(user.getId(), plan);
        return user;
    }

    /** Starts the app at its launcher, runs the sync it requests and returns the screen it moves on to. */
    public static Activity start() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Host.runRequestedSync();
        Host.waitUntil("the splash to move on", 20_000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        return Host.follow(splash);
    }

    /** The texts of the shown views under {@code view}. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Scrolls the lanes from top to bottom, as the user does, letting each lane that comes into view load. */
    public static void scrollThrough(SwimLaneContainer container) {
        for (int y = 0; y <= container.getChildAt(0).getHeight(); y += 200) {
            int to = y;
            container.post(() -> container.scrollTo(0, to));
            long end = System.currentTimeMillis() + 300;
            Host.waitUntil("the lanes in view to load", 10_000, () -> System.currentTimeMillis() > end);
        }
        container.post(() -> container.scrollTo(0, 0));
        Host.waitUntil("the scroll back", 1_000, () -> true);
    }

    /** The shown lane with this title, or null. */
    public static CardSwimLaneView<?> lane(View container, String title) {
        List<CardSwimLaneView<?>> found = new ArrayList<>();
        findLanes(container, found);
        for (CardSwimLaneView<?> lane : found) {
            if (title.equals(lane.getTitle()) && lane.getVisibility() == View.VISIBLE) return lane;
        }
        return null;
    }

    private static void findLanes(View view, List<CardSwimLaneView<?>> found) {
        if (view instanceof CardSwimLaneView) found.add((CardSwimLaneView<?>) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findLanes(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** The cards a lane shows. */
    public static List<View> cards(CardSwimLaneView<?> lane) {
        RecyclerView recycler = lane.findViewById(ch.rentevel.R.id.recycler_view);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) cards.add(recycler.getChildAt(i));
        return cards;
    }

    /** What a lane holds, by title (broadcasts) or name (genres, stations); empty when the lane is not shown. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> laneTexts(View container, String title) {
        CardSwimLaneView<?> lane = lane(container, title);
        List<String> texts = new ArrayList<>();
        if (lane == null) return texts;
        RecyclerView recycler = lane.findViewById(ch.rentevel.R.id.recycler_view);
        ((ch.rentevel.swimlane.PagingAdapter) recycler.getAdapter()).each((item, position) -> {
            if (item instanceof ch.rentevel.broadcasts.entities.Broadcast) texts.add(((ch.rentevel.broadcasts.entities.Broadcast) item).getTitle());
            if (item instanceof ch.rentevel.genres.Genre) texts.add(((ch.rentevel.genres.Genre) item).getName());
            if (item instanceof ch.rentevel.stations.Station) texts.add(((ch.rentevel.stations.Station) item).getName());
        });
        return texts;
    }

    /** What the player reports while a user watches: PUT /users/{id}/broadcasts/{id}/heartbeat. */
    public static void reportHeartbeat(BackendStandIn backend, User user, long broadcastId, int seconds) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + "/users/" + user.getId()
                + "/broadcasts/" + broadcastId + "/heartbeat").openConnection();
        connection.setRequestMethod("PUT");
        connection.setRequestProperty("X-Rentevel-Session", user.sessionId());
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"position\":" + seconds + ",\"type\":\"replay\"}").getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) throw new AssertionError("heartbeat: HTTP " + connection.getResponseCode());
    }

    /** What a pull on the refresh layout ends in: its listener is told to refresh. */
    public static void pullToRefresh(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) throws Exception {
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The id of the stand-in's latest broadcast of the last seven days that matches the query (e.g. "genre=13&station=101") and has the title. */
    public static long broadcastId(BackendStandIn backend, String query, String title) throws Exception {
        long now = System.currentTimeMillis();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.ROOT);
        String range = "&begin=" + java.net.URLEncoder.encode(format.format(new java.util.Date(now - 7 * 86_400_000L)), "UTF-8")
                + "&end=" + java.net.URLEncoder.encode(format.format(new java.util.Date(now)), "UTF-8");
        com.fasterxml.jackson.databind.JsonNode answer = new com.fasterxml.jackson.databind.ObjectMapper()
                .readTree(new URL(backend.baseUrl() + "/epg/broadcasts?sort=time_desc&" + query + range));
        for (com.fasterxml.jackson.databind.JsonNode item : answer.path("data").path("items")) {
            if (title.equals(item.path("title").asText())) return item.path("id").asLong();
        }
        throw new AssertionError("no broadcast " + title + " for " + query);
    }

    /** Taps the shown text: the nearest view around it that takes clicks. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) throw new AssertionError("nothing to tap at " + text);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses a button: the view inside it that takes the clicks (a LoadingButton hands them to its inner button). */
    public static void press(View button) {
        View target = clickable(button);
        if (target == null) throw new AssertionError("nothing to press in " + button);
        target.performClick();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
