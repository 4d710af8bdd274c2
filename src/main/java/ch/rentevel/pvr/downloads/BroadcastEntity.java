/*
 * Stores one downloaded broadcast as a row of the Room table "broadcasts" and converts between
 * that row and the app's Broadcast model. create() flattens a Broadcast plus the local_uri of its
 * file into primitive and String columns. toBroadcast() rebuilds a Broadcast from those columns.
 * The DAO implementation in this package fills and reads each column only through the getters and
 * setters below. The round trip is not exact: boxed values that were null come back as 0, and
 * every rebuilt Broadcast is typed "download".
 */
package ch.rentevel.pvr.downloads;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import ch.rentevel.broadcasts.entities.Broadcast;

import java.util.Date;

@Entity(tableName = "broadcasts")
public class BroadcastEntity {
    /**
     * The primary key; the DAO inserts with INSERT OR REPLACE, so saving an entity whose id
     * already exists overwrites that row instead of adding a second one.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    private long id;

    @ColumnInfo(name = "station_id")
    private long stationId;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "subtitle")
    private String subtitle;

    @ColumnInfo(name = "short_description")
    private String shortDescription;

    @ColumnInfo(name = "description")
    private String description;

    @ColumnInfo(name = "country")
    private String country;

    @ColumnInfo(name = "genre_id")
    private long genreId;

    /**
     * Start time as epoch milliseconds, taken from Date.getTime() in create() and turned back into
     * a Date by toBroadcast().
     */
    @ColumnInfo(name = "begin")
    private long begin;

    /**
     * End time, in epoch milliseconds like begin.
     */
    @ColumnInfo(name = "end")
    private long end;

    @ColumnInfo(name = "year")
    private int year;

    @ColumnInfo(name = "duration")
    private int duration;

    @ColumnInfo(name = "is_dual_audio")
    private boolean isDualAudio;

    @ColumnInfo(name = "has_caption")
    private boolean hasCaption;

    /**
     * Holds 0 when the source Broadcast had no series group, so a stored 0 cannot be told apart
     * from a real group id of 0.
     */
    @ColumnInfo(name = "series_group_id")
    private long seriesGroupId;

    /**
     * Filled from the broadcast's episode number, not a separate identifier; 0 when absent.
     */
    @ColumnInfo(name = "series_episode_id")
    private int seriesEpisodeId;

    /**
     * Filled from the broadcast's season number; 0 when absent.
     */
    @ColumnInfo(name = "series_season_id")
    private int seriesSeasonId;

    @ColumnInfo(name = "series_episode_title")
    private String seriesEpisodeTitle;

    @ColumnInfo(name = "series_episode_info")
    private String seriesEpisodeInfo;

    /**
     * Location of the downloaded file; create() takes it as a separate argument because Broadcast
     * alone does not supply it.
     */
    @ColumnInfo(name = "local_uri")
    private String localUri;

    /**
     * Copies a Broadcast into a row together with its local_uri. Boxed values that may be null
     * (genre, year, series group, season and episode number) are stored as 0 because their
     * columns are primitives. getBegin() and getEnd() must not be null, or getTime() throws a
     * NullPointerException.
     */
    public static BroadcastEntity create(Broadcast broadcast, String localUri) {
        BroadcastEntity broadcastEntity = new BroadcastEntity();
        broadcastEntity.setId(broadcast.getId());
        broadcastEntity.setStationId(broadcast.getStationId());
        broadcastEntity.setTitle(broadcast.getTitle());
        broadcastEntity.setSubtitle(broadcast.getSubtitle());
        broadcastEntity.setShortDescription(broadcast.getShortDescription());
        broadcastEntity.setDescription(broadcast.getDescription());
        broadcastEntity.setCountry(broadcast.getCountry());
        broadcastEntity.setGenreId(broadcast.getGenreId() != null ? broadcast.getGenreId() : 0);
        broadcastEntity.setDualAudio(broadcast.isDualAudio());
        broadcastEntity.setHasCaption(broadcast.hasCaption());
        // Dates are stored as millisecond longs because the column is a primitive long; a Date of
        // 1 January 1970 00:00 UTC is stored as 0.
        broadcastEntity.setBegin(broadcast.getBegin().getTime());
        broadcastEntity.setEnd(broadcast.getEnd().getTime());
        broadcastEntity.setYear(broadcast.getYear() != null ? broadcast.getYear() : 0);
        broadcastEntity.setDuration(broadcast.getDuration());
        broadcastEntity.setSeriesGroupId(broadcast.getSerieGroupId() != null ? broadcast.getSerieGroupId() : 0);
        broadcastEntity.setSeriesSeasonId(broadcast.getSerieSeasonNo() != null ? broadcast.getSerieSeasonNo() : 0);
        broadcastEntity.setSeriesEpisodeId(broadcast.getSerieEpisodeNo() != null ? broadcast.getSerieEpisodeNo() : 0);
        broadcastEntity.setSeriesEpisodeTitle(broadcast.getSerieEpisodeTitle());
        broadcastEntity.setSeriesEpisodeInfo(broadcast.getSerieEpisodeInfo());
        broadcastEntity.setLocalUri(localUri);

        return broadcastEntity;
    }

    public long getId() {
        return id;
    }

    public long getStationId() {
        return stationId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getDescription() {
        return description;
    }

    public String getCountry() {
        return country;
    }

    public long getGenreId() {
        return genreId;
    }

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }

    public int getYear() {
        return year;
    }

    public int getDuration() {
        return duration;
    }

    public long getSeriesGroupId() {
        return seriesGroupId;
    }

    public int getSeriesEpisodeId() {
        return seriesEpisodeId;
    }

    public String getSeriesEpisodeTitle() {
        return seriesEpisodeTitle;
    }

    public String getSeriesEpisodeInfo() {
        return seriesEpisodeInfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGenreId(long genreId) {
        this.genreId = genreId;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSeriesGroupId(long seriesGroupId) {
        this.seriesGroupId = seriesGroupId;
    }

    public void setSeriesEpisodeId(int seriesEpisodeId) {
        this.seriesEpisodeId = seriesEpisodeId;
    }

    public void setSeriesEpisodeTitle(String seriesEpisodeTitle) {
        this.seriesEpisodeTitle = seriesEpisodeTitle;
    }

    public void setSeriesEpisodeInfo(String seriesEpisodeInfo) {
        this.seriesEpisodeInfo = seriesEpisodeInfo;
    }

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    /**
     * Rebuilds a Broadcast from the stored columns and sets its type to "download" and its local
     * URI so callers can tell it apart from a listed broadcast. Values stored as 0 in place of
     * null are passed back as 0; for example, a broadcast saved with no year comes back with year
     * 0.
     */
    Broadcast toBroadcast() {
        return Broadcast.builder()
                .setId(getId())
                .setTitle(getTitle())
                .setSubtitle(getSubtitle())
                .setBegin(toDate(getBegin()))
                .setEnd(toDate(getEnd()))
                .setGenreId(getGenreId())
                .setHasCaption(isHasCaption())
                .setIsDualAudio(isDualAudio())
                .setStationId(getStationId())
                .setCountry(getCountry())
                .setDescription(getDescription())
                .setShortDescription(getShortDescription())
                .setYear(getYear())
                .setSerieGroupId(getSeriesGroupId())
                .setSerieSeasonNo(getSeriesSeasonId())
                .setSerieEpisodeNo(getSeriesEpisodeId())
                .setSerieEpisodeInfo(getSeriesEpisodeInfo())
                .setSerieEpisodeTitle(getSeriesEpisodeTitle())
                .setType("download")
                .setLocalUri(getLocalUri())
                .build();
    }

    /**
     * Turns a stored millisecond value back into a Date; 0 gives the epoch instant, not null.
     */
    private Date toDate(long timestamp) {
        return new Date(timestamp);
    }

    public int getSeriesSeasonId() {
        return seriesSeasonId;
    }

    public void setSeriesSeasonId(int seriesSeasonId) {
        this.seriesSeasonId = seriesSeasonId;
    }

    /**
     * Room and the DAO use this getter for has_caption; it returns the stored flag unchanged.
     */
    public boolean isHasCaption() {
        return hasCaption;
    }

    public void setHasCaption(boolean hasCaption) {
        this.hasCaption = hasCaption;
    }

    public boolean isDualAudio() {
        return isDualAudio;
    }

    /**
     * Setter for is_dual_audio; the DAO calls it with true for any nonzero stored integer.
     */
    public void setDualAudio(boolean dualAudio) {
        isDualAudio = dualAudio;
    }
}
