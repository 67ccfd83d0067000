/*
 * Holds screen sizes in pixels, each computed by DensityUtils.scaleValue from a number and
 * AppEnv.appContext. TYPE_n fields carry in their names the number they scale, and the named
 * fields group values by the screens that read them. TOUCH_SLOP comes from the platform's
 * ViewConfiguration. None of the values is a compile-time constant, so the first read of any field
 * initializes the whole interface: every initializer, including the initTypeN helpers, runs once,
 * top to bottom, with whatever AppEnv.appContext holds at that moment, and the results then stay
 * fixed.
 */
package com.misadex;

/**
 * Interface fields are implicitly public, static and final, so callers read them by name without
 * creating anything, and no field can be reassigned.
 */
public interface MessageTypeConstants {


    /**
     * The name states the input: TYPE_1 scales 1, TYPE_24 scales 24, and so on for each TYPE_n
     * field.
     */
    int TYPE_1 = DensityUtils.scaleValue(AppEnv.appContext,1);
    int TYPE_2 = DensityUtils.scaleValue(AppEnv.appContext,2);
    int TYPE_3 = DensityUtils.scaleValue(AppEnv.appContext,3);
    int TYPE_4 = DensityUtils.scaleValue(AppEnv.appContext,4);
    int TYPE_5 = DensityUtils.scaleValue(AppEnv.appContext,5);
    int TYPE_6 = DensityUtils.scaleValue(AppEnv.appContext,6);
    int TYPE_7 = DensityUtils.scaleValue(AppEnv.appContext,7);
    int TYPE_8 = DensityUtils.scaleValue(AppEnv.appContext,8);
    int TYPE_9 = DensityUtils.scaleValue(AppEnv.appContext,9);
    int TYPE_10 = DensityUtils.scaleValue(AppEnv.appContext,10);
    int TYPE_11 = DensityUtils.scaleValue(AppEnv.appContext,11);
    int TYPE_12 = DensityUtils.scaleValue(AppEnv.appContext,12);
    int TYPE_13 = DensityUtils.scaleValue(AppEnv.appContext,13);
    int TYPE_14 = DensityUtils.scaleValue(AppEnv.appContext,14);
    int TYPE_15 = DensityUtils.scaleValue(AppEnv.appContext,15);
    int TYPE_16 = DensityUtils.scaleValue(AppEnv.appContext,16);
    int TYPE_18 = DensityUtils.scaleValue(AppEnv.appContext,18);
    int TYPE_19 = DensityUtils.scaleValue(AppEnv.appContext,19);
    int TYPE_20 = DensityUtils.scaleValue(AppEnv.appContext,20);
    int TYPE_22 = DensityUtils.scaleValue(AppEnv.appContext,22);
    int TYPE_24 = DensityUtils.scaleValue(AppEnv.appContext,24);
    int TYPE_25 = DensityUtils.scaleValue(AppEnv.appContext,25);
    int TYPE_26 = DensityUtils.scaleValue(AppEnv.appContext,26);
    int TYPE_28 = DensityUtils.scaleValue(AppEnv.appContext,28);
    int TYPE_29 = DensityUtils.scaleValue(AppEnv.appContext,29);
    int TYPE_30 = DensityUtils.scaleValue(AppEnv.appContext,30);
    int TYPE_32 = DensityUtils.scaleValue(AppEnv.appContext,32);
    int TYPE_34 = DensityUtils.scaleValue(AppEnv.appContext,34);
    int TYPE_35 = DensityUtils.scaleValue(AppEnv.appContext,35);
    /**
     * A field whose initializer calls a helper gets only the helper's return value, so TYPE_38
     * holds the result of scaling 38.
     */
    int TYPE_38 = initType38();

    // 前面的值也会计算一次，但结果不保存
    static int initType38() {
        // Static interface methods need Java 8 and are implicitly public, so any caller can run
        // initType38 again and repeat both scaleValue calls.
        DensityUtils.scaleValue(AppEnv.appContext,36);
        return DensityUtils.scaleValue(AppEnv.appContext,38);
    }

    /**
     * Interface fields initialize in textual order, so TYPE_39 is computed only after initType38
     * has returned.
     */
    int TYPE_39 = DensityUtils.scaleValue(AppEnv.appContext,39);
    int TYPE_40 = DensityUtils.scaleValue(AppEnv.appContext,40);
    int TYPE_42 = DensityUtils.scaleValue(AppEnv.appContext,42);
    /**
     * Four scaleValue calls run for this field, with inputs 44, 46, 49 and 50, and only the one
     * for 50 is stored.
     */
    int TYPE_50 = initType50();

    static int initType50() {
        DensityUtils.scaleValue(AppEnv.appContext,44);
        DensityUtils.scaleValue(AppEnv.appContext,46);
        DensityUtils.scaleValue(AppEnv.appContext,49);
        return DensityUtils.scaleValue(AppEnv.appContext,50);
    }

    int TYPE_52 = DensityUtils.scaleValue(AppEnv.appContext,52);
    /**
     * The helper scales 54 first; TYPE_56 keeps the value for 56.
     */
    int TYPE_56 = initType56();

    static int initType56() {
        DensityUtils.scaleValue(AppEnv.appContext,54);
        return DensityUtils.scaleValue(AppEnv.appContext,56);
    }

    /**
     * The helper first scales 57, the number just below; TYPE_58 keeps the value for 58.
     */
    int TYPE_58 = initType58();

    static int initType58() {
        DensityUtils.scaleValue(AppEnv.appContext,57);
        return DensityUtils.scaleValue(AppEnv.appContext,58);
    }

    /**
     * The helper scales 59, then the stored 60.
     */
    int TYPE_60 = initType60();

    static int initType60() {
        DensityUtils.scaleValue(AppEnv.appContext,59);
        return DensityUtils.scaleValue(AppEnv.appContext,60);
    }

    /**
     * The helper scales 61, then the stored 62.
     */
    int TYPE_62 = initType62();

    static int initType62() {
        DensityUtils.scaleValue(AppEnv.appContext,61);
        return DensityUtils.scaleValue(AppEnv.appContext,62);
    }

    /**
     * The helper scales 65 before the stored 67; the two helpers after it likewise start two
     * below, at 68 and 73.
     */
    int TYPE_67 = initType67();

    static int initType67() {
        DensityUtils.scaleValue(AppEnv.appContext,65);
        return DensityUtils.scaleValue(AppEnv.appContext,67);
    }

    int TYPE_70 = initType70();

    static int initType70() {
        DensityUtils.scaleValue(AppEnv.appContext,68);
        return DensityUtils.scaleValue(AppEnv.appContext,70);
    }

    int TYPE_75 = initType75();

    static int initType75() {
        DensityUtils.scaleValue(AppEnv.appContext,73);
        return DensityUtils.scaleValue(AppEnv.appContext,75);
    }

    int TYPE_76 = DensityUtils.scaleValue(AppEnv.appContext,76);
    int TYPE_80 = DensityUtils.scaleValue(AppEnv.appContext,80);
    int TYPE_81 = DensityUtils.scaleValue(AppEnv.appContext,81);
    /**
     * The helper scales 84, 85 and 87 before the stored 88.
     */
    int TYPE_88 = initType88();

    static int initType88() {
        DensityUtils.scaleValue(AppEnv.appContext,84);
        DensityUtils.scaleValue(AppEnv.appContext,85);
        DensityUtils.scaleValue(AppEnv.appContext,87);
        return DensityUtils.scaleValue(AppEnv.appContext,88);
    }

    int TYPE_90 = DensityUtils.scaleValue(AppEnv.appContext,90);
    int TYPE_100 = DensityUtils.scaleValue(AppEnv.appContext,100);
    int TYPE_110 = DensityUtils.scaleValue(AppEnv.appContext,110);
    /**
     * The helper scales 103 and 109 before the stored 140.
     */
    int TYPE_140 = initType140();

    static int initType140() {
        DensityUtils.scaleValue(AppEnv.appContext,103);
        DensityUtils.scaleValue(AppEnv.appContext,109);
        return DensityUtils.scaleValue(AppEnv.appContext,140);
    }

    /**
     * The helper scales 150 before the stored 170.
     */
    int TYPE_170 = initType170();

    static int initType170() {
        DensityUtils.scaleValue(AppEnv.appContext,150);
        return DensityUtils.scaleValue(AppEnv.appContext,170);
    }

    int TYPE_180 = DensityUtils.scaleValue(AppEnv.appContext,180);
    int TYPE_190 = DensityUtils.scaleValue(AppEnv.appContext,190);
    int TYPE_200 = DensityUtils.scaleValue(AppEnv.appContext,200);
    int TYPE_210 = DensityUtils.scaleValue(AppEnv.appContext,210);
    int TYPE_220 = DensityUtils.scaleValue(AppEnv.appContext,220);
    int TYPE_230 = DensityUtils.scaleValue(AppEnv.appContext,230);
    /**
     * The helper scales 232 and 250 before the stored 256.
     */
    int TYPE_256 = initType256();

    static int initType256() {
        DensityUtils.scaleValue(AppEnv.appContext,232);
        DensityUtils.scaleValue(AppEnv.appContext,250);
        return DensityUtils.scaleValue(AppEnv.appContext,256);
    }

    /**
     * The helper scales 270 before the stored 273.
     */
    int TYPE_273 = initType273();

    static int initType273() {
        DensityUtils.scaleValue(AppEnv.appContext,270);
        return DensityUtils.scaleValue(AppEnv.appContext,273);
    }

    // Named sizes, in dp scaled like TYPE_n, that the screens read by name (values set for those screens).
    // Screen chrome
    /** A title bar. */
    int TITLE_BAR_HEIGHT = DensityUtils.scaleValue(AppEnv.appContext, 44);
    /** The status bar, as laid out under a translucent one. */
    int STATUS_BAR_HEIGHT = DensityUtils.scaleValue(AppEnv.appContext, 25);
    // Live rooms
    /** The live preview's corner radius and the mic flipper's float distance. */
    int DEFAULT_RADIUS = DensityUtils.scaleValue(AppEnv.appContext, 10);
    /** The mic guide's flip distance. */
    int GUIDE_ANIM_VALUE = DensityUtils.scaleValue(AppEnv.appContext, 10);
    /** The fade at the bottom of a gradient layout. */
    int gradientHeight = DensityUtils.scaleValue(AppEnv.appContext, 150);
    /**
     * MARGIN_SMALL and MARGIN_LARGE scale 10 and 20, the same inputs as TYPE_10 and TYPE_20, but
     * they are separate fields, so changing one input leaves the other field as it is.
     */
    int MARGIN_SMALL = DensityUtils.scaleValue(AppEnv.appContext, 10);
    int MARGIN_LARGE = DensityUtils.scaleValue(AppEnv.appContext, 20);
    /** The shift of a selected tab title. */
    int tabTitleMargin = DensityUtils.scaleValue(AppEnv.appContext, 4);
    /** The width added to a screen-message bitmap. */
    int bitmapExtendWidth = DensityUtils.scaleValue(AppEnv.appContext, 10);
    /** A gift icon in a screen message. */
    int giftIconSize = DensityUtils.scaleValue(AppEnv.appContext, 20);
    /** The 'x' before a gift count. */
    int multiplySignSize = DensityUtils.scaleValue(AppEnv.appContext, 10);
    /** The digit 1 of a gift count. */
    int digitOneWidth = DensityUtils.scaleValue(AppEnv.appContext, 7);
    /** A digit of a gift count. */
    int digitHeight = DensityUtils.scaleValue(AppEnv.appContext, 14);
    /** The 'x' of a big gift count. */
    int X_ICON_MAX_WIDTH = DensityUtils.scaleValue(AppEnv.appContext, 12);
    /**
     * The big-count 'x' uses the same input, 12, for both height and width, matching TYPE_12.
     */
    int X_ICON_MAX_HEIGHT = DensityUtils.scaleValue(AppEnv.appContext, 12);
    /** A digit of a big gift count. */
    int DIGIT_ICON_MAX_WIDTH = DensityUtils.scaleValue(AppEnv.appContext, 14);
    /**
     * A big-count digit scales 14 for width and 20 for height, so it is taller than it is wide.
     */
    int DIGIT_ICON_MAX_HEIGHT = DensityUtils.scaleValue(AppEnv.appContext, 20);
    /**
     * The digit 1 gets a narrower width, 9 against 14 for the other big-count digits, just as the
     * small count uses 7 for its digit 1.
     */
    int DIGIT_ONE_MAX_WIDTH = DensityUtils.scaleValue(AppEnv.appContext, 9);
    /** A time-idol label's horizontal padding. */
    int f = DensityUtils.scaleValue(AppEnv.appContext, 6);
    /** A time-idol label's vertical padding. */
    int b = DensityUtils.scaleValue(AppEnv.appContext, 2);
    // Lists, cards and profile rows
    /** The corner radius of a post's images. */
    int DEFAULT_IMAGE_OPTION = DensityUtils.scaleValue(AppEnv.appContext, 4);
    /** A post's single image. */
    int DEFAULT_IMAGE_SIZE = DensityUtils.scaleValue(AppEnv.appContext, 150);
    /** The gift guide's bounce. */
    int TRANSLATE_OFFSET = DensityUtils.scaleValue(AppEnv.appContext, 10);
    /**
     * spacing, itemMargin, itemSpacing, topPadding and bottomPadding all scale 10, while
     * sidePadding and rightPadding both scale 15; each is its own field, so editing one leaves the
     * rest unchanged.
     */
    int spacing = DensityUtils.scaleValue(AppEnv.appContext, 10);
    int itemMargin = DensityUtils.scaleValue(AppEnv.appContext, 10);
    int itemSpacing = DensityUtils.scaleValue(AppEnv.appContext, 10);
    int smallSpacing = DensityUtils.scaleValue(AppEnv.appContext, 8);
    int sidePadding = DensityUtils.scaleValue(AppEnv.appContext, 15);
    int topPadding = DensityUtils.scaleValue(AppEnv.appContext, 10);
    int bottomPadding = DensityUtils.scaleValue(AppEnv.appContext, 10);
    int rightPadding = DensityUtils.scaleValue(AppEnv.appContext, 15);
    /** A settings row. */
    int itemHeight = DensityUtils.scaleValue(AppEnv.appContext, 54);
    /** The line under a settings row. */
    int itemBottomMargin = DensityUtils.scaleValue(AppEnv.appContext, 1);
    /**
     * Vertical item spacing scales 10 and horizontal spacing 5, so the vertical gap is twice the
     * horizontal one before scaling.
     */
    int ITEM_SPACING_VERTICAL = DensityUtils.scaleValue(AppEnv.appContext, 10);
    int ITEM_SPACING_HORIZONTAL = DensityUtils.scaleValue(AppEnv.appContext, 5);
    /**
     * SIGN_TEXT_MARGIN scales 5 like ITEM_SPACING_HORIZONTAL; DEFAULT_MARGIN and both label
     * margins scale 10.
     */
    int SIGN_TEXT_MARGIN = DensityUtils.scaleValue(AppEnv.appContext, 5);
    int DEFAULT_MARGIN = DensityUtils.scaleValue(AppEnv.appContext, 10);
    int LABEL_LEFT_MARGIN = DensityUtils.scaleValue(AppEnv.appContext, 10);
    int LABEL_RIGHT_MARGIN = DensityUtils.scaleValue(AppEnv.appContext, 10);
    /**
     * Both scale 4, the same input as tabTitleMargin and DEFAULT_IMAGE_OPTION.
     */
    int SMALL_ICON_MARGIN_START = DensityUtils.scaleValue(AppEnv.appContext, 4);
    int COUNT_DESC_MARGIN_LEFT = DensityUtils.scaleValue(AppEnv.appContext, 4);
    /** How far the short-video 'more' button sits above the top bar's bottom, by font scale. */
    int TOP_OFFSET_DEFAULT = DensityUtils.scaleValue(AppEnv.appContext, 36);
    /**
     * MEDIUM and LARGE scale 46 and 49, and BLOG_LARGE scales 54, each above the default's 36.
     */
    int TOP_OFFSET_MEDIUM = DensityUtils.scaleValue(AppEnv.appContext, 46);
    int TOP_OFFSET_LARGE = DensityUtils.scaleValue(AppEnv.appContext, 49);
    int TOP_OFFSET_BLOG_LARGE = DensityUtils.scaleValue(AppEnv.appContext, 54);

    /** The distance in px a touch may wander before it counts as a drag (the platform's touch slop). */
    int TOUCH_SLOP = android.view.ViewConfiguration.get(AppEnv.appContext).getScaledTouchSlop();

}
