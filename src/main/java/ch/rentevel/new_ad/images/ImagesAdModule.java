/*
 * Dagger module that wraps the app's tracking facade in an InternalTracker and gives it, with a
 * Context, to an AdMobListAdController, which it returns as the ListsAdController.
 */
package ch.rentevel.new_ad.images;

import android.content.Context;

import ch.rentevel.common.tracking.InternalTrackingFacade;
import ch.rentevel.new_ad.images.list.AdMobListAdController;
import ch.rentevel.new_ad.images.list.ListsAdController;

import dagger.Provides;

@dagger.Module
public class ImagesAdModule {

    /**
     * Unscoped, so each injection receives a new tracker.
     */
    @Provides
    InternalTracker providesInternalTracker(InternalTrackingFacade internalTrackingFacade) {
        return new InternalTracker(internalTrackingFacade);
    }

    @Provides
    public ListsAdController provides(Context context, InternalTracker tracker) {
        return new AdMobListAdController(context, tracker);
    }

}
