package settings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the app's settings back end: answers a request for a path ending in a package name
 * from the settings keyed by package name. A known package gets {"status": ..., "data": {its other
 * fields}}, an unknown one {"status": false}. Run: SettingsServer PORT SETTINGS_FILE
 */
public class SettingsServer {

    public static HttpServer start(int port, final JSONObject settings) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                JSONObject entry = settings.optJSONObject(path.substring(path.lastIndexOf('/') + 1));
                JSONObject reply = new JSONObject();
                try {
                    if (entry == null) {
                        reply.put("status", false);
                    } else {
                        JSONObject data = new JSONObject(entry.toString());
                        reply.put("status", data.remove("status"));
                        reply.put("data", data);
                    }
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                byte[] body = reply.toString().getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), new JSONObject(new String(Files.readAllBytes(Paths.get(args[1])), "UTF-8")));
        System.out.println("Settings server on http://localhost:" + args[0] + "/settings/");
    }
}
