// Backend stand-in (see README): app-wide paths: the web pages of the app's WebViews.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In the environment "local" the web host of the app is the stand-in too: WebViewActivity,
 * SmartTvActivity and InAppWebActivity load these pages with the app's headers and the session
 * cookie "cinergy_s". Links in them are the ones the app intercepts (details, station guide, the
 * shop's thank-you page).
 */
final class AppWideRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm").withZone(Catalogue.ZONE);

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

        server.route("GET", "/{lang}/sender", request -> {
            StringBuilder list = new StringBuilder("<ol>");
            for (JsonNode station : catalogue.stations) {
                list.append("<li><a href=\"/tv-guide/channels/").append(station.path("id").asLong()).append("\">")
                        .append(esc(station.path("name").asText())).append("</a></li>");
            }
            return page("Stations", list.append("</ol>").toString());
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
