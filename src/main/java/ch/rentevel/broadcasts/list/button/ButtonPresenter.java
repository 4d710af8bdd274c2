package ch.rentevel.broadcasts.list.button;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.custom_views.LoadingButton;

import io.reactivex.Observable;

/**
 * Drives one LoadingButton for one broadcast: bind attaches the view, a tap runs call, and the
 * action listeners hear about each success.
 */
public interface ButtonPresenter {

    void bind(LoadingButton view);

    void unbind();

    void addOnActionListener(Button.OnActionListener listener);

    /**
     * Runs the button's action for the broadcast; emits once the action is done.
     */
    Observable<Boolean> call(Broadcast broadcast);
}
