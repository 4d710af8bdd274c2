// Backend stand-in (see README): stations, genres and the broadcasts computed from a weekly
// programme per station (stubs/api/data).
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A broadcast's id encodes its station and begin minute (station * 10^8 + minutes since the epoch
 * modulo 10^8), so any broadcast of any day can be found again from its id alone.
 */
final class Catalogue {

    static final ZoneId ZONE = ZoneId.of("Europe/Zurich");
    private static final long ID_FACTOR = 100_000_000L;
    private static final long REPLAY_MILLIS = 7L * 24 * 3600 * 1000;
    private static final String[] QUERY_DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};

    static final class Broadcast {
        final long id;
        final long stationId;
        final long begin;
        final long end;
        final JsonNode slot;

        Broadcast(long stationId, long begin, long end, JsonNode slot) {
            this.stationId = stationId;
            this.begin = begin;
            this.end = end;
            this.slot = slot;
            this.id = stationId * ID_FACTOR + (begin / 60_000L) % ID_FACTOR;
        }

        String title() {
            return slot.path("title").asText();
        }

        long genreId() {
            return slot.path("genre_id").asLong();
        }
    }

    final ArrayNode stations;
    final ArrayNode genres;
    final JsonNode appSettings;
    /** Tips, trailers, crews, selections and sponsored channels (content.json). */
    final JsonNode content;
    /** Where the stand-in serves its images (station logos, broadcast images, media). */
    String mediaBase = "";
    private final Map<Long, JsonNode> programme = new LinkedHashMap<>();
    private final Map<Long, Long> parentGenre = new LinkedHashMap<>();

    Catalogue() throws IOException {
        stations = (ArrayNode) read("stations.json");
        genres = (ArrayNode) read("genres.json");
        appSettings = read("app_settings.json");
        content = read("content.json");
        for (JsonNode station : read("programme.json")) {
            programme.put(station.path("station_id").asLong(), station.path("slots"));
        }
        for (JsonNode genre : genres) {
            for (JsonNode sub : genre.path("sub_genres")) {
                parentGenre.put(sub.path("id").asLong(), genre.path("id").asLong());
            }
        }
        for (JsonNode station : stations) {
            ObjectNode logos = ((ObjectNode) station).putObject("logos");
            logos.put("path", "/media/logos/" + station.path("id").asLong() + "/[size]/[type].png");
            ObjectNode sizes = logos.putObject("sizes");
            sizes.put("S", 40);
            sizes.put("M", 80);
            sizes.put("L", 120);
            sizes.put("XL", 240);
            ObjectNode types = logos.putObject("types");
            types.put("light", "light");
            types.put("dark", "dark");
        }
    }

    static JsonNode read(String name) throws IOException {
        try (InputStream in = Catalogue.class.getResourceAsStream("/standin-data/" + name)) {
            if (in != null) {
                return BackendStandIn.MAPPER.readTree(in);
            }
        }
        Path file = Paths.get("stubs", "api", "data", name);
        return BackendStandIn.MAPPER.readTree(Files.readAllBytes(file));
    }

    /** The stand-in's own address: logos and images are served from it. */
    void serveFrom(String baseUrl) {
        mediaBase = baseUrl;
        for (JsonNode station : stations) {
            ((ObjectNode) station.path("logos")).put("path", baseUrl + "/media/logos/" + station.path("id").asLong() + "/[size]/[type].png");
        }
    }

    /**
     * A trailer's video id encodes station, slot and language: station * 1000 + slot * 10 +
     * index in the title's trailer languages. Answers the slot's title and the language.
     */
    String[] trailer(long videoId) {
        JsonNode slots = programme.get(videoId / 1000);
        JsonNode slot = slots == null ? null : slots.get((int) (videoId % 1000 / 10));
        JsonNode languages = slot == null ? null : content.path("trailers").get(slot.path("title").asText());
        if (languages == null || languages.get((int) (videoId % 10)) == null) {
            throw ApiException.notFound("trailer " + videoId);
        }
        return new String[]{slot.path("title").asText(), languages.get((int) (videoId % 10)).asText()};
    }

    /** The audio tracks of a broadcast's stream: the station's language and, for films, the original English. */
    List<String> audioLanguages(Broadcast b) {
        String language = station(b.stationId).path("language").asText("de");
        return "movie".equals(b.slot.path("type").asText()) && !"en".equals(language) ? List.of(language, "en") : List.of(language);
    }

    JsonNode station(long id) {
        for (JsonNode station : stations) {
            if (station.path("id").asLong() == id) return station;
        }
        throw ApiException.notFound("station " + id);
    }

    /** The genre or sub-genre, and whether a broadcast of genre {@code id} is in genre {@code filter}. */
    boolean inGenre(long id, long filter) {
        return id == filter || Long.valueOf(filter).equals(parentGenre.get(id));
    }

    /** Every broadcast that intersects [from, to), by begin time then station. */
    List<Broadcast> broadcasts(long from, long to) {
        List<Broadcast> result = new ArrayList<>();
        LocalDate first = Instant.ofEpochMilli(from).atZone(ZONE).toLocalDate().minusDays(1);
        LocalDate last = Instant.ofEpochMilli(to).atZone(ZONE).toLocalDate();
        for (Map.Entry<Long, JsonNode> entry : programme.entrySet()) {
            for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
                boolean weekend = day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
                for (JsonNode slot : entry.getValue()) {
                    String days = slot.path("days").asText("daily");
                    if (days.equals("weekend") != weekend && !days.equals("daily")) continue;
                    ZonedDateTime begin = ZonedDateTime.of(day, LocalTime.parse(slot.path("begin").asText()), ZONE);
                    long beginMillis = begin.toInstant().toEpochMilli();
                    long endMillis = begin.plusMinutes(slot.path("minutes").asLong()).toInstant().toEpochMilli();
                    if (beginMillis < to && endMillis > from) {
                        result.add(new Broadcast(entry.getKey(), beginMillis, endMillis, slot));
                    }
                }
            }
        }
        result.sort(Comparator.comparingLong((Broadcast b) -> b.begin).thenComparingLong(b -> b.stationId));
        return result;
    }

    Broadcast broadcast(long id) {
        long stationId = id / ID_FACTOR;
        long minutes = id % ID_FACTOR;
        long now = System.currentTimeMillis();
        long base = (now / 60_000L) - (now / 60_000L) % ID_FACTOR;
        for (long candidate : new long[]{base + minutes, base - ID_FACTOR + minutes}) {
            long begin = candidate * 60_000L;
            for (Broadcast b : broadcasts(begin, begin + 1)) {
                if (b.id == id) return b;
            }
        }
        throw ApiException.notFound("broadcast " + id);
    }

    /** What runs now on each station. */
    List<Broadcast> now() {
        long now = System.currentTimeMillis();
        return broadcasts(now, now + 1);
    }

    static long parseQueryDate(String value, long fallback) {
        if (value == null || value.isEmpty()) return fallback;
        for (String pattern : QUERY_DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone(ZONE));
            format.setLenient(false);
            try {
                return format.parse(value).getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        throw ApiException.badRequest("unreadable date " + value);
    }

    ObjectNode toJson(Broadcast b, boolean withStation) {
        ObjectNode json = BackendStandIn.object();
        JsonNode slot = b.slot;
        json.put("id", b.id);
        json.put("station_id", b.stationId);
        json.put("begin", BackendStandIn.formatDate(b.begin));
        json.put("end", BackendStandIn.formatDate(b.end));
        json.put("title", slot.path("title").asText());
        json.put("subtitle", slot.path("subtitle").asText());
        json.put("genre_id", slot.path("genre_id").asLong());
        json.put("type", slot.path("type").asText());
        json.put("short_description", slot.path("description").asText());
        json.put("description", slot.path("description").asText());
        json.put("country", "CH");
        // the tracks of the stream PlayerRoutes writes: these languages, and subtitles always
        json.put("is_dual_audio", audioLanguages(b).size() > 1);
        json.put("has_caption", true);
        json.put("sharing_url", "/tv/broadcasts/" + b.id);
        if (slot.hasNonNull("serie_group_id")) {
            json.put("serie_group_id", slot.path("serie_group_id").asLong());
            long episode = 1 + Instant.ofEpochMilli(b.begin).atZone(ZONE).toLocalDate().toEpochDay() % 100;
            json.put("serie_season", 1);
            json.put("serie_episode", episode);
            json.put("serie_episode_title", slot.path("title").asText() + " " + episode);
        }
        if (withStation) {
            json.set("station", station(b.stationId));
        }
        JsonNode trailers = content.path("trailers").path(b.title());
        long now = System.currentTimeMillis();
        boolean playing = b.begin <= now && now < b.end;
        boolean replayRange = b.end <= now && b.begin > now - REPLAY_MILLIS;
        // the flags that follow from the programme; per-user flags (recorded, watchlisted) start false
        ObjectNode flags = json.putObject("flags");
        flags.put("is_playing", playing);
        flags.put("is_playable", playing || replayRange);
        flags.put("is_replay_range", replayRange);
        flags.put("is_replayable", replayRange);
        flags.put("is_recordable", b.end > now - REPLAY_MILLIS);
        flags.put("is_recorded", false);
        flags.put("is_record_playable", false);
        flags.put("is_downloadable", false);
        flags.put("is_watchlisted", false);
        flags.put("has_trailer", trailers.size() > 0);
        flags.put("is_record_purge", false);
        json.set("primary_image", image(b, 1));
        json.putArray("images").add(image(b, 1)).add(image(b, 2));
        ArrayNode trailerList = json.putArray("trailers");
        int slotIndex = slotIndex(b);
        for (int i = 0; i < trailers.size(); i++) {
            ObjectNode trailer = trailerList.addObject();
            trailer.put("video_id", b.stationId * 1000 + slotIndex * 10 + i);
            trailer.put("language", trailers.get(i).asText());
            trailer.put("duration", 90 + 15 * i);
            trailer.put("position", i + 1);
            trailer.put("subtitle", b.title() + " (" + trailers.get(i).asText() + ")");
        }
        if (content.path("persons").has(b.title())) {
            json.set("persons", content.path("persons").get(b.title()));
        }
        return json;
    }

    /** Image n of a broadcast's programme slot, served by the stand-in as a small PNG. */
    private ObjectNode image(Broadcast b, int n) {
        ObjectNode image = BackendStandIn.object();
        image.put("base_path", mediaBase + "/media/images/");
        image.put("hash", b.stationId + "-" + slotIndex(b) + "-" + n);
        image.put("title", b.title());
        image.put("source", station(b.stationId).path("name").asText());
        return image;
    }

    private int slotIndex(Broadcast b) {
        JsonNode slots = programme.get(b.stationId);
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i) == b.slot) return i;
        }
        return 0;
    }
}
