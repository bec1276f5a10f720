/*
 * Maps the registration reply: a code, a message, a request id and a list of detail entries, each
 * holding a single desc string.
 */
package com.lorranor.intelligence.entity.account;

import java.util.List;

/**
 * 注册返回。On failure data lists the reasons, and the first desc is toasted.
 */
public class RegisterEntity {

    private Integer code;
    /**
     * Null until setData is called, and the list may also be empty, so reading the first entry
     * needs both checks.
     */
    private List<DataDTO> data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        // data prints through the list's own toString, which uses DataDTO.toString for each entry.
        return "RegisterEntity{" +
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

    /**
     * One failure detail; desc is shown to the user when registration fails.
     */
    public static class DataDTO {

        /**
         * The entry's only field; it stays null until set.
         */
        private String desc;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "desc='" + desc + '\'' +
                    '}';
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
