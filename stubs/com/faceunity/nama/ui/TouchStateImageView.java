// Stand-in for FaceUnity's demo UI module (com.faceunity.nama.ui), not served: an image that reports its touches to a listener (pressed and released).
package com.faceunity.nama.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchStateImageView extends AppCompatImageView {

    private OnTouchStateListener listener;

    public TouchStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchStateListener(OnTouchStateListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null && listener.onTouch(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Told of each touch on the image; true when it handled it. */
    public interface OnTouchStateListener {
        boolean onTouch(View v, MotionEvent event);
    }
}
