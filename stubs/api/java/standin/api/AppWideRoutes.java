// Backend stand-in (see README): app-wide paths: the web pages of the app's WebViews.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In the environment "local" the web host of the app is the stand-in too: WebViewActivity,
 * SmartTvActivity and InAppWebActivity load these pages with the app's headers and the session
 * cookie "cinergy_s". Links in them are the ones the app intercepts (details, station guide, the
 * shop's thank-you page). The station order page saves the order of the cookie's user
 * (GET /users/{id}/stations answers it); the search page finds what the /search routes find.
 */
final class AppWideRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm").withZone(Catalogue.ZONE);
    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("dd.MM. HH:mm").withZone(Catalogue.ZONE);

    private AppWideRoutes() {
    }

    static void register(BackendStandIn server) {
        Catalogue catalogue = server.catalogue;
        Accounts accounts = server.accounts;
        /* Pairing code of each user's smart TV, made on the first visit of the pairing page. */
        Map<Long, String> pairingCodes = new ConcurrentHashMap<>();

        server.route("GET", "/{lang}/programm/tipps", request -> {
            String lang = request.pathParams.get("lang");
            long now = System.currentTimeMillis();
            StringBuilder list = new StringBuilder("<ul>");
            for (Catalogue.Broadcast b : catalogue.broadcasts(now, now + 24 * 3600_000L)) {
                if (!"movie".equals(b.slot.path("type").asText()) || b.begin < now) continue;
                JsonNode station = catalogue.station(b.stationId);
                list.append("<li><a href=\"rentevel-app-detail://").append(b.id).append("\">").append(esc(b.title()))
                        .append("</a> ").append(TIME.format(Instant.ofEpochMilli(b.begin))).append(" <a href=\"/").append(lang)
                        .append("/programm/station/").append(slug(station)).append('/').append(b.stationId).append("\">")
                        .append(esc(station.path("name").asText())).append("</a></li>");
            }
            return page("TV tips", list.append("</ul>").toString());
        });

        server.route("GET", "/{lang}/sender", request -> sender(catalogue, cookieUser(accounts, request)));
        // The page's form: a position typed in for each station; of two at one position the moved one comes first.
        server.route("POST", "/{lang}/sender", request -> {
            Accounts.User user = cookieUser(accounts, request);
            if (user != null) {
                List<JsonNode> stations = CatalogueRoutes.stations(catalogue, user);
                Map<JsonNode, Integer> typed = new IdentityHashMap<>();
                for (JsonNode station : stations) {
                    typed.put(station, Integer.parseInt(request.form.get("position_" + station.path("id").asLong()).trim()));
                }
                List<JsonNode> sorted = new ArrayList<>(stations);
                sorted.sort(Comparator.<JsonNode>comparingInt(typed::get)
                        .thenComparingInt(station -> typed.get(station) == stations.indexOf(station) + 1 ? 1 : 0));
                List<Long> order = new ArrayList<>();
                for (JsonNode station : sorted) order.add(station.path("id").asLong());
                user.stationOrder = order;
            }
            return sender(catalogue, user);
        });

        /* The menu's search box (SearchResultsActivity): what the /search routes find for a query without prefix. */
        server.route("GET", "/search/global/index.php", request -> {
            String query = request.queryOr("search", "").trim();
            String text = query.toLowerCase(Locale.ROOT);
            StringBuilder list = new StringBuilder();
            if (!text.isEmpty()) {
                for (JsonNode station : catalogue.stations) {
                    if (ShopSearchRoutes.named(station, text, false)) list.append("<li>").append(stationLink(station)).append("</li>");
                }
                for (JsonNode person : server.shopSearch.matchingPersons(text)) {
                    list.append("<li><a href=\"/search/global/index.php?search=").append(URLEncoder.encode(person.path("name").asText(), StandardCharsets.UTF_8))
                            .append("\">").append(esc(person.path("name").asText())).append("</a> ").append(esc(person.path("role").asText())).append("</li>");
                }
                for (Catalogue.Broadcast b : server.shopSearch.matchingBroadcasts(text)) {
                    list.append("<li><a href=\"rentevel-app-detail://").append(b.id).append("\">").append(esc(b.title())).append("</a> ")
                            .append(DAY_TIME.format(Instant.ofEpochMilli(b.begin))).append(' ').append(stationLink(catalogue.station(b.stationId))).append("</li>");
                }
            }
            return page("Search: " + esc(query), list.length() == 0 ? "<p>Nothing found.</p>" : "<ul>" + list + "</ul>");
        });

        server.route("GET", "/voucher/code", request -> {
            Accounts.User user = cookieUser(accounts, request);
            return page("Voucher", user == null ? "<p>Log in to redeem a voucher.</p>"
                    : "<form method=\"post\"><p>Voucher for " + esc(user.username) + "</p><input name=\"code\"></form>");
        });

        server.route("GET", "/{lang}/mobile/agb", request -> page("Terms of service", "<p>The terms of the TV service.</p>"));
        server.route("GET", "/{lang}/mobile/privacy", request -> page("Privacy policy", "<p>How the TV service uses your data.</p>"));

        server.route("GET", "/{lang}/shop/addx/{plan}", request -> {
            String plan = request.pathParams.get("plan");
            Accounts.User user = cookieUser(accounts, request);
            String current = user == null ? "<p>Log in to order.</p>" : "<p>" + esc(user.username) + ", your plan: " + esc(user.plan) + "</p>";
            return page("Order " + esc(plan), current + "<a href=\"/" + request.pathParams.get("lang")
                    + "/shop/thank_you?plan=" + esc(plan) + "\">Order " + esc(plan) + "</a>");
        });

        server.route("GET", "/{lang}/tv/pairing/", request -> {
            Accounts.User user = cookieUser(accounts, request);
            if (user == null) {
                return page("Smart TV", "<p>Log in to pair a smart TV.</p>");
            }
            String code = pairingCodes.computeIfAbsent(user.id, id -> String.format("%06d", (id * 7919) % 1_000_000));
            return page("Smart TV", "<p>Pairing code for " + esc(user.username) + ": <b>" + code + "</b></p>");
        });
    }

    /** The stations in the user's order; for a user, with the form that saves another (a position for each). */
    private static BackendStandIn.Raw sender(Catalogue catalogue, Accounts.User user) {
        StringBuilder list = new StringBuilder("<ol>");
        int position = 1;
        for (JsonNode station : CatalogueRoutes.stations(catalogue, user)) {
            list.append("<li>");
            if (user != null) {
                list.append("<input name=\"position_").append(station.path("id").asLong()).append("\" value=\"").append(position++).append("\" size=\"2\"> ");
            }
            list.append(stationLink(station)).append("</li>");
        }
        list.append("</ol>");
        return page("Stations", user == null ? list.toString() : "<form method=\"post\">" + list + "<button>Save the order</button></form>");
    }

    private static String stationLink(JsonNode station) {
        return "<a href=\"/tv-guide/channels/" + station.path("id").asLong() + "\">" + esc(station.path("name").asText()) + "</a>";
    }

    /** The user of the session cookie the app sets for its web host, or null. */
    private static Accounts.User cookieUser(Accounts accounts, Request request) {
        String cookies = request.header("Cookie");
        if (cookies == null) return null;
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("cinergy_s")) {
                return accounts.bySession(pair[1]);
            }
        }
        return null;
    }

    private static BackendStandIn.Raw page(String title, String body) {
        return new BackendStandIn.Raw("text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    private static String slug(JsonNode station) {
        return station.path("name").asText().toLowerCase().replaceAll("[^a-z0-9]+", "-");
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
