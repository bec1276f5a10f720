/*
 * Payload of an encrypted command, carrying only the ciphertext string.
 */
package com.q360.common.module.sender.bean;

public class FCSendNetEncrytInfo {
    /**
     * 加密后数据
     */
    public String encrypt;
}
