/*
 * Wraps a reply whose data object carries a single url string. Both data and url stay null until
 * set, so getData().getUrl() needs a null check on data first.
 */
package com.lorranor.intelligence.entity.cloud;

/**
 * The play address of one cloud clip (IoT reply).
 */
public class CloudVideoEntity {

    private DataBean data;

    @Override
    public String toString() {
        return "CloudVideoEntity{" +
                "data=" + data +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String url;

        @Override
        public String toString() {
            return "DataBean{" +
                    "url='" + url + '\'' +
                    '}';
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
