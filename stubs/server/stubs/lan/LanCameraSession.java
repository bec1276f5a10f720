/*
 * Stand-in for a LAN camera's TCP activation service (see LanCamera), which can't be had here. It
 * answers, in order, "get_dev_info", the key exchange "QSVR" (reply event "QSVA") and the encrypted
 * "active" that carries the cloud code, each in the code's JSON envelope {errcode, errmsg, data},
 * one JSON text per packet of the socket library (com.qihoo.middle.lib.packet.TransferPacket). After
 * the activation it reports itself online to the cloud stand-in with the activation's code.
 */
package stubs.lan;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubs.fastconnect.FastConnectServer;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

class LanCameraSession implements Closeable {

    private final LanCamera camera;
    private ServerSocket server;
    volatile JsonObject activation;
    private final KeyPair keyPair;
    private String shareKey;

    LanCameraSession(LanCamera camera) {
        this.camera = camera;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    void start() throws IOException {
        int port = Integer.getInteger("fastconnect.device.port", 0);
        server = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::serve, "lan-camera-tcp");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return server.getLocalPort();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // a packet: [len:4 = 6 + payload][type:1][flags:1][id:4][payload], big-endian
                    int len = in.readInt();
                    byte[] body = new byte[len];
                    in.readFully(body);
                    JsonObject request = JsonParser.parseString(
                            new String(body, 6, len - 6, StandardCharsets.UTF_8)).getAsJsonObject();
                    byte[] reply = answer(request).toString().getBytes(StandardCharsets.UTF_8);
                    out.write(ByteBuffer.allocate(10 + reply.length).putInt(6 + reply.length)
                            .put((byte) 0).put((byte) 0).putInt(0).put(reply).array());
                    out.flush();
                }
            } catch (IOException | RuntimeException e) {
                // the app closed the session
            }
        }
    }

    private JsonObject answer(JsonObject request) {
        String directive = request.has("directive") ? request.get("directive").getAsString() : "";
        camera.directives.add(directive);
        JsonObject data = new JsonObject();
        JsonObject reply = new JsonObject();
        switch (directive) {
            case "get_dev_info":
                data.addProperty("event", "dev_info");
                data.addProperty("dn", camera.dn);
                data.addProperty("pk", camera.pk);
                break;
            case "QSVR":
                String appKey = request.getAsJsonObject("data").get("code").getAsString();
                data.addProperty("event", "QSVA");
                data.addProperty("code", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
                shareKey = shareKey(appKey);
                break;
            case "active":
                String encrypt = request.getAsJsonObject("data").get("encrypt").getAsString();
                activation = JsonParser.parseString(decrypt(encrypt)).getAsJsonObject();
                reportOnline(activation.has("code") ? activation.get("code").getAsString() : "");
                data.addProperty("event", "active");
                break;
            default:
                reply.addProperty("errcode", -1);
                reply.addProperty("errmsg", "unknown directive " + directive);
                return reply;
        }
        reply.addProperty("errcode", 0);
        reply.addProperty("errmsg", "");
        reply.add("data", data);
        return reply;
    }

    /**
     * Like a camera that joined the network with the activation's code: tells the cloud stand-in
     * (-Dfastconnect.api.url, the setting the app reads too) that it is online.
     */
    private void reportOnline(String code) {
        String url = System.getProperty("fastconnect.api.url");
        if (url == null) {
            return;
        }
        FastConnectServer.reportOnline(url, code, camera.dn, camera.pk);
    }

    /**
     * The key agreement of the code (KeyHelper): EC P-256 keys as Base64 X.509, ECDH, and the
     * lowercase hex MD5 of the secret as the AES key text.
     */
    private String shareKey(String appPublicKey) {
        try {
            PublicKey peer = KeyFactory.getInstance("EC")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(appPublicKey)));
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(keyPair.getPrivate());
            agreement.doPhase(peer, true);
            byte[] md5 = MessageDigest.getInstance("MD5").digest(agreement.generateSecret());
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** AESUtils' rule: AES/ECB/PKCS5Padding, the key text's UTF-8 bytes, Base64 cipher text. */
    private String decrypt(String base64) {
        try {
            byte[] key = shareKey.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, key.length <= 16 ? 16 : key.length <= 24 ? 24 : 32), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
            // closing
        }
    }
}
