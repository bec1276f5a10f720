/*
 * Holds one x,y point as floats. The no-argument constructor leaves both at 0.0, and the setters
 * change a point in place.
 */
package com.lorranor.intelligence.entity.other;

/**
 * A point of a detection area, in view pixels.
 */
public class AreaEntity {

    private float x;
    private float y;

    public AreaEntity() {
    }

    /**
     * Stores the coordinates as given, with no clamping to the view's bounds.
     */
    public AreaEntity(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "AreaEntity{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
