/*
 * Request body for a password reset, carrying the new password, the SMS code and the username as
 * strings. It is filled through the three-argument constructor or through the setters.
 */
package com.lorranor.intelligence.entity.account;

/**
 * 重置密码请求体, sent as JSON. username is the phone number.
 */
public class ResetPasswordBodyEntity {

    private String password;
    private String smsCode;
    private String username;

    public ResetPasswordBodyEntity() {
    }

    /**
     * The argument order is password, smsCode, username; all three are Strings, so a swap is not
     * caught at compile time.
     */
    public ResetPasswordBodyEntity(String password, String smsCode, String username) {
        this.password = password;
        this.smsCode = smsCode;
        this.username = username;
    }

    @Override
    public String toString() {
        return "ResetPasswordBodyEntity{" +
                "password='" + password + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", username='" + username + '\'' +
                '}';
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
