// Stand-in for com.qihoo.middle.lib, the vendor's TCP socket library (not served by any registry): a small
// working one over java.net. The address of one connection.
package com.qihoo.middle.lib.client.socket.bean;

public class ConnectionInfo {
    private final String ip;
    private final int port;

    public ConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
