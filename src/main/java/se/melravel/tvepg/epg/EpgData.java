package se.melravel.tvepg.epg;

import java.util.List;

/**
 * Interface to communicate with data that will be shown in the EPG
 */
public interface EpgData {

  /**
   * Positions are indexes: the channel row first, then the event within that channel.
   */
  EpgChannel getChannel(int position);

  List<EpgEvent> getEvents(int channelPosition);

  EpgEvent getEvent(int channelPosition, int eventPosition);

  int getChannelCount();

  boolean hasData();

  int size();
}
