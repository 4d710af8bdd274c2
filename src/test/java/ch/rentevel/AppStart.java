package ch.rentevel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import standin.api.BackendStandIn;

/**
 * The README's start command (mvn -B test -Dtest=AppStart; the plain test run leaves it out): the
 * app in Robolectric against the backend stand-in. It launches the launcher activity of the
 * manifest, does the system's part of the sync, follows each started activity until the first
 * screen after the splash, prints the visible texts of each screen and writes a PNG of the last
 * one to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = LocalBackend.start();
        System.out.println("Backend stand-in: " + backend.baseUrl());
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            assertNotNull("the manifest names no launcher activity", launcher);
            Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
            print(splash);
            Host.runRequestedSync();
            Host.waitUntil("the splash to start the next screen", 30_000, () -> shadowOf(splash).peekNextStartedActivity() != null);
            Activity screen = Host.follow(splash);
            // lets the screen load what it shows from the stand-in
            long end = System.currentTimeMillis() + 5_000;
            Host.waitUntil("the first screen to settle", 10_000, () -> System.currentTimeMillis() > end);
            print(screen);
            screenshot(screen);
        } finally {
            backend.stop();
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("   " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static void screenshot(Activity screen) throws IOException {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/" + screen.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
