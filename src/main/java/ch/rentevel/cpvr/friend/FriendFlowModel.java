/*
 * Holds the state of one friend-request screen: the provider shown and whether a request has been
 * sent. Every text, color and flag the presenter reads comes from two facts, the provider's friend
 * flag and isConfirmed. The confirmation variants apply only when both are true. makeFriendRequest
 * sets isConfirmed at once; on success it replaces the provider with a copy marked as friend and
 * writes that copy to the repository. setProvider must run before the getters, which read the
 * provider.
 */
package ch.rentevel.cpvr.friend;

import android.content.Context;
import android.net.Uri;

import ch.rentevel.R;
import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.cpvr.FriendResponse;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.cpvr.Utils;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;

import io.reactivex.Single;

import java.util.List;

public class FriendFlowModel implements FriendFlowMvp.Model {
    private Provider communityProvider;
    /**
     * Turns true as soon as makeFriendRequest is called, before the server answers, and is never
     * reset.
     */
    private boolean isConfirmed = false;
    private ProviderRepository providerRepository;
    private UserContainer userContainer;
    private Context context;

    public FriendFlowModel(CommunityClient communityClient, UserContainer userContainer, ProviderRepository providerRepository, Context context) {
        this.providerRepository = providerRepository;
        this.communityClient = communityClient;
        this.userContainer = userContainer;
        this.context = context;
    }

    private CommunityClient communityClient;


    @Override
    public Single<FriendResponse> makeFriendRequest() {
        // Set before the Single is even subscribed. A second tap while the request is pending then
        // finds isConfirmed true and isFriend still false, so the presenter does nothing.
        isConfirmed = true;
        User currentUser = userContainer.getCurrentUser();
        return communityClient.friend(currentUser.id(), currentUser.sessionId(), communityProvider.id()).doOnSuccess(_result -> {
            // On success the field is swapped for the copy marked as friend. The presenter's
            // refresh reads it and shows the confirmation state.
            communityProvider = createNewProvider(communityProvider);
        });
    }

    private Provider createNewProvider(Provider provider) {
        Provider newProvider = provider.toBuilder().isFriend(true).build();
        providerRepository.update(newProvider);
        return newProvider;
    }

    @Override
    public boolean isConfirmed() {
        return isConfirmed;
    }

    @Override
    public String getProviderName() {
        return communityProvider.nickname();
    }

    @Override
    public String getSubtitle() {
        if (isConfirmation()) {
            return context.getString(R.string.cpvr_friend_flow_confirmation_subtitle);
        } else {
            return context.getString(R.string.cpvr_friend_flow_subtitle);
        }
    }

    @Override
    public String getTitle() {
        return communityProvider.nickname();
    }

    @Override
    public Uri getImage() {
        return communityProvider.imageUri();
    }

    @Override
    public List<String> getTags() {
        return Utils.toGenresNames(this.context, communityProvider.genresIds());
    }

    @Override
    public String getInfo() {
        if (isConfirmation()) {
            return context.getString(R.string.cpvr_friend_flow_confirmation_info, getUserName());
        } else {
            return null;
        }
    }

    @Override
    public String getUserName() {
        return communityProvider.nickname();
    }

    @Override
    public int getImageBorderColor() {
        // Gray until a request has been sent; after that the color comes from the provider. The
        // value is a color resource id that the view resolves.
        if (!isConfirmed) {
            return R.color.gray_light;
        }
        return Utils.providerToColor(communityProvider);
    }

    @Override
    public boolean isFriend() {
        return communityProvider.isFriend();
    }

    @Override
    public Provider getProvider() {
        return this.communityProvider;
    }

    @Override
    public boolean getCheckMark() {
        return isConfirmation();
    }

    /**
     * Example: a provider who is already a friend when the screen opens still gets the normal
     * title, subtitle and button, because isConfirmed starts false. Both conditions hold only
     * after a request is sent from this screen.
     */
    private boolean isConfirmation() {
        return this.communityProvider.isFriend() && isConfirmed;
    }

    @Override
    public String getButtonTitle() {
        if (isConfirmation()) {
            return this.context.getString(R.string.cpvr_friend_flow_confirmation_button_label);
        } else {
            return this.context.getString(R.string.cpvr_friend_flow_button_label);
        }
    }

    @Override
    public String getFlowTitle() {
        if (isConfirmation()) {
            return this.context.getString(R.string.cpvr_friend_flow_confirmation_title);
        } else {
            return this.context.getString(R.string.cpvr_friend_flow_title);
        }
    }

    @Override
    public void setProvider(Provider provider) {
        communityProvider = provider;
    }

}
