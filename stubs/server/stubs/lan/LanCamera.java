/*
 * Stand-in for a LAN camera, the device that the vendored LAN packages (com.qihoo.udpscan,
 * com.qihoo.lan) discover and activate, which can't be had here. It answers the code's UDP
 * discovery frame on the code's multicast group and port, and (LanCameraSession) the TCP
 * activation handshake.
 *
 * Where multicast isn't routed, run the app and this stand-in with -Dudpscan.interface=lo: both
 * then join and send on this machine's loopback.
 */
package stubs.lan;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LanCamera implements Closeable {

    /** The group and port LanModule.initModule gives the scanner. */
    public static final String GROUP = "224.0.0.136";
    public static final int DISCOVERY_PORT = 12360;

    final String dn;
    final String pk;
    /** Directives received, in order, over UDP and TCP (e.g. "lan_get_dev", "get_dev_info"). */
    public final List<String> directives = new CopyOnWriteArrayList<>();

    private MulticastSocket udp;
    private LanCameraSession tcp;

    public LanCamera(String dn, String pk) {
        this.dn = dn;
        this.pk = pk;
    }

    public static void main(String[] args) throws IOException {
        LanCamera camera = new LanCamera(args.length > 0 ? args[0] : "SN0000CAFE", args.length > 1 ? args[1] : "pk_camera");
        camera.start();
        System.out.println("LAN camera " + camera.dn + " (" + camera.pk + ") on UDP " + DISCOVERY_PORT
                + ", TCP " + camera.tcpPort());
    }

    /** Opens the discovery socket and the TCP service. */
    public LanCamera start() throws IOException {
        udp = new MulticastSocket(DISCOVERY_PORT);
        InetAddress group = InetAddress.getByName(GROUP);
        NetworkInterface nif = networkInterface();
        if (nif != null) {
            udp.setNetworkInterface(nif);
            udp.joinGroup(new InetSocketAddress(group, 0), nif);
        } else {
            udp.joinGroup(group);
        }
        Thread t = new Thread(this::serveDiscovery, "lan-camera-udp");
        t.setDaemon(true);
        t.start();
        tcp = new LanCameraSession(this);
        tcp.start();
        return this;
    }

    public int tcpPort() {
        return tcp.port();
    }

    /** The activation the app sent ("active", decrypted), or null. */
    public JsonObject activation() {
        return tcp.activation;
    }

    static NetworkInterface networkInterface() throws SocketException {
        String name = System.getProperty("udpscan.interface");
        return name == null || name.isEmpty() ? null : NetworkInterface.getByName(name);
    }

    /**
     * Request: [len:4][F2 00 00 00][{"directive":"lan_get_dev","data":{"findmode":"camera"}}].
     * Reply, to the sender's address and port: [len:4][{"errcode":0,"data":{"dn":…,"pk":…}}],
     * len = 4 + body length, big-endian.
     */
    private void serveDiscovery() {
        byte[] buf = new byte[2048];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                udp.receive(packet);
                if (packet.getLength() <= 8) {
                    continue;
                }
                JsonObject request = JsonParser.parseString(
                        new String(buf, 8, packet.getLength() - 8, StandardCharsets.UTF_8)).getAsJsonObject();
                String directive = request.has("directive") ? request.get("directive").getAsString() : "";
                directives.add(directive);
                if (!"lan_get_dev".equals(directive)) {
                    continue;
                }
                JsonObject data = new JsonObject();
                data.addProperty("dn", dn);
                data.addProperty("pk", pk);
                JsonObject reply = new JsonObject();
                reply.addProperty("errcode", 0);
                reply.add("data", data);
                byte[] frame = frame(reply.toString().getBytes(StandardCharsets.UTF_8));
                udp.send(new DatagramPacket(frame, frame.length, packet.getSocketAddress()));
            } catch (IOException | RuntimeException e) {
                if (udp.isClosed()) {
                    return;
                }
            }
        }
    }

    static byte[] frame(byte[] body) {
        return ByteBuffer.allocate(4 + body.length).putInt(4 + body.length).put(body).array();
    }

    @Override
    public void close() {
        if (udp != null) {
            udp.close();
        }
        if (tcp != null) {
            tcp.close();
        }
    }
}
