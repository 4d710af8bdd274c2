// Backend stand-in (see README): content paths: selections, heartbeats, trailers, sponsored content.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Selections, trailers and sponsored channels come from content.json; the heartbeats are what the
 * player reported per user and broadcast, newest first. Trailer and sponsored streams point to HLS
 * playlists the stand-in writes itself, and to their segments.
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(BackendStandIn server) {
        Accounts accounts = server.accounts;
        Catalogue catalogue = server.catalogue;
        Map<Long, Map<Long, ObjectNode>> heartbeats = server.heartbeats;

        server.route("GET", "/epg/broadcast-selections/{language}", request ->
                selections(catalogue, request.pathParams.get("language")));
        server.route("GET", "/users/{userId}/broadcast-selections", request ->
                selections(catalogue, accounts.requireUser(request, request.longParam("userId")).language));

        server.route("PUT", "/users/{userId}/broadcasts/{broadcastId}/heartbeat", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            Catalogue.Broadcast broadcast = catalogue.broadcast(request.longParam("broadcastId"));
            if (!request.body.path("position").canConvertToLong()) {
                throw ApiException.badRequest("position is required");
            }
            ObjectNode heartbeat = BackendStandIn.object();
            heartbeat.put("date", BackendStandIn.formatDate(System.currentTimeMillis()));
            heartbeat.put("broadcast_id", broadcast.id);
            heartbeat.put("position", request.body.path("position").asLong());
            heartbeat.put("type", request.body.path("type").asText("live"));
            heartbeat.put("order", System.nanoTime());
            heartbeats.computeIfAbsent(user.id, id -> new ConcurrentHashMap<>()).put(broadcast.id, heartbeat);
            return true;
        });
        server.route("GET", "/users/{userId}/heartbeats", request -> {
            Accounts.User user = accounts.requireUser(request, request.longParam("userId"));
            List<ObjectNode> latest = new ArrayList<>(heartbeats.getOrDefault(user.id, Map.of()).values());
            latest.sort((a, b) -> Long.compare(b.path("order").asLong(), a.path("order").asLong()));
            ArrayNode items = BackendStandIn.MAPPER.createArrayNode();
            for (ObjectNode heartbeat : latest) {
                ObjectNode item = heartbeat.deepCopy();
                item.remove("order");
                item.set("broadcast", catalogue.toJson(catalogue.broadcast(heartbeat.path("broadcast_id").asLong()), true));
                items.add(item);
            }
            return CatalogueRoutes.list(items);
        });

        server.route("GET", "/trailers/{videoId}", request -> trailer(catalogue, request.longParam("videoId")));
        server.route("GET", "/users/{userId}/trailers/{videoId}", request -> {
            accounts.requireUser(request, request.longParam("userId"));
            return trailer(catalogue, request.longParam("videoId"));
        });
        server.route("GET", "/media/trailers/{videoId}/index.m3u8", request -> {
            catalogue.trailer(request.longParam("videoId"));
            return playlist(90);
        });
        server.route("GET", "/media/trailers/{videoId}/segment{index}.ts", request ->
                segment(catalogue.trailer(request.longParam("videoId"))[0], 90, request.longParam("index")));

        server.route("GET", "/content/sponsored/channels", request -> {
            String language = request.query.get("language");
            ArrayNode items = BackendStandIn.MAPPER.createArrayNode();
            for (JsonNode channel : catalogue.content.path("sponsored")) {
                if (language == null || language.equals(channel.path("language").asText())) {
                    items.add(channel(catalogue, channel));
                }
            }
            return CatalogueRoutes.list(items);
        });
        server.route("GET", "/content/sponsored/channels/{channelId}", request ->
                channel(catalogue, sponsored(catalogue, request.longParam("channelId"), 0)[0]));
        server.route("GET", "/content/sponsored/videos/{videoId}/stream", request ->
                sponsoredStream(catalogue, request.longParam("videoId")));
        server.route("GET", "/users/{userId}/content/sponsored/videos/{videoId}/stream", request -> {
            accounts.requireUser(request, request.longParam("userId"));
            return sponsoredStream(catalogue, request.longParam("videoId"));
        });
        server.route("GET", "/media/sponsored/{videoId}/index.m3u8", request ->
                playlist(sponsored(catalogue, 0, request.longParam("videoId"))[2].path("seconds").asInt()));
        server.route("GET", "/media/sponsored/{videoId}/segment{index}.ts", request -> {
            JsonNode video = sponsored(catalogue, 0, request.longParam("videoId"))[2];
            return segment(video.path("title").asText(), video.path("seconds").asInt(), request.longParam("index"));
        });
        server.route("GET", "/media/sponsored/{file}", request ->
                new BackendStandIn.Raw("image/png", CatalogueRoutes.png(160, 90, request.pathParams.get("file").hashCode() & 0xffffff)));
    }

    /** The selections that have a title in the language. */
    private static ObjectNode selections(Catalogue catalogue, String language) {
        ArrayNode items = BackendStandIn.MAPPER.createArrayNode();
        for (JsonNode selection : catalogue.content.path("selections")) {
            if (selection.path("title").has(language)) items.add(selection);
        }
        return CatalogueRoutes.list(items);
    }

    private static ObjectNode trailer(Catalogue catalogue, long videoId) {
        String[] titleAndLanguage = catalogue.trailer(videoId);
        ObjectNode data = BackendStandIn.object();
        data.put("id", videoId);
        data.put("name", titleAndLanguage[0] + " (" + titleAndLanguage[1] + ")");
        data.put("hls", catalogue.mediaBase + "/media/trailers/" + videoId + "/index.m3u8");
        data.put("thumb", catalogue.mediaBase + "/media/images/teleboyteaser4/trailer-" + videoId + ".jpg");
        return data;
    }

    /** An HLS playlist of ten-second segments. */
    private static BackendStandIn.Raw playlist(int seconds) {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i * 10 < seconds; i++) {
            m3u8.append("#EXTINF:10.0,\nsegment").append(i).append(".ts\n");
        }
        m3u8.append("#EXT-X-ENDLIST\n");
        return new BackendStandIn.Raw("application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Segment {@code index} of the playlist above as an MPEG-TS file: the program tables (PAT, PMT)
     * and, as HLS timed metadata, an ID3 tag a second naming the video and the second. It stands for
     * the video, which the stand-in does not have.
     */
    private static BackendStandIn.Raw segment(String name, int seconds, long index) {
        if (index < 0 || index * 10 >= seconds) throw ApiException.notFound("segment " + index);
        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        // program 1's map on PID 0x1000; its one stream, ID3 (type 0x15), on PID 0x100, without PCR
        packets(ts, 0, section(0x00, 0x00, 0x01, 0xF0, 0x00));
        packets(ts, 0x1000, section(0x02, 0xFF, 0xFF, 0xF0, 0x00, 0x15, 0xE1, 0x00, 0xF0, 0x00));
        for (long second = index * 10; second < index * 10 + 10; second++) {
            byte[] text = (name + " " + second + " s").getBytes(StandardCharsets.UTF_8);
            // an ID3v2.4 tag with one UTF-8 title frame (sizes as synchsafe integers)
            ByteBuffer id3 = ByteBuffer.allocate(21 + text.length).put("ID3".getBytes(StandardCharsets.US_ASCII))
                    .put(new byte[]{4, 0, 0}).putInt(synchsafe(11 + text.length)).put("TIT2".getBytes(StandardCharsets.US_ASCII))
                    .putInt(synchsafe(1 + text.length)).put(new byte[]{0, 0, 3}).put(text);
            long pts = second * 90_000;
            // a PES packet of private stream 1, data aligned, with its presentation time
            ByteBuffer pes = ByteBuffer.allocate(14 + id3.capacity()).put(new byte[]{0, 0, 1, (byte) 0xBD})
                    .putShort((short) (8 + id3.capacity())).put(new byte[]{(byte) 0x84, (byte) 0x80, 5})
                    .put((byte) (0x21 | pts >> 29 & 0x0E)).putShort((short) (pts >> 14 | 1)).putShort((short) (pts << 1 | 1))
                    .put(id3.array());
            packets(ts, 0x100, pes.array());
        }
        return new BackendStandIn.Raw("video/mp2t", ts.toByteArray());
    }

    private static int synchsafe(int size) {
        return (size & 0x7F) | (size << 1 & 0x7F00) | (size << 2 & 0x7F0000) | (size << 3 & 0x7F000000);
    }

    /** A table section (table id extension 1, version 0) with its pointer field and CRC-32. */
    private static byte[] section(int tableId, int... body) {
        ByteBuffer section = ByteBuffer.allocate(13 + body.length).put((byte) 0).put((byte) tableId)
                .putShort((short) (0xB000 | 9 + body.length)).put(new byte[]{0, 1, (byte) 0xC1, 0, 0});
        for (int b : body) section.put((byte) b);
        int crc = -1;
        for (int i = 1; i < section.position(); i++) {
            crc ^= (section.get(i) & 0xFF) << 24;
            for (int bit = 0; bit < 8; bit++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        return section.putInt(crc).array();
    }

    /** The payload in 188-byte transport packets of the PID, the last one filled by adaptation field stuffing. */
    private static void packets(ByteArrayOutputStream ts, int pid, byte[] payload) {
        for (int at = 0, counter = 0; at < payload.length; at += 184, counter++) {
            int size = Math.min(184, payload.length - at);
            int stuffing = 184 - size;
            ts.write(0x47);
            ts.write((at == 0 ? 0x40 : 0) | pid >> 8);
            ts.write(pid);
            ts.write((stuffing > 0 ? 0x30 : 0x10) | counter & 0x0F);
            if (stuffing > 0) ts.write(stuffing - 1);
            if (stuffing > 1) ts.write(0);
            for (int i = 2; i < stuffing; i++) ts.write(0xFF);
            ts.write(payload, at, size);
        }
    }

    /** Channel, category and video of a channel id or a video id (the other one 0). */
    private static JsonNode[] sponsored(Catalogue catalogue, long channelId, long videoId) {
        for (JsonNode channel : catalogue.content.path("sponsored")) {
            if (channel.path("id").asLong() == channelId) return new JsonNode[]{channel, null, null};
            for (JsonNode category : channel.path("categories")) {
                for (JsonNode video : category.path("videos")) {
                    if (video.path("id").asLong() == videoId) return new JsonNode[]{channel, category, video};
                }
            }
        }
        throw ApiException.notFound(channelId != 0 ? "sponsored channel " + channelId : "sponsored video " + videoId);
    }

    private static ObjectNode channel(Catalogue catalogue, JsonNode seed) {
        ObjectNode channel = BackendStandIn.object();
        channel.put("id", seed.path("id").asInt());
        channel.put("slug", seed.path("slug").asText());
        channel.put("name", seed.path("name").asText());
        channel.put("language", seed.path("language").asText());
        channel.set("tracking", seed.path("tracking"));
        ArrayNode logos = channel.putArray("logos");
        for (String kind : new String[]{"small", "large"}) {
            ObjectNode logo = logos.addObject();
            logo.put("url", catalogue.mediaBase + "/media/sponsored/" + seed.path("slug").asText() + "-" + kind + ".png");
            logo.put("dark_url", catalogue.mediaBase + "/media/sponsored/" + seed.path("slug").asText() + "-" + kind + "-dark.png");
        }
        ArrayNode categories = channel.putArray("categories");
        ArrayNode videos = channel.putArray("videos");
        for (JsonNode category : seed.path("categories")) {
            ObjectNode shortCategory = categories.addObject();
            shortCategory.put("id", category.path("id").asInt());
            shortCategory.put("name", category.path("name").asText());
            shortCategory.set("tracking", category.path("tracking"));
            for (JsonNode video : category.path("videos")) {
                ObjectNode item = video(catalogue, video);
                item.set("category", shortCategory);
                videos.add(item);
            }
        }
        return channel;
    }

    private static ObjectNode video(Catalogue catalogue, JsonNode seed) {
        ObjectNode video = BackendStandIn.object();
        String slug = seed.path("slug").asText();
        video.put("id", seed.path("id").asInt());
        video.put("slug", slug);
        video.put("title", seed.path("title").asText());
        video.put("subtitle", seed.path("subtitle").asText());
        video.put("url", catalogue.mediaBase + "/media/sponsored/" + seed.path("id").asInt() + "/index.m3u8");
        video.put("high_definition_url", catalogue.mediaBase + "/media/sponsored/" + seed.path("id").asInt() + "/index.m3u8");
        video.put("preview_image", catalogue.mediaBase + "/media/sponsored/" + slug + "-preview.png");
        video.put("background_image", catalogue.mediaBase + "/media/sponsored/" + slug + "-background.png");
        ObjectNode tracking = video.putObject("tracking");
        tracking.put("id", slug);
        return video;
    }

    /** The video as "current" and the one after it in its channel's order as "next". */
    private static ObjectNode sponsoredStream(Catalogue catalogue, long videoId) {
        JsonNode[] found = sponsored(catalogue, 0, videoId);
        List<JsonNode> order = new ArrayList<>();
        for (JsonNode category : found[0].path("categories")) {
            for (JsonNode video : category.path("videos")) order.add(video);
        }
        int index = order.indexOf(found[2]);
        ObjectNode data = BackendStandIn.object();
        ObjectNode stream = data.putObject("stream");
        stream.put("url", catalogue.mediaBase + "/media/sponsored/" + videoId + "/index.m3u8");
        ObjectNode epg = data.putObject("epg");
        epg.set("current", video(catalogue, found[2]));
        if (index + 1 < order.size()) epg.set("next", video(catalogue, order.get(index + 1)));
        if (index > 0) epg.set("last", video(catalogue, order.get(index - 1)));
        ObjectNode info = data.putObject("info");
        info.put("ads", false);
        return data;
    }
}
