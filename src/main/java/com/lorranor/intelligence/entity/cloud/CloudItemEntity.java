/*
 * Describes a page of cloud-recorded event clips. The data object holds the list of messages and a
 * nextid string. Each message has a title, an event time, a product key, a device name and an
 * image and a video object; each of those has a url and a secretkey, and the video also has a
 * duration. No field is initialised, so callers walking data, then messages, then image or video
 * must check each level for null.
 */
package com.lorranor.intelligence.entity.cloud;

import java.util.List;

/**
 * Cloud-recorded event clips from the IoT cloud (message list reply).
 */
public class CloudItemEntity {

    /**
     * Null until set; it must be checked before getMessages or getNextid is reached through it.
     */
    private DataBean data;

    @Override
    public String toString() {
        return "CloudItemEntity{" +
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

        /**
         * Null until set; the entries keep the order of the list that was given.
         */
        private List<MessagesBean> messages;
        /**
         * Stored as given, with no parsing here.
         */
        private String nextid;

        @Override
        public String toString() {
            return "DataBean{" +
                    "messages=" + messages +
                    ", nextid='" + nextid + '\'' +
                    '}';
        }

        public List<MessagesBean> getMessages() {
            return messages;
        }

        public void setMessages(List<MessagesBean> messages) {
            this.messages = messages;
        }

        public String getNextid() {
            return nextid;
        }

        public void setNextid(String nextid) {
            this.nextid = nextid;
        }

        /**
         * One event clip with its identifying strings and its media.
         */
        public static class MessagesBean {

            private String title;
            /**
             * Event time in epoch seconds.
             */
            private int ctime;
            private String product_key;
            private String device_name;
            private ImageBean image;
            private VideoBean video;

            @Override
            public String toString() {
                // ctime prints as a raw number, while image and video print through their own
                // toString, or as null.
                return "MessagesBean{" +
                        "title='" + title + '\'' +
                        ", ctime=" + ctime +
                        ", product_key='" + product_key + '\'' +
                        ", device_name='" + device_name + '\'' +
                        ", image=" + image +
                        ", video=" + video +
                        '}';
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * A primitive int, so a missing value reads as 0 rather than null. Use a long when
             * converting to milliseconds: 1700000000 * 1000 overflows int, while 1700000000 *
             * 1000L gives 1700000000000.
             */
            public int getCtime() {
                return ctime;
            }

            public void setCtime(int ctime) {
                this.ctime = ctime;
            }

            /**
             * product_key and device_name together name the device the clip came from, and both
             * are kept as given.
             */
            public String getProduct_key() {
                return product_key;
            }

            public void setProduct_key(String product_key) {
                this.product_key = product_key;
            }

            public String getDevice_name() {
                return device_name;
            }

            public void setDevice_name(String device_name) {
                this.device_name = device_name;
            }

            /**
             * Null until set, as is video.
             */
            public ImageBean getImage() {
                return image;
            }

            public void setImage(ImageBean image) {
                this.image = image;
            }

            public VideoBean getVideo() {
                return video;
            }

            public void setVideo(VideoBean video) {
                this.video = video;
            }

            /**
             * An image address paired with its secretkey; the two are stored separately and not
             * combined here.
             */
            public static class ImageBean {

                private String url;
                private String secretkey;

                @Override
                public String toString() {
                    return "ImageBean{" +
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

            /**
             * The same url and secretkey pair as ImageBean, plus a duration.
             */
            public static class VideoBean {

                private String url;
                private String secretkey;
                /**
                 * A boxed Integer, so an absent duration stays null, and unboxing it without a
                 * check throws NullPointerException.
                 */
                private Integer duration;

                @Override
                public String toString() {
                    // duration prints unquoted, and prints as null when absent.
                    return "VideoBean{" +
                            "url='" + url + '\'' +
                            ", secretkey='" + secretkey + '\'' +
                            ", duration=" + duration +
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

                public Integer getDuration() {
                    return duration;
                }

                public void setDuration(Integer duration) {
                    this.duration = duration;
                }
            }
        }
    }
}
