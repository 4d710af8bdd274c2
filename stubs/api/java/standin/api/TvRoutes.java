// Backend stand-in (see README): TV guide and live TV paths beyond the catalogue.
package standin.api;

final class TvRoutes {

    private TvRoutes() {
    }

    static void register(BackendStandIn server) {
    }
}
