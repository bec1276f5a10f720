/*
 * Stand-in for a camera on a mobile (4G) network. It has no local link to the phone: the SDK cloud
 * stand-in hands it what the app passes through (the net info with the binding code, as JSON), and it
 * reports itself online to the cloud with that code, as SoftApDevice and LanCamera do after joining.
 */
package stubs.fastconnect;

import com.google.gson.JsonParser;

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
        String code = JsonParser.parseString(cmd).getAsJsonObject().get("code").getAsString();
        new Thread(() -> FastConnectServer.reportOnline(cloudUrl, code, sn, pk), "mobile-camera-" + sn).start();
    }
}
