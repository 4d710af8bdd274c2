/*
 * Plain holder of five optional strings for one gallery item, two image addresses and three texts,
 * filled by whoever builds the gallery data and read when an item is bound.
 */
package ch.rentevel.custom_views.horizontal_gallery;

/**
 * Values shown by one gallery item. Null or empty values leave the matching view hidden.
 */
public class HorizontalGalleryEntity {

    /**
     * Every field starts as null and no setter checks its argument, so any value, null or empty
     * included, is stored exactly as given.
     */
    private String imageUrl;
    private String logoUrl;
    private String time;
    private String title;
    private String subTitle;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
