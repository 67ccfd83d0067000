/*
 * Shows a square popup, sized from a dimension resource, centered over an anchor view, with its
 * text and image views exposed as fields for callers to fill.
 */
package com.misadex;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rensavio.media.R;

public class GesturePopup extends PopupWindow {

    public TextView gestureText;
    public ImageView gestureImage;

    public int popupSize;

    public GesturePopup(Context context) {
        Context applicationContext = context.getApplicationContext();
        LayoutInflater inflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.alivc_dialog_gesture, null);

        // measure(0, 0) measures with unspecified width and height so the content has measured
        // sizes before it is shown.
        contentView.measure(0, 0);

        setContentView(contentView);

        gestureText = (TextView) contentView.findViewById(R.id.gesture_text);
        gestureImage = (ImageView) contentView.findViewById(R.id.gesture_image);

        // The size comes from the caller's context resources, while the inflater uses the
        // application context.
        popupSize = context.getResources().getDimensionPixelSize(R.dimen.alivc_player_gesture_dialog_size);
        setWidth(popupSize);
        setHeight(popupSize);
    }


    public void show(View anchor) {

        int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        // TOP|LEFT makes the offsets absolute screen coordinates. Example: anchor at screen (100,
        // 200), 600 wide and 400 tall, with popupSize 200, gives x = 100 + (600 - 200) / 2 = 300
        // and y = 200 + (400 - 200) / 2 = 300.
        showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, location[0] + (anchor.getRight() - anchor.getLeft() - popupSize) / 2, location[1] + (anchor.getBottom() - anchor.getTop() - popupSize) / 2);
    }
}
