/*
 * A mutable pair of left and right pixel insets; ItemColorDecoration subtracts them from the
 * divider's width in vertical lists.
 */
package com.fennera.fa.base.widget.divider;

/**
 * @Description: 分割线左右的缩进，单位px
 */
public class Insets {

    private int left;
    private int right;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }
}
