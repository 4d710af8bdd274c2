// Stand-in (see README) for firebase-messaging's FirebaseMessaging: the served one subscribes to
// topics through Google Play services, which the JVM host doesn't have. As with FCM, a device's
// topic relations are kept at the instance-id server, the one the app itself asks for them
// (NetModule.providesFirebaseClient): in the environment "local" the local backend; no other is
// reached from here, so elsewhere the tasks fail as they do offline. Only the members the app calls.
package com.google.firebase.messaging;

import ch.rentevel.RentevelApplication;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final FirebaseInstanceId instanceId;
    /** One operation at a time, in the order the app asks, as FCM queues its topic operations. */
    private final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "fcm-topics");
        thread.setDaemon(true);
        return thread;
    });

    private FirebaseMessaging(FirebaseInstanceId instanceId) {
        this.instanceId = instanceId;
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        if (instance == null || instance.instanceId != instanceId) {
            instance = new FirebaseMessaging(instanceId);
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return relate("POST", topic);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return relate("DELETE", topic);
    }

    private Task<Void> relate(String method, String topic) {
        RentevelApplication app = RentevelApplication.getInstance();
        String server = RentevelApplication.ENVIRONMENT_LOCAL.equals(app.getEnvironment()) ? app.getLocalBackendUrl() : null;
        String token = instanceId.getToken();
        return Tasks.call(queue, () -> {
            if (server == null) {
                throw new IOException("no instance-id server outside the environment local");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/iid/v1/" + token + "/rel/topics/" + topic).openConnection();
            connection.setRequestMethod(method);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(method + " topic " + topic + ": " + connection.getResponseCode());
            }
            return null;
        });
    }
}
