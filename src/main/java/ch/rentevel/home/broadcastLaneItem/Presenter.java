/*
 * Presenter for one broadcast lane item. After bindView, init stores the broadcast in the model.
 * Then, for each of the four buttons, it asks the model for the button, creates that button's
 * presenter for the broadcast and binds it to the matching subview. onCardClick opens the details
 * screen for the stored broadcast and does nothing before init.
 */
package ch.rentevel.home.broadcastLaneItem;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;

import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.entities.Broadcast;

public class Presenter implements Mvp.Presenter {
    private Mvp.Model model;
    private Mvp.View view;

    public Presenter(Mvp.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
    }

    /**
     * bindView must come first: view is dereferenced for every subview, and after unBindView it is
     * null, so init would throw.
     */
    @Override
    public void init(Broadcast broadcast, FragmentActivity activity) {
        model.setBroadcast(broadcast);
        model.createPlayButton(activity).createPresenter(broadcast).bind(view.getPlayButtonView());
        model.createRecordButton(activity).createPresenter(broadcast).bind(view.getRecordButtonView());
        model.createWatchlistButton(activity).createPresenter(broadcast).bind(view.getWatchlistButtonView());
        model.createInfoButton(activity).createPresenter(broadcast).bind(view.getInfoButtonView());
    }

    @Override
    public void onCardClick(Activity activity) {
        if(model.getBroadcast() == null) { return; }
        Intent intent = BroadcastDetailsActivity.createRegularIntent(activity, model.getBroadcast());
        // The result comes back to this activity's onActivityResult under
        // BroadcastDetailsActivity.REQUEST_CODE.
        activity.startActivityForResult(intent, BroadcastDetailsActivity.REQUEST_CODE);
    }
}
