/*
 * Logs each cast session event and asks the player to invalidate itself when a session starts,
 * resumes or ends. The other events are only logged.
 */
package ch.rentevel.player;

import ch.rentevel.utilities.logging.LogWrapper;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

class ChromeCastSessionListener implements SessionManagerListener<Session> {
    private static final String TAG = "ChromeCast";

    /**
     * Must be set before a session starts, resumes or ends, because those callbacks dereference it
     * with no null check and would throw a NullPointerException.
     */
    private PlayerMvp.Model.PlayerInvalidateListener invalidateListener;

    void setInvalidateListener(PlayerMvp.Model.PlayerInvalidateListener invalidateListener) {
        this.invalidateListener = invalidateListener;
    }

    private void log(String message) {
        LogWrapper.d(TAG, message);
    }


    @Override
    public void onSessionEnded(Session session, int i) {
        log("onSessionEnded");
        invalidateListener.onPlayerInvalidate();
    }

    @Override
    public void onSessionResumed(Session session, boolean b) {
        log("onSessionResumed");
        invalidateListener.onPlayerInvalidate();
    }

    @Override
    public void onSessionStarted(Session session, String s) {
        log("onSessionStarted");
        invalidateListener.onPlayerInvalidate();
    }

    @Override
    public void onSessionStarting(Session session) {
        // Starting, ending, failure, suspend and resuming callbacks only log and do not invalidate
        // the player.
        log("onSessionStarting");
    }

    @Override
    public void onSessionStartFailed(Session session, int i) {
        LogWrapper.d(TAG, "onSessionStartFailed");
    }

    @Override
    public void onSessionEnding(Session session) {
        LogWrapper.d(TAG, "onSessionEnding");
    }

    @Override
    public void onSessionResumeFailed(Session session, int i) {
        LogWrapper.d(TAG, "onSessionResumeFailed");
    }

    @Override
    public void onSessionSuspended(Session session, int i) {
        LogWrapper.d(TAG, "onSessionSuspended");
    }

    @Override
    public void onSessionResuming(Session session, String s) {
        LogWrapper.d(TAG, "onSessionResuming");
    }
}
