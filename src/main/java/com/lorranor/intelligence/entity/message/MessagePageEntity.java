/*
 * Models one page of system messages: the reply's code, message and request id wrap a DataDTO
 * holding the records list and a total count. Each RecordsDTO carries the fields shown in the
 * list, and its id is what the list hands on to the details screen. code, data, records and
 * created are object types left null when absent. The record id is a primitive and falls back to
 * 0.
 */
package com.lorranor.intelligence.entity.message;

import java.util.List;

/**
 * 系统消息分页返回。
 */
public class MessagePageEntity {

    /**
     * Boxed Integer: comparing a null code to an int throws NullPointerException.
     */
    private Integer code;
    private DataDTO data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "MessagePageEntity{" +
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

    public static class DataDTO {

        /**
         * getRecords returns the stored list itself, so callers that add or remove items change
         * this page's contents.
         */
        private List<RecordsDTO> records;
        /**
         * Set independently of records, so it need not match records.size(); nothing here ties the
         * two together.
         */
        private Integer total;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "records=" + records +
                    ", total=" + total +
                    '}';
        }

        public List<RecordsDTO> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsDTO> records) {
            this.records = records;
        }

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        /**
         * Static, so instances are created without an enclosing DataDTO.
         */
        public static class RecordsDTO {

            /**
             * A primitive long: the list passes it as the "messageId" extra, which the details
             * screen reads with getLongExtra.
             */
            private long id;
            private String title;
            private String content;
            /**
             * Creation time in epoch milliseconds.
             */
            private Long created;
            /**
             * "unread" or "read".
             */
            private String readState;

            /**
             * created prints as raw milliseconds, and a null readState prints as null inside the
             * quotes.
             */
            @Override
            public String toString() {
                return "RecordsDTO{" +
                        "id=" + id +
                        ", title='" + title + '\'' +
                        ", content='" + content + '\'' +
                        ", created=" + created +
                        ", readState='" + readState + '\'' +
                        '}';
            }

            /**
             * Returns 0 for a record whose id was never set, which a caller cannot tell apart from
             * a real id of 0.
             */
            public long getId() {
                return id;
            }

            public void setId(long id) {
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
}
