/*
 * Pairs a bizCode with a phone number; both are set only by the constructor.
 */
package com.lorranor.intelligence.entity.sms;

public class SmsBodyEntity {
    public SmsBodyEntity(String bizCode, String phone)
    {
        this.bizCode = bizCode;
        this.phone = phone;
    }

    private String bizCode;
    private String phone;
}
