package ch.rentevel.player.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.TrackNameProvider;

class SubtitlesTrackNameProvider implements TrackNameProvider {

    private Context context;

    SubtitlesTrackNameProvider(Context context) {
        this.context = context;
    }

    /**
     * Returns a name for a given subtitle track.
     *
     * @param format The subtitle track format.
     * @return A name for the track.
     */
    @Override
    public String getTrackName(Format format) {
        // Looks up a string resource named after the language code. For example, "de" looks for
        // player_track_dialog_language_de.
        String language = format.language;
        String languageString = "player_track_dialog_language_" + language;
        int id = context.getResources().getIdentifier(languageString, "string", context.getPackageName());
        // getIdentifier returns 0 when no such resource exists. In that case the raw language code
        // is returned.
        if (id > 0) {
            //language known
            return context.getString(id);
        }
        return language;
    }
}
