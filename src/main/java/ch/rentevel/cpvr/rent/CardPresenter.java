package ch.rentevel.cpvr.rent;

import ch.rentevel.broadcasts.entities.Broadcast;

/**
 * Fills the card view with the values of a CardModel built for the given broadcast.
 */
public class CardPresenter implements CardMvp.Presenter {

    private CardMvp.View view;

    @Override
    public void bindView(CardMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        view = null;
    }

    /**
     * Does nothing while no view is bound.
     */
    @Override
    public void onBroadcast(Broadcast broadcast) {
        if (view == null) {
            return;
        }
        CardMvp.Model model = new CardModel(broadcast);
        view.setLogo(model.getLogo());
        view.setInfo(model.getInfo());
        view.setTitle(model.getTitle());
        view.setSubtitle(model.getSubtitle());
        view.setPreviewImage(model.getPreviewImage());
    }
}
