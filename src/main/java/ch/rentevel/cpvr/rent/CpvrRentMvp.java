/*
 * Contract for the rent flow screen. The presenter receives a broadcast and proceed presses, the
 * model exposes per-broadcast display data and the confirmed state, and the view offers one setter
 * per element plus a player start and an error dialog.
 */
package ch.rentevel.cpvr.rent;

import android.net.Uri;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.player.DataSource;

import io.reactivex.Single;

import java.util.List;

public interface CpvrRentMvp {

    interface Presenter extends GeneralPresenter<View> {
        void onBroadcast(Broadcast broadcast);

        /**
         * Called on each button press; in the presenter, the first press confirms and a later
         * press starts playback.
         */
        void onProceed();
    }

    interface View {
        void setCommunityUserImage(Uri uri);

        void setCommunityUserImageBorder(int color);

        void startPlayer(DataSource dataSource);

        void setProviderName(String providerName);

        void setTags(List<String> genres);

        void setFlowSubtitle(String subtitle);

        void setFlowInfo(String info);

        void setFlowTitle(String title);

        void setButtonTitle(String buttonTitle);

        void showModalError(String title, String message);

        void setCommunityUserImageCheckMark(boolean checkMarkVisible);
    }

    interface Model {
        void setBroadcast(Broadcast broadcast);

        Uri getImage();

        int getImageBorderColor();

        List<String> getTags();

        String getInfo();

        String getNickname();

        Provider getProvider();

        Single<DataSource> fetchDataSource();

        String getProviderName();

        String getFlowInfo();

        String getFlowSubtitle();

        boolean isCheckMarkVisibile();

        String getFlowTitle();

        String getButtonTitle();

        boolean isConfirmed();

        /**
         * Switches the model to its confirmed state, which changes the texts and the check-mark
         * visibility it reports.
         */
        void confirm();
    }
}
