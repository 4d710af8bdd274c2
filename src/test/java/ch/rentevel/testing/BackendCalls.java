package ch.rentevel.testing;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.api.BackendStandIn;

/**
 * Asks the backend stand-in over HTTP what it recorded (a user's settings, alert counts, whether a
 * session is alive), the way any other client of the backend would.
 */
public final class BackendCalls {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private BackendCalls() {
    }

    /** The whole answer (envelope) of a request; error answers included. */
    public static JsonNode call(BackendStandIn backend, String method, String path, String session, String jsonBody) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (session != null) connection.setRequestProperty("X-Rentevel-Session", session);
        if (jsonBody != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return MAPPER.readTree(in);
        }
    }

    /** The data of a GET answer. */
    public static JsonNode get(BackendStandIn backend, String path, String session) throws IOException {
        return call(backend, "GET", path, session, null).path("data");
    }
}
