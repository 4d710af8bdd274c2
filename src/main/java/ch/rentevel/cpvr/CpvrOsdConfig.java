/*
 * On-screen config for recordings from another provider: it extends the recording config and,
 * through HasProvider, exposes the held provider's nickname, colour and image.
 */
package ch.rentevel.cpvr;

import android.net.Uri;

import ch.rentevel.player.osd.HasProvider;
import ch.rentevel.pvr.RecordingOsdConfig;

public class CpvrOsdConfig extends RecordingOsdConfig implements HasProvider {

    /**
     * Fully qualified so it does not clash with the nested HasProvider.Provider type returned
     * below.
     */
    private ch.rentevel.cpvr.Provider provider;

    public CpvrOsdConfig(ch.rentevel.cpvr.Provider provider) {
        this.provider = provider;
    }

    @Override
    public HasProvider.Provider getProvider() {
        // Each call returns a new adapter that reads the provider again on every getter call; the
        // colour is worked out by Utils.providerToColor.
        return new HasProvider.Provider() {
            @Override
            public String getNickname() {
                return provider.nickname();
            }

            @Override
            public int getColor() {
                return Utils.providerToColor(provider);
            }

            @Override
            public Uri getImage() {
                return provider.imageUri();
            }
        };
    }
}
