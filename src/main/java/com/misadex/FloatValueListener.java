/*
 * Callback interface for numeric settings passed one at a time, such as bounds, text sizes,
 * offsets, scales, widths and positions, plus a text label. Every setter but two takes a float.
 */
package com.misadex;

public interface FloatValueListener {
    void setValue(float value);

    void setLabel(String label);

    void setTextSize(float textSize);

    void setLineSpacingMultiplier(float lineSpacingMultiplier);

    /**
     * The only numeric setting passed as an int rather than a float.
     */
    void setDividerType(int value);

    void setStartValue(float value);

    void setSelectTextSize(float sTextSizeF);

    void setOffsetX(float value);

    void setOffsetY(float value);

    void setScaleX(float value);

    void setScaleY(float value);

    void setCurrent(float curr);

    void setEndValue(float value);

    void setWidth(float width);

    void setCurrentSelect(float currentSelect);

    void setSelectTextWidth(float selectTextWidth);

    void setMatchTextWidth(float matchTextWidth);

    void setMaxSum(float maxSum);

    void setPaddingH(float paddingH);

    void setLen(float len);

    void setItemLen(float itemLen);

    void setMinValue(float value);

    void setXOffsetIndex(float xOffsetIndex);

    void setMaxValue(float value);

    void setTime(float time);

    void setInitPos(float initPos);

    void setY1(float y1);
}
