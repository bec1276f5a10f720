/*
 * Mirrors the nested JSON of a paged message-list reply: data holds a page of items plus the
 * cursor for the next page, each item wraps its payload in tdata, and the payload carries the
 * title, author, event type, event time and an optional image. Reading a field means walking data,
 * items, tdata and image in turn, and any level may be null when the reply omits it.
 */
package com.lorranor.intelligence.entity.other;

import java.util.List;

/**
 * Device alarm messages from the IoT cloud (message list reply).
 */
public class MessageEntity {

    private DataDTO data;

    @Override
    public String toString() {
        return "MessageEntity{" +
                "data=" + data +
                '}';
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        /**
         * One list element per message on this page; null when the reply has no items key, so
         * check it before iterating.
         */
        private List<ItemsDTO> items;
        /**
         * Passed back to fetch the next page; null for the first page.
         */
        private String nextid;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "items=" + items +
                    ", nextid='" + nextid + '\'' +
                    '}';
        }

        public List<ItemsDTO> getItems() {
            return items;
        }

        public void setItems(List<ItemsDTO> items) {
            this.items = items;
        }

        public String getNextid() {
            return nextid;
        }

        public void setNextid(String nextid) {
            this.nextid = nextid;
        }

        public static class ItemsDTO {

            /**
             * All message fields sit one level down in tdata rather than on the item itself,
             * matching the reply's nesting.
             */
            private TdataDTO tdata;

            @Override
            public String toString() {
                return "ItemsDTO{" +
                        "tdata=" + tdata +
                        '}';
            }

            public TdataDTO getTdata() {
                return tdata;
            }

            public void setTdata(TdataDTO tdata) {
                this.tdata = tdata;
            }

            public static class TdataDTO {

                private String title;
                private String author;
                /**
                 * The underscore name matches the key event_type in the reply, and the getter and
                 * setter keep the same spelling.
                 */
                private String event_type;
                /**
                 * Event time in epoch seconds.
                 */
                private Integer ctime;
                /**
                 * May be null when the reply carries no image object, so check it before reading
                 * url.
                 */
                private ImageDTO image;

                @Override
                public String toString() {
                    return "TdataDTO{" +
                            "title='" + title + '\'' +
                            ", author='" + author + '\'' +
                            ", event_type='" + event_type + '\'' +
                            ", ctime=" + ctime +
                            ", image=" + image +
                            '}';
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getAuthor() {
                    return author;
                }

                public void setAuthor(String author) {
                    this.author = author;
                }

                public String getEvent_type() {
                    return event_type;
                }

                public void setEvent_type(String event_type) {
                    this.event_type = event_type;
                }

                /**
                 * Returns seconds, so convert with getCtime() * 1000L for milliseconds:
                 * multiplying by the int 1000 overflows for any value above 2147483, while 1000L
                 * keeps, for example, 90 seconds as 90000 ms.
                 */
                public Integer getCtime() {
                    return ctime;
                }

                public void setCtime(Integer ctime) {
                    this.ctime = ctime;
                }

                public ImageDTO getImage() {
                    return image;
                }

                public void setImage(ImageDTO image) {
                    this.image = image;
                }

                public static class ImageDTO {

                    /**
                     * Address of the message picture as given by the reply; it is paired with
                     * secretkey.
                     */
                    private String url;
                    /**
                     * Kept beside url as a plain string; this class only stores it and does not
                     * use it to read the image.
                     */
                    private String secretkey;

                    @Override
                    public String toString() {
                        return "ImageDTO{" +
                                "url='" + url + '\'' +
                                ", secretkey='" + secretkey + '\'' +
                                '}';
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getSecretkey() {
                        return secretkey;
                    }

                    public void setSecretkey(String secretkey) {
                        this.secretkey = secretkey;
                    }
                }
            }
        }
    }
}
