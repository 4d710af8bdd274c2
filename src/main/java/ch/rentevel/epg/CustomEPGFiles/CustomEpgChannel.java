package ch.rentevel.epg.CustomEPGFiles;

/**
 * One station row of the grid: its logo, its name and whether its broadcasts are being loaded.
 */
public class CustomEpgChannel {

    private final long id;
    private final String name;
    private final String imageURL;
    private volatile boolean loading;

    public CustomEpgChannel(String imageURL, String name, long id) {
        this.imageURL = imageURL;
        this.name = name;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when the station has no logo.
     */
    public String getImageURL() {
        return imageURL;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
