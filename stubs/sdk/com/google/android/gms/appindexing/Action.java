// Stand-in for Google App Indexing (not served): only the members the app calls. Named in the README.
package com.google.android.gms.appindexing;
import android.net.Uri;
public final class Action {
  public static final String TYPE_VIEW = "http://schema.org/ViewAction";
  private final String type; private final String name; private final Uri url;
  private Action(String type, String name, Uri url) { this.type = type; this.name = name; this.url = url; }
  public static Action newAction(String type, String name, Uri url) { return new Action(type, name, url); }
}
