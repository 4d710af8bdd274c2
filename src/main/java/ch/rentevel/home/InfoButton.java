/*
 * List button that opens the details of a broadcast. createPresenter builds one inner presenter
 * per broadcast, sharing the button's action listeners and its activity. Whatever the broadcast,
 * the presenter shows the info icon, visible and not loading. When invoked, it opens a details
 * popup on tablets or starts the details activity for a result on other devices. It then returns
 * an empty Observable, so no Boolean is ever emitted.
 */
package ch.rentevel.home;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.R;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.popup.DetailsPopupWindow;
import ch.rentevel.broadcasts.details.popup.SingleBroadcastPager;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.AbstractButton;
import ch.rentevel.broadcasts.list.button.AbstractButtonPresenter;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.utilities.DeviceUtil;

import io.reactivex.Observable;

import java.util.List;

public class InfoButton extends AbstractButton {

    /**
     * Used by the presenter's superclass and to launch the details UI; when it is null, call opens
     * nothing.
     */
    private FragmentActivity fragmentActivity;

    public InfoButton(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public ButtonPresenter createPresenter(Broadcast broadcast) {
        return new InfoButtonPresenter(broadcast, actionListeners);
    }

    /**
     * A non-static inner class, so it reads the enclosing button's fragmentActivity.
     */
    private class InfoButtonPresenter extends AbstractButtonPresenter {

        InfoButtonPresenter(Broadcast broadcast, List<Button.OnActionListener> actionListeners) {
            super(broadcast, actionListeners, fragmentActivity);
        }

        @Override
        protected void setState(Broadcast broadcast) {
            // The icon and state do not depend on the broadcast; view comes from the superclass.
            view.setImageResource(getIcon());
            view.setState(LoadingButton.STATE_NOT_LOADING);
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public Observable<Boolean> call(Broadcast broadcast) {
            if (fragmentActivity != null) {
                // Tablets get an in-place popup configured with the regular details view and a
                // pager holding only this broadcast.
                if (DeviceUtil.isTabletDevice()) {
                    DetailsPopupWindow
                            .create(fragmentActivity)
                            .setDetailsConfig(BroadcastDetailsActivity.createRegularViewConfig())
                            .setPager(new SingleBroadcastPager(broadcast))
                            .show();
                } else {
                    // REQUEST_CODE lets the activity's result handling recognise the details
                    // activity when it returns.
                    fragmentActivity.startActivityForResult(
                            BroadcastDetailsActivity.createRegularIntent(
                                    fragmentActivity, broadcast),
                            BroadcastDetailsActivity.REQUEST_CODE);
                }
            }

            // Completes at once without a value, since opening the details changes no button
            // state.
            return Observable.empty();
        }

        @Override
        protected int getIcon() {
            return R.drawable.info;
        }
    }
}
