/*
 * Streams one upgrade file to the device in fixed-size chunks, one packet at a time. sendFile
 * opens the file. sendNext reads a chunk and sends it through the connect model under key 2. From
 * the device's reply callback it reports progress and calls itself for the next chunk. The open
 * stream and the released flag are shared state: release stops the chain before its next read and
 * closes the stream. A read error or a non-OK reply closes the stream and reports failure; end of
 * file reports success.
 */
package com.q360.fastconnect.api.logic.ota;

import com.q360.common.module.socket.DeviceResult;
import com.q360.common.module.socket.DeviceResultCallback;
import com.q360.fastconnect.api.logic.ble.ApConnectModelImpl;
import com.qihoo.middle.lib.packet.TransferPacket;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 把升级文件按设备给的包长分包发出（类型 2 的包，id 为包序号）；每包等设备应答（key 2）再发下一包
 */
public class FileSender {
    /**
     * Task key for data packets; ERR_READ reports a local file error, and ERR_DEVICE reports a
     * packet the device did not accept.
     */
    static final int KEY_DATA = 2;
    static final int ERR_READ = 1;
    static final int ERR_DEVICE = 2;

    private final ApConnectModelImpl connectModel;
    private volatile boolean released;
    private InputStream in;

    public FileSender(ApConnectModelImpl connectModel) {
        this.connectModel = connectModel;
    }

    public void sendFile(final UpdateFileInfo info, final int packetSize, final FileProgressListener listener) {
        // Reset so a sender released earlier can send again.
        released = false;
        final File file = new File(info.getFilePath());
        // Measured before opening; a missing file gives 0 here and then fails to open.
        final long total = file.length();
        try {
            // Any stream left from an earlier file is closed before the new one is opened.
            closeStream();
            in = new FileInputStream(file);
        } catch (IOException e) {
            listener.onFailure(info, ERR_READ);
            return;
        }
        // Packet size is raised to at least 1, so a zero or negative size never creates an empty
        // buffer.
        sendNext(info, Math.max(packetSize, 1), total, 0, 0, listener);
    }

    private void sendNext(final UpdateFileInfo info, final int packetSize, final long total, final long loaded,
                          final int index, final FileProgressListener listener) {
        if (released) {
            return;
        }
        // A fresh buffer for each packet, because a full buffer is itself sent as the packet data.
        byte[] buffer = new byte[packetSize];
        int n;
        try {
            n = in.read(buffer);
        } catch (IOException e) {
            closeStream();
            listener.onFailure(info, ERR_READ);
            return;
        }
        // read returns -1 at end of file, which completes the transfer.
        if (n <= 0) {
            closeStream();
            listener.onSuccess(info);
            return;
        }
        TransferPacket packet = new TransferPacket();
        packet.type = OtaPacket.TYPE_DATA;
        packet.id = index;
        // A short last chunk is trimmed: with packetSize 1024 and a 2500-byte file, packets 0 and
        // 1 carry 1024 bytes and packet 2 carries 452.
        packet.data = n == packetSize ? buffer : Arrays.copyOf(buffer, n);
        final long nowLoaded = loaded + n;
        connectModel.sendPacket(KEY_DATA, info, packet, new DeviceResultCallback() {
            @Override
            public void onResult(DeviceResult result) {
                // The next chunk is read only after this reply, so at most one data packet is in
                // flight.
                if (!DeviceResult.isOK(result)) {
                    closeStream();
                    listener.onFailure(info, ERR_DEVICE);
                    return;
                }
                listener.onProgress(info, total, nowLoaded);
                sendNext(info, packetSize, total, nowLoaded, index + 1, listener);
            }
        });
    }

    /**
     * Can be called repeatedly; once the stream is cleared, later calls do nothing.
     */
    private void closeStream() {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            in = null;
        }
    }

    public void release() {
        released = true;
        closeStream();
    }
}
