/*
 * A gesture popup that shows a brightness percentage and computes a new percentage from a drag
 * offset.
 */
package com.misadex;

import android.app.Activity;

public class BrightnessDialog extends GesturePopup {

    public static final String TAG = BrightnessDialog.class.getSimpleName();

    public int currentBrightness = 0; //当前亮度

    /**
     * 构造方法
     *
     * @param activity Activity 实例
     * @param percent  当前亮度百分比
     */
    public BrightnessDialog(Activity activity, int percent) {
        super(activity);
        // Stores the starting percentage that changeBrightness measures from, and shows it.
        currentBrightness = percent;
        setBrightnessText(percent);
    }

    /**
     * 用当前亮度减去变化值，结果限制在 0-100
     *
     * @param deltaY 变化值
     * @return 亮度百分比
     */
    public int changeBrightness(int deltaY) {
        AppLog.debugTag(TAG, "changePercent = " + deltaY + " , mCurrentBrightness  = " + currentBrightness);
        // Subtracts from the stored start value and leaves that value unchanged. For example, 40 -
        // (-70) = 110 is clamped to 100, and 40 - 55 = -15 becomes 0.
        int brightness = currentBrightness - deltaY;
        if (brightness > 100) {
            brightness = 100;
        } else if (brightness < 0) {
            brightness = 0;
        }
        return brightness;
    }


    public void setBrightnessText(int percent) {
        super.gestureText.setText(percent + "%");
    }
}
