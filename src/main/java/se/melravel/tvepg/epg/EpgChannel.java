package se.melravel.tvepg.epg;

import ch.rentevel.epg.CustomEPGFiles.CustomEpgChannel;

/**
 * One channel row of the library's grid; the same row as the app's CustomEpgChannel.
 */
public class EpgChannel extends CustomEpgChannel {

    public EpgChannel(String imageURL, String name, long id) {
        super(imageURL, name, id);
    }
}
