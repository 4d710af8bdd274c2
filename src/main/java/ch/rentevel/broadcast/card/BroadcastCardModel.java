/*
 * Holds the one Broadcast a card shows and derives from it the strings and image URIs that the
 * presenter pushes into the view. setBroadcast must be called before any getter, because each
 * getter reads the broadcast field directly without a null check. The choice between a popup and
 * an activity depends only on whether the device is a tablet.
 */
package ch.rentevel.broadcast.card;

import android.content.Context;
import android.net.Uri;

import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.BroadcastImage;
import ch.rentevel.broadcasts.entities.Image;
import ch.rentevel.stations.StationLogos;
import ch.rentevel.utilities.DeviceUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class BroadcastCardModel implements BroadcastCardMvp.Model {

    private Broadcast broadcast;
    private DateFormat dateTimeFormatter;
    private Context context;

    public BroadcastCardModel(Context context) {
        // The pattern gives the abbreviated weekday, then day.month., a bullet, and the 24-hour
        // time. Each model gets its own SimpleDateFormat because that class is not thread-safe.
        dateTimeFormatter = new SimpleDateFormat("EE dd.MM. \u2022 HH:mm", Locale.getDefault());
        this.context = context;
    }

    @Override
    public void setBroadcast(Broadcast broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public Uri getPreviewImage() {
        // Only the first image is used, at the STACK_300 size. An empty list yields null, which
        // the presenter passes unchanged to the view's setImageURI.
        List<Image> broadcastImages = broadcast.getBroadcastImages();
        if (!broadcastImages.isEmpty()) {
            return Uri.parse(broadcastImages.get(0).getUrl(BroadcastImage.STACK_300));
        }
        return null;
    }

    @Override
    public boolean shouldOpenPopup() {
        return DeviceUtil.isTablet(context);
    }

    @Override
    public Broadcast getBroadcast() {
        return broadcast;
    }

    @Override
    public String getTitle() {
        return broadcast.getTitle();
    }

    @Override
    public String getSubtitle() {
        // Delegates to the view's static builder, so the subtitle is the season, episode, year and
        // genre line.
        return BroadcastCardView.buildInfo(broadcast);
    }

    @Override
    public String getInfoText() {
        return dateTimeFormatter.format(broadcast.getBegin());
    }

    @Override
    public Uri getStationLogoUri() {
        // Both the station and its logos must be present, otherwise the result is null. The size
        // is always large; night mode picks the dark logo type and day mode the light one.
        if (broadcast.getStation() != null && broadcast.getStation().getStationLogos() != null) {
            if (RentevelApplication.isNightModeOn()) {
                return Uri.parse(broadcast.getStation().getStationLogos().getFullLogoPath(StationLogos.SIZE_L,StationLogos.TYPE_DARK));
            } else {
                return Uri.parse(broadcast.getStation().getStationLogos().getFullLogoPath(StationLogos.SIZE_L,StationLogos.TYPE_LIGHT));
            }
        }
        return null;
    }

    @Override
    public boolean hasHeartbeat() {
        // The heartbeat position is a nullable Integer. Only a positive value counts, so a null or
        // a 0 means no progress bar is shown.
        return broadcast.getHeartBeatPosition() != null && broadcast.getHeartBeatPosition() > 0;
    }

    @Override
    public int getDuration() {
        return broadcast.getDuration();
    }

    @Override
    public int getHeartbeatPosition() {
        // A null is mapped to 0 so that returning the primitive int never unboxes a null.
        return broadcast.getHeartBeatPosition() == null ? 0 : broadcast.getHeartBeatPosition();
    }
}
