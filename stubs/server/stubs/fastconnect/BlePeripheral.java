/*
 * Stand-in for a camera's BLE provisioning service (the firmware, which can't be had), plugged into the
 * Bluetooth stand-in radio (com.qihoo.ble.scan.StandInRadio). It answers the SDK's commands:
 *   1 version -> {errcode:0, data:{ble_len}}      4 key exchange -> {errcode:0, data:{code:<public key>}}
 *   2 Wi-Fi config {directive:wifi_config, data:{encrypt}} -> decrypts and keeps it; errcode 1 when the
 *     password differs from wrongPasswordUnless (if set), else 0.
 */
package stubs.fastconnect;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qihoo.ble.scan.StandInRadio;

import java.nio.charset.StandardCharsets;

public class BlePeripheral implements StandInRadio.Peripheral {
    private final DeviceCrypto crypto = new DeviceCrypto();
    /** The decrypted Wi-Fi config, once received. */
    public volatile JsonObject config;
    /** When set, a config with another password is refused (errcode 1). */
    public volatile String wrongPasswordUnless;

    @Override
    public String onWrite(byte cmdId, byte[] data) {
        JsonObject req = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject body = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
        JsonObject reply = new JsonObject();
        JsonObject out = new JsonObject();
        int errcode = 0;
        try {
            switch (cmdId) {
                case 1:
                    out.addProperty("ble_len", 20);
                    out.addProperty("fc_ver", "2.0");
                    break;
                case 4:
                    crypto.agree(body.get("code").getAsString());
                    out.addProperty("code", crypto.publicKey());
                    break;
                case 2:
                    config = JsonParser.parseString(crypto.decrypt(body.get("encrypt").getAsString())).getAsJsonObject();
                    if (wrongPasswordUnless != null && !wrongPasswordUnless.equals(config.get("wifi_psk").getAsString())) {
                        errcode = 1;
                    }
                    break;
                default:
                    errcode = -1;
            }
        } catch (Exception e) {
            errcode = -2;
        }
        reply.addProperty("errcode", errcode);
        reply.add("data", out);
        return reply.toString();
    }
}
