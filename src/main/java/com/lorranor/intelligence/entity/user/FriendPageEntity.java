/*
 * Mirrors a paged friend-list reply. The top level has status code, message and request id, and
 * data holds one page as records plus the total count. Each record describes one friend with id,
 * alias, account name, phone, avatar URL and the devices shared with them. Callers reach a friend
 * by walking getData(), getRecords() and each element, and either level may be null when the reply
 * omits it.
 */
package com.lorranor.intelligence.entity.user;

import java.util.List;

/**
 * 好友分页返回。
 */
public class FriendPageEntity {

    private Integer code;
    private DataDTO data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "FriendPageEntity{" +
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
         * Only the friends of the requested page; its size can be smaller than total.
         */
        private List<RecordsDTO> records;
        /**
         * Count across all pages. For example, 25 friends in pages of 10 give records of 10, 10
         * and 5 while total stays 25, so comparing the loaded count with it tells whether more
         * pages remain.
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

        public static class RecordsDTO {

            /**
             * Boxed Long: compare ids with equals, since == on two Long objects compares
             * references and fails for values outside -128..127.
             */
            private Long friendId;
            private String friendAlias;
            private String username;
            private String phone;
            private String imgUrl;
            /**
             * How many devices are shared with this friend; null when the server leaves it out.
             */
            private Integer shareNum;
            /**
             * Ids of the devices shared with this friend, joined with ",".
             */
            private String deviceArray;

            @Override
            public String toString() {
                return "RecordsDTO{" +
                        "friendId=" + friendId +
                        ", friendAlias='" + friendAlias + '\'' +
                        ", username='" + username + '\'' +
                        ", phone='" + phone + '\'' +
                        ", imgUrl='" + imgUrl + '\'' +
                        ", shareNum=" + shareNum +
                        ", deviceArray='" + deviceArray + '\'' +
                        '}';
            }

            public Long getFriendId() {
                return friendId;
            }

            public void setFriendId(Long friendId) {
                this.friendId = friendId;
            }

            public String getFriendAlias() {
                return friendAlias;
            }

            public void setFriendAlias(String friendAlias) {
                this.friendAlias = friendAlias;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            /**
             * May return null, so read it as, for example, shareNum == null ? 0 : shareNum before
             * showing a count.
             */
            public Integer getShareNum() {
                return shareNum;
            }

            public void setShareNum(Integer shareNum) {
                this.shareNum = shareNum;
            }

            /**
             * Split on "," to get the ids: "12,34" gives two ids, while an empty string splits
             * into one empty element and calling split on null throws, so handle both before
             * parsing.
             */
            public String getDeviceArray() {
                return deviceArray;
            }

            public void setDeviceArray(String deviceArray) {
                this.deviceArray = deviceArray;
            }
        }
    }
}
