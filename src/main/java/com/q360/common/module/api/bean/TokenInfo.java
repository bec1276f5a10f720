/*
 * Plain mutable holder for a device sn, a token and an extra string.
 */
package com.q360.common.module.api.bean;

public class TokenInfo {
    public String sn;
    public String token;
    public String ext;


}
