// Stand-in for the OneSky screenshot helper (not served): only the members the app calls. Named in the README.
package com.oneskyapp.screenshot;
import android.app.Application;
public class OneSkyScreenshotHelper {
  private static final OneSkyScreenshotHelper HELPER = new OneSkyScreenshotHelper();
  public static OneSkyScreenshotHelper getHelper() { return HELPER; }
  public void setApiKey(String apiKey) {}
  public void setApiSecret(String apiSecret) {}
  public void setProjectId(String projectId) {}
  public void setDebug(boolean debug) {}
  public void startCapturing(Application application, Class<?> stringResClass, Class<?> arrayResClass) {}
}
