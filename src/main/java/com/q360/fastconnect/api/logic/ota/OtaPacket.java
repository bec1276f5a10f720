/*
 * Plain holder for one upgrade packet: a type constant, an id and the payload bytes.
 */
package com.q360.fastconnect.api.logic.ota;

/**
 * 升级数据包的种类：1 文件头（分组名），2 文件数据，3 查询升级状态
 */
public class OtaPacket {
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_DATA = 2;
    public static final int TYPE_STATUS = 3;

    public int type;
    public int id;
    public byte[] data;
}
