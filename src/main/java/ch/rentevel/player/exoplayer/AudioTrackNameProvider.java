/*
 * Builds the label that track selection shows for an audio Format, falling back step by step when
 * metadata is missing.
 */
package ch.rentevel.player.exoplayer;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.TrackNameProvider;

import java.util.Locale;

/**
 * Names an audio track by its language, then its channel layout, e.g. "Deutsch • Stereo" or
 * "English • 5.1". The language name comes from the string player_track_dialog_language_{code}
 * when the app has one (as for subtitles), otherwise from the locale.
 */
class AudioTrackNameProvider implements TrackNameProvider {

    /**
     * Separator code point; it is written with one SPACE on each side, and only when a language
     * comes before the channel part.
     */
    private static final int DOT = 0x2022;
    private static final char SPACE = ' ';

    private final Context context;

    AudioTrackNameProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getTrackName(Format format) {
        StringBuilder trackName = new StringBuilder();
        String language = getLanguageName(format.language);
        if (!TextUtils.isEmpty(language)) {
            trackName.append(language);
        }
        String channels = getChannelsName(format.channelCount);
        if (channels != null) {
            if (trackName.length() > 0) {
                trackName.append(SPACE).appendCodePoint(DOT).append(SPACE);
            }
            trackName.append(channels);
        }
        // The label is used only when neither the language nor the channel layout produced text,
        // and the bitrate only after that. For example, no language, 0 channels, no label and a
        // bitrate of 128000 give "128kbps". With nothing usable, the name is an empty string.
        if (trackName.length() == 0 && !TextUtils.isEmpty(format.label)) {
            trackName.append(format.label);
        }
        if (trackName.length() == 0 && format.bitrate > 0) {
            trackName.append(format.bitrate / 1000).append("kbps");
        }
        return trackName.toString();
    }

    private String getLanguageName(String language) {
        // "und" is handled like a missing language, so the name starts with the channel layout.
        if (TextUtils.isEmpty(language) || "und".equals(language)) {
            return null;
        }
        int id = context.getResources().getIdentifier("player_track_dialog_language_" + language, "string", context.getPackageName());
        // getIdentifier returns 0 when the app has no such string, which sends the code on to the
        // Locale lookup.
        if (id > 0) {
            return context.getString(id);
        }
        String displayName = new Locale(language).getDisplayLanguage();
        // Falls back to the raw code when the locale yields no display name.
        return TextUtils.isEmpty(displayName) ? language : displayName;
    }

    private static String getChannelsName(int channelCount) {
        switch (channelCount) {
            case 1:
                return "Mono";
            case 2:
                return "Stereo";
            case 6:
            case 7:
                return "5.1";
            case 8:
                return "7.1";
            default:
                // Counts of 3 to 5 and above 8 print as, e.g., "4ch". Counts of 0 or below give
                // null, so the name gets no channel part.
                return channelCount > 2 ? channelCount + "ch" : null;
        }
    }
}
