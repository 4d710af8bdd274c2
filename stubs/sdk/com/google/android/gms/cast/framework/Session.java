// Stand-in (see README) for the Cast framework's Session (see CastContext).
package com.google.android.gms.cast.framework;

/** A session with a receiver device; connected from its start until it ends. */
public abstract class Session {

    private final String sessionId;
    boolean connected;

    protected Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isDisconnected() {
        return !connected;
    }
}
