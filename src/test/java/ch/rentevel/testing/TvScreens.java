package ch.rentevel.testing;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import ch.rentevel.RentevelApplication;
import standin.api.BackendStandIn;

/** What the TV screens' tests need besides Host: a settled start, taps, and the stand-in's view. */
public final class TvScreens {

    private TvScreens() {
    }

    /**
     * The screens read the advertising id with blockingGet on the main thread; on a device its
     * answer, delivered to the main thread, has arrived long before the user opens them.
     */
    public static void awaitAdvertisingId() {
        RentevelApplication app = (RentevelApplication) RuntimeEnvironment.getApplication();
        AtomicBoolean delivered = new AtomicBoolean();
        app.getAdvertisementId().subscribe(id -> delivered.set(true), e -> delivered.set(true));
        Host.waitUntil("the advertising id", 10_000, delivered::get);
    }

    /** A finger's tap at view coordinates. */
    public static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(press);
        view.dispatchTouchEvent(release);
        press.recycle();
        release.recycle();
    }

    /** The "data" of the stand-in's answer to a GET, as the app would read it. */
    public static JsonNode get(BackendStandIn backend, String pathAndQuery) throws Exception {
        try (InputStream in = new URL(backend.baseUrl() + pathAndQuery).openStream()) {
            return new ObjectMapper().readTree(in).path("data");
        }
    }
}
