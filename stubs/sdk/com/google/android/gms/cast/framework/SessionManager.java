// Stand-in (see README) for the Cast framework's SessionManager (see CastContext). Its device side:
// startSession(friendlyName) does what picking a receiver in the Cast dialog does.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SessionManager {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<SessionManagerListener<Session>> listeners = new ArrayList<>();
    private CastSession current;

    SessionManager(Context context) {
        this.context = context;
    }

    public Session getCurrentSession() {
        return current;
    }

    public CastSession getCurrentCastSession() {
        return current;
    }

    /**
     * Unlike the Cast framework, which throws IllegalStateException when these listener methods
     * are not called on the main thread, this stub does no thread check.
     */
    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /**
     * The type is ignored, so the listener hears about every session; the Cast framework only
     * reports sessions of the given type.
     */
    @SuppressWarnings("unchecked")
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        addSessionManagerListener((SessionManagerListener<Session>) listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings("unchecked")
    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        removeSessionManagerListener((SessionManagerListener<Session>) listener);
    }

    /** The user picked the receiver device {@code friendlyName}: a session starts with it. */
    public void startSession(String friendlyName) {
        CastSession session = new CastSession(UUID.randomUUID().toString(), friendlyName);
        main.post(() -> {
            for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) l.onSessionStarting(session);
            session.connected = true;
            current = session;
            for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) l.onSessionStarted(session, session.getSessionId());
        });
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = current;
        if (session == null) return;
        main.post(() -> {
            for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) l.onSessionEnding(session);
            if (stopCasting) session.getRemoteMediaClient().stop();
            session.connected = false;
            current = null;
            for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) l.onSessionEnded(session, 0);
        });
    }
}
