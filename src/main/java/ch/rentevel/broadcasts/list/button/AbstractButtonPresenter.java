/*
 * Drives one list button through a tap-to-action cycle. bind attaches a LoadingButton whose clicks
 * emit into streamEvent. The subscription made in the constructor throttles those taps, shows the
 * loading state, runs call(broadcast), then refreshes the icon and notifies the action listeners.
 * Errors from a call refresh the state, go to the RxHandleExceptionAction and are then swallowed,
 * so the stream keeps accepting taps. unbind drops the view and clears the subscriptions, and taps
 * have no effect after that.
 */
package ch.rentevel.broadcasts.list.button;

import android.app.Activity;
import android.view.View;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.rx.RxCompositeAction;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class AbstractButtonPresenter implements ButtonPresenter {

    private static final String TAG = "AbstractButtonPresenter";
    protected LoadingButton view;
    /**
     * Throttle window in milliseconds: taps at 0, 400 and 1200 ms start calls only at 0 and 1200.
     */
    private final int WINDOW_DURATION = 1000;
    /**
     * Each bound click emits true here; the value itself is ignored downstream.
     */
    protected PublishSubject<Boolean> streamEvent = PublishSubject.create();
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected boolean firstDownload = false;
    protected Broadcast broadcast;
    protected List<Button.OnActionListener> actionListeners;
    /**
     * Built only by the constructor that takes an activity; the single-argument constructor leaves
     * it null.
     */
    protected RxHandleExceptionAction errorHandler;

    /**
     * Starts its own listener list. The other constructor stores the caller's list itself, so
     * listeners added there are notified too.
     */
    protected AbstractButtonPresenter(Broadcast broadcast) {
        this.broadcast = broadcast;
        this.actionListeners = new ArrayList<>();
        subscribeToEvents();
    }

    protected AbstractButtonPresenter(Broadcast broadcast, List<Button.OnActionListener> actionListeners, Activity activity) {
        this.broadcast = broadcast;
        this.actionListeners = actionListeners;
        errorHandler = new RxHandleExceptionAction(activity);
        subscribeToEvents();
    }

    /**
     * The base state shows the button with getIcon(). It runs at bind and after every success or
     * error, and does nothing while no view is bound.
     */
    protected void setState(Broadcast broadcast) {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        view.setImageResource(getIcon());
    }

    abstract protected int getIcon();

    @Override
    public void bind(LoadingButton view) {
        this.view = view;
        // Clicks only feed the stream; throttling and the call happen in the subscription set up
        // by the constructor.
        view.setOnClickListener(v -> {
            streamEvent.onNext(true);
        });
        setState(broadcast);
    }

    private Consumer<Throwable> getErrorHandler() {
        return errorHandler;
    }

    public void setFirstDownload(boolean flag) {
        firstDownload = flag;
    }

    public PublishSubject<Boolean> getStreamEvent() {
        return streamEvent;
    }

    @Override
    public void addOnActionListener(Button.OnActionListener listener) {
        actionListeners.add(listener);
    }

    @Override
    public void unbind() {
        // After the clear, the stream has no subscriber and later emissions are dropped; nothing
        // subscribes the presenter again.
        this.view = null;
        dispose();
    }

    /**
     * The flatMap lambda reads view at tap time, so taps must come after bind. flatMap does not
     * cancel earlier calls, so two taps more than a second apart can run overlapping calls. Within
     * each call, doOnError updates the state and reports the error, onErrorResumeNext turns the
     * error into an empty completion so the outer stream is not terminated, and doAfterTerminate
     * resets the loading state of the view captured at that tap.
     */
    private void subscribeToEvents() {
        // Each emitted result refreshes the state and notifies the listeners. The outer completion
        // action captured view while the constructor ran, before any bind.
        compositeDisposable.add(
                streamEvent
                        .throttleFirst(WINDOW_DURATION, TimeUnit.MILLISECONDS)
                        .flatMap(c -> {
                            // switch the button into its loading state
                            view.setState(LoadingButton.STATE_LOADING);
                            // An error from call is handled here, so later taps still get through.
                            return call(broadcast)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnError(new RxCompositeAction(new RxSetStateAction(broadcast), getErrorHandler()))
                                    .onErrorResumeNext(Observable.<Boolean>empty())
                                    .doAfterTerminate(new RxSetNotLoadingState(view));
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxCompositeAction(new RxSetStateAction(broadcast), new RxNotifyListenersAction(broadcast)),
                                new RxCompositeAction(new RxSetStateAction(broadcast), getErrorHandler()),
                                new RxSetNotLoadingState(view)
                        ));
    }

    /**
     * clear, unlike dispose, leaves the composite usable, and the checks make a later call after
     * unbind do nothing further.
     */
    protected void dispose() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    /**
     * Static, so it holds the view passed in rather than reading the field; a null view makes run
     * a no-op.
     */
    private static class RxSetNotLoadingState implements Action {

        private final LoadingButton view;

        RxSetNotLoadingState(LoadingButton view) {
            this.view = view;
        }

        @Override
        public void run() {
            if (view == null) return;
            view.setState(LoadingButton.STATE_NOT_LOADING);
        }
    }

    /**
     * Inner class, so setState here is the presenter's own method, possibly overridden, called
     * with the broadcast given at construction.
     */
    private class RxSetStateAction implements Consumer {
        private Broadcast broadcast;

        RxSetStateAction(Broadcast broadcast) {
            this.broadcast = broadcast;
        }

        @Override
        public void accept(Object o) throws Exception {
            LogWrapper.d(TAG, "RxSetStateAction");
            setState(broadcast);
        }
    }

    /**
     * Calls onAction on every listener in the presenter's current list, in insertion order, once
     * per successful result.
     */
    private class RxNotifyListenersAction implements Consumer {
        private Broadcast broadcast;

        RxNotifyListenersAction(Broadcast broadcast) {
            this.broadcast = broadcast;
        }

        @Override
        public void accept(Object o) throws Exception {
            for (Button.OnActionListener listener : actionListeners) {
                listener.onAction(broadcast);
            }
        }
    }
}
