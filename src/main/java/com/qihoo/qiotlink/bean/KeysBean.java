/*
 * Gson model for the device codebook response. Gson fills it from the JSON by field name, so each
 * field name, snake_case included, must match its key exactly. QilManager parses it and splits
 * pwds into parallel index and key arrays.
 */
package com.qihoo.qiotlink.bean;

import java.util.List;

/**
 * 设备码本：视频云 license 与流加密密钥表
 * {"code":0,"msg":"...","data":{"license":{...},"secret_interval":30,"pwds":[{"key":1,"val":"..."}]}}
 */
public class KeysBean {
    /**
     * QilManager treats any value other than 0 as an error response.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private LicenseBean license;
        /* 密钥刷新间隔（秒） */
        private int secret_interval;
        /**
         * This is null when the response has no pwds array; QilManager then builds empty arrays.
         */
        private List<PwdBean> pwds;

        public LicenseBean getLicense() {
            return license;
        }

        public int getSecret_interval() {
            return secret_interval;
        }

        public List<PwdBean> getPwds() {
            return pwds;
        }
    }

    public static class LicenseBean {
        private String sn;
        private String product_id;
        /* 授权时间（秒） */
        private long auth_time;
        private int rand_num;
        private String authorization;

        public String getSn() {
            return sn;
        }

        public String getProduct_id() {
            return product_id;
        }

        public long getAuth_time() {
            return auth_time;
        }

        public int getRand_num() {
            return rand_num;
        }

        public String getAuthorization() {
            return authorization;
        }
    }

    public static class PwdBean {
        private int key;
        private String val;

        public int getKey() {
            return key;
        }

        public String getVal() {
            return val;
        }
    }
}
