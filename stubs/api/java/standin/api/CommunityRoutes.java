// Backend stand-in (see README): the community: members, friends, shared recordings and slots.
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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Members are the seeded ones (stubs/api/data/community.json) and the users who joined. A seeded
 * member shares the recordings of its titles that ended within the seed's days, computed from the
 * catalogue; each shared recording lends slots to as many friends as the member's "slots". A
 * friend that streams a recording through the community takes a free slot and keeps it.
 */
final class CommunityRoutes {

    static final int NOT_COMMUNITY_MEMBER = 10202;
    static final int AUTO_ACCEPT_NOT_ACTIVE = 10204;
    static final int ALREADY_MEMBER = 10206;
    static final int FRIEND_NOT_COMMUNITY_MEMBER = 10207;
    static final int FRIEND_NOT_FOUND = 10208;
    static final int NICKNAME_EMPTY = 10034;
    static final int NICKNAME_INVALID = 10035;
    static final int NICKNAME_MISSING = 10200;
    static final int SHARE_PERMISSION_MISSING = 10201;
    static final int RECORD_NOT_FOUND = 23000;
    static final int NO_SLOT_AVAILABLE = 23103;
    static final int NOT_COMFORT_USER = 40012;
    static final int NOT_MEMBER = 40120;
    static final int NOT_FRIEND = 40122;
    private static final long DAY = 24L * 3600 * 1000;

    private static final class Member {
        final long id;
        final String nickname;
        final String imageHash;
        final boolean autoAccept;
        final int slots;
        final JsonNode genres;
        final Set<String> titles = new HashSet<>();

        Member(JsonNode seed) {
            id = seed.path("id").asLong();
            nickname = seed.path("nickname").asText();
            imageHash = seed.path("image_hash").asText();
            autoAccept = seed.path("auto_accept").asBoolean();
            slots = seed.path("slots").asInt(1);
            genres = seed.path("genres");
            for (JsonNode title : seed.path("records")) titles.add(title.asText());
        }
    }

    private final BackendStandIn server;
    private final Catalogue catalogue;
    private final Accounts accounts;
    private final long days;
    private final Map<Long, Member> members = new LinkedHashMap<>();
    /** Friendships, both ways, by member or user id. */
    private final Map<Long, Set<Long>> friends = new ConcurrentHashMap<>();
    /** Who holds a slot of a shared recording, by "provider:broadcast". */
    private final Map<String, Set<Long>> slotHolders = new ConcurrentHashMap<>();
    /** Seeded loans: borrower id, lender id, title; the latest recording of the title is lent. */
    private final List<Object[]> seededLoans = new ArrayList<>();

    private CommunityRoutes(BackendStandIn server) throws IOException {
        this.server = server;
        this.catalogue = server.catalogue;
        this.accounts = server.accounts;
        JsonNode seed = read("community.json");
        days = seed.path("days").asLong(7);
        for (JsonNode m : seed.path("members")) {
            Member member = new Member(m);
            members.put(member.id, member);
            for (JsonNode friend : m.path("friends")) befriend(member.id, friend.asLong());
            for (JsonNode loan : m.path("borrowing")) {
                seededLoans.add(new Object[]{member.id, loan.path("from").asLong(), loan.path("title").asText()});
            }
        }
    }

    static void register(BackendStandIn server) {
        CommunityRoutes community;
        try {
            community = new CommunityRoutes(server);
        } catch (IOException e) {
            throw new IllegalStateException("community seed unreadable", e);
        }
        community.registerRoutes();
        server.community = community;
    }

    private static JsonNode read(String name) throws IOException {
        try (InputStream in = CommunityRoutes.class.getResourceAsStream("/standin-data/" + name)) {
            if (in != null) {
                return BackendStandIn.MAPPER.readTree(in);
            }
        }
        return BackendStandIn.MAPPER.readTree(Files.readAllBytes(Paths.get("stubs", "api", "data", name)));
    }

    private void registerRoutes() {
        server.route("GET", "/community/records", request -> records(request, null));
        server.route("GET", "/users/{userId}/community/records", request ->
                records(request, accounts.requireUser(request, request.longParam("userId"))));

        server.route("POST", "/users/{userId}/community/join", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            if (!Accounts.isPaying(user)) {
                throw new ApiException(403, NOT_COMFORT_USER, "The community needs a subscription");
            }
            if (user.communityMemberSince != null) {
                throw new ApiException(409, ALREADY_MEMBER, "Already a community member");
            }
            String nickname = request.bodyText("nickname");
            if (nickname == null) {
                throw new ApiException(400, NICKNAME_MISSING, "A nickname is required");
            }
            if (nickname.trim().isEmpty()) {
                throw new ApiException(400, NICKNAME_EMPTY, "The nickname is empty");
            }
            if (!nickname.matches("[A-Za-z0-9_.-]{3,20}") || nicknameTaken(nickname)) {
                throw new ApiException(400, NICKNAME_INVALID, "The nickname is invalid or taken");
            }
            if (!request.body.path("share_records").asBoolean(false)) {
                throw new ApiException(400, SHARE_PERMISSION_MISSING, "Members share their recordings");
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.GERMAN);
            format.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
            user.communityMemberSince = format.format(new Date());
            user.nickname = nickname;
            user.settings.put("community_records_share", true);
            user.settings.put("community_friendship_auto_accept", request.body.path("friendship_auto_accept").asBoolean(false));
            return accounts.userData(user);
        });

        server.route("POST", "/users/{userId}/community/leave", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            requireMember(user, NOT_COMMUNITY_MEMBER);
            user.communityMemberSince = null;
            user.settings.put("community_records_share", false);
            Set<Long> former = friends.remove(user.id);
            if (former != null) {
                for (Long friend : former) friendsOf(friend).remove(user.id);
            }
            for (Set<Long> holders : slotHolders.values()) holders.remove(user.id);
            return accounts.userData(user);
        });

        server.route("POST", "/users/{userId}/friends/add", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            requireMember(user, NOT_COMMUNITY_MEMBER);
            long friendId = request.body.path("friend_user_id").asLong();
            boolean autoAccept;
            String nickname;
            Member member = members.get(friendId);
            if (member != null) {
                autoAccept = member.autoAccept;
                nickname = member.nickname;
            } else {
                Accounts.User other;
                try {
                    other = accounts.byId(friendId);
                } catch (ApiException notFound) {
                    throw new ApiException(404, FRIEND_NOT_FOUND, "No such user");
                }
                if (other.communityMemberSince == null) {
                    throw new ApiException(400, FRIEND_NOT_COMMUNITY_MEMBER, "The user is not a community member");
                }
                autoAccept = other.settings.path("community_friendship_auto_accept").asBoolean(false);
                nickname = other.nickname;
            }
            if (!autoAccept) {
                throw new ApiException(400, AUTO_ACCEPT_NOT_ACTIVE, "The member accepts no friends automatically");
            }
            befriend(user.id, friendId);
            ObjectNode data = BackendStandIn.object();
            data.put("friend_user_id", friendId);
            data.put("nickname", nickname);
            data.put("is_friend", true);
            return data;
        });

        server.route("GET", "/users/{userId}/community/records/{broadcastId}/status", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            String key = lendableRecord(user, request);
            Set<Long> holders = holders(key);
            ObjectNode data = BackendStandIn.object();
            if (holders.contains(user.id)) {
                data.put("status", "keep");
            } else if (holders.size() < slotsOf(key)) {
                data.put("status", "new");
            } else {
                data.put("status", "noslot");
            }
            return data;
        });

        server.route("GET", "/users/{userId}/stream/{broadcastId}?community_user", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            String key = lendableRecord(user, request);
            Set<Long> holders = holders(key);
            synchronized (holders) {
                if (!holders.contains(user.id)) {
                    if (holders.size() >= slotsOf(key)) {
                        throw new ApiException(409, NO_SLOT_AVAILABLE, "No free slot for this recording");
                    }
                    holders.add(user.id);
                }
            }
            Catalogue.Broadcast b = catalogue.broadcast(request.longParam("broadcastId"));
            ObjectNode data = BackendStandIn.object();
            ObjectNode stream = data.putObject("stream");
            stream.put("url", "http://" + request.header("Host") + "/media/community/" + key.replace(':', '/') + ".mpd");
            stream.put("expiration", System.currentTimeMillis() + 6 * 3600 * 1000L);
            stream.put("offset_before", 300);
            stream.put("offset_after", 600);
            data.putObject("epg").set("current", catalogue.toJson(b, true));
            return data;
        });
        // the stream above: the broadcast's DASH manifest with the lead-in and lead-out of replay (its offsets)
        server.route("GET", "/media/community/{userId}/{broadcastId}.mpd", request ->
                new BackendStandIn.Raw("application/dash+xml",
                        PlayerRoutes.manifest(catalogue, catalogue.broadcast(request.longParam("broadcastId")), "replay")));
        // the members' pictures (the provider's image base_path)
        server.route("GET", "/media/community/{size}/{file}", request ->
                new BackendStandIn.Raw("image/png", CatalogueRoutes.png(120, 120, request.pathParams.get("file").hashCode() & 0xffffff)));
    }

    private static void requireMember(Accounts.User user, int code) {
        if (user.communityMemberSince == null) {
            throw new ApiException(403, code, "Not a community member");
        }
    }

    /**
     * The record of the request's broadcast shared by its community_user, which the user may
     * borrow: the user is a member and the provider's friend. Answers its "provider:broadcast".
     */
    private String lendableRecord(Accounts.User user, Request request) {
        requireMember(user, NOT_MEMBER);
        long providerId = Long.parseLong(request.queryOr("community_user", "0"));
        long broadcastId = request.longParam("broadcastId");
        Member provider = members.get(providerId);
        boolean shared = false;
        if (provider != null) {
            for (Catalogue.Broadcast b : sharedBy(provider)) {
                if (b.id == broadcastId) shared = true;
            }
        }
        if (!shared) {
            throw new ApiException(404, RECORD_NOT_FOUND, "No such community recording");
        }
        if (!friendsOf(user.id).contains(providerId)) {
            throw new ApiException(403, NOT_FRIEND, "Only friends borrow recordings");
        }
        return providerId + ":" + broadcastId;
    }

    private int slotsOf(String key) {
        return members.get(Long.parseLong(key.substring(0, key.indexOf(':')))).slots;
    }

    private Set<Long> holders(String key) {
        return slotHolders.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
    }

    private Set<Long> friendsOf(long id) {
        return friends.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
    }

    private void befriend(long a, long b) {
        friendsOf(a).add(b);
        friendsOf(b).add(a);
    }

    private boolean nicknameTaken(String nickname) {
        for (Member member : members.values()) {
            if (member.nickname.equalsIgnoreCase(nickname)) return true;
        }
        return false;
    }

    /** The member's recordings of its titles that ended within the last days, newest first. */
    private List<Catalogue.Broadcast> sharedBy(Member member) {
        long now = System.currentTimeMillis();
        List<Catalogue.Broadcast> shared = new ArrayList<>();
        for (Catalogue.Broadcast b : catalogue.broadcasts(now - days * DAY, now)) {
            if (b.end <= now && b.begin >= now - days * DAY && member.titles.contains(b.title())) shared.add(b);
        }
        shared.sort(Comparator.comparingLong((Catalogue.Broadcast b) -> b.begin).reversed());
        applySeededLoans();
        return shared;
    }

    /** Seeded members hold a slot of the latest recording of the title they borrow. */
    private void applySeededLoans() {
        for (Object[] loan : seededLoans) {
            Member lender = members.get((Long) loan[1]);
            long now = System.currentTimeMillis();
            Catalogue.Broadcast latest = null;
            for (Catalogue.Broadcast b : catalogue.broadcasts(now - days * DAY, now)) {
                if (b.end <= now && b.title().equals(loan[2]) && (latest == null || b.begin > latest.begin)) latest = b;
            }
            if (lender != null && latest != null) holders(lender.id + ":" + latest.id).add((Long) loan[0]);
        }
    }

    /**
     * The shared recordings, newest first; filters: genres (ids, comma-separated; a genre matches
     * its sub-genres) and borrowing=1 (the ones the user holds a slot of); skip and limit.
     */
    private ObjectNode records(Request request, Accounts.User user) {
        Set<Long> genres = new HashSet<>();
        for (String part : request.queryOr("genres", "").split(",")) {
            if (part.trim().matches("\\d+")) genres.add(Long.parseLong(part.trim()));
        }
        boolean borrowing = user != null && "1".equals(request.query.get("borrowing"));
        List<ObjectNode> found = new ArrayList<>();
        List<long[]> order = new ArrayList<>();
        for (Member member : members.values()) {
            for (Catalogue.Broadcast b : sharedBy(member)) {
                if (!genres.isEmpty() && genres.stream().noneMatch(g -> catalogue.inGenre(b.genreId(), g))) continue;
                if (borrowing && !holders(member.id + ":" + b.id).contains(user.id)) continue;
                ObjectNode json = catalogue.toJson(b, true);
                json.putObject("community").set("provider", provider(member, user, request));
                found.add(json);
                order.add(new long[]{b.begin, found.size() - 1});
            }
        }
        order.sort(Comparator.comparingLong((long[] o) -> o[0]).reversed().thenComparingLong(o -> o[1]));
        int skip = Math.max(0, request.intQuery("skip", 0));
        int limit = request.intQuery("limit", found.size());
        ArrayNode items = BackendStandIn.MAPPER.createArrayNode();
        for (int i = skip; i < order.size() && i < skip + limit; i++) {
            items.add(found.get((int) order.get(i)[1]));
        }
        ObjectNode data = CatalogueRoutes.list(items);
        data.put("total", found.size());
        return data;
    }

    /** Each shared recording with its JSON as GET community/records lists it (the search picks from them). */
    List<Map.Entry<Catalogue.Broadcast, ObjectNode>> shared(Accounts.User user, Request request) {
        List<Map.Entry<Catalogue.Broadcast, ObjectNode>> shared = new ArrayList<>();
        for (Member member : members.values()) {
            for (Catalogue.Broadcast b : sharedBy(member)) {
                ObjectNode json = catalogue.toJson(b, true);
                json.putObject("community").set("provider", provider(member, user, request));
                shared.add(new java.util.AbstractMap.SimpleEntry<>(b, json));
            }
        }
        return shared;
    }

    private ObjectNode provider(Member member, Accounts.User user, Request request) {
        ObjectNode provider = BackendStandIn.object();
        provider.put("id", member.id);
        provider.put("nickname", member.nickname);
        provider.put("is_self", user != null && user.id == member.id);
        provider.put("is_friend", user != null && friendsOf(user.id).contains(member.id));
        ObjectNode image = provider.putObject("image");
        image.put("hash", member.imageHash);
        image.put("base_path", "http://" + request.header("Host") + "/media/community/");
        provider.set("genres", member.genres);
        return provider;
    }
}
