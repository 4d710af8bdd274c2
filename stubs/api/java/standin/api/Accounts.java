// Backend stand-in (see README): registered users, their sessions and per-user state.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Users are registered through POST /users (or created by a Facebook login) and live as long as
 * the server. A new user has no subscription: only code among the tests may grant one
 * ({@link BackendStandIn#grantPlan}).
 */
final class Accounts {

    static final int USER_NOT_FOUND = 10031;
    static final int EMAIL_CONFLICT = 10011;
    static final int USERNAME_CONFLICT = 10012;
    static final int EMAIL_IS_REQUIRED = 10004;
    static final int LOGIN_NEEDED = 10403;
    static final int SESSION_TTL_MILLIS = 3600 * 1000;

    static final class User {
        final long id;
        final String username;
        String password;
        String email;
        String gender;
        String birthday;
        String language = "de";
        String facebookToken;
        final String created;
        boolean newsletterTvDaily;
        boolean newsletterProductInfo;
        /** "free" (no subscription), "plus", "comfort" or "max". */
        String plan = "free";
        String replay;
        String communityMemberSince;
        String nickname;
        final ObjectNode settings = BackendStandIn.MAPPER.createObjectNode();
        /** The station ids in the order saved on the web page /{lang}/sender; null: the catalogue's order. */
        List<Long> stationOrder;

        User(long id, String username, String created) {
            this.id = id;
            this.username = username;
            this.created = created;
        }
    }

    private final AtomicLong nextId = new AtomicLong(1001);
    private final Map<Long, User> users = new ConcurrentHashMap<>();
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();

    User register(JsonNode body) {
        String username = text(body, "username");
        String email = text(body, "email");
        String password = text(body, "password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            throw ApiException.badRequest("username and password are required");
        }
        if (email == null || email.isEmpty()) {
            throw new ApiException(400, EMAIL_IS_REQUIRED, "An email address is required");
        }
        for (User other : users.values()) {
            if (other.username.equalsIgnoreCase(username)) {
                throw new ApiException(409, USERNAME_CONFLICT, "This username is taken");
            }
            if (email.equalsIgnoreCase(other.email)) {
                throw new ApiException(409, EMAIL_CONFLICT, "This email address is registered already");
            }
        }
        User user = new User(nextId.getAndIncrement(), username, BackendStandIn.formatDate(System.currentTimeMillis()));
        user.password = password;
        user.email = email;
        user.gender = text(body, "gender");
        user.birthday = text(body, "birthday");
        user.newsletterTvDaily = body.path("newsletter_tv_daily").asBoolean(false);
        user.newsletterProductInfo = body.path("newsletter_productinfo").asBoolean(false);
        users.put(user.id, user);
        return user;
    }

    User login(String username, String password) {
        for (User user : users.values()) {
            if (user.username.equalsIgnoreCase(username == null ? "" : username)) {
                if (user.password != null && user.password.equals(password)) {
                    return user;
                }
                break;
            }
        }
        throw new ApiException(401, USER_NOT_FOUND, "Wrong username or password");
    }

    /**
     * The sign-in service is not rebuilt: a Facebook access token stands for one account, made on
     * its first login. A token without an address part ("name@host") has no email and is refused
     * the way the backend refuses a Facebook account that shares no email.
     */
    User facebookLogin(String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) {
            throw ApiException.badRequest("access_token is required");
        }
        for (User user : users.values()) {
            if (accessToken.equals(user.facebookToken)) {
                return user;
            }
        }
        int at = accessToken.indexOf('@');
        if (at <= 0) {
            throw new ApiException(400, EMAIL_IS_REQUIRED, "The Facebook account shares no email address");
        }
        User user = new User(nextId.getAndIncrement(), "fb_" + accessToken.substring(0, at), BackendStandIn.formatDate(System.currentTimeMillis()));
        user.email = accessToken;
        user.facebookToken = accessToken;
        users.put(user.id, user);
        return user;
    }

    String openSession(User user) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user.id);
        return session;
    }

    void closeSession(String session) {
        if (session != null) {
            sessions.remove(session);
        }
    }

    /** The user of a session, or null when the session is unknown. */
    User bySession(String session) {
        Long id = session == null ? null : sessions.get(session);
        return id == null ? null : users.get(id);
    }

    /** The user a request acts for: its session must belong to the user id in the path. */
    User requireUser(Request request, long userId) {
        User user = bySession(request.header("X-Rentevel-Session"));
        if (user == null || user.id != userId) {
            throw new ApiException(403, LOGIN_NEEDED, "Login needed");
        }
        return user;
    }

    User byId(long id) {
        User user = users.get(id);
        if (user == null) {
            throw new ApiException(404, USER_NOT_FOUND, "No such user");
        }
        return user;
    }

    User byEmail(String email) {
        for (User user : users.values()) {
            if (email != null && email.equalsIgnoreCase(user.email)) {
                return user;
            }
        }
        throw new ApiException(404, USER_NOT_FOUND, "No user with this email address");
    }

    static boolean isPaying(User user) {
        return !"free".equals(user.plan);
    }

    ObjectNode userData(User user) {
        ObjectNode data = BackendStandIn.MAPPER.createObjectNode();
        data.put("id", user.id);
        data.put("username", user.username);
        data.put("email", user.email);
        data.put("language", user.language);
        data.put("created", user.created);
        data.put("birthday", user.birthday);
        // the app reads a blank gender as "not given yet" (a user from a Facebook login)
        data.put("gender", user.gender == null ? "" : user.gender);
        data.put("replay", user.replay);
        data.put("community_member_since", user.communityMemberSince);
        data.put("nickname", user.nickname);
        data.put("is_home_user", false);
        data.put("is_plus_user", "plus".equals(user.plan));
        data.put("is_comfort_user", "comfort".equals(user.plan));
        data.put("is_max_user", "max".equals(user.plan));
        data.putNull("image_hash");
        data.put("source", 1);
        return data;
    }

    private static String text(JsonNode body, String field) {
        JsonNode node = body.get(field);
        return node == null || node.isNull() ? null : node.asText();
    }
}
