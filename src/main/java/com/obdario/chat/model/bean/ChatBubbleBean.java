/*
 * Serializable holder of four PositionBean values, one for each corner: left_top, left_down,
 * right_top and right_down.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class ChatBubbleBean implements Serializable {

    /**
     * Each corner is null until set, so readers must handle a missing corner.
     */
    public PositionBean left_top;
    public PositionBean left_down;
    public PositionBean right_top;
    public PositionBean right_down;

    public PositionBean getLeft_down() {
        return left_down;
    }

    public PositionBean getLeft_top() {
        return left_top;
    }

    public PositionBean getRight_down() {
        return right_down;
    }

    public PositionBean getRight_top() {
        return right_top;
    }

    public void setLeft_down(PositionBean left_down) {
        this.left_down = left_down;
    }

    public void setLeft_top(PositionBean left_top) {
        this.left_top = left_top;
    }

    public void setRight_down(PositionBean right_down) {
        this.right_down = right_down;
    }

    public void setRight_top(PositionBean right_top) {
        this.right_top = right_top;
    }
}
