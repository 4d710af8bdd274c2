/*
 * Wraps the ad target taken from AdsInfo and turns it into a video ad configuration for the
 * current user.
 */
package ch.rentevel.player;

import android.content.Context;

import ch.rentevel.broadcasts.entities.AdsInfo;
import ch.rentevel.login.User;
import ch.rentevel.new_ad.video.PayingUserPreRollAdConfig;
import ch.rentevel.new_ad.video.PreRollAdConfig;
import ch.rentevel.new_ad.video.VideoAdConfig;

public class AdItem {
    private String parameters;

    public static AdItem fromAdInfo(AdsInfo adsInfo){
        AdItem item = new AdItem();
        item.parameters = adsInfo.getTarget();
        return item;
    }

    public VideoAdConfig getConfig(Context context, User user){
        // Paying users get their own config, and the stored target parameters are not used for
        // them. Other users get a pre-roll config built from those parameters.
        if (user.isPayingUser()) return new PayingUserPreRollAdConfig();
        return new PreRollAdConfig(parameters, context);
    }
}
