/*
 * Supplies RecyclerView view holders for banner and wideboard list ads. Each holder wraps an
 * AdViewWrapper built from the context, an enabled flag read from the application settings, and
 * the shared tracker. Each holder is created lazily on the first request and cached in a field, so
 * every later call returns the same instance.
 */
package ch.rentevel.new_ad.images.list;

import android.content.Context;
import android.view.ViewGroup;

import ch.rentevel.RentevelApplication;
import ch.rentevel.application.Settings;
import ch.rentevel.new_ad.images.AdBannerConfig;
import ch.rentevel.new_ad.images.AdViewWrapper;
import ch.rentevel.new_ad.images.AdWideboardConfig;
import ch.rentevel.new_ad.images.InternalTracker;

public class AdMobListAdController implements ListsAdController {

    private final Context context;
    private AdViewHolder<AdViewWrapper> wideboardAdViewHolder;
    private Settings applicationPreferences;
    private final InternalTracker tracker;
    private AdViewHolder<AdViewWrapper> bannerAdViewHolder;

    public AdMobListAdController(Context context, InternalTracker tracker) {
        this.context = context;
        this.tracker = tracker;
        // The application context must be a RentevelApplication, or this cast throws.
        applicationPreferences = ((RentevelApplication) context.getApplicationContext()).getApplicationPreferences();
    }

    /**
     * The parent argument is not used, and every call on this instance returns the same holder, so
     * a single ad view backs every banner position.
     */
    @Override
    public AdViewHolder getBannerViewHolder(ViewGroup parent) {
        //cache the bannerAdViewHolder once it's created
        if (bannerAdViewHolder == null) {
            // The enabled flag is read only once, when the holder is first built; a later settings
            // change does not reach the cached view.
            AdViewWrapper bannerAdView = new AdViewWrapper(context,
                    new AdBannerConfig(applicationPreferences.isBannerEnabled()), tracker);
            bannerAdViewHolder = new AdViewHolder<>(bannerAdView);
        }
        return bannerAdViewHolder;
    }

    /**
     * Works like the banner method but reads the wideboard flag and keeps its own separate cached
     * holder.
     */
    @Override
    public AdViewHolder getWideBoardViewHolder(ViewGroup parent) {
        //cache the wideboardAdViewHolder once it's created
        if (wideboardAdViewHolder == null) {
            AdViewWrapper wideBoardAdView = new AdViewWrapper(context,
                    new AdWideboardConfig(applicationPreferences.isWideBoardEnabled()), tracker);
            wideboardAdViewHolder = new AdViewHolder<>(wideBoardAdView);
        }
        return wideboardAdViewHolder;
    }
}
