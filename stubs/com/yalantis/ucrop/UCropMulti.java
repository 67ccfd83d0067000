// Stand-in for the uCrop fork's UCropMulti (com.yalantis.ucrop, the app's fork; not served): reads the pictures a multi-crop returned.
package com.yalantis.ucrop;

import android.content.Intent;

import com.yalantis.ucrop.model.CutInfo;

import java.util.ArrayList;
import java.util.List;

public class UCropMulti {

    public static final String EXTRA_OUTPUT_URI_LIST = "com.yalantis.ucrop.OutputUriList";

    /** The crop results in the result intent; empty when there are none. */
    @SuppressWarnings("unchecked")
    public static List<CutInfo> getOutput(Intent intent) {
        Object list = intent == null ? null : intent.getSerializableExtra(EXTRA_OUTPUT_URI_LIST);
        return list instanceof List ? (List<CutInfo>) list : new ArrayList<CutInfo>();
    }
}
