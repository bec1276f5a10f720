/*
 * Maps the home-page advert reply: an envelope of code, msg and reqId around a list of banners.
 * Each banner has a title, an image address and a link.
 */
package com.lorranor.intelligence.entity.advert;

import java.util.List;

/**
 * 首页广告列表返回。
 */
public class AdvertListEntity {

    private Integer code;
    /**
     * Null until set; each entry is one banner, kept in the order the list was given.
     */
    private List<DataDTO> data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "AdvertListEntity{" +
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

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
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
     * One banner; its three strings stay null until set.
     */
    public static class DataDTO {

        private String title;
        /**
         * Banner image URL.
         */
        private String img;
        /**
         * Page opened in AgreementActivity when the banner is tapped.
         */
        private String link;

        @Override
        public String toString() {
            // Each field prints quoted, so a missing title shows as title='null'.
            return "DataDTO{" +
                    "title='" + title + '\'' +
                    ", img='" + img + '\'' +
                    ", link='" + link + '\'' +
                    '}';
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
