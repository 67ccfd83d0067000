package com.misadex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;

import java.util.List;

/**
 * Lays out the share targets of a share sheet: the targets shown (one per configured share type)
 * split the row evenly; with no share types configured the row is hidden.
 */
public final class ShareViewHelper {

    private ShareViewHelper() {
    }

    public static void arrangeShareItems(ViewGroup parent, List<ShareEntity> shareList) {
        if (parent == null) {
            return;
        }
        // A null or empty share list hides the whole row.
        if (shareList == null || shareList.isEmpty()) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        // Only a LinearLayout takes weights; any other parent is just made visible.
        if (!(parent instanceof LinearLayout)) {
            return;
        }
        // Each visible child gets width 0 and weight 1, so four visible children take a quarter
        // each; GONE children keep their params and take no room.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            child.setLayoutParams(params);
        }
    }
}
