/*
 * Pairs an icon resource id with a title for one row of the share popup; both are set in the
 * constructor and can be changed later through the setters.
 */
package com.lorranor.intelligence.entity.other;

/**
 * One entry of the share popup: icon and title.
 */
public class ShareListEntity {

    /**
     * Resource id of the icon, held as an int rather than as an image.
     */
    private int imgResId;
    private String title;

    public ShareListEntity(int imgResId, String title) {
        this.imgResId = imgResId;
        this.title = title;
    }

    @Override
    public String toString() {
        return "ShareListEntity{" +
                "imgResId=" + imgResId +
                ", title='" + title + '\'' +
                '}';
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
