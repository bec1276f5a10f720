/*
 * Mutable holder of public string fields; T starts as "ACTIVE", the rest null.
 */
package com.q360.fastconnect.mvp.bean;

public class BleMessage {
    public String MODE;
    public String P;
    public String ERR;
    public String S;
    public String T = "ACTIVE";
    public String K;

    public BleMessage() {
    }

}
