package ch.rentevel.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ch.rentevel.R;
import ch.rentevel.splash.sync.SyncService;

/**
 * What the Android system does for the app and Robolectric leaves out: running a requested sync
 * through the app's sync service, and letting the main thread run while background work of the
 * app (Rx io threads, the stand-in's answers) goes on.
 */
public final class Host {

    private Host() {
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    public static void waitUntil(String what, long timeoutMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Runs the sync that the app requested for its authority, the way the system's sync manager
     * does: it binds the app's SyncService and starts a sync on the adapter it hands out.
     */
    public static void runRequestedSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String authority = app.getString(R.string.authority);
        Account account = new Account(app.getString(R.string.app_name), app.getString(R.string.account_type));
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, authority);
        assertTrue("the app requested no sync", status != null && status.syncRequests > 0);

        // Robolectric keeps static fields from test to test, where a device starts a new process
        // with the application: the service's adapter of an earlier test's application goes.
        Field adapterOfEarlierProcess = SyncService.class.getDeclaredField("syncAdapter");
        adapterOfEarlierProcess.setAccessible(true);
        adapterOfEarlierProcess.set(null, null);
        SyncService service = Robolectric.setupService(SyncService.class);
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(new Intent("android.content.SyncAdapter")));
        CountDownLatch finished = new CountDownLatch(1);
        // the adapter only takes syncs from the system
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished.countDown();
            }
        }, authority, account, new Bundle());
        ShadowBinder.reset();
        assertTrue("the sync did not finish", finished.await(20, TimeUnit.SECONDS));
    }

    /** The activity that {@code from} started last, created and resumed. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started from " + from.getClass().getSimpleName(), next != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
