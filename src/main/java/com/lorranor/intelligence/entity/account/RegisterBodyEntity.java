/*
 * Request body for registration with four string fields. It is built either with the four-argument
 * constructor or with the empty one plus setters.
 */
package com.lorranor.intelligence.entity.account;

/**
 * 注册请求体, sent as JSON. username is the phone number.
 */
public class RegisterBodyEntity {

    private String orgId;
    private String password;
    private String smsCode;
    private String username;

    /**
     * Leaves every field null until the setters fill it.
     */
    public RegisterBodyEntity() {
    }

    /**
     * The argument order is orgId, password, smsCode, username; all four are Strings, so swapping
     * two of them still compiles.
     */
    public RegisterBodyEntity(String orgId, String password, String smsCode, String username) {
        this.orgId = orgId;
        this.password = password;
        this.smsCode = smsCode;
        this.username = username;
    }

    /**
     * Lists all four fields as they are stored, each quoted, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "RegisterBodyEntity{" +
                "orgId='" + orgId + '\'' +
                ", password='" + password + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", username='" + username + '\'' +
                '}';
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
