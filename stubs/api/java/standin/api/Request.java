// Backend stand-in (see README): one HTTP request as the handlers read it.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Path parameters, query parameters, headers and the JSON body (or a web page's form fields) of one request. */
final class Request {

    final String method;
    final String path;
    final Map<String, String> pathParams;
    final Map<String, String> query = new HashMap<>();
    final JsonNode body;
    /** The fields of a form posted by a web page (application/x-www-form-urlencoded). */
    final Map<String, String> form = new HashMap<>();
    private final HttpExchange exchange;

    Request(HttpExchange exchange, Map<String, String> pathParams) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        this.pathParams = pathParams;
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            parse(rawQuery, query);
        }
        try (InputStream in = exchange.getRequestBody()) {
            byte[] bytes = in.readAllBytes();
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(bytes, StandardCharsets.UTF_8), form);
            }
            JsonNode parsed = NullNode.getInstance();
            if (bytes.length > 0) {
                try {
                    parsed = BackendStandIn.MAPPER.readTree(bytes);
                } catch (IOException notJson) {
                    parsed = NullNode.getInstance();
                }
            }
            this.body = parsed;
        }
    }

    private static void parse(String pairs, Map<String, String> into) {
        for (String pair : pairs.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(key, value);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    long longParam(String name) {
        try {
            return Long.parseLong(pathParams.get(name));
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("bad " + name);
        }
    }

    String queryOr(String name, String fallback) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    int intQuery(String name, int fallback) {
        try {
            return Integer.parseInt(queryOr(name, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    String bodyText(String field) {
        JsonNode node = body.get(field);
        return node == null || node.isNull() ? null : node.asText();
    }
}
