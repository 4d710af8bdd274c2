/*
 * Activity opened from the cast media notification that decides where the user lands. It looks up
 * the current Cast session. With none, or a disconnected one, it starts LiveTvActivity and
 * finishes. Otherwise it reads the custom data of the item playing on the receiver, converts it to
 * a DataSource through the injected adapter and, on the main thread, starts PlayerActivity for it
 * and finishes. If no source comes out, errors are only logged and the activity stays open.
 */
package ch.rentevel.player.chromecast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ch.rentevel.activity.AutoInjectingActivity;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.player.DaggerPlayerActivityComponent;
import ch.rentevel.player.DataSource;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import org.json.JSONException;

public class ProxyActivity extends AutoInjectingActivity {

    private static final String TAG = "ProxyActivity";

    @Inject
    protected CustomDataAdapter customDataRecoveryConverter;

    private CastSession castSession;

    @Override
    protected void injectDependencies() {
        DaggerPlayerActivityComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        guardCastSession();
        // In this case guardCastSession has already started the live activity and called finish.
        // Returning here stops the media lookup, which would otherwise run on a missing or
        // disconnected session.
        if (castSession == null || !castSession.isConnected()) {
            return;
        }

        extractDataSourceFromCurrentMediaItem()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new RxRedirectToPlayerAction(this),
                        new RxLogExceptionAction(TAG, "redirectToPlayerActivity"));
    }

    private Observable<DataSource> extractDataSourceFromCurrentMediaItem() {
        // With no current queue item there is nothing to resume, so the stream completes without
        // emitting anything.
        MediaQueueItem currentItem = castSession.getRemoteMediaClient().getCurrentItem();
        if (currentItem == null) {
            return Observable.empty();
        }
        // Items without media or custom data cannot be mapped back to a source, so the item is
        // logged and nothing is emitted.
        if (currentItem.getMedia() == null || currentItem.getMedia().getCustomData() == null) {
            LogWrapper.e(TAG, currentItem.toString());
            return Observable.empty();
        }
        try {
            return customDataRecoveryConverter.toDataSource(currentItem.getMedia().getCustomData());
        } catch (JSONException e) {
            LogWrapper.e(TAG, "extractDataSourceFromCurrentMediaItem: ", e);
            return Observable.empty();
        }
    }

    private void guardCastSession() {
        castSession = CastContext
                .getSharedInstance(getApplicationContext())
                .getSessionManager()
                .getCurrentCastSession();

        // The redirect happens here, but onCreate repeats the same check so it knows whether to
        // stop.
        if (castSession == null || !castSession.isConnected()) redirectToLive();
    }

    private void redirectToLive() {
        Intent toLiveTvActivity = new Intent(this, LiveTvActivity.class);
        startActivity(toLiveTvActivity);
        finish();
    }

    /**
     * Being static, this class holds only the activity passed in, not an implicit outer reference.
     * Each emitted DataSource starts the player and finishes that activity.
     */
    private static class RxRedirectToPlayerAction implements Consumer<DataSource> {
        private Activity activity;
        RxRedirectToPlayerAction(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(DataSource dataSource) throws Exception {
            // The intent is built with the application context but started from the activity.
            activity.startActivity(PlayerActivity.createIntent(dataSource, activity.getApplicationContext(), false));
            activity.finish();
        }
    }
}
