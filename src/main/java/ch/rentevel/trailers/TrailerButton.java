/*
 * List button that starts trailer playback for a broadcast. Each broadcast gets its own presenter;
 * setState hides the button when the broadcast has no trailer and otherwise shows it with a
 * theme-dependent icon. On press, call refetches the broadcast for the current user, reports the
 * result through a subject and opens the player with a TrailerDataSource for the first trailer.
 * broadcastRepository and userContainer must be injected before any press, since call reads both.
 */
package ch.rentevel.trailers;

import android.app.Activity;
import android.view.View;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.AbstractButton;
import ch.rentevel.broadcasts.list.button.AbstractButtonPresenter;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.login.UserContainer;
import ch.rentevel.player.PlayerActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;

public class TrailerButton extends AbstractButton {

    /**
     * Filled by injection from outside, not by the constructor; they stay null until
     * TrailerButton_MembersInjector runs.
     */
    @Inject protected BroadcastRepository broadcastRepository;
    @Inject protected UserContainer userContainer;

    private final Activity activity;

    public TrailerButton(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ButtonPresenter createPresenter(Broadcast broadcast) {
        // actionListeners is inherited state passed through, so every presenter notifies the
        // listeners registered on this button.
        return new TrailerButtonPresenterPresenter(broadcast, actionListeners);
    }

    private class TrailerButtonPresenterPresenter extends AbstractButtonPresenter {

        TrailerButtonPresenterPresenter(Broadcast broadcast, List<Button.OnActionListener> onActionListeners) {
            super(broadcast, onActionListeners, activity);
        }

        @Override
        public Observable<Boolean> call(final Broadcast broadcast) {
            // The subject bridges the one-off fetch to the caller: true is emitted once the
            // broadcast arrives and the player is being opened, and a fetch error is forwarded as
            // onError.
            PublishSubject<Boolean> publishSubject = PublishSubject.create();
            // Results are posted to the main thread, so the caller can subscribe to the returned
            // observable before anything is emitted. Disposing it also disposes the fetch.
            Disposable disposable = broadcastRepository.fetchSingle(broadcast.getId(), userContainer.getCurrentUser())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fetchedBroadcast -> {
                    publishSubject.onNext(true);
                    // Takes the first trailer of the refetched broadcast and passes that refetched
                    // broadcast on, so the player works with the data just loaded.
                    TrailerDataSource dataSource = new TrailerDataSource(fetchedBroadcast.getTrailers().get(0), fetchedBroadcast);
                    activity.startActivity(PlayerActivity.createIntent(dataSource, activity));
                }, publishSubject::onError);
            return publishSubject.doOnDispose(disposable::dispose);
        }

        @Override
        protected int getIcon() {
            return RentevelApplication.isNightModeOn ? R.drawable.trailer_dark : R.drawable.trailer;
        }

        @Override
        protected void setState(Broadcast broadcast) {
            // A presenter can be asked for state before its view is attached; without this check
            // the view calls below would throw.
            if (view == null) {
                return;
            }
            if (!broadcast.hasTrailer()) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setState(0);
            view.setVisibility(View.VISIBLE);
            view.setImageResource(getIcon());
        }
    }
}
