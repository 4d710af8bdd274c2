// Stand-in (see README) for firebase-iid's FirebaseInstanceId: the served one gets its token from
// Google Play services, which the JVM host doesn't have (its getToken() stays null). Here a token
// is made once per install and kept in the app's private storage, as the served one keeps its
// own. Only the members the app and the served Registrar (which creates it) call are here.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.UUID;

public class FirebaseInstanceId {

    private final FirebaseApp app;

    FirebaseInstanceId(FirebaseApp app, Subscriber subscriber, UserAgentPublisher userAgentPublisher, HeartBeatInfo heartBeatInfo) {
        this.app = app;
    }

    public static FirebaseInstanceId getInstance() {
        return FirebaseApp.getInstance().get(FirebaseInstanceId.class);
    }

    /** The instance id: the part of the token before its ':'. */
    public String getId() {
        String token = getToken();
        return token.substring(0, token.indexOf(':'));
    }

    public synchronized String getToken() {
        SharedPreferences store = app.getApplicationContext().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID() + ":" + UUID.randomUUID();
            store.edit().putString("token", token).apply();
        }
        return token;
    }
}
