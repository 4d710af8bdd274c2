/*
 * Decides what happens when a user asks to play a community recording. Anonymous users get an
 * upsell dialog and non-members get the join modal. For members, the provider relation decides:
 * their own recordings play at once, a friend's recording needs a slot from SlotRepository, and
 * any other provider leads to the friend flow. Before calling start(), callers set the activity,
 * broadcast and provider. start() returns a stream that receives true as branches finish. All
 * subscriptions share one CompositeDisposable, and dispose() ends them together.
 */
package ch.rentevel.cpvr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.upsell.UpsellDialogFactory;
import ch.rentevel.cpvr.friend.FriendFlowActivity;
import ch.rentevel.cpvr.noslot.NoSlotDialogActivity;
import ch.rentevel.cpvr.rent.RentFlowActivity;
import ch.rentevel.cpvr.rent.SlotRepository;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.rest.ApiError;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;

public class RentFlowCoordinator implements Coordinator {

    //request code for the activities started for result
    private static final int RESULT_CODE = 1002;
    /**
     * The only value pushed to operationResultStream. Every branch, error handling included,
     * reports true, so it means that a step finished, not that it succeeded.
     */
    private static final boolean SUCCESS = true;
    private static final String TAG = RentFlowCoordinator.class.getSimpleName();

    private Broadcast broadcast;
    private Provider provider;
    private UserContainer userContainer;
    private SlotRepository slotRepository;
    private ProviderRepository providerRepository;
    /**
     * Held weakly. Navigation methods check get() and skip the screen when the activity is gone,
     * and the redirect methods still emit on the result stream.
     */
    private WeakReference<Activity> activity;
    /**
     * Created once per coordinator and returned by every start() call. As a BehaviorSubject it
     * replays the latest value to a subscriber that arrives late.
     */
    private BehaviorSubject<Boolean> operationResultStream;
    private CompositeDisposable disposable = new CompositeDisposable();
    private Context context;

    RentFlowCoordinator(SlotRepository slotRepository,
                        ProviderRepository providerRepository,
                        UserContainer userContainer,
                        Context context) {

        this.slotRepository = slotRepository;
        this.providerRepository = providerRepository;
        this.userContainer = userContainer;
        this.context = context;
        operationResultStream = BehaviorSubject.create();
    }

    /**
     * Static, so it needs no coordinator. It opens the friend flow from any context without
     * waiting for a result.
     */
    public static void afterJoinFlowFinished(Context context, Provider provider) {
        context.startActivity(FriendFlowActivity.createIntent(provider, context));
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public BehaviorSubject<Boolean> start() {
        // Anonymous users never reach the membership check. showCommunityUpsell throws if
        // setActivity was never called.
        if (getUser().isAnonymous()) {
            showCommunityUpsell();
        } else {
            // A disposed CompositeDisposable disposes anything added to it at once. A fresh
            // container lets start() run again after dispose().
            if (disposable.isDisposed()) {
                LogWrapper.d(TAG, "new CompositeDisposable()");
                disposable = new CompositeDisposable();
            }

            // isInCommunity answers synchronously, but the result is still delivered on the main
            // thread because the branches start activities.
            disposable.add(isInCommunity(getUser())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isMember -> {
                        if (isMember) {
                            tryToPlayback();
                        } else {
                            showJoinFlow();
                        }
                    }, throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));
        }
        // Returned at once. Values arrive later, as branches finish.
        return operationResultStream;
    }

    @Override
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            LogWrapper.d(TAG, "dispose");
            disposable.dispose();
        }
    }

    /**
     * Opens the join modal for a result under RESULT_CODE. The result goes to the activity, not to
     * this class.
     */
    private void showJoinFlow() {
        if (activity.get() != null) {
            Intent intent = new Intent(context, JoinModalActivity.class);
            activity.get().startActivityForResult(intent, RESULT_CODE);
        }
        operationResultStream.onNext(SUCCESS);
    }

    private void showCommunityUpsell() {
        // The only method that fails fast when setActivity was never called.
        if (activity == null) {
            throw new RuntimeException("Activity was never set for this coordinator");
        }
        if (activity.get() != null) {
            CommunityAboUpsellModel upsell = new CommunityAboUpsellModel();
            UpsellDialogFactory factory = new UpsellDialogFactory(activity.get());
            factory.createWith(upsell).show();
        }
        operationResultStream.onNext(SUCCESS);
    }

    /**
     * The order of checks is self, then friend, then other, so a provider flagged as both self and
     * friend plays directly. For friends, the true below is emitted right after rentAndPlay
     * subscribes, before the slot answer arrives, so a later redirect can emit a second true.
     */
    private void tryToPlayback() {
        // Own recordings play without a slot.
        if (provider.isSelf()) {
            startPlayback(broadcast);
        } else if (provider.isFriend()) {
            rentAndPlay(broadcast);
        } else {
            redirectToFriendFlowActivity(provider);
        }
        operationResultStream.onNext(SUCCESS);
    }

    private void rentAndPlay(Broadcast broadcast) {

        LogWrapper.d(TAG, "rentAndPlay toDisposable");

        // Slot status "keep" plays at once, "new" opens the rent flow, and any other status opens
        // the no-slot screen. Errors go to handleError.
        disposable.add(slotRepository.fetchSlot(userContainer.getCurrentUser(), broadcast)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        status -> {
                            if ("keep".equals(status.getStatus())) {
                                startPlayback(broadcast);
                            } else if ("new".equals(status.getStatus())) {
                                redirectToRentFlow(broadcast);
                            } else {
                                redirectToNoSlot(broadcast.getTitle(), broadcast.getGenreId());
                            }
                        },
                        throwable -> handleError(throwable)));
    }

    /**
     * The two slot errors lead to the no-slot screen, the same as an unknown status. The other
     * listed codes show a dialog with their own message and an empty title, and any unlisted code
     * shows the general error text. The method reads the broadcast field, so setBroadcast must
     * have run.
     */
    private void handleError(Throwable throwable) {
        ApiError error = ApiError.fromThrowable(throwable);
        switch (error.getErrorCode()) {
            case SlotRepository.ERROR_COMMUNITY_RECORD_NOT_FOUND:
            case SlotRepository.ERROR_NO_SLOT_AVAILABLE:
                redirectToNoSlot(broadcast.getTitle(), broadcast.getGenreId());
                break;
            case SlotRepository.ERROR_NOT_COMMUNITY_MEMBER:
                showModalError("", context.getString(R.string.cpvr_error_not_community_member));
                break;
            case SlotRepository.ERROR_NOT_FRIEND:
                showModalError("", context.getString(R.string.cpvr_error_not_friend));
                break;
            case 40012:
                showModalError("", context.getString(R.string.cpvr_error_not_comfort_user));
                break;
            default:
                showModalError("", context.getString(R.string.general_error_happened));
        }
        operationResultStream.onNext(SUCCESS);
    }

    /**
     * Does nothing when the activity is gone. The OK button only closes the dialog. The method
     * itself emits nothing; handleError emits after it.
     */
    private void showModalError(String title, String message) {
        if (activity.get() == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity.get())
                .setMessage(message)
                .setTitle(title)
                .setNegativeButton(R.string.ok, (paramDialogInterface, paramInt) -> {
                    //do nothing
                })
                .create();
        dialog.show();
    }

    /**
     * Passes the provider along with the title and genre id. The screen is opened without a
     * request code.
     */
    private void redirectToNoSlot(String title, long genreId) {
        Activity activity = this.activity.get();
        if (activity != null) {
            activity.startActivity(NoSlotDialogActivity.createIntent(title, genreId, provider, activity));
        }
        operationResultStream.onNext(SUCCESS);
    }

    private void redirectToRentFlow(Broadcast broadcast) {
        Activity activity = this.activity.get();
        if (activity != null) {
            // Uses the same RESULT_CODE as the join modal and the friend flow, so the activity
            // cannot tell these results apart by request code.
            activity.startActivityForResult(RentFlowActivity.createIntent(broadcast, provider, activity), RESULT_CODE);
        }
        operationResultStream.onNext(SUCCESS);
    }

    private void redirectToFriendFlowActivity(Provider provider) {
        Activity activity = this.activity.get();
        if (activity != null) {
            activity.startActivityForResult(FriendFlowActivity.createIntent(provider, activity), RESULT_CODE);
        }
        operationResultStream.onNext(SUCCESS);
    }

    /**
     * Wraps the broadcast in a CommunityBroadcastDataSource for the player. It emits nothing, so
     * its callers report on the stream.
     */
    private void startPlayback(Broadcast broadcast) {
        Activity activity = this.activity.get();
        if (activity != null) {
            activity.startActivity(
                    PlayerActivity.createIntent(new CommunityBroadcastDataSource(broadcast), context));
        }
    }

    /**
     * Membership means a non-null communityMemberSince date. The value is read when this is
     * called, not on subscription.
     */
    private Single<Boolean> isInCommunity(User user) {
        return Single.just(user.communityMemberSince() != null);
    }

    /**
     * Reads the container on every call, so a later user change or setUserContainer is seen.
     */
    private User getUser() {
        return userContainer.getCurrentUser();
    }

    public void setBroadcast(Broadcast broadcast) {
        this.broadcast = broadcast;
    }


    /**
     * Replaces the container that start(), rentAndPlay and getUser read.
     */
    public void setUserContainer(UserContainer userContainer) {
        this.userContainer = userContainer;
    }


    /**
     * Stores the provider and follows later updates for the same id, so tryToPlayback sees current
     * self and friend flags. Each call adds a further subscription to the shared container, which
     * stays active until dispose().
     */
    public void setProvider(Provider provider) {
        LogWrapper.d(TAG, "createDisposable");
        this.provider = provider;

        disposable.add(
                providerRepository.onProviderChange().filter(p -> p.id() == provider.id()) // only follow changes of this provider
                        .subscribe(orig -> this.provider = orig,
                                throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));
    }

}
