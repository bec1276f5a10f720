/*
 * Region settings the host provides through IParameterProvider. RegionInfo holds the region name
 * and three ports. Each port is an int and reads 0 until it is set.
 */
package com.q360.fastconnect.api.bean;

/**
 * 宿主提供的参数：服务区域
 */
public class FCParameter {
    private RegionInfo regionInfo;

    public RegionInfo getRegionInfo() {
        return regionInfo;
    }

    public void setRegionInfo(RegionInfo regionInfo) {
        this.regionInfo = regionInfo;
    }

    public static class RegionInfo {
        private String region;
        private int fc_port;
        private int iot_port;
        private int iot_tls_port;

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public int getFc_port() {
            return fc_port;
        }

        public void setFc_port(int fc_port) {
            this.fc_port = fc_port;
        }

        public int getIot_port() {
            return iot_port;
        }

        public void setIot_port(int iot_port) {
            this.iot_port = iot_port;
        }

        public int getIot_tls_port() {
            return iot_tls_port;
        }

        public void setIot_tls_port(int iot_tls_port) {
            this.iot_tls_port = iot_tls_port;
        }
    }
}
