/*
 * Holds the user-profile reply: status code, message and request id at the top level, and the
 * profile itself in data with account name, nickname, phone, email and avatar URL. Only the nested
 * DataDTO implements Serializable; the outer reply does not, so it cannot itself be put into an
 * intent extra.
 */
package com.lorranor.intelligence.entity.user;

import java.io.Serializable;

/**
 * 用户信息返回。UserInformationUtils starts with an empty one, whose data is null.
 */
public class UserInformationEntity {

    private Integer code;
    /**
     * Null in the empty starting instance and whenever the reply omits it, so read getData() with
     * a null check before touching the profile.
     */
    private DataDTO data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "UserInformationEntity{" +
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
     * The profile. Serializable because it travels as the "bean" extra between the profile
     * screens.
     */
    public static class DataDTO implements Serializable {

        /**
         * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding
         * or removing a field here changes it; all five fields are Strings and so serialize as
         * they are.
         */
        private String username;
        private String nickname;
        private String phone;
        private String email;
        private String imgUrl;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "username='" + username + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", phone='" + phone + '\'' +
                    ", email='" + email + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    '}';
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

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
