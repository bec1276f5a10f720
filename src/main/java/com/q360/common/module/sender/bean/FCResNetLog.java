/*
 * Holds one packet of a log that a device sends in pieces: its event, index, last-packet flag,
 * sizes and encrypted content. Equality and hash use only seq and seq_size, so a repeated packet
 * matches the one already held in a set or map.
 */
package com.q360.common.module.sender.bean;

public class FCResNetLog {
    /**
     * 日志事件类型
     */
    private String event;
    /**
     * 当前日志包的index
     */
    private int seq;
    /**
     * 是否为最后一包
     */
    private int last;
    /**
     * 当前包日志的长度
     */
    private int log_size;

    private int seq_size;

    private String encrypt;

    public int getSeq_size() {
        return seq_size;
    }

    public void setSeq_size(int seq_size) {
        this.seq_size = seq_size;
    }

    public int getLog_size() {
        return log_size;
    }

    public void setLog_size(int log_size) {
        this.log_size = log_size;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getLast() {
        return last;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    @Override
    public String toString() {
        // The encrypt content is not part of this text.
        return "FCResNetLog{" +
                "event='" + event + '\'' +
                ", seq=" + seq +
                ", last=" + last +
                ", log_size=" + log_size +
                ", seq_size=" + seq_size +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof FCResNetLog) {
            FCResNetLog fcResNetLog = (FCResNetLog) obj;
            // event, last, log_size and encrypt are ignored, so two packets with the same index
            // and count compare equal whatever their content.
            return this.seq == fcResNetLog.seq && this.seq_size == fcResNetLog.seq_size;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal packets hash alike; seq 3 and seq_size 10
        // give 31 * 3 + 10 = 103.
        return 31 * seq + seq_size;
    }
}
