// Backend stand-in (see README): recordings, series groups, statistics and downloads.
package standin.api;

final class RecordingRoutes {

    private RecordingRoutes() {
    }

    static void register(BackendStandIn server) {
    }
}
