/*
 * Joins the current user to the community through the Client and keeps the UserContainer in step
 * with the result.
 */
package ch.rentevel.cpvr;

import android.content.Intent;

import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.login.UserData;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

class JoinModel implements JoinMvp.Model {
  private Client client;
  private UserContainer userContainer;

  JoinModel(Client client, UserContainer userContainer) {
    this.client = client;
    this.userContainer = userContainer;
  }

  @Override
  public Single<User> join(String nickname, boolean shareRecordings, boolean friendshipAutoAccept) {
    final User user = userContainer.getCurrentUser();
    return client
        .join(user.id(), user.sessionId(), nickname, shareRecordings, friendshipAutoAccept)
        .subscribeOn(Schedulers.io())
        .map(userData -> toUser(userData))
        .doOnSuccess(u -> userContainer.write(u));
  }

  /**
   * Rereads the current user at mapping time and copies it with only communityMemberSince taken
   * from the reply, keeping every other field.
   */
  private User toUser(UserData userData) {
    return userContainer
        .getCurrentUser()
        .toBuilder()
        .communityMemberSince(userData.communityMemberSince())
        .build();
  }

  @Override
  public User getUser() {
    return userContainer.getCurrentUser();
  }

  @Override
  public Intent createIntent() {
    // Built from the container's current user, so after a successful join the intent carries the
    // updated membership date.
    return BroadcastDetailsActivity.createOnResultIntent(userContainer.getCurrentUser());
  }
}
