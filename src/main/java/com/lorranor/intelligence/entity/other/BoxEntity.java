/*
 * Holds the display values for one box-message row: a name, the message text, a time and an int
 * type. These are set through the four-argument constructor or the setters.
 */
package com.lorranor.intelligence.entity.other;

/**
 * One row of the box-message list.
 */
public class BoxEntity {

    private String messageName;
    private String message;
    /**
     * A string, so any formatting of the time happens before it is stored here.
     */
    private String time;
    /**
     * An int that defaults to 0 when the no-argument constructor is used; this class defines no
     * set of values for it.
     */
    private int type;

    public BoxEntity() {
    }

    public BoxEntity(String messageName, String message, String time, int type) {
        this.messageName = messageName;
        this.message = message;
        this.time = time;
        this.type = type;
    }

    @Override
    public String toString() {
        return "BoxEntity{" +
                "messageName='" + messageName + '\'' +
                ", message='" + message + '\'' +
                ", time='" + time + '\'' +
                ", type=" + type +
                '}';
    }

    public String getMessageName() {
        return messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
