// Backend stand-in (see README): the community: members, friends, shared recordings and slots.
package standin.api;

final class CommunityRoutes {

    private CommunityRoutes() {
    }

    static void register(BackendStandIn server) {
    }
}
