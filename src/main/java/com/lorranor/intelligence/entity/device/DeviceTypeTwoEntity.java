/*
 * Reply listing second-level device types: code, msg and reqId plus a list of DataDTO entries,
 * each with an Integer id, a name and an icon URL string. It mirrors the first-level reply but
 * adds iconUrl to each entry. The list is null when the reply has no data array and may be empty.
 */
package com.lorranor.intelligence.entity.device;

import java.util.List;

/**
 * 二级设备类型返回 (the models under one tab).
 */
public class DeviceTypeTwoEntity {

    private Integer code;
    /**
     * Kept in server order; indexing it needs a null check and a size check first.
     */
    private List<DataDTO> data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "DeviceTypeTwoEntity{" +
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
         * Integer wrapper; null when an entry lacks id.
         */
        private Integer id;
        private String name;
        /**
         * The raw string from the server, null if the entry omits it, so image loading must
         * tolerate a null URL.
         */
        private String iconUrl;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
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

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
