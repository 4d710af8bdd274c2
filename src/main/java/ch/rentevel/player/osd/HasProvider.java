package ch.rentevel.player.osd;

import android.net.Uri;

/**
 * An OSD config whose content comes from another user (community recordings); the OSD shows who
 * provides it.
 */
public interface HasProvider {

    Provider getProvider();

    interface Provider {
        String getNickname();

        /**
         * Colour of the provider's badge, as an ARGB int.
         */
        int getColor();

        Uri getImage();
    }
}
