// Backend stand-in (see README): app-wide paths: push topics, web pages, the welcome ad.
package standin.api;

final class AppWideRoutes {

    private AppWideRoutes() {
    }

    static void register(BackendStandIn server) {
    }
}
