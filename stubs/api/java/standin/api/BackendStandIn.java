// Backend stand-in (see README): a small local HTTP server for the app's REST backend, used by the
// tests and the start command. It serves the paths the app's Retrofit interfaces name, in the
// backend's envelope ({success, data, error_code, error_message}), and computes its answers from
// the seed files in stubs/api/data and the state that requests build up.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStandIn {

    static final ObjectMapper MAPPER = new ObjectMapper();
    /** The app reads dates as "yyyy-MM-dd'T'HH:mm:ss+SSS" in Europe/Berlin (broadcasts/entities/Broadcast). */
    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss+SSS";

    interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A handler's answer that is sent as it is, outside the envelope (web pages, media files). */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }

        Raw(String contentType, String text) {
            this(contentType, text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;
        /** A template "path?name" matches only requests with that query parameter, before the others. */
        final String requiredQuery;

        Route(String method, String template, Handler handler) {
            this.method = method;
            int question = template.indexOf('?');
            this.requiredQuery = question < 0 ? null : template.substring(question + 1);
            template = question < 0 ? template : template.substring(0, question);
            this.names = new ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    final Accounts accounts = new Accounts();
    final Catalogue catalogue;
    /** user id -> broadcast id -> the last heartbeat (position in seconds, type, date): the home lane and the streams read it. */
    final Map<Long, Map<Long, ObjectNode>> heartbeats = new ConcurrentHashMap<>();
    final Map<String, AtomicInteger> trackingCounts = new ConcurrentHashMap<>();
    /** The recordings, for the flags a user's own broadcast answers carry and for the search. */
    RecordingRoutes recordings;
    /** The community's shared recordings, for the search. */
    CommunityRoutes community;
    /** The watchlists, for a user's own broadcast answers. */
    ShopSearchRoutes shopSearch;

    private BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::dispatch);
        catalogue = new Catalogue();
        AccountRoutes.register(this);
        CatalogueRoutes.register(this, catalogue);
        AppWideRoutes.register(this);
        ContentRoutes.register(this);
        TvRoutes.register(this);
        PlayerRoutes.register(this);
        RecordingRoutes.register(this);
        CommunityRoutes.register(this);
        ShopSearchRoutes.register(this);
        InstanceIdRoutes.register(this);
    }

    /** Starts a server on the loopback address; port 0 takes a free port. */
    public static BackendStandIn start(int port) throws IOException {
        BackendStandIn standIn = new BackendStandIn(port);
        standIn.server.start();
        return standIn;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendStandIn standIn = start(port);
        System.out.println("Backend stand-in serving " + standIn.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a user as POST /users does; returns the new user's id. */
    public long registerUser(String username, String password, String email) {
        ObjectNode body = object();
        body.put("username", username);
        body.put("password", password);
        body.put("email", email);
        body.put("gender", "f");
        body.put("birthday", "1990-01-01");
        return accounts.register(body).id;
    }

    /** Test hook: gives a user one of the plans "plus", "comfort" or "max" (or "free" again). */
    public void grantPlan(long userId, String plan) {
        accounts.byId(userId).plan = plan;
    }

    /** Test hook: the user's replay counts as activated since the given time (as POST replaydate does now). */
    public void activateReplaySince(long userId, long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.GERMAN);
        format.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
        accounts.byId(userId).replay = format.format(new Date(millis));
    }

    /** How many tracking posts of a kind ("preroll"), or of a kind and action ("preroll/click"), the app sent. */
    public int trackingCount(String kind) {
        AtomicInteger count = trackingCounts.get(kind);
        return count == null ? 0 : count.get();
    }

    void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    static String formatDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.GERMAN);
        format.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
        return format.format(new Date(millis));
    }

    static ObjectNode object() {
        return MAPPER.createObjectNode();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = "&" + exchange.getRequestURI().getRawQuery() + "&";
            List<Route> ordered = new ArrayList<>();
            for (Route route : routes) if (route.requiredQuery != null) ordered.add(route);
            for (Route route : routes) if (route.requiredQuery == null) ordered.add(route);
            for (Route route : ordered) {
                if (!route.method.equals(exchange.getRequestMethod())) continue;
                if (route.requiredQuery != null && !query.contains("&" + route.requiredQuery + "=")) continue;
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                Map<String, String> params = new HashMap<>();
                for (int i = 0; i < route.names.size(); i++) {
                    params.put(route.names.get(i), m.group(i + 1));
                }
                Object data = route.handler.handle(new Request(exchange, params));
                if (data instanceof Raw) {
                    sendRaw(exchange, (Raw) data);
                    return;
                }
                ObjectNode envelope = object();
                envelope.put("success", true);
                envelope.set("data", MAPPER.valueToTree(data));
                send(exchange, 200, envelope);
                return;
            }
            throw new ApiException(404, 10000, "No route for " + exchange.getRequestMethod() + " " + path);
        } catch (ApiException e) {
            ObjectNode envelope = object();
            envelope.put("success", false);
            envelope.put("error_code", e.errorCode);
            envelope.put("error_message", e.getMessage());
            send(exchange, e.status, envelope);
        } catch (Exception e) {
            ObjectNode envelope = object();
            envelope.put("success", false);
            envelope.put("error_code", 10000);
            envelope.put("error_message", String.valueOf(e));
            send(exchange, 500, envelope);
        }
    }

    private static void sendRaw(HttpExchange exchange, Raw raw) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        exchange.sendResponseHeaders(200, raw.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
