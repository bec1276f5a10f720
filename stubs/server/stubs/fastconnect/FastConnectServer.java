/*
 * Stand-in for the provisioning SDK's cloud (the quick-connect configuration service and the cloud
 * log collector), which can't be had. An HTTP server on 127.0.0.1 that answers the SDK's JSON POSTs
 * in its envelope {code, msg, reqid, data}:
 *   POST /fc/sdk/configuration {biz_id}   -> the product configs (all, or the one with that key)
 *   POST /fc/sdk/code, /fc/sdk/tmpcode     -> a fresh binding code
 *   POST /fc/sdk/device/status {code}      -> {online:{status:1 once a device reported the code}}
 *   POST /fc/sdk/passthrough {uuid, cmd}   -> 0; cmd goes to the mobile-network camera pk_sn (MobileNetCamera)
 *   POST /stub/cloudlog/upload?module=..   -> {errcode:0, reqid} (the log body is kept)
 *   GET  /timestamp                        -> {timestamp} (the server time check; -Dservertime.url)
 *   POST /stub/device/online {code, dn, pk} (what a device stand-in calls after joining Wi-Fi)
 * Run: mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.fastconnect.FastConnectServer -Dexec.args=8080
 * then start the app with -Dfastconnect.api.url=http://127.0.0.1:8080/ -Dcloud.logger.url=http://127.0.0.1:8080/stub/cloudlog/upload
 */
package stubs.fastconnect;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FastConnectServer {
    private HttpServer server;
    private final List<JsonObject> products = new ArrayList<>();
    private final Map<String, JsonObject> online = new ConcurrentHashMap<>();
    private final Map<String, MobileNetCamera> mobileCameras = new ConcurrentHashMap<>();
    public final List<byte[]> uploadedLogs = new ArrayList<>();
    /** What GET /timestamp answers (unix seconds). */
    public volatile long serverSeconds = System.currentTimeMillis() / 1000;

    /** A product config: key, name, connect_method ("wifi", "ble", ...) and setup modes (SupportMode codes). */
    public synchronized void addProduct(String pk, String name, String connectMethod, int... modes) {
        JsonObject p = new JsonObject();
        p.addProperty("product_key", pk);
        p.addProperty("product_name", name);
        p.addProperty("connect_method", connectMethod);
        JsonArray method = new JsonArray();
        for (int m : modes) {
            method.add(m);
        }
        JsonObject wifi = new JsonObject();
        wifi.add("method", method);
        JsonObject extra = new JsonObject();
        extra.add("wifi_config", wifi);
        p.add("extra", extra);
        products.add(p);
    }

    /** A camera on a mobile network that this cloud reaches (pass-through uuid pk_sn). */
    public MobileNetCamera addMobileCamera(String pk, String sn) {
        MobileNetCamera camera = new MobileNetCamera(pk, sn);
        mobileCameras.put(pk + "_" + sn, camera);
        return camera;
    }

    /**
     * What a device stand-in does once it has joined with a binding code: tells the cloud at cloudUrl
     * (POST stub/device/online) that it is online. A cloud that isn't there is left alone: the app's poll times out.
     */
    public static void reportOnline(String cloudUrl, String code, String dn, String pk) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("dn", dn);
        body.addProperty("pk", pk);
        try {
            HttpURLConnection http = (HttpURLConnection) new URL((cloudUrl.endsWith("/") ? cloudUrl : cloudUrl + "/") + "stub/device/online").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            http.getResponseCode();
            http.disconnect();
        } catch (IOException e) {
            // the cloud is not there
        }
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        JsonObject req = new JsonObject();
        if (!path.startsWith("/stub/cloudlog")) {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    req = e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
            }
        }
        JsonElement data = null;
        switch (path) {
            case "/fc/sdk/configuration":
                data = configs(req.has("biz_id") ? req.get("biz_id").getAsString() : "");
                break;
            case "/fc/sdk/code":
            case "/fc/sdk/tmpcode": {
                JsonObject code = new JsonObject();
                code.addProperty("code", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
                data = code;
                break;
            }
            case "/fc/sdk/device/status": {
                JsonObject status = online.get(req.has("code") ? req.get("code").getAsString() : "");
                JsonObject res = new JsonObject();
                JsonObject on = status != null ? status : new JsonObject();
                if (status == null) {
                    on.addProperty("status", 0);
                }
                res.add("online", on);
                data = res;
                break;
            }
            case "/timestamp":
                JsonObject ts = new JsonObject();
                ts.addProperty("timestamp", serverSeconds);
                data = ts;
                break;
            case "/fc/sdk/passthrough": {
                MobileNetCamera camera = mobileCameras.get(req.has("uuid") ? req.get("uuid").getAsString() : "");
                if (camera != null) {
                    camera.deliver(url(), req.get("cmd").getAsString());
                }
                data = new com.google.gson.JsonPrimitive(0);
                break;
            }
            case "/stub/device/online": {
                JsonObject on = new JsonObject();
                on.addProperty("status", 1);
                on.addProperty("dn", req.has("dn") ? req.get("dn").getAsString() : "");
                on.addProperty("pk", req.has("pk") ? req.get("pk").getAsString() : "");
                on.addProperty("token", UUID.randomUUID().toString());
                on.addProperty("timestamp", System.currentTimeMillis() / 1000);
                online.put(req.get("code").getAsString(), on);
                break;
            }
            case "/stub/cloudlog/upload": {
                synchronized (uploadedLogs) {
                    uploadedLogs.add(body);
                }
                JsonObject res = new JsonObject();
                res.addProperty("errcode", 0);
                res.addProperty("reqid", UUID.randomUUID().toString());
                send(ex, 200, res.toString());
                return;
            }
            default:
                send(ex, 404, "{\"code\":404,\"msg\":\"not found\"}");
                return;
        }
        JsonObject res = new JsonObject();
        res.addProperty("code", 0);
        res.addProperty("msg", "ok");
        res.addProperty("reqid", UUID.randomUUID().toString());
        if (data != null) {
            res.add("data", data);
        }
        send(ex, 200, res.toString());
    }

    private synchronized JsonArray configs(String pk) {
        JsonArray list = new JsonArray();
        for (JsonObject p : products) {
            if (pk.isEmpty() || pk.equals(p.get("product_key").getAsString())) {
                list.add(p);
            }
        }
        return list;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        FastConnectServer s = new FastConnectServer();
        s.addProduct("standin", "Stand-in camera", "wifi", 2, 1);
        s.addMobileCamera("standin", "SN4G0001");
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("fastconnect stand-in at " + s.url());
    }
}
