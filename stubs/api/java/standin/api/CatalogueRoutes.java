// Backend stand-in (see README): the catalogue paths (stations, genres, broadcasts).
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

final class CatalogueRoutes {

    private static final long DAY = 24L * 3600 * 1000;

    private CatalogueRoutes() {
    }

    static void register(BackendStandIn server, Catalogue catalogue) {
        Accounts accounts = server.accounts;
        catalogue.serveFrom(server.baseUrl());

        server.route("GET", "/media/logos/{stationId}/{size}/{type}.png", request -> {
            JsonNode station = catalogue.station(request.longParam("stationId"));
            int width = Integer.parseInt(request.pathParams.get("size"));
            boolean dark = "dark".equals(request.pathParams.get("type"));
            return new BackendStandIn.Raw("image/png", png(width, width / 2, (station.path("name").hashCode() & 0xffffff) ^ (dark ? 0xffffff : 0)));
        });
        server.route("GET", "/media/images/{size}/{file}", request -> {
            // teleboyteaserN is N * 80 - 20 pixels wide (BroadcastImage.STACK_*)
            int width = 80 * Integer.parseInt(request.pathParams.get("size").replaceAll("\\D", "0")) - 20;
            return new BackendStandIn.Raw("image/png", png(Math.max(width, 60), Math.max(width, 60) * 9 / 16, request.pathParams.get("file").hashCode() & 0xffffff));
        });

        server.route("GET", "/settings/app", request -> catalogue.appSettings);
        server.route("GET", "/epg/stations", request -> list(catalogue.stations));
        server.route("GET", "/epg/genres", request -> list(catalogue.genres));
        server.route("GET", "/users/{userId}/stations", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            ArrayNode order = BackendStandIn.MAPPER.createArrayNode();
            for (JsonNode station : stations(catalogue, user)) order.add(station.path("id").asLong());
            return list(order);
        });

        server.route("GET", "/epg/broadcasts", request -> broadcasts(catalogue, request, b -> catalogue.toJson(b, true)));
        server.route("GET", "/users/{userId}/broadcasts", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            return broadcasts(catalogue, request, b -> own(server, user, b));
        });
        server.route("GET", "/epg/broadcasts/now/{locale}", request -> now(catalogue, b -> catalogue.toJson(b, true)));
        server.route("GET", "/users/{userId}/broadcasts/now", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            return now(catalogue, b -> own(server, user, b));
        });
        // The app reads an Epg: the station's broadcast before, during and after now.
        server.route("GET", "/epg/broadcasts/current/{stationId}", request -> {
            long stationId = request.longParam("stationId");
            long now = System.currentTimeMillis();
            List<Catalogue.Broadcast> day = new ArrayList<>();
            for (Catalogue.Broadcast b : catalogue.broadcasts(now - DAY, now + DAY)) {
                if (b.stationId == stationId) day.add(b);
            }
            for (int i = 0; i < day.size(); i++) {
                if (day.get(i).begin <= now && now < day.get(i).end) {
                    ObjectNode epg = BackendStandIn.object();
                    epg.set("last", i > 0 ? catalogue.toJson(day.get(i - 1), true) : null);
                    epg.set("current", catalogue.toJson(day.get(i), true));
                    epg.set("next", i + 1 < day.size() ? catalogue.toJson(day.get(i + 1), true) : null);
                    return epg;
                }
            }
            throw ApiException.notFound("current broadcast");
        });
        server.route("GET", "/epg/broadcasts/{broadcastId}", request -> {
            String idOrLocale = request.pathParams.get("broadcastId");
            if (!idOrLocale.matches("\\d+")) {
                return broadcasts(catalogue, request, b -> catalogue.toJson(b, true));
            }
            return catalogue.toJson(catalogue.broadcast(Long.parseLong(idOrLocale)), true);
        });
        server.route("GET", "/users/{userId}/broadcasts/{broadcastId}", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            return own(server, user, catalogue.broadcast(request.longParam("broadcastId")));
        });
    }

    /** A broadcast with the user's recording and watchlist entry of it; what may be played stays as the programme gives it. */
    private static ObjectNode own(BackendStandIn server, Accounts.User user, Catalogue.Broadcast b) {
        ObjectNode json = server.catalogue.toJson(b, true);
        ObjectNode own = server.recordings.flags(user, b);
        ((ObjectNode) json.get("flags")).put("is_watchlisted", server.shopSearch.watchlisted(user, b.id));
        for (String flag : new String[]{"is_recorded", "is_record_playable", "is_downloadable", "is_record_purge"}) {
            ((ObjectNode) json.get("flags")).set(flag, own.get(flag));
        }
        return json;
    }

    static ObjectNode list(ArrayNode items) {
        ObjectNode data = BackendStandIn.object();
        data.put("total", items.size());
        data.set("items", items);
        return data;
    }

    /** The stations in the user's order (saved on the web page /{lang}/sender), else in the catalogue's; null: anonymous. */
    static List<JsonNode> stations(Catalogue catalogue, Accounts.User user) {
        List<JsonNode> stations = new ArrayList<>();
        catalogue.stations.forEach(stations::add);
        if (user != null && user.stationOrder != null) {
            stations.sort(Comparator.comparingInt(station -> user.stationOrder.indexOf(station.path("id").asLong())));
        }
        return stations;
    }

    private static ObjectNode now(Catalogue catalogue, Function<Catalogue.Broadcast, ObjectNode> json) {
        ArrayNode items = BackendStandIn.MAPPER.createArrayNode();
        for (Catalogue.Broadcast b : catalogue.now()) items.add(json.apply(b));
        return list(items);
    }

    /**
     * Filters: station, genre (ids, comma-separated; a genre matches its sub-genres), begin/end
     * (default: the coming day), rangetype "begin" (the broadcast begins in the range) or
     * "intersect" (default), sort "time_desc" or "station" (then by time), skip and limit.
     */
    private static ObjectNode broadcasts(Catalogue catalogue, Request request, Function<Catalogue.Broadcast, ObjectNode> json) {
        long now = System.currentTimeMillis();
        long from = Catalogue.parseQueryDate(request.query.get("begin"), now);
        long to = Catalogue.parseQueryDate(request.query.get("end"), from + DAY);
        boolean beginOnly = "begin".equals(request.query.get("rangetype"));
        Set<Long> stations = ids(request.query.get("station"));
        Set<Long> genres = ids(request.query.get("genre"));
        boolean tips = "1".equals(request.query.get("tip"));
        boolean charts = "1".equals(request.query.get("charts"));
        Set<String> titles = new HashSet<>();
        List<Catalogue.Broadcast> found = new ArrayList<>();
        for (Catalogue.Broadcast b : catalogue.broadcasts(from, to)) {
            if (beginOnly && (b.begin < from || b.begin >= to)) continue;
            if (!stations.isEmpty() && !stations.contains(b.stationId)) continue;
            if (!genres.isEmpty() && genres.stream().noneMatch(g -> catalogue.inGenre(b.genreId(), g))) continue;
            if (tips && !catalogue.content.path("tips").toString().contains("\"" + b.title() + "\"")) continue;
            found.add(b);
        }
        // charts: the latest first; combined, each programme once (its latest broadcast)
        if ("time_desc".equals(request.query.get("sort")) || charts) Collections.reverse(found);
        if (charts && "1".equals(request.query.get("charts_combined"))) found.removeIf(b -> !titles.add(b.title()));
        if ("station".equals(request.query.get("sort"))) found.sort(Comparator.comparingLong(b -> b.stationId));
        int skip = Math.max(0, request.intQuery("skip", 0));
        int limit = request.intQuery("limit", found.size());
        ArrayNode items = BackendStandIn.MAPPER.createArrayNode();
        for (int i = skip; i < found.size() && i < skip + limit; i++) {
            items.add(json.apply(found.get(i)));
        }
        ObjectNode data = list(items);
        data.put("total", found.size());
        return data;
    }

    private static Set<Long> ids(String list) {
        Set<Long> ids = new HashSet<>();
        if (list == null) return ids;
        for (String part : list.split(",")) {
            if (part.trim().matches("\\d+")) ids.add(Long.parseLong(part.trim()));
        }
        return ids;
    }

    /** A one-colour PNG. */
    static byte[] png(int width, int height, int rgb) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
