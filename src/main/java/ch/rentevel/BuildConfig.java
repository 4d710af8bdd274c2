package ch.rentevel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOGCAT_OUTPUT_ENABLED = false;
  public static final boolean ALLOW_UNTRUSTED_SSL_CERTIFICATES = false;
  public static final boolean ANALYTICS_DRY_RUN = false;
  public static final boolean PUSH_THEMA_TEST = false;
  public static final boolean IS_WEB_VIEW_DEBUGING_ENABLED = false;
  public static final String APPLICATION_ID = "ch.rentevel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2800;
  public static final String VERSION_NAME = "12.5.1";
  public static final String API_BASE_URL = "https://tv.api.streamly.example";
  public static final String DEBUG_PASSWORD = "";
  public static final String DEBUG_USER = "";
  public static final String HOST_NAME = "https://t.streamly.example";
  public static final String PLAYER_VERSION = "2.11.1";
  public static final String SEARCH_AUTHORITY = "ch.rentevel.search.SearchProvider";
  public static final String NAME = "Streamly";
}
