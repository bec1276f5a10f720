/*
 * Stand-in for a home camera in hotspot (AP) provisioning mode, the device that the app's
 * DistributionActivity sends the Wi-Fi settings to and which can't be had here. It listens on TCP
 * port 29688 (the port the code names) at the address of the app's setting
 * -Dintelligence.device.host (default 127.0.0.1, this machine), reads the pairing code the app sends
 * as plain UTF-8 JSON with no header ({"ssid":..,"pwd":..,"bind":<bind token>}, sent again every
 * 2 s until the camera answers), answers, leaves the hotspot (closes the connection) and, as a real
 * camera does once it is on the Wi-Fi, registers itself with the backend stand-in under that bind
 * token: POST <api>/stub/device/register {sn, tp, bindToken}.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.camera.HotspotCamera
 *      -Dexec.args="SN0001 QC_C1 http://127.0.0.1:8080/"
 */
package stubs.camera;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HotspotCamera implements Closeable {

    /** The TCP port DistributionActivity connects to. */
    public static final int PORT = 29688;

    final String sn;
    final String tp;
    private final String apiUrl;
    /** Pairing codes received, in order, as parsed JSON. */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();
    /** Backend answers to the registrations, in order. */
    public final List<String> registrations = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    /** A camera of serial sn and model tp (a tpCode the backend knows) that registers at apiUrl. */
    public HotspotCamera(String sn, String tp, String apiUrl) {
        this.sn = sn;
        this.tp = tp;
        this.apiUrl = apiUrl.endsWith("/") ? apiUrl : apiUrl + "/";
    }

    public static void main(String[] args) throws IOException {
        HotspotCamera camera = new HotspotCamera(args.length > 0 ? args[0] : "SN0000CAFE",
                args.length > 1 ? args[1] : "QC_C1",
                args.length > 2 ? args[2] : System.getProperty("intelligence.api.url", "http://127.0.0.1:8080/"));
        camera.start();
        System.out.println("Hotspot camera " + camera.sn + " (" + camera.tp + ") on TCP "
                + camera.server.getInetAddress().getHostAddress() + ":" + PORT + ", registers at " + camera.apiUrl);
    }

    public HotspotCamera start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(
                InetAddress.getByName(System.getProperty("intelligence.device.host", "127.0.0.1")), PORT), 4);
        Thread t = new Thread(this::serve, "hotspot-camera");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void stop() {
        close();
    }

    @Override
    public void close() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                JsonObject code = readCode(s.getInputStream());
                if (code == null) {
                    continue;
                }
                received.add(code);
                OutputStream out = s.getOutputStream();
                out.write("{\"code\":0}".getBytes(StandardCharsets.UTF_8));
                out.flush();
                // joins the Wi-Fi named in the code (closing the hotspot connection), then reports
                s.close();
                register(code.has("bind") ? code.get("bind").getAsString() : null);
            } catch (IOException | RuntimeException e) {
                // connection dropped or closed by stop()
            }
        }
    }

    /** Reads bytes until they hold one whole JSON object (braces outside strings balanced). */
    private static JsonObject readCode(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int depth = 0;
        boolean inString = false, escaped = false, started = false;
        int b;
        while ((b = in.read()) >= 0) {
            if (!started && b != '{') {
                continue;
            }
            started = true;
            buffer.write(b);
            if (inString) {
                if (escaped) {
                    escaped = false;
                } else if (b == '\\') {
                    escaped = true;
                } else if (b == '"') {
                    inString = false;
                }
            } else if (b == '"') {
                inString = true;
            } else if (b == '{') {
                depth++;
            } else if (b == '}' && --depth == 0) {
                return JsonParser.parseString(buffer.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        return null;
    }

    private void register(String bindToken) {
        JsonObject body = new JsonObject();
        body.addProperty("sn", sn);
        body.addProperty("tp", tp);
        body.addProperty("bindToken", bindToken);
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(apiUrl + "stub/device/register").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            InputStream answer = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
            registrations.add(answer == null ? "" : new String(answer.readAllBytes(), StandardCharsets.UTF_8));
            http.disconnect();
        } catch (IOException e) {
            // the backend is not there: the app's checkanswer polling runs out
        }
    }
}
