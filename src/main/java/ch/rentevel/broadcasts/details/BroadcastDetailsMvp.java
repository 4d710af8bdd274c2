/*
 * Splits the broadcast details screen into view, presenter and model roles. The presenter is bound
 * to a View, given the launching Intent through initWithIntentData, and unbound later. The Model
 * turns that Intent into an Observable of the loaded Broadcast. Its getters then supply the
 * trailer, images, title, share URL and fragment bundle that the View's init methods take.
 */
package ch.rentevel.broadcasts.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragment;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.BroadcastImage;
import ch.rentevel.trailers.BroadcastTrailer;

import java.util.List;

import rx.Observable;

interface BroadcastDetailsMvp {
    interface View {
        void initDetailsFragment(BroadcastDetailsFragment broadcastDetailsFragment);

        void initTrailer(Broadcast broadcast, BroadcastTrailer trailer);

        void initFixedTitle(String title);

        void initCollapsibleTitle(String title);

        void initBroadcastImages(List<BroadcastImage> broadcastImages);

        void removeBroadcastImages();

        void showToast(int resId, boolean isLong);
    }

    /**
     * The generic bounds let an implementation work with specific View and Model subtypes while
     * callers still use these interfaces.
     */
    interface Presenter<V extends View, M extends Model> {
        void bindView(V view);

        void unBindView();

        void initWithIntentData(Intent intent);

        void shareBroadcast(Activity activity);
    }

    interface Model {
        Observable<Broadcast> extractDataFromBundle(Intent intent);

        Broadcast getBroadcast();

        String getBroadcastType();

        String getUserLanguage();

        BroadcastTrailer getTrailer();

        String getShareUrl();

        List<BroadcastImage> getBroadcastImages();

        String getTitle();

        Bundle getBundleForDetailsFragment();
    }
}
