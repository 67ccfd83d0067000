// Stand-in for uCrop (com.yalantis.ucrop, the app's fork, not served at that version): UCropMulti, crops several pictures in turn and reads what the crop returned.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;

import com.yalantis.ucrop.model.CutInfo;

import java.util.ArrayList;
import java.util.List;

public class UCropMulti {

    public static final int REQUEST_MULTI_CROP = 609;
    public static final String EXTRA_OUTPUT_URI_LIST = "com.yalantis.ucrop.OutputUriList";
    public static final String EXTRA_CUT_INFO_LIST = "com.yalantis.ucrop.CutInfoList";

    private final Intent cropIntent = new Intent();

    private UCropMulti(ArrayList<CutInfo> list) {
        cropIntent.putExtra(EXTRA_CUT_INFO_LIST, list);
    }

    /** Crops each picture of list, one after the other. */
    public static UCropMulti of(ArrayList<CutInfo> list) {
        return new UCropMulti(list);
    }

    /** The crop frame's width to height ratio. */
    public UCropMulti withAspectRatio(float x, float y) {
        cropIntent.putExtra(UCrop.EXTRA_ASPECT_RATIO_X, x);
        cropIntent.putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_MULTI_CROP);
    }

    /** The crop results in the result intent; empty when there are none. */
    @SuppressWarnings("unchecked")
    public static List<CutInfo> getOutput(Intent intent) {
        Object list = intent == null ? null : intent.getSerializableExtra(EXTRA_OUTPUT_URI_LIST);
        return list instanceof List ? (List<CutInfo>) list : new ArrayList<CutInfo>();
    }
}
