package com.lorranor.intelligence.entity.other;

import java.util.List;

/**
 * The detection boxes a camera sends in the SEI data of its live stream: one entry per box, with
 * the corners on a 0..8190 scale of the picture and the colour as YUV.
 */
public class LiveBoxEntity {

    private List<PData> pdata;

    @Override
    public String toString() {
        return "LiveBoxEntity{" +
                "pdata=" + pdata +
                '}';
    }

    public List<PData> getPdata() {
        return pdata;
    }

    public void setPdata(List<PData> pdata) {
        this.pdata = pdata;
    }

    public static class PData {

        /**
         * 1 = draw the box; other values are not drawn.
         */
        private int type;
        private int left;
        private int top;
        private int right;
        private int bottom;
        /**
         * Box colour, read directly by the player when it picks the paint.
         */
        public int color_y;
        public int color_u;
        public int color_v;

        @Override
        public String toString() {
            return "PData{" +
                    "type=" + type +
                    ", left=" + left +
                    ", top=" + top +
                    ", right=" + right +
                    ", bottom=" + bottom +
                    ", color_y=" + color_y +
                    ", color_u=" + color_u +
                    ", color_v=" + color_v +
                    '}';
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }
    }
}
