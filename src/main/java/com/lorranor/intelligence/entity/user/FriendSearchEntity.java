/*
 * Holds the reply to a phone-number user search: status code, message and request id at the top
 * level, and in data the found user's id, account name, nickname, phone and avatar URL. data is a
 * single object, not a list, so one search yields at most one user.
 */
package com.lorranor.intelligence.entity.user;

/**
 * 按手机号搜索用户返回。
 */
public class FriendSearchEntity {

    private Integer code;
    /**
     * May be null when the reply carries no data object; check it before reading the user.
     */
    private DataDTO data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "FriendSearchEntity{" +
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
         * Boxed Long, so compare ids with equals; == compares object references for values outside
         * -128..127.
         */
        private Long id;
        private String username;
        /**
         * Held apart from username, so the two can differ for the same user.
         */
        private String nickname;
        private String phone;
        /**
         * Avatar address as a string, loaded by the caller; this class does no checking on it.
         */
        private String imgUrl;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "id=" + id +
                    ", username='" + username + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", phone='" + phone + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    '}';
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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
    }
}
