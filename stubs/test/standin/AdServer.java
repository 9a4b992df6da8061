// Stand-in for the ad server, for the tests and the start only: it can't be had here.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JDK's HTTP server on a free port of 127.0.0.1. A form POST to getalladsnew.php answers
 * {"success":1,"data":[{"app_name","package_name","app_icon"}...]} from its apps (success 0 while
 * refuse is set); one to updatedownloadcount.php counts the posts for each packagename.
 */
public final class AdServer {
    /** The promoted apps, each a name and a package. */
    public final List<String[]> apps = new CopyOnWriteArrayList<>();
    public volatile boolean refuse;
    public final AtomicInteger listRequests = new AtomicInteger();
    public final Map<String, AtomicInteger> downloadCounts = new ConcurrentHashMap<>();
    private final HttpServer server;

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/getalladsnew.php", exchange -> {
            listRequests.incrementAndGet();
            form(exchange);
            try {
                JSONArray data = new JSONArray();
                for (String[] app : apps) {
                    data.put(new JSONObject().put("app_name", app[0]).put("package_name", app[1])
                            .put("app_icon", url() + "icons/" + app[1] + ".png"));
                }
                answer(exchange, new JSONObject().put("success", refuse ? 0 : 1).put("data", data).toString());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.createContext("/updatedownloadcount.php", exchange -> {
            downloadCounts.computeIfAbsent(form(exchange).get("packagename"), name -> new AtomicInteger())
                    .incrementAndGet();
            answer(exchange, "{\"success\":1}");
        });
        server.start();
    }

    /** The base address, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new ConcurrentHashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2) {
                    fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(field[1], StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
