/*
 * Stand-in for a camera's soft-AP TCP service (the firmware, which can't be had): what the phone
 * talks to after joining the camera's hotspot. Packets of the socket library
 * ([len:4][type:1][flags:1][id:4][payload], big-endian), each payload a JSON {directive, data}; replies
 * in {errcode, errmsg, data:{event: <the request key>, ...}}:
 *   get_dev_info -> dn, pk, fc_ver         QSVR {code} -> the device's public key (event QSVA)
 *   active {encrypt} -> decrypts it with the shared key and keeps it (activation)
 *   get_log {encrypt} -> the log in encrypted chunks (event 205), then log_done (206)
 *   ota_info {encrypt: {files:[{group}]}} -> event 207 {encrypt: {status 0, package_length, group}}
 * Offline OTA packets are not JSON: type 1 = a file head (the group name), type 2 = file data,
 * type 3 = status query (reply event 3 {status 2}: upgraded); each is answered with event = its type.
 * Listens on 127.0.0.1 (port from -Dfastconnect.device.port, or any free one).
 */
package stubs.fastconnect;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SoftApDevice implements Closeable {
    private final String dn;
    private final String pk;
    private ServerSocket server;
    /** The decrypted "active" body, once received. */
    public volatile JsonObject activation;
    /** The log the device hands out on get_log. */
    public volatile byte[] log = "stand-in device log\n".getBytes(StandardCharsets.UTF_8);
    /** The OTA packet length the device asks for. */
    public volatile int otaPacketLength = 16;
    /** Firmware received over OTA, by group name. */
    public final Map<String, byte[]> firmware = new ConcurrentHashMap<>();

    public SoftApDevice(String dn, String pk) {
        this.dn = dn;
        this.pk = pk;
    }

    public int start() throws IOException {
        server = new ServerSocket(Integer.getInteger("fastconnect.device.port", 0), 4, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::serve, "soft-ap-device");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                DeviceCrypto crypto = new DeviceCrypto();
                String otaGroup = null;
                while (true) {
                    int len = in.readInt();
                    byte[] body = new byte[len];
                    in.readFully(body);
                    byte[] payload = Arrays.copyOfRange(body, 6, len);
                    JsonObject[] replies;
                    switch (body[0]) {
                        case 1:
                            otaGroup = new String(payload, StandardCharsets.UTF_8);
                            firmware.put(otaGroup, new byte[0]);
                            replies = new JsonObject[]{reply(0, "1")};
                            break;
                        case 2: {
                            byte[] got = firmware.get(otaGroup);
                            byte[] all = Arrays.copyOf(got, got.length + payload.length);
                            System.arraycopy(payload, 0, all, got.length, payload.length);
                            firmware.put(otaGroup, all);
                            replies = new JsonObject[]{reply(0, "2")};
                            break;
                        }
                        case 3: {
                            JsonObject r = reply(0, "3");
                            r.getAsJsonObject("data").addProperty("status", 2);
                            replies = new JsonObject[]{r};
                            break;
                        }
                        default:
                            JsonObject req = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
                            replies = answer(req, crypto);
                    }
                    for (JsonObject reply : replies) {
                        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
                        out.write(ByteBuffer.allocate(10 + bytes.length).putInt(6 + bytes.length)
                                .put((byte) 0).put((byte) 0).putInt(0).put(bytes).array());
                    }
                    out.flush();
                }
            } catch (IOException e) {
                // the phone closed the connection, or the device stopped
            }
        }
    }

    private static JsonObject reply(int errcode, String event) {
        JsonObject r = new JsonObject();
        r.addProperty("errcode", errcode);
        r.addProperty("errmsg", errcode == 0 ? "ok" : "error");
        JsonObject data = new JsonObject();
        data.addProperty("event", event);
        r.add("data", data);
        return r;
    }

    private JsonObject[] answer(JsonObject req, DeviceCrypto crypto) {
        String directive = req.has("directive") ? req.get("directive").getAsString() : "";
        JsonObject data = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
        try {
            switch (directive) {
                case "get_dev_info": {
                    JsonObject r = reply(0, "dev_info");
                    r.getAsJsonObject("data").addProperty("dn", dn);
                    r.getAsJsonObject("data").addProperty("pk", pk);
                    r.getAsJsonObject("data").addProperty("fc_ver", "2.0");
                    return new JsonObject[]{r};
                }
                case "QSVR": {
                    crypto.agree(data.get("code").getAsString());
                    JsonObject r = reply(0, "QSVA");
                    r.getAsJsonObject("data").addProperty("code", crypto.publicKey());
                    return new JsonObject[]{r};
                }
                case "active":
                    activation = JsonParser.parseString(crypto.decrypt(data.get("encrypt").getAsString())).getAsJsonObject();
                    return new JsonObject[]{reply(0, "active")};
                case "get_log": {
                    int chunk = 8;
                    int n = (log.length + chunk - 1) / chunk;
                    JsonObject[] out = new JsonObject[n];
                    for (int i = 0; i < n; i++) {
                        byte[] part = Arrays.copyOfRange(log, i * chunk, Math.min(log.length, (i + 1) * chunk));
                        JsonObject r = reply(0, "205");
                        JsonObject d = r.getAsJsonObject("data");
                        d.addProperty("seq", i);
                        d.addProperty("last", i == n - 1 ? 1 : 0);
                        d.addProperty("log_size", i * chunk);
                        d.addProperty("seq_size", part.length);
                        d.addProperty("encrypt", crypto.encrypt(part));
                        out[i] = r;
                    }
                    return out;
                }
                case "ota_info": {
                    JsonObject info = JsonParser.parseString(crypto.decrypt(data.get("encrypt").getAsString())).getAsJsonObject();
                    JsonObject groups = new JsonObject();
                    int i = 0;
                    for (JsonElement f : info.getAsJsonArray("files")) {
                        groups.addProperty(String.valueOf(i++), f.getAsJsonObject().get("group").getAsString());
                    }
                    JsonObject ota = new JsonObject();
                    ota.addProperty("status", 0);
                    ota.addProperty("package_length", otaPacketLength);
                    ota.add("group", groups);
                    JsonObject r = reply(0, "207");
                    r.getAsJsonObject("data").addProperty("encrypt", crypto.encrypt(ota.toString().getBytes(StandardCharsets.UTF_8)));
                    return new JsonObject[]{r};
                }
                case "log_done":
                    return new JsonObject[]{reply(0, "206")};
                default:
                    return new JsonObject[]{reply(-1, directive)};
            }
        } catch (Exception e) {
            return new JsonObject[]{reply(-2, directive)};
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
