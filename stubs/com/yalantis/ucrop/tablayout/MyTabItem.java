// Stand-in for uCrop (com.yalantis.ucrop, the app's fork, not served at that version): MyTabItem, a tab's title, with a touch area laid over it for the album drop-down.
package com.yalantis.ucrop.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MyTabItem extends FrameLayout {

    private final TextView tv_picture_title;
    private final View view_click;

    public MyTabItem(Context context) {
        this(context, null);
    }

    public MyTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        tv_picture_title = new TextView(context);
        tv_picture_title.setTextSize(16);
        tv_picture_title.setGravity(Gravity.CENTER);
        tv_picture_title.setCompoundDrawablePadding((int) (4 * context.getResources().getDisplayMetrics().density));
        addView(tv_picture_title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view_click = new View(context);
        view_click.setVisibility(GONE);
        addView(view_click, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TextView getTv_picture_title() {
        return tv_picture_title;
    }

    public View getView_click() {
        return view_click;
    }
}
