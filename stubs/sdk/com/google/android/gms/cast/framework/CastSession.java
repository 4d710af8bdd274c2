// Stand-in (see README) for the Cast framework's CastSession (see CastContext).
package com.google.android.gms.cast.framework;

import android.os.Bundle;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.lang.reflect.Constructor;
import java.util.Collections;

/** A session with one stand-in receiver device, which plays what its RemoteMediaClient loads. */
public class CastSession extends Session {

    private final CastDevice device;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    CastSession(String sessionId, String friendlyName) {
        super(sessionId);
        this.device = device(sessionId, friendlyName);
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public CastDevice getCastDevice() {
        return device;
    }

    /** The served CastDevice has no public constructor; its only builder is the Cast framework. */
    private static CastDevice device(String id, String friendlyName) {
        try {
            for (Constructor<?> c : CastDevice.class.getDeclaredConstructors()) {
                if (c.getParameterCount() == 15) {
                    c.setAccessible(true);
                    return (CastDevice) c.newInstance(id, "127.0.0.1", friendlyName, "Stand-in receiver", "1.0", 8009,
                            Collections.emptyList(), CastDevice.CAPABILITY_VIDEO_OUT | CastDevice.CAPABILITY_AUDIO_OUT, -1,
                            null, null, 0, null, null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no CastDevice constructor");
    }
}
