/*
 * Adapts one Broadcast into what a broadcast card shows. It gives the station logo chosen for the
 * current night mode, a day-and-time line, the title, a subtitle built by BroadcastCardView, and
 * the first broadcast image, or null when there is none.
 */
package ch.rentevel.cpvr.rent;

import android.net.Uri;

import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcast.card.BroadcastCardView;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.Image;
import ch.rentevel.util.DateUtil;

import java.util.List;

public class CardModel implements CardMvp.Model {

    private Broadcast broadcast;

    CardModel(Broadcast broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public Uri getLogo() {
        // The logo variant switches between "dark" and "light" with the app's night mode, so the
        // same card loads a different logo file per theme.
        String logo = broadcast.getStation().getStationLogos().getFullLogoPath("L", RentevelApplication.isNightModeOn() ? "dark" : "light");
        return Uri.parse(logo);
    }

    @Override
    public String getInfo() {
        return buildTimeInfo(broadcast);
    }

    public static String buildTimeInfo(Broadcast broadcast) {
        String date = DateUtil.dateToString(broadcast.getBegin(), "EE, dd.MM ");
        String time = DateUtil.dateToString(broadcast.getBegin(), "HH:mm");
        // Joins date and time around a bullet; the date pattern already ends with a space, so the
        // result has two spaces before the bullet and one after it.
        return date + " " + '\u2022' + " " + time;
    }

    @Override
    public String getTitle() {
        return broadcast.getTitle();
    }

    @Override
    public String getSubtitle() {
        return BroadcastCardView.buildInfo(broadcast);
    }

    @Override
    public Uri getPreviewImage() {
        List<Image> images = broadcast.getBroadcastImages();
        // Only the first image is used; with an empty list the method returns null instead of a
        // URI.
        if(!images.isEmpty()) {
            return Uri.parse(images.get(0).getUrl("teleboyteaser10"));
        } else {
            return null;
        }
    }
}
