// Replacement for the ad-statistics backend (/api/V3/...), which can't be had here: plain HTTP on
// loopback, port chosen at start, apps with their places and switches from stubs/backend/stat-data.json,
// one log line a request. Answers are JSON with a "status_code": "201" for success, else an error code.
package statbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatBackend {
    public static final String DATA_FILE = "stubs/backend/stat-data.json";

    private final JSONObject apps;
    private final HttpServer server;
    private final Map<String, String> appOfToken = new HashMap<>();
    private final Map<String, Integer> initsOfDevice = new HashMap<>();
    private final Map<String, List<Integer>> reports = new HashMap<>();

    public StatBackend(String dataFile) throws IOException, JSONException {
        apps = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getJSONObject("apps");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/V3/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // the statuses reported for an order, in the order they came; null for an unknown order
    public synchronized List<Integer> reportsOf(String orderSn) {
        return reports.get(orderSn);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String token = exchange.getRequestHeaders().getFirst("token");
        JSONObject body;
        try {
            body = route(path.substring("/api/V3/".length()), form, token == null ? null : appOfToken.get(token));
        } catch (JSONException e) {
            body = error("500", e.toString());
        }
        System.out.println("stat-backend: POST " + path + " -> " + body.optString("status_code"));
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject route(String api, Map<String, String> form, String appKey) throws JSONException {
        if (api.equals("init/player")) {
            String key = form.get("appkey");
            if (key == null || !apps.has(key)) {
                return error("403", "unknown appkey");
            }
            String device = key + "|" + form.get("mac") + "|" + form.get("ua") + "|" + form.get("e") + "|" + form.get("s");
            int inits = initsOfDevice.containsKey(device) ? initsOfDevice.get(device) + 1 : 1;
            initsOfDevice.put(device, inits);
            String newToken = UUID.randomUUID().toString();
            appOfToken.put(newToken, key);
            return ok(new JSONObject().put("token", newToken).put("openTime", inits));
        }
        if (api.equals("ad/stat")) {
            String orderSn = form.get("orderSn");
            if (!reports.containsKey(orderSn)) {
                return error("404", "unknown orderSn");
            }
            reports.get(orderSn).add(Integer.parseInt(form.get("status")));
            return ok(new JSONObject());
        }
        if (appKey == null) {
            return error("401", "bad token");
        }
        JSONObject app = apps.getJSONObject(appKey);
        if (api.equals("place/list")) {
            return ok(places(app, form.get("pfCode")));
        }
        if (api.equals("switch")) {
            return ok(new JSONArray().put(app.getJSONObject("switch")));
        }
        if (api.equals("ad/place")) {
            JSONArray places = places(app, form.get("pfCode"));
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                if (String.valueOf(place.getInt("place")).equals(form.get("place")) && place.getString("is_enable").equals("1")) {
                    String orderSn = UUID.randomUUID().toString();
                    reports.put(orderSn, new ArrayList<Integer>());
                    JSONObject param = new JSONObject().put("orderSn", orderSn).put("type", form.get("type"));
                    return ok(new JSONObject().put("param", param));
                }
            }
            return error("403", "place not enabled");
        }
        return error("404", "no such api");
    }

    private static JSONArray places(JSONObject app, String pfCode) throws JSONException {
        JSONArray places = app.getJSONObject("places").optJSONArray(pfCode == null ? "" : pfCode);
        return places == null ? new JSONArray() : places;
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("status_code", "201").put("message", "ok").put("data", data);
    }

    private static JSONObject error(String code, String message) {
        try {
            return new JSONObject().put("status_code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
