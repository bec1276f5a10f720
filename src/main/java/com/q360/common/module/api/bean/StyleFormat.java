/*
 * Color holder with a private constructor, so the Builder is the only way to create one. build
 * copies the builder's color into the new object, and the color is 0 if setColor was never called.
 */
package com.q360.common.module.api.bean;

public class StyleFormat {
    private int color;

    private StyleFormat(){
    }

    public int getColor() {
        return color;
    }

    public static class Builder{
        private int color;

        public Builder(){

        }
        public Builder setColor(int color){
            this.color = color;
            return this;

        }
        public StyleFormat build(){
            StyleFormat format = new StyleFormat();
            format.color = this.color;
            return format;
        }
    }
}
