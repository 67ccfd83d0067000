package com.misadex;

import com.makx.liv.R;

/**
 * The drawables a gift count is drawn with: 'x' and the ten digits (as the small gift view maps
 * them); any other character has none (0).
 */
public class GiftNumberDrawables {

    /**
     * One character of a count string, e.g. "x12" maps to the x, 1 and 2 drawables. Callers must
     * skip 0, which is no valid resource id.
     */
    public static int getDrawableRes(char c) {
        switch (c) {
            // Only lower-case 'x' is mapped; 'X' falls to the default.
            case 'x':
                return R.drawable.ms_gift_x2_icon;
            case '0':
                return R.drawable.ms_gift_number_0;
            case '1':
                return R.drawable.ms_gift_number_1;
            case '2':
                return R.drawable.ms_gift_number_2;
            case '3':
                return R.drawable.ms_gift_number_3;
            case '4':
                return R.drawable.ms_gift_number_4;
            case '5':
                return R.drawable.ms_gift_number_5;
            case '6':
                return R.drawable.ms_gift_number_6;
            case '7':
                return R.drawable.ms_gift_number_7;
            case '8':
                return R.drawable.ms_gift_number_8;
            case '9':
                return R.drawable.ms_gift_number_9;
            default:
                return 0;
        }
    }
}
