/*
 * Contracts that tie the loading ad together: WebViewAd implements View, PlayerLoadingAdPresenter
 * implements Presenter, and PlayerLoadingAdModel implements Model. The view reports page loading
 * and lifecycle to the presenter. The presenter drives the view's progress and visibility from the
 * model's progress stream, and fires Model.OnFinishDisplayListener when that stream completes.
 */
package ch.rentevel.player.loadingAd;

import android.net.Uri;
import android.webkit.WebView;

import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.common.mvp.GeneralView;

import io.reactivex.Observable;

/**
 * MVP for {@link WebViewAd}
 */
interface PlayerLoadingAdMvp {

    interface Presenter extends GeneralPresenter<View> {

        void onLoadingFinished();

        void onPause();

        void onResume();

        void onShow();

        void setOnFinishListener(Model.OnFinishDisplayListener onFinishDisplayListener);

        /**
         * Returns true when the URL was handed off outside the WebView, or false to let the
         * WebView load it.
         */
        boolean onWebViewRedirection(WebView view, String url);
    }

    interface View extends GeneralView {

        void initWebView();

        void setProgress(int progress);

        void show(Uri uri);

        void show();

        void hide();

        void onPause();

        void onResume();
    }

    interface Model {
        interface OnFinishDisplayListener {

            void onFinishDisplay();
        }

        Observable<Integer> getProgressStream();

        int getProgress();

        Uri getAdUrl();

        boolean shouldOpenInExternalWebView(String url);
    }
}
