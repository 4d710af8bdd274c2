/*
 * Runs the loading ad screen: bindView prepares the view's WebView, onShow loads the model's ad
 * URL, and a progress subscription begins once loading finishes or on resume and is disposed on
 * pause. When the progress stream completes, the view is hidden if still bound and the finish
 * listener is told, so the listener must be set before then.
 */
package ch.rentevel.player.loadingAd;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

class Presenter implements Mvp.Presenter {

    private static final String TAG = "LoadingAdPresenter";
    private Mvp.Model model;
    private Mvp.View view;
    private Mvp.Model.OnFinishDisplayListener onFinishDisplayListener;
    private Disposable progressDisposable;

    public Presenter(Model model) {
        this.model = model;
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
        view.initWebView();
    }

    @Override
    public void unBindView() {
        this.view = null;
    }

    @Override
    public void onLoadingFinished() {
        startProgress();
    }

    @Override
    public void onPause() {
        stopProgress();
    }

    @Override
    public void onResume() {
        startProgress();
    }

    @Override
    public void onShow() {
        view.show(model.getAdUrl());
    }

    @Override
    public void setOnFinishListener(Mvp.Model.OnFinishDisplayListener onFinishDisplayListener) {
        this.onFinishDisplayListener = onFinishDisplayListener;
    }

    /**
     * The view parameter shadows the field, so the context comes from the WebView; true means the
     * URL went to an external activity, false leaves it to the caller.
     */
    @Override
    public boolean onWebViewRedirection(WebView view, String url) {
        LogWrapper.d(TAG, String.format("shouldOpenInExternalWebView(%s): %b", url, model.shouldOpenInExternalWebView(url)));
        if (model.shouldOpenInExternalWebView(url)) {
            LogWrapper.d(TAG, "onWebViewRedirection: startNewActivity");
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        return false;
    }

    private Disposable createProgressDisposable(Mvp.Model model) {
        // Interval ticks arrive on RxJava's computation scheduler, so observeOn moves them to the
        // main thread before the view is updated; errors are only logged.
        return model.getProgressStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> view.setProgress(integer), e -> LogWrapper.e(TAG, e.getLocalizedMessage(), e), () -> {
                    if (view != null) {
                        view.hide();
                    }

                    onFinishDisplayListener.onFinishDisplay();
                });
    }

    private void startProgress() {
        // Skips when a live subscription exists, so onLoadingFinished followed by onResume does
        // not subscribe twice; after a pause the disposed one is replaced.
        if (progressDisposable == null || progressDisposable.isDisposed()) {
            progressDisposable = createProgressDisposable(model);
        }
    }

    private void stopProgress() {
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
    }
}
