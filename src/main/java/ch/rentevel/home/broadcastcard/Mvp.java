package ch.rentevel.home.broadcastcard;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.custom_views.LoadingButton;

/**
 * Contract of the broadcast card in the genre lanes and grid: play, record, watchlist and info
 * buttons, and a click that opens the details.
 */
public interface Mvp {

    interface View {
        LoadingButton getPlayButtonView();

        LoadingButton getRecordButtonView();

        LoadingButton getWatchlistButtonView();

        LoadingButton getInfoButtonView();

        /**
         * Details in a popup window (tablets).
         */
        void openPopup(Activity activity, Broadcast broadcast);

        /**
         * Details in BroadcastDetailsActivity (phones).
         */
        void openActivity(Activity activity, Broadcast broadcast);
    }

    interface Presenter {
        void bindView(View view);

        void unBindView();

        /**
         * Stores the broadcast and binds the card's buttons to it.
         */
        void init(Broadcast broadcast, FragmentActivity activity);

        void onCardClick(Activity activity);
    }

    interface Model {
        Button createPlayButton(FragmentActivity activity);

        Button createRecordButton(FragmentActivity activity);

        Button createWatchlistButton(FragmentActivity activity);

        Button createInfoButton(FragmentActivity activity);

        void setBroadcast(Broadcast broadcast);

        Broadcast getBroadcast();

        boolean shouldOpenPopup();
    }
}
