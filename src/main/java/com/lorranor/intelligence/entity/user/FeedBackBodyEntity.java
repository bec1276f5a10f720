/*
 * Builds the JSON body of a feedback submission from its text and the joined image URLs.
 */
package com.lorranor.intelligence.entity.user;

/**
 * 意见反馈请求体, sent as JSON.
 */
public class FeedBackBodyEntity {

    private String content;
    /**
     * Uploaded image URLs joined with ",", or null.
     */
    private String urls;

    public FeedBackBodyEntity() {
    }

    /**
     * Example: two uploaded URLs u1 and u2 give urls as "u1,u2", and with no images urls is null.
     */
    public FeedBackBodyEntity(String content, String urls) {
        this.content = content;
        this.urls = urls;
    }

    @Override
    public String toString() {
        return "FeedBackBodyEntity{" +
                "content='" + content + '\'' +
                ", urls='" + urls + '\'' +
                '}';
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
}
