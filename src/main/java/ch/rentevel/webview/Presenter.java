package ch.rentevel.webview;

/**
 * Presenter of the webview mvp triad.
 * Passes interaction to the model.
 */

public class Presenter implements Mvp.Presenter {

    private Mvp.Model model;
    private Mvp.View view;

    /**
     * Takes the concrete Model. Tracking goes straight to it and does not depend on a view being
     * bound.
     */
    Presenter(Model model) {
        this.model = model;
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        view = null;
    }

    @Override
    public void trackScreen(int screenName) {
        model.trackScreen(screenName);
    }
}
