/*
 * Small helpers for lenient integer parsing and a rough video bitrate estimate from the frame
 * size.
 */
package com.misadex;

public class MathUtils {

    public static int parseInt(String s) {
        if (isBlank(s)) {
            return 0;
        }

        try {
            // Untrimmed or non-numeric text throws here and yields 0, just as blank or "null"
            // input does.
            return Integer.valueOf(s);
        } catch (Exception e) {
        }
        return 0;
    }

    public static boolean isBlank(String str) {
        return null == str || "".equals(str.trim())|| "NULL".equals(str.trim()) || "null".equals(str.trim());
    }

    //视频码率
    public static int estimateBitrate(int size, int width, int height) {
        int bitrate;
        // Size 2 halves each side and size 3 quarters it, at 10 per pixel. Anything else uses
        // two-thirds of each side at 30, so 1280x720 gives 853*480*30 = 12,283,200.
        switch (size) {
            case 2:
                bitrate = width / 2 * (height / 2) * 10;
                break;
            case 3:
                bitrate = width / 4 * (height / 4) * 10;
                break;
            default:
                bitrate = width * 2 / 3 * (height * 2 / 3) * 30;
        }
        return bitrate;
    }
}
