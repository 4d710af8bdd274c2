/*
 * Upsell button whose click only reports itself: it shows a title resource and the default button
 * style, and on click runs its tracking action if one was set. With no action set, a click changes
 * nothing.
 */
package ch.rentevel.common.upsell;

import android.content.Context;
import android.view.View;

import ch.rentevel.R;

public class CancelButton implements UpsellButton, TrackableButton {
    private int title;
    private TrackingAction trackingAction;

    public CancelButton(int title) {
        this.title = title;
    }

    @Override
    public int getTitle() {
        return title;
    }

    @Override
    public void onClick(View view, Context context) {
        if(trackingAction != null) {
            trackingAction.track();
        }
    }

    @Override
    public void setTrackingAction(TrackingAction trackingAction) {
        this.trackingAction = trackingAction;
    }

    @Override
    public int getStyle() {
        return R.style.upsell_button_default;
    }
}
