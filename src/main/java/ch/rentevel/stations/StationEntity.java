/*
 * Room entity for the stations table that flattens a Station's nested logo and Mediapuls data into
 * plain columns and converts it back. toStation rebuilds the nested form by packing the four size
 * columns and the two type columns into maps under the keys S, M, L, XL and light, dark. from
 * reads the same keys out of a Station's StationLogos. The keys written in one direction must
 * match the keys read in the other for a round trip to keep the logo data.
 */
package ch.rentevel.stations;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Field names double as column names; StationDao_Impl binds and reads them by these exact names.
 */
@Entity(tableName = "stations")
public class StationEntity {

    /**
     * The id is taken from the station rather than generated, so storing the same station twice
     * replaces the existing row.
     */
    @PrimaryKey
    private long id;
    private String name;
    private String language;
    private String logoBasePath;
    /**
     * These logo widths are substituted into the path by StationLogos.getFullLogoPath, which
     * returns an empty path for a width of 0.
     */
    private int logoSizeS;
    private int logoSizeM;
    private int logoSizeL;
    private int logoSizeXL;
    private String logoTypeLight;
    private String logoTypeDark;
    private String mediapulsStationName;
    private String mediapulsStationID;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLogoBasePath() {
        return logoBasePath;
    }

    public void setLogoBasePath(String logoBasePath) {
        this.logoBasePath = logoBasePath;
    }

    public int getLogoSizeS() {
        return logoSizeS;
    }

    public void setLogoSizeS(int logoSizeS) {
        this.logoSizeS = logoSizeS;
    }

    public int getLogoSizeM() {
        return logoSizeM;
    }

    public void setLogoSizeM(int logoSizeM) {
        this.logoSizeM = logoSizeM;
    }

    public int getLogoSizeL() {
        return logoSizeL;
    }

    public void setLogoSizeL(int logoSizeL) {
        this.logoSizeL = logoSizeL;
    }

    public int getLogoSizeXL() {
        return logoSizeXL;
    }

    public void setLogoSizeXL(int logoSizeXL) {
        this.logoSizeXL = logoSizeXL;
    }

    public String getLogoTypeLight() {
        return logoTypeLight;
    }

    public void setLogoTypeLight(String logoTypeLight) {
        this.logoTypeLight = logoTypeLight;
    }

    public String getLogoTypeDark() {
        return logoTypeDark;
    }

    public void setMediapulsStationName(String mediapulsStationName) {
        this.mediapulsStationName = mediapulsStationName;
    }

    public void setMediapulsStationID(String mediapulsStationID) {
        this.mediapulsStationID = mediapulsStationID;
    }

    public void setLogoTypeDark(String logoTypeDark) {
        this.logoTypeDark = logoTypeDark;
    }

    public String getMediapulsStationName() {
        return mediapulsStationName;
    }

    public String getMediapulsStationID() {
        return mediapulsStationID;
    }

    /**
     * A Mediapuls is built on every call, even when both of its columns are empty or null, so a
     * Station read back from the database never has a null Mediapuls.
     */
    public Station toStation() {
        return Station.builder()
                .setId(this.getId())
                .setLanguage(this.getLanguage())
                .setName(this.getName())
                .setStationLogos(createLogos(this))
                .setMediapuls(new Mediapuls(this.getMediapulsStationID(), this.getMediapulsStationName()))
                .build();
    }

    /**
     * Fresh maps are made on each call, so the returned StationLogos shares no map with this
     * entity; toStation passes this as the argument.
     */
    private StationLogos createLogos(StationEntity stationEntity) {
        Map<String, Integer> logoSizes = new HashMap<>(4);
        logoSizes.put("S", stationEntity.getLogoSizeS());
        logoSizes.put("M", stationEntity.getLogoSizeM());
        logoSizes.put("L", stationEntity.getLogoSizeL());
        logoSizes.put("XL", stationEntity.getLogoSizeXL());
        Map<String, String> logoTypes = new HashMap<>(2);
        logoTypes.put("light", stationEntity.getLogoTypeLight());
        logoTypes.put("dark", stationEntity.getLogoTypeDark());
        return StationLogos.builder().setBasePath(stationEntity.getLogoBasePath()).setSizes(logoSizes).setTypes(logoTypes).build();
    }

    public static StationEntity from(Station station) {
        StationEntity stationEntity = new StationEntity();
        stationEntity.setId(station.getId());
        stationEntity.setName(station.getName());
        stationEntity.setLanguage(station.getLanguage());
        // A Station without Mediapuls stores empty strings in both columns, so toStation later
        // returns it as a Mediapuls holding two empty strings. The logo lines below call
        // getStationLogos with no null check, so the Station passed in is expected to carry logos.
        stationEntity.setMediapulsStationID(station.getMediapuls() != null ? station.getMediapuls().getId() : "");
        stationEntity.setMediapulsStationName(station.getMediapuls() != null ? station.getMediapuls().getName() : "");
        stationEntity.setLogoBasePath(station.getStationLogos().getBasePath());
        stationEntity.setLogoSizeS(station.getStationLogos().getSize("S"));
        stationEntity.setLogoSizeM(station.getStationLogos().getSize("M"));
        stationEntity.setLogoSizeL(station.getStationLogos().getSize("L"));
        stationEntity.setLogoSizeXL(station.getStationLogos().getSize("XL"));
        stationEntity.setLogoTypeLight(station.getStationLogos().getType("light"));
        stationEntity.setLogoTypeDark(station.getStationLogos().getType("dark"));
        return stationEntity;
    }
}
