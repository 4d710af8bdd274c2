/*
 * Describes one piece of media a Player can load: it builds the ExoPlayer MediaSource used for
 * playback and exposes metadata such as title, logo, expiry, duration and caption and dual-audio
 * flags, plus a mutable type and an attached Broadcast. Player.load takes such an item, and the
 * playback events hand it back to listeners.
 */
package ch.rentevel.player;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.rentevel.broadcasts.entities.Broadcast;

import com.google.android.exoplayer2.source.MediaSource;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public interface PlayableItem {

    @Deprecated
    int LOGO_LIGHT = 0;
    @Deprecated
    int LOGO_DARK = 1;

    @NonNull
    MediaSource getMediaSource(Context context);

    @Nullable
    Uri getLogoUri(@LogoType int kind);

    @Nullable
    Date getExpiration();

    long getId();

    @NonNull
    String getType();

    void setType(@NonNull String type);

    @NonNull
    String getTitle();

    @Nullable
    String getSubtitle();

    @Nullable
    Uri getStreamUri();

    long getDuration();

    boolean getHasCaption();

    boolean getIsDualAudio();

    @Nullable
    Broadcast getBroadcast();

    void setBroadcast(@Nullable Broadcast broadcast);

    /**
     * Source-retention annotation: lint checks getLogoUri arguments against LOGO_LIGHT and
     * LOGO_DARK, and nothing of it remains in the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LOGO_LIGHT, LOGO_DARK})
    @interface LogoType {
    }
}
