/*
 * Holds string constants for event types, each a PascalCase word such as CarPlate or HumanMotion,
 * so that callers can compare event type strings against named constants.
 */
package com.lorranor.intelligence.entity.other;

/**
 * Event type values
 */
public class TypeEntity {

    public static final String QIPC_OSS_CAR_PLATE = "CarPlate";
    public static final String QIPC_OSS_DOOR_OPEN = "DoorOpen";
    public static final String QIPC_OSS_SUSPECT_PEOPLE = "SuspectPeople";
    public static final String QIPC_OSS_DECIBEL_DETECTED = "DecibelDetected";
    public static final String QIPC_OSS_BATTERYPACK_OFF = "BatterypackOff";
    public static final String QIPC_OSS_OBJECT_MOTION = "ObjectMotion";
    public static final String QIPC_OSS_FRAME_CHANGE = "FrameChange";
    public static final String QIPC_OSS_DOORBELL_RING = "DoorbellRing";
    public static final String QIPC_OSS_HUMAN_DECENCY = "HumanDecency";
    public static final String QIPC_OSS_HUMAN_MOTION = "HumanMotion";
    public static final String QIPC_OSS_TAKE_DOWN = "TakeDown";
    public static final String QIPC_OSS_DOOR_CLOSE = "DoorClose";
    public static final String QIPC_OSS_HUMAN_STAY = "HumanStay";
    public static final String QIPC_OSS_CRY_DETECTED = "CryDetected";
    public static final String QIPC_OSS_PARCEL = "Parcel";
    public static final String QIPC_OSS_PICTURECAPTURE = "PictureCapture";
    public static final String QIPC_OSS_HUMAN_PASS = "HumanPass";
    /**
     * Unlike every other value here, the no-event marker is the digit string "1" rather than a
     * word.
     */
    public static final String QIPC_OSS_NO_EVENT = "1";
}
