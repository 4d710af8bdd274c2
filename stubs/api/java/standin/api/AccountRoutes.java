// Backend stand-in (see README): login, registration, sessions, user data and settings.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

final class AccountRoutes {

    /** The secret the app signs user updates with (X-Rentevel-Hash = md5(timestamp + secret)). */
    private static final String API_SECRET = "API_SECRET_PLACEHOLDER";

    private AccountRoutes() {
    }

    static void register(BackendStandIn server) {
        Accounts accounts = server.accounts;
        JsonNode alerts = read("alerts.json");
        /* per user: the ids of the alerts the user has read */
        Map<Long, Set<String>> readAlerts = new ConcurrentHashMap<>();

        server.route("POST", "/users", request -> {
            Accounts.User user = accounts.register(request.body);
            ObjectNode data = loginData(user, accounts.openSession(user));
            data.put("username", user.username);
            ObjectNode details = BackendStandIn.object();
            details.put("id", user.id);
            details.put("username", user.username);
            details.put("email", user.email);
            details.put("gender", user.gender);
            details.put("birthday", user.birthday);
            data.set("user_details", details);
            return data;
        });

        server.route("POST", "/user/login", request -> {
            Accounts.User user = accounts.login(request.bodyText("username"), request.bodyText("password"));
            ObjectNode data = loginData(user, accounts.openSession(user));
            data.set("user_data", accounts.userData(user));
            return data;
        });

        server.route("POST", "/user/fblogin", request -> {
            Accounts.User user = accounts.facebookLogin(request.bodyText("access_token"));
            ObjectNode data = loginData(user, accounts.openSession(user));
            data.set("user_data", accounts.userData(user));
            return data;
        });

        server.route("GET", "/user/loginstatus", request -> {
            String session = request.header("X-Rentevel-Session");
            Accounts.User user = accounts.bySession(session);
            ObjectNode data = BackendStandIn.object();
            data.put("login", user != null);
            data.put("session", user != null ? session : null);
            data.put("user_id", user != null ? user.id : 0);
            data.put("ttl", user != null ? Accounts.SESSION_TTL_MILLIS : 0);
            return data;
        });

        server.route("POST", "/user/logout", request -> {
            accounts.closeSession(request.header("X-Rentevel-Session"));
            return true;
        });

        server.route("POST", "/user/resetpassword", request -> {
            String email = request.bodyText("email");
            Accounts.User user = accounts.byEmail(email);
            ObjectNode data = BackendStandIn.object();
            data.put("email", user.email);
            ObjectNode mail = BackendStandIn.object();
            mail.put("result", 1);
            mail.put("to", user.email);
            mail.put("message", "A link to choose a new password was sent");
            data.set("mail", mail);
            return data;
        });

        server.route("GET", "/users/{userId}", request ->
                accounts.userData(accounts.requireUser(request, request.longParam("userId"))));

        server.route("PUT", "/users/{userId}", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            String hash = request.header("X-Rentevel-Hash");
            if (hash != null && !hash.equalsIgnoreCase(md5(request.header("X-Rentevel-Timestamp") + API_SECRET))) {
                throw new ApiException(401, 10000, "The request signature does not match");
            }
            if (request.bodyText("gender") != null) user.gender = request.bodyText("gender");
            if (request.bodyText("birthday") != null) user.birthday = request.bodyText("birthday");
            if (request.bodyText("language") != null) user.language = request.bodyText("language");
            return true;
        });

        server.route("GET", "/users/{userId}/settings", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            ObjectNode data = BackendStandIn.object();
            for (String key : new String[]{"staralert_notify_email", "watchlist_notify_email", "record_new_notify_email",
                    "community_records_share", "community_friendship_auto_accept", "community_friendship_mail", "fps50"}) {
                data.put(key, user.settings.path(key).asBoolean(false));
            }
            data.put("newsletter_tv_daily", user.newsletterTvDaily);
            data.put("newsletter_productinfo", user.newsletterProductInfo);
            return data;
        });

        server.route("PUT", "/users/{userId}/settings", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            Iterator<Map.Entry<String, JsonNode>> fields = request.body.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                switch (field.getKey()) {
                    case "newsletter_tv_daily":
                        user.newsletterTvDaily = field.getValue().asBoolean();
                        break;
                    case "newsletter_productinfo":
                        user.newsletterProductInfo = field.getValue().asBoolean();
                        break;
                    default:
                        user.settings.set(field.getKey(), field.getValue());
                }
            }
            return true;
        });

        server.route("POST", "/users/{userId}/replaydate", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            if (user.replay == null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.GERMAN);
                format.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
                user.replay = format.format(new Date());
            }
            ObjectNode data = BackendStandIn.object();
            data.put("date", user.replay);
            return data;
        });

        server.route("GET", "/users/{userId}/features", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            ObjectNode data = accounts.userData(user);
            data.put("terms_accepted", true);
            data.set("subscriptions", ShopSearchRoutes.subscriptions(user));
            return data;
        });

        server.route("GET", "/alerts", request ->
                alertList(alerts(alerts, "anonymous", request.queryOr("language", "de"), null)));

        server.route("GET", "/alerts/count", request ->
                alertCount(alerts(alerts, "anonymous", request.queryOr("language", "de"), null), null));

        server.route("GET", "/users/{userId}/alerts", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            Set<String> read = readAlerts.computeIfAbsent(user.id, id -> ConcurrentHashMap.newKeySet());
            // without all=1 only the unread alerts
            return alertList(alerts(alerts, "registered", user.language, "1".equals(request.query.get("all")) ? null : read));
        });

        server.route("GET", "/users/{userId}/alerts/count", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            Set<String> read = readAlerts.computeIfAbsent(user.id, id -> ConcurrentHashMap.newKeySet());
            return alertCount(alerts(alerts, "registered", user.language, read), user);
        });

        server.route("PUT", "/users/{userId}/alerts/read", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            Set<String> read = readAlerts.computeIfAbsent(user.id, id -> ConcurrentHashMap.newKeySet());
            for (JsonNode id : request.body.path("alerts")) {
                if (alertById(alerts, id.asText()) == null) {
                    throw ApiException.notFound("alert " + id.asText());
                }
                read.add(id.asText());
            }
            return true;
        });

        server.route("POST", "/tracking", request -> {
            String kind = request.bodyText("type");
            server.trackingCounts.computeIfAbsent(kind == null ? "event" : kind, k -> new java.util.concurrent.atomic.AtomicInteger()).incrementAndGet();
            // also counted per action, as "preroll/impression"
            server.trackingCounts.computeIfAbsent(kind + "/" + request.bodyText("action"), k -> new java.util.concurrent.atomic.AtomicInteger()).incrementAndGet();
            return true;
        });
    }

    /**
     * The alerts of the seed file an audience ("anonymous" or "registered") sees, newest first, in
     * the given language (German where an alert has no text in it); those in {@code except} left
     * out.
     */
    private static List<ObjectNode> alerts(JsonNode seed, String audience, String language, Set<String> except) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode alert : seed) {
            String forWhom = alert.path("audience").asText("all");
            if (!forWhom.equals("all") && !forWhom.equals(audience)) continue;
            if (except != null && except.contains(alert.path("id").asText())) continue;
            JsonNode texts = alert.path("texts");
            ObjectNode data = ((ObjectNode) (texts.has(language) ? texts.get(language) : texts.get("de"))).deepCopy();
            data.set("image", alert.path("image"));
            ObjectNode item = BackendStandIn.object();
            item.put("id", alert.path("id").asText());
            item.put("date", alert.path("date").asText());
            item.put("type", alert.path("type").asText());
            item.set("data", data);
            list.add(item);
        }
        list.sort((a, b) -> b.path("date").asText().compareTo(a.path("date").asText()));
        return list;
    }

    private static JsonNode alertById(JsonNode seed, String id) {
        for (JsonNode alert : seed) {
            if (alert.path("id").asText().equals(id)) return alert;
        }
        return null;
    }

    private static ObjectNode alertList(List<ObjectNode> items) {
        ObjectNode data = BackendStandIn.object();
        ArrayNode array = data.putArray("items");
        items.forEach(array::add);
        data.put("total", items.size());
        return data;
    }

    /** The count of the alerts and of the info and warning ones among them; missingemail for a user without email. */
    private static ObjectNode alertCount(List<ObjectNode> items, Accounts.User user) {
        ObjectNode data = BackendStandIn.object();
        data.put("total", items.size());
        data.put("info", (int) items.stream().filter(a -> "info".equals(a.path("type").asText())).count());
        data.put("warning", (int) items.stream().filter(a -> "warning".equals(a.path("type").asText())).count());
        data.put("missingemail", user != null && (user.email == null || user.email.isEmpty()) ? 1 : 0);
        return data;
    }

    private static String md5(String value) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xFF));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonNode read(String name) {
        try (InputStream in = AccountRoutes.class.getResourceAsStream("/standin-data/" + name)) {
            if (in != null) {
                return BackendStandIn.MAPPER.readTree(in);
            }
            return BackendStandIn.MAPPER.readTree(Files.readAllBytes(Paths.get("stubs", "api", "data", name)));
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + name, e);
        }
    }

    private static ObjectNode loginData(Accounts.User user, String session) {
        ObjectNode data = BackendStandIn.object();
        data.put("login", true);
        data.put("session", session);
        data.put("user_id", user.id);
        data.put("ttl", Accounts.SESSION_TTL_MILLIS);
        return data;
    }
}
