// Backend stand-in (see README): watchlist, search and suggestions, shop features.
package standin.api;

final class ShopSearchRoutes {

    private ShopSearchRoutes() {
    }

    static void register(BackendStandIn server) {
    }
}
