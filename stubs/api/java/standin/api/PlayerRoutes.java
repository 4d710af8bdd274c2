// Backend stand-in (see README): stream paths (live, replay, recordings, trailers), heartbeats, branding and the media files.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.Instant;
import java.util.Locale;
import java.util.Map;

/**
 * Live, live-shift and replay streams point to media the stand-in writes itself: a DASH manifest
 * per broadcast (two video qualities, the station's language and, for films, the original English
 * audio, subtitles in the station's language) and the WebVTT file of its subtitles. Heartbeats are
 * kept per user and broadcast and come back in the next stream answer, as the backend does.
 */
final class PlayerRoutes {

    /** The salt of the app's logout hash (X-Rentevel-Hash = md5(timestamp + salt)). */
    private static final String HASH_SALT = "HASH_SALT_PLACEHOLDER";
    /** Lead-in and lead-out of a stream around its broadcast, in seconds. */
    private static final long OFFSET_BEFORE = 300;
    private static final long OFFSET_AFTER = 600;
    private static final long STREAM_TTL = 6 * 3600 * 1000L;
    private static final long REPLAY_DAYS = 7;
    static final int NO_REPLAY = 40010;
    static final int BEFORE_REPLAY_DATE = 40202;
    static final int REPLAY_EXPIRED = 40203;
    static final int NO_BRANDING = 50100;

    private PlayerRoutes() {
    }

    static void register(BackendStandIn server) {
        Accounts accounts = server.accounts;
        Catalogue catalogue = server.catalogue;
        /* user id -> broadcast id -> last heartbeat position in seconds */
        Map<Long, Map<Long, ObjectNode>> heartbeats = server.heartbeats;
        JsonNode brandings = readBrandings();

        server.route("GET", "/users/{userId}/stream/live/{broadcastId}", request -> {
            long userId = request.longParam("userId");
            if (userId == 0) {
                requireLogoutHash(request);
            } else {
                accounts.requireUser(request, userId);
            }
            Catalogue.Broadcast asked = catalogue.broadcast(request.longParam("broadcastId"));
            Catalogue.Broadcast current = onAir(catalogue, asked.stationId);
            String kind = "liveshift".equalsIgnoreCase(request.query.get("streamtype")) ? "liveshift" : "live";
            return streamData(server, request, current, kind, position(heartbeats, userId, current.id));
        });

        server.route("GET", "/users/{userId}/stream/{broadcastId}", request -> replayStream(server, request));


        server.route("GET", "/media/stream/{kind}/{broadcastId}/manifest.mpd", request ->
                new BackendStandIn.Raw("application/dash+xml",
                        manifest(catalogue, catalogue.broadcast(request.longParam("broadcastId")), request.pathParams.get("kind"))
                                .getBytes(StandardCharsets.UTF_8)));

        server.route("GET", "/media/stream/{kind}/{broadcastId}/subtitles.vtt", request ->
                new BackendStandIn.Raw("text/vtt",
                        subtitles(catalogue.broadcast(request.longParam("broadcastId")), request.pathParams.get("kind"))
                                .getBytes(StandardCharsets.UTF_8)));

        server.route("GET", "/content/branding", request -> {
            String language = request.queryOr("language", "de");
            DayOfWeek today = Instant.now().atZone(Catalogue.ZONE).getDayOfWeek();
            for (JsonNode branding : brandings) {
                if (!branding.path("language").asText().equals(language)) continue;
                if (!branding.path("days").toString().contains(today.name())) continue;
                String base = "http://" + request.header("Host") + "/content/branding/" + branding.path("id").asText();
                ObjectNode data = BackendStandIn.object();
                data.put("image_url", base + "/large.png");
                data.put("small_image_url", base + "/small.png");
                data.put("link", branding.path("link").asText());
                data.put("small_link", branding.path("link").asText());
                data.put("tracking_url", base + "/track?size=large");
                data.put("small_tracking_url", base + "/track?size=small");
                return data;
            }
            throw new ApiException(404, NO_BRANDING, "No branding today");
        });

        server.route("GET", "/content/branding/{id}/{size}.png", request -> {
            for (JsonNode branding : brandings) {
                if (branding.path("id").asText().equals(request.pathParams.get("id"))) {
                    boolean large = "large".equals(request.pathParams.get("size"));
                    return new BackendStandIn.Raw("image/png", png(large ? 160 : 62, large ? 90 : 10, branding.path("colour").asText()));
                }
            }
            throw ApiException.notFound("branding " + request.pathParams.get("id"));
        });

        server.route("GET", "/content/branding/{id}/track", request -> {
            server.trackingCounts.computeIfAbsent("branding_" + request.queryOr("size", "large"),
                    k -> new java.util.concurrent.atomic.AtomicInteger()).incrementAndGet();
            return true;
        });
    }

    /** The replay stream of a broadcast (RecordingRoutes hands the broadcasts the user has not recorded here). */
    static Object replayStream(BackendStandIn server, Request request) throws Exception {
        Accounts.User user = server.accounts.requireUser(request, request.longParam("userId"));
        Catalogue.Broadcast broadcast = server.catalogue.broadcast(request.longParam("broadcastId"));
        long now = System.currentTimeMillis();
        if (broadcast.begin > now) {
            throw ApiException.badRequest("broadcast " + broadcast.id + " has not begun");
        }
        if (!Accounts.isPaying(user)) {
            throw new ApiException(403, NO_REPLAY, "Replay needs a subscription");
        }
        if (user.replay == null || broadcast.begin < Catalogue.parseQueryDate(user.replay, now)) {
            throw new ApiException(403, BEFORE_REPLAY_DATE, "The broadcast began before replay was activated");
        }
        if (broadcast.end < now - REPLAY_DAYS * 24 * 3600 * 1000L) {
            throw new ApiException(403, REPLAY_EXPIRED, "The broadcast is no longer in replay");
        }
        return streamData(server, request, broadcast, "replay", position(server.heartbeats, user.id, broadcast.id));
    }

    private static JsonNode readBrandings() {
        try {
            return Catalogue.read("branding.json");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(int width, int height, String colour) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(colour.substring(1), 16);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) image.setRGB(x, y, rgb);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The anonymous variant signs with the app's logout hash instead of a session. */
    private static void requireLogoutHash(Request request) throws Exception {
        String timestamp = request.header("X-Rentevel-Timestamp");
        String hash = request.header("X-Rentevel-Hash");
        if (timestamp == null || hash == null || !hash.equals(md5(timestamp + HASH_SALT))) {
            throw new ApiException(403, Accounts.LOGIN_NEEDED, "Login needed");
        }
    }

    private static String md5(String value) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    /** What runs on the station now. */
    private static Catalogue.Broadcast onAir(Catalogue catalogue, long stationId) {
        for (Catalogue.Broadcast b : catalogue.now()) {
            if (b.stationId == stationId) return b;
        }
        throw ApiException.notFound("broadcast on air on station " + stationId);
    }

    private static Catalogue.Broadcast neighbour(Catalogue catalogue, Catalogue.Broadcast b, boolean next) {
        long at = next ? b.end : b.begin - 1;
        for (Catalogue.Broadcast other : catalogue.broadcasts(at, at + 1)) {
            if (other.stationId == b.stationId) return other;
        }
        return null;
    }

    private static ObjectNode streamData(BackendStandIn server, Request request, Catalogue.Broadcast b, String kind, long heartbeat) {
        Catalogue catalogue = server.catalogue;
        ObjectNode data = BackendStandIn.object();
        ObjectNode stream = data.putObject("stream");
        stream.put("url", "http://" + request.header("Host") + "/media/stream/" + kind + "/" + b.id + "/manifest.mpd");
        stream.put("expiration", System.currentTimeMillis() + STREAM_TTL);
        stream.put("offset_before", OFFSET_BEFORE);
        stream.put("offset_after", "replay".equals(kind) ? OFFSET_AFTER : 0);
        ObjectNode epg = data.putObject("epg");
        Catalogue.Broadcast last = neighbour(catalogue, b, false);
        Catalogue.Broadcast next = neighbour(catalogue, b, true);
        epg.set("last", last == null ? null : catalogue.toJson(last, true));
        epg.set("current", catalogue.toJson(b, true));
        epg.set("next", next == null ? null : catalogue.toJson(next, true));
        data.putObject("info").put("adtarget", "&station=" + b.stationId + "&genre=" + b.genreId());
        data.putObject("heartbeat").put("position", heartbeat);
        return data;
    }

    /** Seconds the stream of a broadcast covers: the lead-in (a recording has none), the broadcast and the lead-out. */
    private static long streamSeconds(Catalogue.Broadcast b, String kind) {
        return ("recording".equals(kind) ? 0 : OFFSET_BEFORE) + (b.end - b.begin) / 1000 + ("replay".equals(kind) ? OFFSET_AFTER : 0);
    }

    static String manifest(Catalogue catalogue, Catalogue.Broadcast b, String kind) {
        String language = catalogue.station(b.stationId).path("language").asText("de");
        long seconds = streamSeconds(b, kind);
        StringBuilder mpd = new StringBuilder();
        mpd.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\"")
                .append(" minBufferTime=\"PT2S\" mediaPresentationDuration=\"PT").append(seconds).append("S\">\n")
                .append(" <Period id=\"").append(b.id).append("\" start=\"PT0S\">\n")
                .append("  <AdaptationSet id=\"1\" contentType=\"video\" mimeType=\"video/mp4\" codecs=\"avc1.4d401f\">\n")
                .append("   <SegmentTemplate timescale=\"1\" duration=\"10\" startNumber=\"1\" initialization=\"$RepresentationID$/init.mp4\" media=\"$RepresentationID$/$Number$.m4s\"/>\n")
                .append("   <Representation id=\"video_sd\" bandwidth=\"800000\" width=\"640\" height=\"360\"/>\n")
                .append("   <Representation id=\"video_hd\" bandwidth=\"2500000\" width=\"1280\" height=\"720\"/>\n")
                .append("  </AdaptationSet>\n");
        int set = 2;
        for (String lang : catalogue.audioLanguages(b)) {
            mpd.append("  <AdaptationSet id=\"").append(set++).append("\" contentType=\"audio\" mimeType=\"audio/mp4\" codecs=\"mp4a.40.2\" lang=\"").append(lang).append("\">\n")
                    .append("   <SegmentTemplate timescale=\"1\" duration=\"10\" startNumber=\"1\" initialization=\"$RepresentationID$/init.mp4\" media=\"$RepresentationID$/$Number$.m4s\"/>\n")
                    .append("   <Representation id=\"audio_").append(lang).append("\" bandwidth=\"128000\" audioSamplingRate=\"48000\"/>\n")
                    .append("  </AdaptationSet>\n");
        }
        mpd.append("  <AdaptationSet id=\"").append(set).append("\" contentType=\"text\" mimeType=\"text/vtt\" lang=\"").append(language).append("\">\n")
                .append("   <Representation id=\"subtitles_").append(language).append("\" bandwidth=\"256\"><BaseURL>/media/stream/").append(kind).append('/').append(b.id).append("/subtitles.vtt</BaseURL></Representation>\n")
                .append("  </AdaptationSet>\n")
                .append(" </Period>\n")
                .append("</MPD>\n");
        return mpd.toString();
    }

    /** One cue a minute over the whole stream, naming the broadcast and the minute. */
    private static String subtitles(Catalogue.Broadcast b, String kind) {
        StringBuilder vtt = new StringBuilder("WEBVTT\n\n");
        long seconds = streamSeconds(b, kind);
        for (long s = 0, n = 1; s < seconds; s += 60, n++) {
            vtt.append(n).append('\n')
                    .append(time(s)).append(" --> ").append(time(Math.min(s + 60, seconds))).append('\n')
                    .append(b.title()).append(" (").append(s / 60).append(")\n\n");
        }
        return vtt.toString();
    }

    private static String time(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d.000", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The position of the user's last heartbeat on the broadcast (the PUT is served by ContentRoutes), 0 without one. */
    private static long position(Map<Long, Map<Long, ObjectNode>> heartbeats, long userId, long broadcastId) {
        ObjectNode heartbeat = heartbeats.getOrDefault(userId, Map.of()).get(broadcastId);
        return heartbeat == null ? 0L : heartbeat.path("position").asLong();
    }
}
