package se.melravel.tvepg.epg;

import ch.rentevel.epg.CustomEPGFiles.CustomEpgEvent;

/**
 * One event cell of the library's grid; the same cell as the app's CustomEpgEvent.
 */
public class EpgEvent extends CustomEpgEvent {

    public EpgEvent(long id, long start, long end, String title, String subtitle) {
        super(id, start, end, title, subtitle);
    }
}
