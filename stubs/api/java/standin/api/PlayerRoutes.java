// Backend stand-in (see README): stream paths (live, replay, recordings, trailers), heartbeats, branding and the media files.
package standin.api;

final class PlayerRoutes {

    private PlayerRoutes() {
    }

    static void register(BackendStandIn server) {
    }
}
