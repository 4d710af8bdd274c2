// Backend stand-in (see README): watchlist, search and suggestions, shop features.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * The watchlist is kept per user (broadcast ids in the order they were added). Search looks through
 * the broadcasts the catalogue computes (replay: the past week; EPG: the coming week; live: what
 * runs now), the stations and the persons of stubs/api/data/persons.json (who appears in which
 * programme slot). The query comes as "prefix:text"; prefixes: query (title, subtitle,
 * description or a person), title, name (a person), exact (the whole title or a person's name).
 * The recordings and community lanes search the user's recordings (RecordingRoutes) and the
 * community's shared recordings (CommunityRoutes).
 */
final class ShopSearchRoutes {

    private static final long DAY = 24L * 3600 * 1000;
    private static final long WEEK = 7 * DAY;
    private final Catalogue catalogue;
    private final Map<Long, Set<Long>> watchlists = new ConcurrentHashMap<>();
    private final JsonNode persons;
    private final RecordingRoutes recordings;
    private final CommunityRoutes community;

    private ShopSearchRoutes(BackendStandIn server) throws IOException {
        this.catalogue = server.catalogue;
        this.persons = read("persons.json");
        this.recordings = server.recordings;
        this.community = server.community;
    }

    /** After RecordingRoutes and CommunityRoutes, whose state the search reads. */
    static void register(BackendStandIn server) {
        ShopSearchRoutes routes;
        try {
            routes = new ShopSearchRoutes(server);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.shopSearch = routes;
        Accounts accounts = server.accounts;

        server.route("POST", "/users/{userId}/watchlist", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            long id = request.body.path("broadcast_id").asLong();
            routes.catalogue.broadcast(id);
            routes.watchlist(user).add(id);
            ObjectNode data = BackendStandIn.object();
            data.put("broadcast_id", id);
            return data;
        });
        server.route("DELETE", "/users/{userId}/watchlist/{broadcastId}", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            if (!routes.watchlist(user).remove(request.longParam("broadcastId"))) {
                throw ApiException.notFound("watchlist entry");
            }
            return null;
        });
        server.route("GET", "/users/{userId}/watchlist", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            ArrayNode items = BackendStandIn.MAPPER.createArrayNode();
            for (long id : routes.watchlist(user)) {
                items.add(routes.toJson(routes.catalogue.broadcast(id), user));
            }
            return CatalogueRoutes.list(items);
        });

        server.route("GET", "/search", request -> routes.search(request, null));
        server.route("GET", "/users/{userId}/search", request ->
                routes.search(request, accounts.requireUser(request, request.longParam("userId"))));
        server.route("GET", "/search/suggest", routes::suggest);
    }

    boolean watchlisted(Accounts.User user, long broadcastId) {
        return watchlist(user).contains(broadcastId);
    }

    private Set<Long> watchlist(Accounts.User user) {
        return watchlists.computeIfAbsent(user.id, id -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    /** A broadcast with the flags the app reads for the user (null: anonymous). */
    private ObjectNode toJson(Catalogue.Broadcast b, Accounts.User user) {
        ObjectNode json = catalogue.toJson(b, true);
        long now = System.currentTimeMillis();
        boolean playing = b.begin <= now && now < b.end;
        boolean replay = b.end <= now && b.end > now - WEEK;
        ObjectNode flags = json.putObject("flags");
        flags.put("is_playing", playing);
        flags.put("is_playable", playing || replay);
        flags.put("is_replayable", replay);
        flags.put("is_replay_range", replay);
        flags.put("is_recordable", b.end > now - WEEK);
        flags.put("is_watchlisted", user != null && watchlist(user).contains(b.id));
        return json;
    }

    private Object search(Request request, Accounts.User user) {
        String query = request.queryOr("query", "");
        int colon = query.indexOf(':');
        String prefix = colon < 0 ? "query" : query.substring(0, colon);
        String text = (colon < 0 ? query : query.substring(colon + 1)).trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) {
            throw ApiException.badRequest("query is required");
        }
        String source = request.queryOr("source", "epg");
        String language = request.query.get("language");
        boolean byDate = "date".equals(request.query.get("sort"));
        int skip = Math.max(0, request.intQuery("skip", 0));
        int limit = request.intQuery("limit", 10);
        long now = System.currentTimeMillis();

        ObjectNode data = BackendStandIn.object();
        switch (source) {
            case "station": {
                ArrayNode stations = BackendStandIn.MAPPER.createArrayNode();
                for (JsonNode station : catalogue.stations) {
                    if (inLanguage(station, language) && named(station, text, false)) {
                        stations.add(station);
                    }
                }
                data.set("station", page(stations, skip, limit));
                List<Catalogue.Broadcast> live = new ArrayList<>();
                for (Catalogue.Broadcast b : catalogue.now()) {
                    if (matches(b, prefix, text) || named(catalogue.station(b.stationId), text, false)) {
                        live.add(b);
                    }
                }
                data.set("live", broadcasts(live, text, language, byDate, false, skip, limit, b -> toJson(b, user)));
                break;
            }
            case "replay":
                data.set("replay", broadcasts(find(now - WEEK, now, prefix, text, b -> b.end <= now), text, language, byDate, true, skip, limit, b -> toJson(b, user)));
                break;
            case "epg":
                data.set("epg", broadcasts(find(now, now + WEEK, prefix, text, b -> b.begin > now), text, language, byDate, false, skip, limit, b -> toJson(b, user)));
                break;
            case "recordings": {
                if (user == null) {
                    throw new ApiException(403, Accounts.LOGIN_NEEDED, "Login needed");
                }
                Map<Long, RecordingRoutes.Recording> recorded = recordings.recordingsOf(user);
                List<Catalogue.Broadcast> found = new ArrayList<>();
                for (RecordingRoutes.Recording rec : recorded.values()) {
                    if (matches(rec.broadcast, prefix, text)) found.add(rec.broadcast);
                }
                data.set("recordings", broadcasts(found, text, language, byDate, true, skip, limit, b -> recordings.toJson(user, recorded.get(b.id))));
                break;
            }
            case "community_record": {
                Map<Catalogue.Broadcast, ObjectNode> shared = new IdentityHashMap<>();
                for (Map.Entry<Catalogue.Broadcast, ObjectNode> record : community.shared(user, request)) {
                    if (matches(record.getKey(), prefix, text)) shared.put(record.getKey(), record.getValue());
                }
                data.set("community_record", broadcasts(new ArrayList<>(shared.keySet()), text, language, byDate, true, skip, limit, shared::get));
                break;
            }
            case "person": {
                ArrayNode found = BackendStandIn.MAPPER.createArrayNode();
                for (JsonNode person : persons) {
                    if (named(person, text, "exact".equals(prefix))) {
                        ObjectNode json = BackendStandIn.object();
                        json.put("name", person.path("name").asText());
                        json.put("alias", person.path("alias").asText());
                        found.add(json);
                    }
                }
                data.set("person", page(found, skip, limit));
                break;
            }
            default:
                throw ApiException.badRequest("unknown source " + source);
        }
        return data;
    }

    private interface Condition {
        boolean test(Catalogue.Broadcast b);
    }

    private List<Catalogue.Broadcast> find(long from, long to, String prefix, String text, Condition condition) {
        List<Catalogue.Broadcast> found = new ArrayList<>();
        for (Catalogue.Broadcast b : catalogue.broadcasts(from, to)) {
            if (condition.test(b) && matches(b, prefix, text)) found.add(b);
        }
        return found;
    }

    /** Score first (a title match before a match elsewhere), or by date (replay: newest first). */
    private ObjectNode broadcasts(List<Catalogue.Broadcast> found, String text, String language, boolean byDate,
                                  boolean newestFirst, int skip, int limit, Function<Catalogue.Broadcast, ObjectNode> json) {
        found.removeIf(b -> !inLanguage(catalogue.station(b.stationId), language));
        Comparator<Catalogue.Broadcast> time = Comparator.comparingLong(b -> b.begin);
        if (newestFirst) time = time.reversed();
        if (!byDate) {
            time = Comparator.<Catalogue.Broadcast>comparingInt(b -> b.title().toLowerCase(Locale.ROOT).contains(text) ? 0 : 1).thenComparing(time);
        }
        found.sort(time);
        ArrayNode items = BackendStandIn.MAPPER.createArrayNode();
        for (int i = skip; i < found.size() && i < skip + limit; i++) {
            items.add(json.apply(found.get(i)));
        }
        ObjectNode list = CatalogueRoutes.list(items);
        list.put("total", found.size());
        return list;
    }

    private static ObjectNode page(ArrayNode all, int skip, int limit) {
        ArrayNode items = BackendStandIn.MAPPER.createArrayNode();
        for (int i = skip; i < all.size() && i < skip + limit; i++) items.add(all.get(i));
        ObjectNode list = CatalogueRoutes.list(items);
        list.put("total", all.size());
        return list;
    }

    /** "not" (the app's "no language") or no parameter: every station. */
    private static boolean inLanguage(JsonNode station, String language) {
        return language == null || language.isEmpty() || "not".equals(language)
                || language.equalsIgnoreCase(station.path("language").asText());
    }

    private boolean matches(Catalogue.Broadcast b, String prefix, String text) {
        String title = b.title().toLowerCase(Locale.ROOT);
        switch (prefix) {
            case "title":
                return title.contains(text);
            case "name":
                return personIn(b, text, false);
            case "exact":
                return title.equals(text) || personIn(b, text, true);
            default:
                return title.contains(text)
                        || b.slot.path("subtitle").asText().toLowerCase(Locale.ROOT).contains(text)
                        || b.slot.path("description").asText().toLowerCase(Locale.ROOT).contains(text)
                        || personIn(b, text, false);
        }
    }

    private boolean personIn(Catalogue.Broadcast b, String text, boolean exact) {
        for (JsonNode person : persons) {
            if (!named(person, text, exact)) continue;
            for (JsonNode title : person.path("titles")) {
                if (title.asText().equals(b.title())) return true;
            }
        }
        return false;
    }

    /** A station or person whose name is the (lower-case) text or, not exact, contains it. */
    static boolean named(JsonNode node, String text, boolean exact) {
        String name = node.path("name").asText().toLowerCase(Locale.ROOT);
        return exact ? name.equals(text) : name.contains(text);
    }

    /** For the web search page (AppWideRoutes): the broadcasts of the past and the coming week a query without prefix finds. */
    List<Catalogue.Broadcast> matchingBroadcasts(String text) {
        long now = System.currentTimeMillis();
        return find(now - WEEK, now + WEEK, "query", text, b -> true);
    }

    /** For the web search page: the persons whose name contains the text. */
    List<JsonNode> matchingPersons(String text) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode person : persons) {
            if (named(person, text, false)) found.add(person);
        }
        return found;
    }

    /** Titles of the coming week's broadcasts and station names that contain the text. */
    private Object suggest(Request request) {
        String text = request.queryOr("query", "").trim().toLowerCase(Locale.ROOT);
        String source = request.queryOr("source", "epg,station");
        int limit = request.intQuery("limit", 10);
        Set<String> found = new LinkedHashSet<>();
        if (!text.isEmpty()) {
            if (source.contains("station")) {
                for (JsonNode station : catalogue.stations) {
                    String name = station.path("name").asText();
                    if (name.toLowerCase(Locale.ROOT).contains(text)) found.add(name);
                }
            }
            if (source.contains("epg")) {
                long now = System.currentTimeMillis();
                for (Catalogue.Broadcast b : catalogue.broadcasts(now, now + WEEK)) {
                    if (b.title().toLowerCase(Locale.ROOT).contains(text)) found.add(b.title());
                }
            }
        }
        ArrayNode items = BackendStandIn.MAPPER.createArrayNode();
        found.stream().limit(limit).forEach(items::add);
        return CatalogueRoutes.list(items);
    }

    /**
     * The user's subscriptions as GET /users/{userId}/features lists them: none for an unpaid user,
     * else the plan's role from the account's creation for a year.
     */
    static ArrayNode subscriptions(Accounts.User user) {
        ArrayNode list = BackendStandIn.MAPPER.createArrayNode();
        if (!Accounts.isPaying(user)) return list;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.GERMAN);
        format.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
        long start = Catalogue.parseQueryDate(user.created.substring(0, 19), System.currentTimeMillis());
        ObjectNode subscription = list.addObject();
        subscription.put("id", user.id * 10 + 1);
        subscription.put("role", "ROLE_USER_RENTEVEL_" + user.plan.toUpperCase(Locale.ROOT));
        subscription.put("startdate", format.format(new Date(start)));
        subscription.put("enddate", format.format(new Date(start + 365 * DAY)));
        subscription.put("is_in_app", false);
        return list;
    }

    private static JsonNode read(String name) throws IOException {
        try (InputStream in = ShopSearchRoutes.class.getResourceAsStream("/standin-data/" + name)) {
            if (in != null) {
                return BackendStandIn.MAPPER.readTree(in);
            }
        }
        return BackendStandIn.MAPPER.readTree(Files.readAllBytes(Paths.get("stubs", "api", "data", name)));
    }
}
