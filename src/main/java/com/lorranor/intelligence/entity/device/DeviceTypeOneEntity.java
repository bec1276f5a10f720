/*
 * Reply listing the first-level device categories: code, msg and reqId plus a list of DataDTO
 * entries. Each entry pairs an Integer id with a display name. The list is null when the reply has
 * no data array and may be empty.
 */
package com.lorranor.intelligence.entity.device;

import java.util.List;

/**
 * 一级设备类型返回 (the tabs of the add-device screen).
 */
public class DeviceTypeOneEntity {

    private Integer code;
    /**
     * Kept in the server's order; this class neither sorts nor removes duplicates.
     */
    private List<DataDTO> data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "DeviceTypeOneEntity{" +
                "code=" + code +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                ", reqId='" + reqId + '\'' +
                '}';
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public static class DataDTO {

        /**
         * Integer rather than int: null if an entry lacks id, and unboxing it then throws.
         */
        private Integer id;
        private String name;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
