/*
 * Models the reply for one system message. A status code, message and request id wrap a DataDTO
 * with the message's id, title, content, creation time and read state. Every field is an object
 * type, so any part missing from the reply reads back as null rather than a default.
 */
package com.lorranor.intelligence.entity.message;

/**
 * 系统消息详情返回。
 */
public class MessageDetailsEntity {

    private Integer code;
    private DataDTO data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "MessageDetailsEntity{" +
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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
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
     * Static, so it can be built on its own without a MessageDetailsEntity.
     */
    public static class DataDTO {

        /**
         * Boxed Long here, unlike the primitive long id in the page records, so a missing id is
         * null instead of 0.
         */
        private Long id;
        private String title;
        private String content;
        /**
         * Creation time in epoch milliseconds.
         */
        private Long created;
        /**
         * Kept as a string; this class does not restrict it to particular values.
         */
        private String readState;

        @Override
        public String toString() {
            // Long fields print as plain digits, so created appears as raw milliseconds, not as a
            // formatted time.
            return "DataDTO{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", created=" + created +
                    ", readState='" + readState + '\'' +
                    '}';
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Long getCreated() {
            return created;
        }

        public void setCreated(Long created) {
            this.created = created;
        }

        public String getReadState() {
            return readState;
        }

        public void setReadState(String readState) {
            this.readState = readState;
        }
    }
}
