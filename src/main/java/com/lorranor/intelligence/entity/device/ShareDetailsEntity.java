/*
 * Models the reply listing a device's share records, nested three levels deep. The top object
 * wraps DataDTO, which wraps ShareRecordVoPageDTO, which holds the records list and a total.
 * Reaching one record means getData().getShareRecordVoPage().getRecords().get(i). Every field is
 * an object type left at null until set, so each of those steps can return null when the reply
 * lacked that part. All nested classes are static, so each can be built without an enclosing
 * instance.
 */
package com.lorranor.intelligence.entity.device;

import java.util.List;

/**
 * 某个设备的分享记录返回。
 */
public class ShareDetailsEntity {

    /**
     * Boxed Integer: null when unset, and unboxing it for an int comparison then throws
     * NullPointerException.
     */
    private Integer code;
    private DataDTO data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "ShareDetailsEntity{" +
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

        private ShareRecordVoPageDTO shareRecordVoPage;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "shareRecordVoPage=" + shareRecordVoPage +
                    '}';
        }

        public ShareRecordVoPageDTO getShareRecordVoPage() {
            return shareRecordVoPage;
        }

        public void setShareRecordVoPage(ShareRecordVoPageDTO shareRecordVoPage) {
            this.shareRecordVoPage = shareRecordVoPage;
        }

        /**
         * Holds one page of share records. total is set independently of records, so nothing here
         * keeps it equal to records.size().
         */
        public static class ShareRecordVoPageDTO {

            /**
             * The setter stores the list reference and the getter returns that same object, so
             * changes made through getRecords() show up in this page.
             */
            private List<RecordsDTO> records;
            private Integer total;

            /**
             * Prints the records list through List.toString, which calls each RecordsDTO.toString
             * in turn.
             */
            @Override
            public String toString() {
                return "ShareRecordVoPageDTO{" +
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

            public static class RecordsDTO {

                /**
                 * The share record id, used to cancel the share.
                 */
                private Long id;
                /**
                 * Distinct from id, which identifies the share record itself. Both are boxed Long
                 * and are null when absent.
                 */
                private Long deviceId;
                private String friendAlias;
                private String phone;
                /**
                 * A free-form string; nothing in this class checks it against a set of levels.
                 */
                private String shareLevel;

                @Override
                public String toString() {
                    return "RecordsDTO{" +
                            "id=" + id +
                            ", deviceId=" + deviceId +
                            ", friendAlias='" + friendAlias + '\'' +
                            ", phone='" + phone + '\'' +
                            ", shareLevel='" + shareLevel + '\'' +
                            '}';
                }

                public Long getId() {
                    return id;
                }

                public void setId(Long id) {
                    this.id = id;
                }

                public Long getDeviceId() {
                    return deviceId;
                }

                public void setDeviceId(Long deviceId) {
                    this.deviceId = deviceId;
                }

                public String getFriendAlias() {
                    return friendAlias;
                }

                public void setFriendAlias(String friendAlias) {
                    this.friendAlias = friendAlias;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getShareLevel() {
                    return shareLevel;
                }

                public void setShareLevel(String shareLevel) {
                    this.shareLevel = shareLevel;
                }
            }
        }
    }
}
