/*
 * Stand-in for the app's servers: one small program on the JDK's HTTP server, listening on
 * loopback at the port it is given (0: a free one). It serves
 *   GET /api/g_api/api.php   the splash config, config.json beside this file;
 *   GET /remote_config       the remote config that the Firebase Remote Config stand-in fetches:
 *                            TRANSLATE_GOOGLE points at this server's translation service;
 *   GET /translate_a/single  the translation service: {"sentences":[{"trans","orig"}, ...]}, one
 *                            entry per sentence of q, its trans being the sentence tagged with tl,
 *                            e.g. "[gu-IN] Good morning."; no q gives 400.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class StandInServer {

    public final HttpServer server;
    /** This server's address, e.g. http://127.0.0.1:4711 */
    public final String base;

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/api/g_api/api.php", exchange -> {
            try (InputStream in = StandInServer.class.getResourceAsStream("config.json")) {
                send(exchange, 200, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        });
        server.createContext("/remote_config", exchange -> {
            JsonObject config = new JsonObject();
            config.addProperty("TRANSLATE_GOOGLE", base + "/translate_a/single?client=gtx&dt=t&dj=1");
            config.addProperty("getDataParam", "client=gtx&dt=t&dj=1");
            send(exchange, 200, config.toString());
        });
        server.createContext("/translate_a/single", exchange -> {
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
            String q = query.getOrDefault("q", "").trim();
            if (q.isEmpty()) {
                send(exchange, 400, "{\"error\":\"no q\"}");
                return;
            }
            JsonArray sentences = new JsonArray();
            for (String sentence : q.split("(?<=[.!?])\\s+")) {
                JsonObject entry = new JsonObject();
                entry.addProperty("trans", "[" + query.get("tl") + "] " + sentence);
                entry.addProperty("orig", sentence);
                sentences.add(entry);
            }
            JsonObject body = new JsonObject();
            body.add("sentences", sentences);
            send(exchange, 200, body.toString());
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
