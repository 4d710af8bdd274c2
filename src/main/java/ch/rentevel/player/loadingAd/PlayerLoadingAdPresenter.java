/*
 * Drives the loading ad. Once the page finishes loading, it subscribes to the model's progress
 * stream and pushes each value to the view on the main thread. On completion it hides the view and
 * fires the finish listener. Pausing disposes the subscription and resuming creates a new one,
 * which continues from the model's retained count. Links the model marks as external are sent to
 * an ACTION_VIEW intent.
 */
package ch.rentevel.player.loadingAd;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 *Manages the loading ad view and responds to its lifecycle.
 */
class PlayerLoadingAdPresenter implements PlayerLoadingAdMvp.Presenter {

    private static final String TAG = "LoadingAdPresenter";
    private PlayerLoadingAdMvp.Model model;
    private PlayerLoadingAdMvp.View view;
    /**
     * Null before the first start. startProgress subscribes again only when this is null or
     * disposed, so repeated starts do not double the ticks.
     */
    private Disposable progressDisposable;
    private PlayerLoadingAdMvp.Model.OnFinishDisplayListener onFinishDisplayListener;

    public PlayerLoadingAdPresenter(PlayerLoadingAdModel model) {
        this.model = model;
    }

    public void bindView(PlayerLoadingAdMvp.View view) {
        this.view = view;
        // Binding also sets up the WebView, so bindView must run before onShow loads a URL.
        view.initWebView();
    }

    @Override
    public void unBindView() {
        this.view = null;
    }


    public void onLoadingFinished() {
        startProgress();
    }

    public void onPause() {
        stopProgress();
    }

    public void onResume() {
        startProgress();
    }

    public void onShow() {
        // Requires a bound view; after unBindView this throws NullPointerException.
        view.show(model.getAdUrl());
    }

    @Override
    public void setOnFinishListener(PlayerLoadingAdMvp.Model.OnFinishDisplayListener listener) {
        this.onFinishDisplayListener = listener;
    }

    @Override
    public boolean onWebViewRedirection(WebView view, String url) {
        LogWrapper.d(TAG, String.format("shouldOpenInExternalWebView(%s): %b", url, model.shouldOpenInExternalWebView(url)));
        if (model.shouldOpenInExternalWebView(url)) {
            LogWrapper.d(TAG, "onWebViewRedirection: startNewActivity");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starts the external activity from the WebView's context. Returning true keeps the
            // WebView from loading the URL itself.
            view.getContext().startActivity(intent);
            return true;
        }
        return false;
    }

    private Disposable createProgressDisposable(PlayerLoadingAdMvp.Model model) {
        return model.getProgressStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    view.setProgress(integer);
                }, e -> LogWrapper.e(TAG, e.getLocalizedMessage(), e), () -> {
                    // The view may have been unbound by the time the stream completes, so hiding
                    // is guarded. The finish listener is called without a check and must have been
                    // set.
                    if(view != null){
                        view.hide();
                    }
                    onFinishDisplayListener.onFinishDisplay();
                });
    }


    private void startProgress() {
        // Also true after completion, because a completed subscription reports itself as disposed.
        if (progressDisposable == null || progressDisposable.isDisposed()) {
            progressDisposable = createProgressDisposable(model);
        }
    }

    private void stopProgress() {
        // Disposing stops further ticks. The model keeps its count, so the next start resumes from
        // there.
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
    }
}
