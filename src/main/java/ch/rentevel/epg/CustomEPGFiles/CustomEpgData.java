package ch.rentevel.epg.CustomEPGFiles;

import java.util.List;

/**
 * Data shown by the grid: channel rows, each with its events sorted by start time. Positions are
 * indexes, the channel row first, then the event within that row.
 */
public interface CustomEpgData {

    CustomEpgChannel getChannel(int position);

    List<CustomEpgEvent> getEvents(int channelPosition);

    CustomEpgEvent getEvent(int channelPosition, int eventPosition);

    int getChannelCount();

    boolean hasData();

    /**
     * Number of events over all channels.
     */
    int size();
}
