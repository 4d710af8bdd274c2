/*
 * Provides the play button for broadcast list entries. createPresenter gets a RentFlowCoordinator
 * from a component built on first use. It gives the coordinator the broadcast, the activity and
 * the broadcast's provider, then wraps it in a PlayButtonPresenter. That presenter shows the
 * button only for broadcasts that have a provider, returns the coordinator's start stream when
 * called, and disposes the coordinator when unbound. userContainer is set from outside and read
 * each time a presenter is built, so it must be injected before createPresenter runs.
 */
package ch.rentevel.cpvr;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.AbstractButton;
import ch.rentevel.broadcasts.list.button.AbstractButtonPresenter;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.login.UserContainer;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class PlayButton extends AbstractButton {

    private static final String TAG = PlayButton.class.getSimpleName();

    @Inject
    protected UserContainer userContainer;
    private FragmentActivity activity;
    /**
     * Built lazily by getComponent and then reused for every presenter this button creates.
     */
    private Component component;

    public PlayButton(FragmentActivity activity) {
        this.activity = activity;
    }

    protected class PlayButtonPresenter extends AbstractButtonPresenter {

        private Coordinator communityFlowCoordinator;

        PlayButtonPresenter(Broadcast broadcast, List<Button.OnActionListener> actionListeners, Coordinator communityFlowCoordinator) {
            super(broadcast, actionListeners, PlayButton.this.activity);
            this.communityFlowCoordinator = communityFlowCoordinator;
            // Wires the error handler with the outer button's user container and activity. A
            // presenter built before injection would receive a null container here.
            errorHandler.setHandlersMap(PlayButton.this.getErrorHandlersMap(PlayButton.this.userContainer, PlayButton.this.activity));
        }

        @Override
        public int getIcon() {
            // Reads the night mode flag at call time, so the icon follows the current mode rather
            // than the mode at construction.
            return RentevelApplication.isNightModeOn ? R.drawable.play_dark : R.drawable.play;
        }

        @Override
        public void unbind() {
            super.unbind();
            communityFlowCoordinator.dispose();
        }

        @Override
        public void setState(Broadcast broadcast) {
            // With no view attached there is nothing to update, so a call before binding or after
            // unbinding does nothing.
            if (view == null) {
                return;
            }
            if (!isCommunityRecord(broadcast)) {
                view.setVisibility(View.GONE);
            } else {
                view.setState(0);
                view.setVisibility(View.VISIBLE);
                if (RentevelApplication.isNightModeOn) {
                    view.setImageResource(R.drawable.play_dark);
                } else {
                    view.setImageResource(R.drawable.play);
                }
            }
        }

        private boolean isCommunityRecord(Broadcast broadcast) {
            // A broadcast counts as a community record exactly when it has a provider; a null
            // provider hides the button in setState.
            return broadcast.getProvider() != null;
        }

        @Override
        public Observable<Boolean> call(Broadcast broadcast) {
            // The broadcast argument is not used here. The coordinator already received the
            // broadcast and provider in createPresenter.
            return communityFlowCoordinator.start();
        }

    }

    @Override
    public ButtonPresenter createPresenter(Broadcast broadcast) {
        // The coordinator gets its broadcast, activity and provider before the presenter wraps it,
        // so start() in call has all three set.
        RentFlowCoordinator rentFlowCoordinator = getComponent().getFriendCoordinator();
        rentFlowCoordinator.setBroadcast(broadcast);
        rentFlowCoordinator.setActivity(activity);
        rentFlowCoordinator.setProvider(broadcast.getProvider());
        return new PlayButtonPresenter(broadcast, actionListeners, rentFlowCoordinator);
    }

    private Component getComponent() {
        // Reuses the cached component. Only the first call per button builds one.
        if (component != null) {
            return component;
        }
        // Assumes the activity's application is a RentevelApplication; any other type throws a
        // ClassCastException.
        RentevelApplication app = (RentevelApplication) activity.getApplication();
        component = DaggerComponent.builder().applicationComponent(app.getApplicationComponent()).build();
        return component;
    }

}
