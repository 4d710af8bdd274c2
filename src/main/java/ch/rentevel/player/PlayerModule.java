/*
 * Dagger module that supplies the Cast player and the custom data builder it needs. The graph
 * passes the builder and a Context into provideChromeCastPlayer.
 */
package ch.rentevel.player;

import android.content.Context;

import ch.rentevel.player.chromecast.ChromeCastPlayer;
import ch.rentevel.player.chromecast.CustomDataBuilder;

import com.google.android.gms.cast.framework.CastContext;

import dagger.Provides;

@dagger.Module
public class PlayerModule {

    @Provides
    ChromeCastPlayer provideChromeCastPlayer(CustomDataBuilder builder, Context context) {
        return new ChromeCastPlayer(context, CastContext.getSharedInstance(context), builder);
    }

    @Provides
    CustomDataBuilder providesCustomDataBuilder() {
        // The object is a ch.rentevel.common.CustomDataBuilder, which compiles only because that
        // class is assignable to the chromecast CustomDataBuilder return type; each call builds a
        // new one.
        return new ch.rentevel.common.CustomDataBuilder();
    }

}
