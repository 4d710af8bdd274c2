// Backend stand-in (see README): the instance-id server of Firebase, which in the environment
// "local" the app asks for this device's push topics (settings/FirebaseClient) and where the
// FirebaseMessaging stand-in records the device's topic relations, as FCM does.
package standin.api;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class InstanceIdRoutes {

    private InstanceIdRoutes() {
    }

    static void register(BackendStandIn server) {
        /* per instance-id token: topic -> the day the relation was made */
        Map<String, Map<String, String>> topics = new ConcurrentHashMap<>();

        server.route("POST", "/iid/v1/{token}/rel/topics/{topic}", request -> {
            topics.computeIfAbsent(request.pathParams.get("token"), t -> new ConcurrentHashMap<>())
                    .putIfAbsent(request.pathParams.get("topic"), LocalDate.now(Catalogue.ZONE).toString());
            return json(BackendStandIn.object());
        });

        server.route("DELETE", "/iid/v1/{token}/rel/topics/{topic}", request -> {
            topics.getOrDefault(request.pathParams.get("token"), Map.of()).remove(request.pathParams.get("topic"));
            return json(BackendStandIn.object());
        });

        // answered outside the backend's envelope, as the instance-id server answers
        server.route("GET", "/iid/info/{token}?details", request -> {
            ObjectNode info = BackendStandIn.object();
            ObjectNode relations = info.putObject("rel").putObject("topics");
            topics.getOrDefault(request.pathParams.get("token"), Map.of())
                    .forEach((topic, day) -> relations.putObject(topic).put("addDate", day));
            return json(info);
        });
    }

    private static BackendStandIn.Raw json(ObjectNode node) throws java.io.IOException {
        return new BackendStandIn.Raw("application/json; charset=utf-8", BackendStandIn.MAPPER.writeValueAsBytes(node));
    }
}
