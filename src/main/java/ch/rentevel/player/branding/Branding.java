package ch.rentevel.player.branding;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "branding day" shown around the player: a large image (landscape and tablets) and a small
 * one (phones in portrait), each with its click link and its tracking pixel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Branding {

    @JsonProperty("image_url")
    private String imageUrl;

    @JsonProperty("small_image_url")
    private String smallImageUrl;

    @JsonProperty("link")
    private String link;

    @JsonProperty("small_link")
    private String smallLink;

    @JsonProperty("tracking_url")
    private String trackingUrl;

    @JsonProperty("small_tracking_url")
    private String smallTrackingUrl;

    public Branding() {
    }

    public Branding(String imageUrl, String smallImageUrl, String link, String smallLink, String trackingUrl, String smallTrackingUrl) {
        this.imageUrl = imageUrl;
        this.smallImageUrl = smallImageUrl;
        this.link = link;
        this.smallLink = smallLink;
        this.trackingUrl = trackingUrl;
        this.smallTrackingUrl = smallTrackingUrl;
    }

    /**
     * Tablets always show the large image; phones switch between the large (landscape) and the
     * small one (portrait), so they need both.
     */
    public boolean isAvailable(boolean isTablet) {
        if (isTablet) {
            return !TextUtils.isEmpty(imageUrl);
        }
        return !TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(smallImageUrl);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    /**
     * Null when the large image has no link.
     */
    public Uri getLinkUri() {
        return toUri(link);
    }

    /**
     * Null when the small image has no link.
     */
    public Uri getSmallLinkUri() {
        return toUri(smallLink);
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public String getSmallTrackingUrl() {
        return smallTrackingUrl;
    }

    private static Uri toUri(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }
}
