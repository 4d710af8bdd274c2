/*
 * Declares the Retrofit endpoints for sponsored channels and video streams, together with the
 * Jackson-mapped types their JSON bodies are read into. The list endpoint yields channel
 * summaries, the single-channel endpoint yields a channel with logos, categories and videos, and
 * the two stream endpoints yield stream, programme and ad info for one video.
 * ChannelResponse.toChannel turns the wire shape into a Channel by grouping the flat video list
 * under the categories whose ids match. Jackson fills the private fields directly through their
 * @JsonProperty names, using the public no-argument constructors.
 */
package ch.rentevel.sponsored;

import ch.rentevel.broadcasts.entities.Stream;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitApi {

    /**
     * The query flags expand=tracking, visible=1 and https=true are fixed in the path, so only the
     * language parameter varies between calls.
     */
    @GET("/content/sponsored/channels?expand=tracking&visible=1&https=true")
    Observable<ChannelListResponse> fetchAll(@Query("language") String language);

    @GET("/content/sponsored/channels/{channelId}?expand=tracking&visible=1&https=true")
    Observable<SingleChannelResponse> fetchSingle(@Path("channelId") long channelId);

    /**
     * Used for anonymous users.
     */
    @GET("/content/sponsored/videos/{videoId}/stream?https=true")
    Observable<VideoStream> fetchVideo(@Path("videoId") long videoId);

    /**
     * Signed-in variant: the session string goes out as the X-Rentevel-Session header, while the
     * user id and video id fill the two path placeholders.
     */
    @GET("/users/{userId}/content/sponsored/videos/{videoId}/stream?https=true")
    Observable<VideoStream> fetchVideo(@Header("X-Rentevel-Session") String header, @Path("userId") long userId, @Path("videoId") long videoId);

    class ChannelListResponse {
        @JsonProperty("success")
        private boolean success;

        @JsonProperty("data")
        private Data data;

        @JsonCreator
        public ChannelListResponse() {

        }

        /**
         * Reads the items of the nested data object, so the response must contain "data"; if it
         * does not, data stays null and this call throws NullPointerException.
         */
        public List<ChannelResponse> getList() {
            return data.items;
        }
    }

    class SingleChannelResponse {
        @JsonProperty("success")
        private boolean success;

        @JsonProperty("data")
        private ChannelResponse data;

        @JsonProperty("dummydata")
        private List<String> dummyData;

        ChannelResponse getChannel() {
            return data;
        }
    }

    /**
     * Body of the list response's "data" object, holding a total count beside the channel items.
     */
    class Data {
        @JsonProperty("total")
        int total;

        @JsonProperty("items")
        List<ChannelResponse> items;
    }

    class ChannelResponse {
        @JsonProperty("id")
        private int id;

        @JsonProperty("name")
        private String name;

        @JsonProperty("slug")
        private String slug;

        @JsonProperty("tracking")
        private Tracking tracking;

        @JsonProperty("logos")
        private List<Logo> logos;

        @JsonProperty("videos")
        private List<VideoResponse> videos;

        @JsonProperty("categories")
        private List<CategoryResponse> categories;

        @JsonCreator
        public ChannelResponse() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSlug() {
            return slug;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public Tracking getTracking() {
            return tracking;
        }

        public void setTracking(Tracking tracking) {
            this.tracking = tracking;
        }

        public List<Logo> getLogos() {
            return logos;
        }

        public void setLogos(List<Logo> logos) {
            this.logos = logos;
        }

        public List<VideoResponse> getVideos() {
            return videos;
        }

        public void setVideos(List<VideoResponse> videos) {
            this.videos = videos;
        }

        public List<CategoryResponse> getCategories() {
            return categories;
        }

        public void setCategories(List<CategoryResponse> categories) {
            this.categories = categories;
        }

        /**
         * Id, slug and name go through the constructor, logos and tracking are passed through
         * unchanged, and categories are rebuilt with their videos attached.
         */
        public Channel toChannel() {
            Channel channel = new Channel(id, slug, name);
            channel.setLogos(logos);
            channel.setCategories(aggregateCategories());
            channel.setTracking(tracking);
            return channel;
        }

        /**
         * Returns an empty list rather than null when the payload has no categories, so the
         * Channel always receives a list.
         */
        private List<Category> aggregateCategories() {
            List<Category> list = new ArrayList<>();
            if (categories == null) {
                return list;
            }

            for (CategoryResponse response : categories) {
                list.add(createCategory(response));
            }

            return list;
        }

        /**
         * Attaches each video whose nested category id equals this category's id, keeping the
         * order of the videos list. For example, with categories 5 and 7 and videos tagged 5, 7,
         * 5, category 5 gets two videos and category 7 gets one. Videos without a category, or
         * tagged with an id matching no category, end up in no category. The loop reads videos
         * directly, so it must be non-null whenever categories is non-empty.
         */
        private Category createCategory(CategoryResponse response) {
            Category category = new Category(response.id, response.name);
            category.setTracking(response.tracking);

            for (VideoResponse video : videos) {
                if (video.category == null) {
                    continue;
                }

                if (video.category.id == category.getId()) {
                    category.addVideo(video.toVideo(category.getId()));
                }
            }

            return category;
        }
    }

    class CategoryResponse {
        @JsonProperty("id")
        private int id;

        @JsonProperty("name")
        private String name;

        @JsonProperty("tracking")
        private Tracking tracking;

        @JsonCreator
        public CategoryResponse() {
        }
    }

    class VideoResponse {
        @JsonProperty("id")
        private int id;

        @JsonProperty("slug")
        private String slug;

        @JsonProperty("title")
        private String title;

        @JsonProperty("subtitle")
        private String subtitle;

        @JsonProperty("url")
        private String url;

        @JsonProperty("high_definition_url")
        private String high_definition_url;

        @JsonProperty("preview_image")
        private String preview_image;

        @JsonProperty("background_image")
        private String background_image;

        @JsonProperty("category")
        private CategoryResponse category;

        @JsonProperty("tracking")
        private Tracking tracking;

        public String getUrl() {
            return url;
        }

        /**
         * The category id comes from the caller's matched category rather than from this video's
         * own category field; the two are equal when called from createCategory.
         */
        private Video toVideo(int categoryId) {
            return new Video(id, categoryId,
                    slug,
                    title,
                    subtitle,
                    url,
                    high_definition_url,
                    preview_image,
                    background_image,
                    tracking);
        }
    }

    /**
     * Envelope of both fetchVideo endpoints; getVideo returns the inner data object, which may be
     * null if the body has no "data".
     */
    class VideoStream {
        @JsonProperty("success")
        private boolean success;

        @JsonProperty("data")
        private StreamData data;

        @JsonCreator
        public VideoStream() {
        }

        public StreamData getVideo() {
            return data;
        }
    }

    /**
     * Holds the three parts of a stream response; SponsoredChannelClient reads only the epg part.
     */
    class StreamData {
        @JsonProperty("stream")
        private Stream stream;

        @JsonProperty("epg")
        private Epg epg;

        @JsonProperty("info")
        private Info info;

        public Stream getStream() {
            return stream;
        }

        public Epg getEpg() {
            return epg;
        }

        public Info getInfo() {
            return info;
        }
    }

    class Info {
        @JsonProperty("plus")
        private boolean plus;
        @JsonProperty("comfort")
        private boolean comfort;
        @JsonProperty("max")
        private boolean max;
        @JsonProperty("adtarget")
        private String adtarget;
        @JsonProperty("adtarget_adnxs")
        private String adtarget_adnxs;
        @JsonProperty("doubleclickTargeting")
        private String doubleclickTargeting;
        @JsonProperty("home")
        private boolean home;
        @JsonProperty("ads")
        private boolean ads;

        @JsonProperty("adtags")
        private AdTags adtags;
    }

    /**
     * One ad tag string per client platform; the snake_case keys android_tv and web_mobile map to
     * camelCase fields.
     */
    class AdTags {
        @JsonProperty("ios")
        private String ios;
        @JsonProperty("tvos")
        private String tvos;
        @JsonProperty("android")
        private String android;
        @JsonProperty("android_tv")
        private String androidTv;
        @JsonProperty("web")
        private String web;
        @JsonProperty("web_mobile")
        private String webMobile;
    }

    /**
     * Programme entries for one video, each in the same shape as a channel video, so VideoResponse
     * is reused for current, next and last.
     */
    class Epg {

        @JsonProperty("current")
        private VideoResponse current;

        @JsonProperty("next")
        private VideoResponse next;

        @JsonProperty("last")
        private VideoResponse last;

        public VideoResponse getCurrent() {
            return current;
        }

        public VideoResponse getLast() {
            return last;
        }

        public VideoResponse getNext() {
            return next;
        }
    }
}
