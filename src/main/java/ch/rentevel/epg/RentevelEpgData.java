/*
 * Holds the programme guide in memory as an ordered list of channel lanes, each holding its events
 * sorted by start time. add merges incoming station lanes: an unknown station gets a new lane at
 * the end, and a known one reuses its lane. Broadcasts are skipped if their id has already been
 * added on any lane. Broadcasts are turned into events whose subtitle combines start time, season,
 * episode and the broadcast's own subtitle, and the index getters read the lanes by position.
 */
package ch.rentevel.epg;

import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.epg.CustomEPGFiles.CustomEpgChannel;
import ch.rentevel.epg.CustomEPGFiles.CustomEpgData;
import ch.rentevel.epg.CustomEPGFiles.CustomEpgEvent;
import ch.rentevel.stations.Station;
import ch.rentevel.utilities.logging.LogWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentevelEpgData implements CustomEpgData {
    private static final String TAG = "RentevelEpgData";

    private static final int DOT = 0x2022;
    private static final char SPACE = 0x20;

    private List<ChannelLaneData> channels = new ArrayList<>();

    /**
     * Maps a station id to the index of its lane in channels; the value is the list size just
     * before that lane is appended.
     */
    private Map<Long, Integer> channelsLookup = new HashMap<>();
    /**
     * Used as a set of broadcast ids already added, across all channels, so a repeated fetch adds
     * no duplicate events.
     */
    private Map<Long, Boolean> eventsLookup = new HashMap<>();

    RentevelEpgData() {
    }

    public CustomEpgChannel getChannelById(long stationId) {
        for (ChannelLaneData channel: channels)
            if (channel.getChannel().getId() == stationId)
                return channel.getChannel();
        return null;
    }

    /**
     * Synchronized so lanes and lookups change together when fetches finish at once; returns true
     * only if at least one new event was added.
     */
    public synchronized boolean add(List<EpgMvp.StationLaneData> stationLaneDataList) {
        LogWrapper.d(TAG, "add()");

        boolean anyAdded = false;
        for (EpgMvp.StationLaneData stationLaneData : stationLaneDataList) {
            ChannelLaneData channel;
            if (!hasChannel(stationLaneData.getStation())) {
                channelsLookup.put(stationLaneData.getStation().getId(), channels.size());

                channel = toEpgChannel(stationLaneData.getStation());
                channels.add(channel);
            } else {
                channel = findChannel(stationLaneData.getStation());
            }

            for (Broadcast broadcast : stationLaneData.getBroadcasts()) {
                if (!hasEvent(broadcast)) {
                    channel.add(toEpgEvent(broadcast));
                    eventsLookup.put(broadcast.getId(), true);

                    anyAdded = true;
                }
            }

            // Each lane is sorted again after every merge, because new events are appended at the
            // end.
            channel.sort();
        }
        return anyAdded;
    }

    private ChannelLaneData findChannel(Station station){
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getChannel().getId() == station.getId()){
                return channels.get(i);
            }
        }
        return null;
    }

    private boolean hasEvent(Broadcast broadcast) {
        return eventsLookup.containsKey(broadcast.getId());
    }

    private boolean hasChannel(Station station) {
        return channelsLookup.containsKey(station.getId());
    }

    @Override
    public int size() {
        // Counts events over all lanes, not channels; getChannelCount gives the number of lanes.
        int size = 0;
        for (ChannelLaneData channel : channels)
            size += channel.size();
        return size;
    }

    @Override
    public CustomEpgChannel getChannel(int index) {
        return channels.get(index).getChannel();
    }

    @Override
    public List<CustomEpgEvent> getEvents(int index) {
        return channels.get(index).getEvents();
    }

    @Override
    public CustomEpgEvent getEvent(int channelIndex, int eventIndex) {
        return channels.get(channelIndex).getEvents().get(eventIndex);
    }

    @Override
    public int getChannelCount() {
        return channels.size();
    }

    @Override
    public boolean hasData() {
        return !channels.isEmpty();
    }

    private CustomEpgEvent toEpgEvent(Broadcast broadcast) {
        return new CustomEpgEvent(broadcast.getId(), broadcast.getBegin().getTime(), broadcast.getEnd().getTime(),
                broadcast.getTitle(), createSubTitle(broadcast));
    }

    private String createSubTitle(Broadcast broadcast) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

        StringBuilder subTitle = new StringBuilder();
        subTitle.append(simpleDateFormat.format(broadcast.getBegin()));

        // The separator and series part appear only if the season or episode number is set and
        // above zero.
        if ((broadcast.getSerieSeasonNo() != null && broadcast.getSerieSeasonNo() > 0)
                || (broadcast.getSerieEpisodeNo() != null && broadcast.getSerieEpisodeNo() > 0)) {
            subTitle.append(SPACE);
            subTitle.appendCodePoint(DOT);
            subTitle.append(SPACE);

            if (broadcast.getSerieSeasonNo() != null && broadcast.getSerieSeasonNo() > 0) {
                subTitle.append("S");
                subTitle.append(broadcast.getSerieSeasonNo());
                subTitle.append(SPACE);
            }

            if (broadcast.getSerieEpisodeNo() != null && broadcast.getSerieEpisodeNo() > 0) {
                subTitle.append("E");
                subTitle.append(broadcast.getSerieEpisodeNo());
                subTitle.append(SPACE);
            }
        }

        // For begin 20:15, season 2, episode 5 and subtitle Pilot this yields 20:15, space, DOT,
        // space, S2, space, E5, space, then space, DOT, space, Pilot.
        if (broadcast.getSubtitle() != null && !broadcast.getSubtitle().isEmpty()) {
            subTitle.append(SPACE);
            subTitle.appendCodePoint(DOT);
            subTitle.append(SPACE);
            subTitle.append(broadcast.getSubtitle());
        }

        return subTitle.toString();
    }

    private ChannelLaneData toEpgChannel(Station station) {
        return new ChannelLaneData(
                new CustomEpgChannel(getLogoPath(station), station.getName(), station.getId()));
    }

    private String getLogoPath(Station station) {
        if (station.getStationLogos() != null) {
            // Asks for the L logo in its dark or light variant depending on night mode; a station
            // without logos gets a null path.
            return station.getStationLogos().getFullLogoPath("L", (RentevelApplication.isNightModeOn() ? "dark" : "light"));
        } else return null;
    }

    /**
     * One channel and its list of events, which the outer class keeps sorted by start time.
     */
    class ChannelLaneData {

        private List<CustomEpgEvent> events;
        private CustomEpgChannel channel;


        public void add(CustomEpgEvent customEpgEvent) {
            events.add(customEpgEvent);
        }

        /**
         * Leaves channel null; the outer class only builds lanes through the constructor that
         * takes a channel.
         */
        ChannelLaneData(){
            events = new ArrayList<>();
        }

        ChannelLaneData(CustomEpgChannel channel) {
            this();
            this.channel = channel;
        }

        void sort() {
            // Orders by start time ascending; Collections.sort is stable, so events with the same
            // start keep their insertion order.
            Collections.sort(events, new Comparator<CustomEpgEvent>() {
                @Override
                public int compare(CustomEpgEvent event, CustomEpgEvent t1) {
                    if (event.getStart() < t1.getStart()) {
                        return -1;
                    } else if (event.getStart() == t1.getStart()) {
                        return 0;
                    }
                    return 1;
                }
            });
        }

        List<CustomEpgEvent> getEvents() {
            return events;
        }

        CustomEpgChannel getChannel() {
            return channel;
        }

        public int size() {
            return events.size();
        }
    }


}
