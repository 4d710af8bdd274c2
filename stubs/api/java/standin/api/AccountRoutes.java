// Backend stand-in (see README): login, registration, sessions, user data and settings.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(BackendStandIn server) {
        Accounts accounts = server.accounts;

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
            data.put("ttl", user != null ? Accounts.SESSION_TTL_SECONDS : 0);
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
            mail.put("result", true);
            mail.put("to", user.email);
            mail.put("message", "A link to choose a new password was sent");
            data.set("mail", mail);
            return data;
        });

        server.route("GET", "/users/{userId}", request ->
                accounts.userData(accounts.requireUser(request, request.longParam("userId"))));

        server.route("PUT", "/users/{userId}", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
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

        server.route("POST", "/tracking", request -> {
            String kind = request.bodyText("type");
            server.trackingCounts.computeIfAbsent(kind == null ? "event" : kind, k -> new java.util.concurrent.atomic.AtomicInteger()).incrementAndGet();
            return true;
        });
    }

    private static ObjectNode loginData(Accounts.User user, String session) {
        ObjectNode data = BackendStandIn.object();
        data.put("login", true);
        data.put("session", session);
        data.put("user_id", user.id);
        data.put("ttl", Accounts.SESSION_TTL_SECONDS);
        return data;
    }
}
