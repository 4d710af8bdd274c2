// Stand-in for Fabric (not served): only the members the app calls. Named in the README.
package io.fabric.sdk.android;
import android.content.Context;
/** Stand-in: Fabric.with(Context, Kit...) only. */
public class Fabric {
  private static Fabric instance;
  public static Fabric with(Context context, Kit... kits) { if (instance == null) instance = new Fabric(); return instance; }
}
