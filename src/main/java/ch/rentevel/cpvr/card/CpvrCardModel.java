/*
 * Holds one broadcast and turns it into the values a cpvr card shows: title, formatted start time,
 * station logo, preview image, playback progress, and the provider's name, colour and genres. Its
 * dependencies are injected after construction. setBroadcast must run before any getter, because
 * each getter dereferences the stored broadcast. onProviderUpdate narrows the repository's
 * provider changes to this broadcast's provider. For each match it stores a rebuilt broadcast
 * whose community carries the new provider, so later getters read the updated provider.
 */
package ch.rentevel.cpvr.card;

import android.content.Context;
import android.net.Uri;

import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcast.card.BroadcastCardView;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.Image;
import ch.rentevel.cpvr.Community;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.cpvr.Utils;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.utilities.DeviceUtil;

import io.reactivex.Observable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Data representing a single cpvr card.
 */

class CpvrCardModel implements CpvrCardMvp.Model {

    /**
     * Replaced by setBroadcast and again by each matching provider update.
     */
    private Broadcast broadcast;

    @Inject
    protected ProviderRepository providerRepository;

    @Inject
    protected GenresFacade genresFacade;

    /**
     * Used for the tablet check and for resolving genre names.
     */
    @Inject
    protected Context context;

    /**
     * Produces the short weekday, day.month., a bullet, then 24-hour time in the device locale; a
     * Monday 3 March start at 14:05 gives roughly "Mon 03.03. • 14:05" in an English locale.
     */
    private DateFormat dateTimeFormatter = new SimpleDateFormat("EE dd.MM. • HH:mm", Locale.getDefault());

    CpvrCardModel() {
    }

    @Override
    public Observable<Provider> onProviderUpdate() {
        // The doOnNext side effect runs for each matching emission before subscribers receive it,
        // and only while something is subscribed; non-matching providers are dropped by the
        // filter.
        return providerRepository.onProviderChange()
                .filter(provider -> provider.id() == broadcast.getProvider().id())
                .doOnNext(provider -> broadcast = broadcast.toBuilder().setCommunity(
                        Community.builder()
                        .setProvider(provider)
                        .build()
                ).build());
    }

    @Override
    public void setBroadcast(Broadcast broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public Uri getImage() {
        return broadcast.getProvider().imageUri();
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
    public int getProfileColor() {
        return Utils.providerToColor(broadcast.getProvider());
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
    public String getInfo() {
        return dateTimeFormatter.format(broadcast.getBegin());
    }

    @Override
    public Uri getStationImageUri() {
        // A broadcast without a station yields null, and the view then receives a null logo URI.
        if (broadcast.getStation() == null) {
            return null;
        }
        // The logo variant follows the night-mode flag at the moment of the call, so a mode change
        // shows only after the card is initialised again.
        if (RentevelApplication.isNightModeOn()) {
            return Uri.parse(broadcast.getStation().getStationLogos().getFullLogoPath("L", "dark"));
        }
        return Uri.parse(broadcast.getStation().getStationLogos().getFullLogoPath("L", "light"));
    }

    @Override
    public Uri getPreviewImageUri() {
        List<Image> images = broadcast.getBroadcastImages();
        // Only the first broadcast image is used; an empty list gives null instead of throwing.
        if (!images.isEmpty()) {
            return Uri.parse(images.get(0).getUrl("teleboyteaser4"));
        }
        return null;
    }

    @Override
    public int getPosition() {
        // A missing heartbeat counts as position 0.
        if (broadcast.getHeartBeatPosition() == null) {
            return 0;
        }
        return broadcast.getHeartBeatPosition();
    }

    @Override
    public int getMaxPosition() {
        return broadcast.getDuration();
    }

    @Override
    public boolean hasHeartbeat() {
        // Both null and 0 return false, so progress is reported only after playback has moved past
        // the start.
        return broadcast.getHeartBeatPosition() != null && broadcast.getHeartBeatPosition() > 0;
    }

    @Override
    public String getUsername() {
        return broadcast.getProvider().nickname();
    }

    @Override
    public List<String> getGenres() {
        return Utils.toGenresNames(context, broadcast.getProvider().genresIds());
    }

}
