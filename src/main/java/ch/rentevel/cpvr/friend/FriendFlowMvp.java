/*
 * Defines the contract for the friend-request screen. The Model owns the provider and the request
 * state and turns them into display values and a single-result request. The View only renders what
 * it is told. The Presenter receives the provider, the button tap and the back key, binds its view
 * through GeneralPresenter and copies model values to it.
 */
package ch.rentevel.cpvr.friend;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.StringRes;

import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.cpvr.FriendResponse;
import ch.rentevel.cpvr.Provider;

import io.reactivex.Single;

import java.util.List;

public interface FriendFlowMvp {
    interface Model {
        Provider getProvider();

        Uri getImage();

        String getUserName();

        boolean isFriend();

        List<String> getTags();

        String getInfo();

        int getImageBorderColor();

        String getTitle();

        String getProviderName();

        boolean getCheckMark();

        String getButtonTitle();

        String getFlowTitle();

        String getSubtitle();

        boolean isConfirmed();

        void setProvider(Provider provider);

        Single<FriendResponse> makeFriendRequest();
    }

    interface View {
        void setCommunityUserImage(Uri uri);

        /**
         * Takes a color resource id, not a resolved color value.
         */
        void setCommunityUserImageBorder(int color);

        void setCommunityUserImageCheckMark(boolean show);

        void setTags(List<String> tagList);

        void setInfo(String friendshipInfo);

        /**
         * Ends the screen and hands the intent back as its result.
         */
        void quit(Intent i);

        void setButtonTitle(String buttonTitle);

        void setProviderName(String providerName);

        void showModalError(String title, @StringRes int message);
        
        void showLoadingIndicator();

        void hideLoadingIndicator();

        void setFlowTitle(String flowTitle);
        void setFlowTitle(@StringRes int id);

        String getTranslation(int id, String providerNickname);

        void setSubtitle(String subtitle);

    }

    interface Presenter extends GeneralPresenter<View> {
        void onFriendRequestClicked();

        void onProvider(Provider provider);

        void onBack();
    }
}
