/*
 * Stand-in for the IoT cloud and the cameras behind it (the host QVSNetConstant names), which can't
 * be had here. An HTTP server on 127.0.0.1 that answers what QilManager and the video SDK's
 * RealNetWorkAPI ask:
 *  - QilManager (form POST, control token in header "token"), envelope {code, msg, data}: each
 *    device's properties, kept and answered back (data.result is a JSON string); services (PTZ,
 *    reboot, SD format, storage info, OTA push) acknowledged; OTA state; rename; online status;
 *    event types and switches; alarm messages and cloud videos with their (AES-128) images; the
 *    license codebook;
 *  - RealNetWorkAPI (signed form POST), envelope {errno, errmsg, data}: getVcloudInfo, getCodeBook.
 * A device is created with default properties the first time it is named.
 *
 * Run: mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.iot.IotServer -Dexec.args=8090
 * then start the app with -Dintelligence.iot.url=http://127.0.0.1:8090
 */
package stubs.iot;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class IotServer {
    static final int OK = 0, BAD_PARAM = 1001, UNKNOWN_SERVICE = 1002, NOT_FOUND = 1404;
    /** secretkey of every stored image and video (16 bytes: AES-128) */
    static final String SECRET_KEY = "0123456789abcdef";
    static final String[] EVENT_TYPES = {"HumanMotion", "ObjectMotion", "HumanPass"};

    final Gson gson = new Gson();
    final Map<String, Device> devices = new ConcurrentHashMap<>();
    /** the form parameters of the last request to each path */
    final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();
    private HttpServer server;
    private String base;

    /** One camera: its properties, event switches, alarm messages and cloud videos. */
    static class Device {
        final String pk, dn;
        final JsonObject properties = new JsonObject();
        final Map<String, Integer> eventSwitches = new LinkedHashMap<>();
        final List<JsonObject> messages = new CopyOnWriteArrayList<>();
        final List<JsonObject> videos = new CopyOnWriteArrayList<>();
        String title;
        boolean upgrading;
        /** the camera has left the network (set by tests) */
        volatile boolean offline;
        String lastService;
        JsonObject lastServiceArgs;

        Device(String pk, String dn) {
            this.pk = pk;
            this.dn = dn;
            this.title = dn;
            JsonObject p = properties;
            p.addProperty("AiFace", false);
            p.addProperty("CoverMode", 0);
            p.addProperty("ClarityMode", 1);
            p.addProperty("Flip", 0);
            p.addProperty("DetectionSwitch", 1);
            p.addProperty("DetectSensitivity", 3);
            p.addProperty("DeviceOwner", "");
            p.addProperty("NightVision", 0);
            p.addProperty("FirmwareVersion", "1.0.0");
            p.addProperty("AudioDetectSens", 3);
            p.addProperty("Indicator", true);
            p.addProperty("SoundDetectSwitch", false);
            p.addProperty("Feature", "1080P");
            p.addProperty("WideDynamicRange", 0);
            p.addProperty("Outline", 0);
            p.addProperty("FaceDetectArea", "[0,0,8190,0,8190,8190,0,8190]");
            p.addProperty("DeviceVolume", 50);
            p.addProperty("SerialNumber", dn);
            p.addProperty("DeviceModel", "IPC-C1");
            p.addProperty("DeviceName", dn);
            p.addProperty("IP", "127.0.0.1");
            p.addProperty("DeviceUserInfo", "");
            p.addProperty("HumanDetectSensitivity", 3);
            p.addProperty("SdState", 1);
            p.addProperty("PreviewAudio", 1);
            p.addProperty("MotionDetectSwitch", false);
            p.addProperty("MotionDetectArea", "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]");
            p.addProperty("Switch", true);
            p.addProperty("PTZ", 1);
            for (String type : EVENT_TYPES) {
                eventSwitches.put(type, 1);
            }
        }
    }

    interface Route {
        Object handle(Map<String, String> params) throws Exception;
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();

    public IotServer() {
        routes.put("/device/property/get", p -> {
            JsonObject data = new JsonObject();
            data.addProperty("result", device(p).properties.toString());
            return ok(data);
        });
        routes.put("/device/property/set", p -> {
            Device d = device(p);
            JsonElement items = JsonParser.parseString(require(p, "items"));
            if (!items.isJsonObject()) return envelope(BAD_PARAM, "items must be a JSON object", null);
            for (Map.Entry<String, JsonElement> e : items.getAsJsonObject().entrySet()) {
                d.properties.add(e.getKey(), e.getValue());
            }
            return ok(new JsonObject());
        });
        routes.put("/device/service/invoke", this::invoke);
        routes.put("/device/title/modify", p -> {
            Device d = device(p);
            d.title = require(p, "title");
            d.properties.addProperty("DeviceName", d.title);
            return ok(new JsonObject());
        });
        routes.put("/device/status", p -> {
            Device d = device(p);
            JsonObject data = new JsonObject();
            data.addProperty("status", d.offline ? "offline" : "online");
            return ok(data);
        });
        routes.put("/device/ota/check", p -> {
            JsonObject data = new JsonObject();
            data.addProperty("is_upgrading", device(p).upgrading ? 1 : 0);
            return ok(data);
        });
        routes.put("/device/ota/upgrade", p -> {
            device(p).upgrading = true;
            return ok(new JsonObject());
        });
        routes.put("/device/ota/progress", p -> {
            // one progress report at download 100 %, then done
            Device d = device(p);
            JsonObject data = new JsonObject();
            if (d.upgrading) {
                data.addProperty("progress", 4);
                data.addProperty("percent", 100);
                d.upgrading = false;
            } else {
                data.addProperty("progress", 5);
            }
            return ok(data);
        });
        routes.put("/event/type/list", p -> {
            require(p, "product_key");
            JsonArray select = new JsonArray();
            for (String type : EVENT_TYPES) {
                JsonObject item = new JsonObject();
                item.addProperty("event_type", type);
                item.addProperty("name", type);
                select.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("select", select);
            return ok(data);
        });
        routes.put("/event/set/list", p -> {
            JsonObject data = new JsonObject();
            for (JsonElement e : JsonParser.parseString(require(p, "devices")).getAsJsonArray()) {
                JsonObject id = e.getAsJsonObject();
                Device d = device(id.get("product_key").getAsString(), id.get("device_name").getAsString());
                JsonObject event = new JsonObject();
                for (Map.Entry<String, Integer> s : d.eventSwitches.entrySet()) {
                    JsonObject sw = new JsonObject();
                    sw.addProperty("is_open", s.getValue());
                    event.add(s.getKey(), sw);
                }
                JsonObject entry = new JsonObject();
                entry.add("event", event);
                data.add(d.pk + "_" + d.dn, entry);
            }
            return ok(data);
        });
        routes.put("/event/set", p -> {
            device(p).eventSwitches.put(require(p, "event_type"), Integer.parseInt(require(p, "is_open")));
            return ok(new JsonObject());
        });
        routes.put("/message/list", p -> {                 // alarms of one day; today's when no date is sent
            p.putIfAbsent("date", day(System.currentTimeMillis() / 1000));
            return page(device(p).messages, p, "items", "limit");
        });
        routes.put("/cloud/video/list", p -> page(device(p).videos, p, "messages", null));
        routes.put("/message/video/url", p -> {
            JsonObject data = new JsonObject();
            data.addProperty("url", require(p, "url"));
            return ok(data);
        });
        routes.put("/device/license/codebook", p -> {
            Device d = device(p);
            JsonObject license = new JsonObject();
            license.addProperty("sn", d.dn);
            license.addProperty("product_id", "vc-" + d.pk);
            license.addProperty("auth_time", System.currentTimeMillis() / 1000);
            license.addProperty("rand_num", 123456);
            license.addProperty("authorization", "auth-" + d.pk + "-" + d.dn);
            JsonObject data = new JsonObject();
            data.add("license", license);
            data.addProperty("secret_interval", 60);
            data.add("pwds", pwds(d));
            return ok(data);
        });
        // RealNetWorkAPI (video SDK)
        routes.put("/device/getVcloudInfo", p -> {
            Device d = device(p);
            JsonObject data = new JsonObject();
            data.addProperty("product_key", d.pk);
            data.addProperty("device_name", d.dn);
            data.addProperty("vcloud_appid", p.getOrDefault("appkey", ""));
            data.addProperty("vcloud_productid", "vc-" + d.pk);
            data.addProperty("vcloud_sn", d.dn);
            data.addProperty("vcloud_authorization", "auth-" + d.pk + "-" + d.dn);
            data.addProperty("vcloud_auth_time", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("vcloud_auth_random_num", "123456");
            return iot(data);
        });
        routes.put("/device/getCodeBook", p -> {
            Device d = device(p);
            JsonObject data = new JsonObject();
            data.addProperty("interval", 60);
            data.addProperty("refresh_interval", 60);
            data.add("pwds", pwds(d));
            return iot(data);
        });
    }

    public static void main(String[] args) throws IOException {
        IotServer iot = new IotServer();
        int port = iot.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("[iot] listening on http://127.0.0.1:" + port);
    }

    private static IotServer shared;

    /**
     * For tests: one IoT cloud per JVM on a free port, with intelligence.iot.url pointing at it
     * (QilManager and the video SDK read that setting on every request; set again on each call,
     * since other tests point it elsewhere and clear it).
     */
    public static synchronized IotServer shared() throws IOException {
        if (shared == null) {
            shared = new IotServer();
            shared.start(0);
        }
        System.setProperty("intelligence.iot.url", shared.url());
        return shared;
    }

    /** A device's property as the cloud holds it (created with the defaults if new). */
    public JsonElement property(String pk, String dn, String key) {
        return device(pk, dn).properties.get(key);
    }

    /** Sets a device's property as if the camera had changed it (numbers, booleans, strings). */
    public void setProperty(String pk, String dn, String key, Object value) {
        device(pk, dn).properties.add(key, gson.toJsonTree(value));
    }

    /** Starts on 127.0.0.1 (port 0: any free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The address to give the app as intelligence.iot.url. */
    public String url() {
        return base;
    }

    /** The form parameters of the last request to this path (null if none came). */
    public Map<String, String> lastParams(String path) {
        return lastParams.get(path);
    }

    /** The camera leaves (false) or rejoins (true) the network: what the online status reports. */
    public void setOnline(String pk, String dn, boolean online) {
        device(pk, dn).offline = !online;
    }

    /** Stores an alarm message (with a picture) and a cloud video for a device, at ctime (s). */
    public void addEvent(String pk, String dn, String eventType, long ctimeSeconds) {
        Device d = device(pk, dn);
        String id = pk + "-" + dn + "-" + ctimeSeconds;
        JsonObject image = new JsonObject();
        image.addProperty("url", base + "/file/image/" + id);
        image.addProperty("secretkey", SECRET_KEY);
        JsonObject tdata = new JsonObject();
        tdata.addProperty("ctime", ctimeSeconds);
        tdata.addProperty("event_type", "dsl.event.post." + eventType);
        tdata.addProperty("title", eventType);
        tdata.addProperty("author", dn);
        tdata.add("image", image);
        JsonObject item = new JsonObject();
        item.add("tdata", tdata);
        JsonObject video = new JsonObject();
        video.addProperty("url", base + "/file/video/" + id + ".m3u8");
        video.addProperty("secretkey", SECRET_KEY);
        video.addProperty("duration", 15);
        JsonObject cloud = new JsonObject();
        cloud.addProperty("product_key", pk);
        cloud.addProperty("device_name", dn);
        cloud.addProperty("title", eventType);
        cloud.addProperty("ctime", ctimeSeconds);
        cloud.add("image", image);
        cloud.add("video", video);
        d.messages.add(0, item);
        d.videos.add(0, cloud);
    }

    // ------------------------------------------------------------------ handlers

    private Object invoke(Map<String, String> p) {
        Device d = device(p);
        String service = require(p, "identifier");
        JsonElement args = JsonParser.parseString(p.getOrDefault("args", "{}"));
        d.lastService = service;
        d.lastServiceArgs = args.isJsonObject() ? args.getAsJsonObject() : new JsonObject();
        JsonObject data = new JsonObject();
        switch (service) {
            case "StorageInfo": {
                JsonObject result = new JsonObject();
                result.addProperty("Total", String.valueOf(32L * 1024 * 1024 * 1024));
                result.addProperty("Used", String.valueOf(d.properties.get("SdState").getAsInt() == 1 ? 8L * 1024 * 1024 * 1024 : 0));
                data.addProperty("result", result.toString());
                break;
            }
            case "SdFormat":
                d.properties.addProperty("SdState", 1);
                data.addProperty("result", "{}");
                break;
            case "DeviceReboot":
            case "PTZActionControl":
                data.addProperty("result", "{}");
                break;
            case "MGIAction":
                d.upgrading = true;
                data.addProperty("result", "{}");
                break;
            default:
                return envelope(UNKNOWN_SERVICE, "unknown service " + service, null);
        }
        return ok(data);
    }

    private Object page(List<JsonObject> all, Map<String, String> p, String key, String limitKey) {
        String date = p.get("date");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all) {
            JsonObject t = o.has("tdata") ? o.getAsJsonObject("tdata") : o;
            if (date == null || date.equals(day(t.get("ctime").getAsLong()))) list.add(o);
        }
        int from = p.containsKey("nextid") ? Integer.parseInt(p.get("nextid")) : 0;
        int limit = 20;
        if (limitKey != null && p.containsKey(limitKey)) limit = Math.min(Integer.parseInt(p.get(limitKey)), 100);
        int to = Math.min(list.size(), from + limit);
        JsonArray items = new JsonArray();
        for (int i = from; i < to; i++) items.add(list.get(i));
        JsonObject data = new JsonObject();
        data.add(key, items);
        data.addProperty("nextid", to < list.size() ? String.valueOf(to) : "");
        return ok(data);
    }

    private void file(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/file/image/")) {
            BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 36; y++) image.setRGB(x, y, 0x406080);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
                send(ex, 200, "application/octet-stream", cipher.doFinal(png.toByteArray()));
            } catch (Exception e) {
                send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ transport

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/file/")) {
                file(ex, path);
                return;
            }
            Route route = routes.get(path);
            if (route == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "application/json", gson.toJson(envelope(NOT_FOUND, "no such api " + path, null)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            lastParams.put(path, params);
            Object reply;
            try {
                reply = route.handle(params);
            } catch (IllegalArgumentException e) {
                reply = path.equals("/device/getVcloudInfo") || path.equals("/device/getCodeBook")
                        ? iotError(BAD_PARAM, e.getMessage()) : envelope(BAD_PARAM, e.getMessage(), null);
            }
            send(ex, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return params;
    }

    private Device device(Map<String, String> p) {
        return device(require(p, "product_key"), require(p, "device_name"));
    }

    Device device(String pk, String dn) {
        return devices.computeIfAbsent(pk + "_" + dn, k -> new Device(pk, dn));
    }

    private static String require(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new IllegalArgumentException("missing " + key);
        return v;
    }

    private static JsonArray pwds(Device d) {
        JsonArray pwds = new JsonArray();
        for (int i = 1; i <= 4; i++) {
            JsonObject pwd = new JsonObject();
            pwd.addProperty("key", i);
            pwd.addProperty("val", Integer.toHexString((d.pk + d.dn + i).hashCode()));
            pwds.add(pwd);
        }
        return pwds;
    }

    private static String day(long ctimeSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ctimeSeconds * 1000));
    }

    private static JsonObject ok(JsonObject data) {
        return envelope(OK, "Success", data);
    }

    private static JsonObject envelope(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject iot(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", 0);
        o.addProperty("errmsg", "");
        o.add("data", data);
        return o;
    }

    private static JsonObject iotError(int errno, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("errmsg", msg);
        return o;
    }
}
