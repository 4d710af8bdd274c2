/*
 * Checks which language LanguageManager reports: the device's language when it is supported and
 * nothing was chosen, German otherwise, and a chosen language that a later manager still reports.
 * Each test changes the JVM default locale, so the original is kept and restored after every test.
 */
package ch.rentevel.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageManagerTest {

    /**
     * Read when the test instance is built, before any test changes the default, so
     * restoreDeviceLocale puts back the real device locale.
     */
    private final Locale deviceLocale = Locale.getDefault();

    @After
    public void restoreDeviceLocale() {
        Locale.setDefault(deviceLocale);
    }

    @Test
    public void withoutAChoiceTheDeviceLanguageIsUsedWhenSupportedGermanOtherwise() {
        Locale.setDefault(Locale.FRENCH);
        assertEquals("fr", new LanguageManager(RuntimeEnvironment.getApplication()).getSelectedLanguage());
        Locale.setDefault(new Locale("es"));
        // Spanish is not accepted here, so a fresh manager falls back to "de".
        assertEquals("de", new LanguageManager(RuntimeEnvironment.getApplication()).getSelectedLanguage());
    }

    @Test
    public void theChoiceOutlivesTheManager() {
        // Only the choice is made on this manager; a second manager built afterwards must still
        // report "it" even though the default locale now says English.
        new LanguageManager(RuntimeEnvironment.getApplication()).selectLanguage("it");
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("it", new LanguageManager(RuntimeEnvironment.getApplication()).getSelectedLanguage());
    }
}
