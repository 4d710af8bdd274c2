// Backend stand-in (see README): recordings, series groups, statistics and downloads.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Recordings per user. A recording is ready once its broadcast has ended, scheduled before. The
 * space a plan gives (free 10 h, plus 100 h, comfort and max 500 h) bounds what may be recorded;
 * when a user holds more than the plan allows (after a downgrade), the oldest ready recordings
 * that are not archived make up the excess and are marked to be purged ("soon deleted"). A past
 * broadcast can be recorded only from replay: a paying user whose replay was activated before it
 * began, within the 7 days of the replay range. A series subscription records every broadcast of
 * its group from the chosen one on, over the coming week of the programme.
 */
final class RecordingRoutes {

    static final int MISSING_PLUS_SUBSCRIPTION = 40004;
    static final int NOT_ENOUGH_RECORDING_TIME_BASIC_USER = 40005;
    static final int FREE_CAN_NOT_RECORD_REPLAY = 40010;
    static final int NOT_ENOUGH_RECORDING_TIME_PLUS_USER = 40011;
    static final int DOWNLOAD_NOT_READY = 20037;
    static final int USER_MUST_ACTIVATE_REPLAY_FIRST = 40201;
    static final int REPLAY_ACTIVATION_MISS_SHOW_TIME = 40202;
    static final int REPLAY_SHOW_EXPIRED = 40203;

    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;
    private static final long REPLAY_RANGE = 7 * DAY;
    private static final long SERIES_HORIZON = 7 * DAY;
    private static final int SCHEDULED_PAGE = 50;
    private static final String SERIES_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";
    /** Download profiles and their size in MB per minute of the broadcast. */
    private static final String[][] PROFILES = {{"low", "5"}, {"medium", "10"}, {"high", "20"}};

    static final class Recording {
        final Catalogue.Broadcast broadcast;
        /** The series group the recording came from, or null for a single recording. */
        final Long seriesGroupId;
        boolean archived;

        Recording(Catalogue.Broadcast broadcast, Long seriesGroupId) {
            this.broadcast = broadcast;
            this.seriesGroupId = seriesGroupId;
        }
    }

    static final class Subscription {
        final long groupId;
        final Catalogue.Broadcast first;

        Subscription(long groupId, Catalogue.Broadcast first) {
            this.groupId = groupId;
            this.first = first;
        }
    }

    private final Catalogue catalogue;
    private final Map<Long, Map<Long, Recording>> recordings = new ConcurrentHashMap<>();
    private final Map<Long, Map<Long, Subscription>> subscriptions = new ConcurrentHashMap<>();

    private RecordingRoutes(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    static void register(BackendStandIn server) {
        RecordingRoutes r = new RecordingRoutes(server.catalogue);
        server.recordings = r;
        Accounts accounts = server.accounts;

        server.route("POST", "/users/{userId}/recordings", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            r.record(user, r.catalogue.broadcast(request.body.path("broadcast_id").asLong()), null);
            return true;
        });
        server.route("POST", "/users/{userId}/recordings/series", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            if (!Accounts.isPaying(user)) {
                throw new ApiException(403, MISSING_PLUS_SUBSCRIPTION, "Series recordings need a subscription");
            }
            Catalogue.Broadcast first = r.catalogue.broadcast(request.body.path("broadcast_id").asLong());
            if (first.slot.path("serie_group_id").isMissingNode()) {
                throw ApiException.badRequest("broadcast " + first.id + " belongs to no series");
            }
            r.subscribe(user, first);
            return true;
        });
        server.route("GET", "/users/{userId}/recordings/ready", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            return r.ready(user, request);
        });
        server.route("GET", "/users/{userId}/recordings/scheduled", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            List<Recording> scheduled = r.scheduled(user);
            int skip = Math.max(0, request.intQuery("skip", 0));
            return r.page(user, scheduled, skip, request.intQuery("limit", SCHEDULED_PAGE));
        });
        server.route("GET", "/users/{userId}/recordings/lost", request -> {
            accounts.requireUser(request, request.longParam("userId"));
            // Nothing is ever dropped here: a recording that does not fit is refused up front.
            return CatalogueRoutes.list(BackendStandIn.MAPPER.createArrayNode());
        });
        server.route("GET", "/users/{userId}/recordings/series", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            ArrayNode items = BackendStandIn.MAPPER.createArrayNode();
            for (Subscription s : r.subscriptionsOf(user).values()) items.add(r.seriesJson(s));
            return CatalogueRoutes.list(items);
        });
        server.route("DELETE", "/users/{userId}/recordings/series/{groupId}", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            long groupId = request.longParam("groupId");
            if (r.subscriptionsOf(user).remove(groupId) == null) {
                throw ApiException.notFound("series group " + groupId);
            }
            long now = System.currentTimeMillis();
            // The episodes still to come go with the subscription; those recorded already stay.
            r.recordingsOf(user).values().removeIf(rec -> Long.valueOf(groupId).equals(rec.seriesGroupId) && rec.broadcast.end > now);
            return null;
        });
        server.route("GET", "/users/{userId}/recordings/{broadcastId}", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            return r.toJson(user, r.require(user, request.longParam("broadcastId")));
        });
        server.route("DELETE", "/users/{userId}/recordings/{broadcastId}", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            r.recordingsOf(user).remove(r.require(user, request.longParam("broadcastId")).broadcast.id);
            return null;
        });
        server.route("PUT", "/users/{userId}/recordings/{broadcastId}/archive", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            Recording rec = r.require(user, request.longParam("broadcastId"));
            if (rec.broadcast.end > System.currentTimeMillis()) {
                throw ApiException.badRequest("only a ready recording can be archived");
            }
            rec.archived = true;
            return null;
        });
        server.route("GET", "/users/{userId}/recordstatistics", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            ObjectNode stats = BackendStandIn.object();
            long now = System.currentTimeMillis();
            long recorded = 0;
            long scheduled = 0;
            for (Recording rec : r.recordingsOf(user).values()) {
                if (rec.broadcast.end <= now) recorded += seconds(rec); else scheduled += seconds(rec);
            }
            stats.put("recorded_time", recorded);
            stats.put("scheduled_time", scheduled);
            stats.put("max_time", maxSeconds(user));
            stats.put("purge_records", r.toPurge(user).size());
            return stats;
        });
        server.route("GET", "/users/{userId}/recordings/{broadcastId}/download", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            Recording rec = r.downloadable(user, request.longParam("broadcastId"));
            ArrayNode options = BackendStandIn.MAPPER.createArrayNode();
            for (String[] profile : PROFILES) {
                ObjectNode option = options.addObject();
                option.put("name", profile[0]);
                option.put("profile", profile[0]);
                option.put("size", seconds(rec) / 60 * Long.parseLong(profile[1]));
            }
            ObjectNode data = BackendStandIn.object();
            data.set("options", options);
            return data;
        });
        server.route("GET", "/users/{userId}/recordings/{broadcastId}/download/{profile}", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            Recording rec = r.downloadable(user, request.longParam("broadcastId"));
            String profile = request.pathParams.get("profile");
            if (!isProfile(profile)) throw ApiException.notFound("download profile " + profile);
            ObjectNode data = BackendStandIn.object();
            data.put("broadcastId", rec.broadcast.id);
            data.put("profile", profile);
            data.put("url", mediaUrl(request, user, rec, profile));
            return data;
        });
        // the app asks replay and recording streams alike with "debug=replay": a broadcast the user
        // has not recorded is a replay
        server.route("GET", "/users/{userId}/stream/{broadcastId}?debug", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            if (!r.recordingsOf(user).containsKey(request.longParam("broadcastId"))) {
                return PlayerRoutes.replayStream(server, request);
            }
            Recording rec = r.require(user, request.longParam("broadcastId"));
            if (rec.broadcast.end > System.currentTimeMillis()) {
                throw ApiException.badRequest("the recording is not ready yet");
            }
            ObjectNode data = BackendStandIn.object();
            ObjectNode stream = data.putObject("stream");
            stream.put("url", "http://" + request.header("Host") + "/media/stream/recording/" + rec.broadcast.id + "/manifest.mpd");
            stream.put("expiration", isoDate(System.currentTimeMillis() + 6 * HOUR));
            stream.put("offset_before", 0);
            stream.put("offset_after", 0);
            data.putObject("epg").set("current", r.toJson(user, rec));
            data.putObject("heartbeat").put("position", 0);
            return data;
        });
        // The files behind the download URLs: the user's recording in one small file.
        server.route("GET", "/media/recordings/{userId}/{broadcastId}/{file}", request -> {
            Accounts.User user = accounts.byId(request.longParam("userId"));
            Recording rec = r.require(user, request.longParam("broadcastId"));
            return new BackendStandIn.Raw("video/mp4", mediaFile(rec));
        });
    }

    Map<Long, Recording> recordingsOf(Accounts.User user) {
        return recordings.computeIfAbsent(user.id, id -> new ConcurrentHashMap<>());
    }

    private Map<Long, Subscription> subscriptionsOf(Accounts.User user) {
        return subscriptions.computeIfAbsent(user.id, id -> new ConcurrentHashMap<>());
    }

    private Recording require(Accounts.User user, long broadcastId) {
        Recording rec = recordingsOf(user).get(broadcastId);
        if (rec == null) throw ApiException.notFound("recording " + broadcastId);
        return rec;
    }

    private Recording downloadable(Accounts.User user, long broadcastId) {
        Recording rec = require(user, broadcastId);
        if (!Accounts.isPaying(user)) {
            throw new ApiException(403, MISSING_PLUS_SUBSCRIPTION, "Downloads need a subscription");
        }
        if (rec.broadcast.end > System.currentTimeMillis()) {
            throw new ApiException(409, DOWNLOAD_NOT_READY, "The recording is not ready for download");
        }
        return rec;
    }

    private void record(Accounts.User user, Catalogue.Broadcast b, Long seriesGroupId) {
        if (recordingsOf(user).containsKey(b.id)) return;
        long now = System.currentTimeMillis();
        if (b.end <= now) {
            if (!Accounts.isPaying(user)) {
                throw new ApiException(403, FREE_CAN_NOT_RECORD_REPLAY, "Recording from replay needs a subscription");
            }
            Long replaySince = replaySince(user);
            if (replaySince == null) {
                throw new ApiException(403, USER_MUST_ACTIVATE_REPLAY_FIRST, "Replay is not activated");
            }
            if (now - b.begin > REPLAY_RANGE) {
                throw new ApiException(403, REPLAY_SHOW_EXPIRED, "The broadcast is out of the replay range");
            }
            if (replaySince > b.begin) {
                throw new ApiException(403, REPLAY_ACTIVATION_MISS_SHOW_TIME, "Replay was activated after the broadcast began");
            }
        }
        long used = 0;
        for (Recording rec : recordingsOf(user).values()) used += seconds(rec);
        if (used + (b.end - b.begin) / 1000 > maxSeconds(user)) {
            throw new ApiException(403, Accounts.isPaying(user) ? NOT_ENOUGH_RECORDING_TIME_PLUS_USER : NOT_ENOUGH_RECORDING_TIME_BASIC_USER,
                    "Not enough recording space");
        }
        recordingsOf(user).put(b.id, new Recording(b, seriesGroupId));
    }

    private void subscribe(Accounts.User user, Catalogue.Broadcast first) {
        long groupId = first.slot.path("serie_group_id").asLong();
        long now = System.currentTimeMillis();
        for (Catalogue.Broadcast b : catalogue.broadcasts(first.begin, now + SERIES_HORIZON)) {
            if (b.stationId == first.stationId && b.begin >= first.begin && b.slot.path("serie_group_id").asLong(-1) == groupId) {
                record(user, b, groupId);
            }
        }
        subscriptionsOf(user).put(groupId, new Subscription(groupId, first));
    }

    /** Ready recordings: query (in the title), genre ("0" = every genre), soon_deleted, sort "date"|"name", desc, skip, limit. */
    private ObjectNode ready(Accounts.User user, Request request) {
        long now = System.currentTimeMillis();
        String query = request.queryOr("query", "").toLowerCase(Locale.ROOT);
        long genre = Long.parseLong(request.queryOr("genre", "0"));
        boolean soonDeleted = Boolean.parseBoolean(request.queryOr("soon_deleted", "false"));
        Set<Long> purge = toPurge(user);
        List<Recording> found = new ArrayList<>();
        for (Recording rec : recordingsOf(user).values()) {
            if (rec.broadcast.end > now) continue;
            if (!rec.broadcast.title().toLowerCase(Locale.ROOT).contains(query)) continue;
            if (genre != 0 && !catalogue.inGenre(rec.broadcast.genreId(), genre)) continue;
            if (soonDeleted && !purge.contains(rec.broadcast.id)) continue;
            found.add(rec);
        }
        Comparator<Recording> order = "name".equals(request.queryOr("sort", "date"))
                ? Comparator.comparing((Recording rec) -> rec.broadcast.title().toLowerCase(Locale.ROOT)).thenComparingLong(rec -> rec.broadcast.begin)
                : Comparator.comparingLong((Recording rec) -> rec.broadcast.begin).thenComparingLong(rec -> rec.broadcast.stationId);
        if (Boolean.parseBoolean(request.queryOr("desc", "true"))) order = order.reversed();
        found.sort(order);
        return page(user, found, Math.max(0, request.intQuery("skip", 0)), request.intQuery("limit", found.size()));
    }

    private List<Recording> scheduled(Accounts.User user) {
        long now = System.currentTimeMillis();
        List<Recording> scheduled = new ArrayList<>();
        for (Recording rec : recordingsOf(user).values()) {
            if (rec.broadcast.end > now) scheduled.add(rec);
        }
        scheduled.sort(Comparator.comparingLong((Recording rec) -> rec.broadcast.begin).thenComparingLong(rec -> rec.broadcast.stationId));
        return scheduled;
    }

    private ObjectNode page(Accounts.User user, List<Recording> all, int skip, int limit) {
        ArrayNode items = BackendStandIn.MAPPER.createArrayNode();
        for (int i = skip; i < all.size() && i < skip + limit; i++) items.add(toJson(user, all.get(i)));
        ObjectNode data = CatalogueRoutes.list(items);
        data.put("total", all.size());
        return data;
    }

    /** The oldest ready recordings, not archived, whose space is beyond what the plan allows. */
    private Set<Long> toPurge(Accounts.User user) {
        long now = System.currentTimeMillis();
        long excess = -maxSeconds(user);
        List<Recording> candidates = new ArrayList<>();
        for (Recording rec : recordingsOf(user).values()) {
            excess += seconds(rec);
            if (rec.broadcast.end <= now && !rec.archived) candidates.add(rec);
        }
        candidates.sort(Comparator.comparingLong(rec -> rec.broadcast.begin));
        Set<Long> purge = new HashSet<>();
        for (Recording rec : candidates) {
            if (excess <= 0) break;
            purge.add(rec.broadcast.id);
            excess -= seconds(rec);
        }
        return purge;
    }

    ObjectNode toJson(Accounts.User user, Recording rec) {
        ObjectNode json = catalogue.toJson(rec.broadcast, true);
        json.set("flags", flags(user, rec.broadcast));
        if (toPurge(user).contains(rec.broadcast.id)) {
            json.put("purge_remove", BackendStandIn.formatDate(System.currentTimeMillis() + DAY));
        }
        return json;
    }

    /** The broadcast's flags as this user sees them (the "flags" of expand=flags). */
    ObjectNode flags(Accounts.User user, Catalogue.Broadcast b) {
        long now = System.currentTimeMillis();
        boolean recorded = recordingsOf(user).containsKey(b.id);
        boolean ended = b.end <= now;
        boolean playing = b.begin <= now && !ended;
        boolean replayRange = ended && now - b.begin <= REPLAY_RANGE;
        Long replaySince = replaySince(user);
        boolean replayable = replayRange && Accounts.isPaying(user) && replaySince != null && replaySince <= b.begin;
        ObjectNode flags = BackendStandIn.object();
        flags.put("is_playing", playing);
        flags.put("is_recordable", !ended);
        flags.put("is_replay_range", replayRange);
        flags.put("is_replayable", replayable);
        flags.put("is_recorded", recorded);
        flags.put("is_record_playable", recorded && ended);
        flags.put("is_downloadable", recorded && ended && Accounts.isPaying(user));
        flags.put("is_playable", playing || replayable || (recorded && ended));
        flags.put("is_record_purge", recorded && toPurge(user).contains(b.id));
        return flags;
    }

    /** ISO 8601 with the zone offset, as the app reads dates that carry no format of their own. */
    private static String isoDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(SERIES_DATE_PATTERN, Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone(Catalogue.ZONE));
        return format.format(millis);
    }

    private ObjectNode seriesJson(Subscription s) {
        ObjectNode json = BackendStandIn.object();
        json.put("id", s.groupId);
        json.put("title", s.first.title());
        json.put("description", s.first.slot.path("description").asText());
        json.put("range_begin", isoDate(s.first.begin));
        json.put("range_end", isoDate(s.first.end));
        json.set("station", catalogue.station(s.first.stationId));
        return json;
    }

    private static Long replaySince(Accounts.User user) {
        if (user.replay == null) return null;
        try {
            return new SimpleDateFormat(SERIES_DATE_PATTERN, Locale.ROOT).parse(user.replay).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    private static long seconds(Recording rec) {
        return (rec.broadcast.end - rec.broadcast.begin) / 1000;
    }

    static long maxSeconds(Accounts.User user) {
        switch (user.plan) {
            case "plus":
                return 100 * 3600L;
            case "comfort":
            case "max":
                return 500 * 3600L;
            default:
                return 10 * 3600L;
        }
    }

    private static boolean isProfile(String profile) {
        for (String[] p : PROFILES) if (p[0].equals(profile)) return true;
        return false;
    }

    /** An absolute address on the stand-in, as the app hands it to the DownloadManager. */
    private static String mediaUrl(Request request, Accounts.User user, Recording rec, String profile) {
        return "http://" + request.header("Host") + "/media/recordings/" + user.id + "/" + rec.broadcast.id + "/" + profile + ".mp4";
    }

    /**
     * A small MP4 file that a player can open: an ftyp box, a moov box describing one timed-text
     * (tx3g) track as long as the broadcast, and an mdat box whose one sample, the text naming the
     * broadcast, spans it. It stands for the recording's video, which the stand-in does not have.
     */
    private static byte[] mediaFile(Recording rec) {
        byte[] text = ("recording " + rec.broadcast.id + " " + rec.broadcast.title()).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        int millis = (int) (seconds(rec) * 1000);
        byte[] ftyp = box("ftyp", "isom".getBytes(), ints(0x200), "isommp41".getBytes());
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, millis, 0x10000, 0x01000000, 0, 0), matrix, new byte[24], ints(2));
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, millis, 0, 0, 0, 0), matrix, ints(0, 0));
        // language "und", packed as three 5-bit letters
        byte[] mdhd = box("mdhd", ints(0, 0, 0, 1000, millis, 0x55C40000));
        byte[] hdlr = box("hdlr", ints(0, 0), "text".getBytes(), new byte[13]);
        // reserved, data reference 1, display flags, justification, colour, text box, style record
        byte[] tx3g = box("tx3g", new byte[6], new byte[] {0, 1}, new byte[30]);
        byte[] stsd = box("stsd", ints(0, 1), tx3g);
        int sampleOffset = ftyp.length + 8 + mvhd.length + 8 + tkhd.length + 8 + mdhd.length + hdlr.length + 8 + 8
                + stsd.length + 24 + 28 + 20 + 20 + 8;
        byte[] stbl = box("stbl", stsd, box("stts", ints(0, 1, 1, millis)), box("stsc", ints(0, 1, 1, 1, 1)),
                box("stsz", ints(0, text.length + 2, 1)), box("stco", ints(0, 1, sampleOffset)));
        byte[] moov = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", stbl))));
        return concat(ftyp, moov, box("mdat", new byte[] {(byte) (text.length >>> 8), (byte) text.length}, text));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(ints(8 + body.length), type.getBytes(java.nio.charset.StandardCharsets.US_ASCII), body);
    }

    private static byte[] ints(int... values) {
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(4 * values.length);
        for (int v : values) buffer.putInt(v);
        return buffer.array();
    }

    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts) out.writeBytes(part);
        return out.toByteArray();
    }
}
