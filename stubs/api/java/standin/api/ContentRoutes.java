// Backend stand-in (see README): content paths: selections, heartbeats, trailers, sponsored content.
package standin.api;

final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(BackendStandIn server) {
    }
}
