/*
 * Contract for the web screen's model-view-presenter split: the presenter binds to the View type
 * declared here and forwards screen tracking to the model. View adds nothing beyond GeneralView.
 */
package ch.rentevel.webview;

import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.common.mvp.GeneralView;

public interface WebViewMvp {
    interface Model {
        void trackScreen(int itemId);
    }

    interface Presenter extends GeneralPresenter<View> {
        void trackScreen(int itemId);
    }

    interface View extends GeneralView {

    }
}
