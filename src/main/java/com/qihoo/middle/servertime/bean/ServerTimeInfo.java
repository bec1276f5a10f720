/*
 * Holds the server timestamp, which getCurrentTime treats as seconds.
 */
package com.qihoo.middle.servertime.bean;

public class ServerTimeInfo {

    public long timestamp;

}
