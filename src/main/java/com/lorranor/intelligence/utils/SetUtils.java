/*
 * Keeps one process-wide holder for a device record and a single attribute entity, so any caller
 * can read what another stored. Both fields start as new empty objects and are replaced or read
 * through plain getters and setters.
 */
package com.lorranor.intelligence.utils;

import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.other.AttributeEntity;

public class SetUtils {
    private static SetUtils setUtils;

    private DevicePageEntity.DataDTO.RecordsDTO devicePageEntity = new DevicePageEntity.DataDTO.RecordsDTO();

    /**
     * 单个设备属性
     */
    private AttributeEntity attributeEntity = new AttributeEntity();

    public SetUtils() {
    }

    /**
     * Creates the instance on the first call while holding the String.class monitor, and later
     * calls return the same object. The public constructor still allows separate instances.
     */
    public static SetUtils getSetUtils() {
        synchronized (String.class) {
            if (null == setUtils) {
                synchronized (String.class) {
                    setUtils = new SetUtils();
                }
            }
        }

        return setUtils;
    }


    public DevicePageEntity.DataDTO.RecordsDTO getDevicePageEntity() {
        return devicePageEntity;
    }

    public void setDevicePageEntity(DevicePageEntity.DataDTO.RecordsDTO devicePageEntity) {
        this.devicePageEntity = devicePageEntity;
    }

    public AttributeEntity getAttributeEntity() {
        return attributeEntity;
    }

    public void setAttributeEntity(AttributeEntity attributeEntity) {
        this.attributeEntity = attributeEntity;
    }

    /**
     * Does nothing when the attribute entity is null. Any exception raised while reaching its data
     * object is discarded, so the result may silently not be stored.
     */
    public void setAttributeResult(String result) {
        try {
            if (null != attributeEntity) {
                attributeEntity.getData().setResult(result);
            }
        } catch (Exception e) {

        }

    }
}
