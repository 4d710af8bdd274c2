/*
 * Coordinates a card's four action buttons and its click. init stores the broadcast in the model
 * and, when a view is bound, creates a button presenter for each button, binds it to the matching
 * view button and keeps it in a list. unBindView drops the view and unbinds and clears every kept
 * presenter. onCardClick opens the stored broadcast as a popup or an activity, as the model
 * decides.
 */
package ch.rentevel.home.broadcastcard;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.custom_views.LoadingButton;

import java.util.ArrayList;
import java.util.List;

public class Presenter implements Mvp.Presenter {
    private Mvp.View view;
    private Mvp.Model model;
    private List<ButtonPresenter> buttonPresenterList;

    public Presenter(Mvp.Model model) {
        this.model = model;
        this.buttonPresenterList = new ArrayList<>();
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
        for (ButtonPresenter buttonPresenter : buttonPresenterList) {
            buttonPresenter.unbind();
        }
        // Cleared so the next init starts from an empty list; calling init twice without
        // unBindView in between would append four more presenters.
        buttonPresenterList.clear();
    }

    @Override
    public void init(Broadcast broadcast, FragmentActivity activity) {
        model.setBroadcast(broadcast);
        // With no view bound, only the broadcast is stored; the buttons are bound by a later init
        // after bindView.
        if (view == null) {
            return;
        }

        bind(model.createPlayButton(activity).createPresenter(broadcast), view.getPlayButtonView());
        bind(model.createRecordButton(activity).createPresenter(broadcast), view.getRecordButtonView());
        bind(model.createWatchlistButton(activity).createPresenter(broadcast), view.getWatchlistButtonView());
        bind(model.createInfoButton(activity).createPresenter(broadcast), view.getInfoButtonView());
    }

    private void bind(ButtonPresenter buttonPresenter, LoadingButton button) {
        buttonPresenterList.add(buttonPresenter);
        buttonPresenter.bind(button);
    }

    @Override
    public void onCardClick(Activity activity) {
        // Together with the view check, a click before init or after detach does nothing.
        if (model.getBroadcast() == null) {
            return;
        }

        if (view == null) {
            return;
        }

        if (model.shouldOpenPopup()) {
            view.openPopup(activity, model.getBroadcast());
        } else {
            view.openActivity(activity, model.getBroadcast());
        }
    }
}
