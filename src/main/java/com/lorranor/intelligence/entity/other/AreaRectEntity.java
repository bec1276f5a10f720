/*
 * Stores one grid cell as its pixel edges, its row and column in the grid, and a selection flag in
 * type. All seven values are plain ints with no checks.
 */
package com.lorranor.intelligence.entity.other;

/**
 * One cell of the detection-area grid drawn on the live view.
 */
public class AreaRectEntity {

    /**
     * Edges in int pixels. Width is right minus left and height is bottom minus top: a cell with
     * left 100 and right 250 is 150 wide.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int row;
    private int col;
    /**
     * 1 = cell selected, 0 = not.
     */
    private int type;

    /**
     * All seven parameters are int, so swapping two in a call still compiles. The order is left,
     * top, right, bottom, row, col, type.
     */
    public AreaRectEntity(int left, int top, int right, int bottom, int row, int col, int type) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.row = row;
        this.col = col;
        this.type = type;
    }

    @Override
    public String toString() {
        return "AreaRectEntity{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", row=" + row +
                ", col=" + col +
                ", type=" + type +
                '}';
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

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getType() {
        return type;
    }

    /**
     * Accepts any int; only 1 and 0 carry the meaning described on the field.
     */
    public void setType(int type) {
        this.type = type;
    }
}
