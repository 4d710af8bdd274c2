/*
 * Presenter that holds the model from construction and a view reference between bindView and
 * unBindView; trackScreen forwards straight to the model.
 */
package ch.rentevel.webview;

class WebViewPresenter implements WebViewMvp.Presenter {

    private WebViewMvp.Model model;
    /**
     * Null before bindView and after unBindView.
     */
    private WebViewMvp.View view;

    WebViewPresenter(WebViewModel model) {
        this.model = model;
    }

    @Override
    public void bindView(WebViewMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
    }

    @Override
    public void trackScreen(int itemId) {
        model.trackScreen(itemId);
    }
}
