/*
 * Stand-in for a camera on a mobile (4G) network. It has no local link to the phone: the SDK cloud
 * stand-in hands it what the app passes through (the net info with the binding code, as JSON), and it
 * reports itself online to the cloud with that code, as SoftApDevice and LanCamera do after joining.
 */
package stubs.fastconnect;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobileNetCamera {
    public final String pk;
    public final String sn;
    /** The pass-through commands the camera got, oldest first. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public MobileNetCamera(String pk, String sn) {
        this.pk = pk;
        this.sn = sn;
    }

    /** A pass-through from the cloud at cloudUrl: the camera takes the code and goes online with it. */
    void deliver(String cloudUrl, String cmd) {
        received.add(cmd);
        JsonObject body = new JsonObject();
        body.addProperty("code", JsonParser.parseString(cmd).getAsJsonObject().get("code").getAsString());
        body.addProperty("dn", sn);
        body.addProperty("pk", pk);
        new Thread(() -> {
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(cloudUrl + "stub/device/online").openConnection();
                http.setRequestMethod("POST");
                http.setDoOutput(true);
                try (OutputStream out = http.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                http.getResponseCode();
                http.disconnect();
            } catch (IOException e) {
                // the cloud is gone: the app's poll times out
            }
        }, "mobile-camera-" + sn).start();
    }
}
