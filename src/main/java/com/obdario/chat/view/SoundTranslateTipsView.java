/*
 * Inflates a tip layout holding a text view and a triangle pointer, and lines both up with the
 * anchor view passed to setSound_layout_left. The alignment is posted to the anchor's queue, so
 * the anchor's left and right edges are read later rather than inside the setter. Those edges then
 * become the left margins of the triangle and the tip text.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makx.liv.R;
import com.misadex.StringUtils2;

public class SoundTranslateTipsView extends RelativeLayout {

    public TextView tipsView;
    public ImageView triangleView;

    public SoundTranslateTipsView(Context context) {
        this(context, null);
    }

    public SoundTranslateTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundTranslateTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public View soundLayoutLeft;

    /**
     * Passing null only stores it, and no alignment runs.
     */
    public void setSound_layout_left(View view) {
        this.soundLayoutLeft = view;
        alignTriangle();

    }

    /**
     * The triangle's left margin centres it under the anchor: left 40, width 100 and triangle
     * width 20 give 40 + (100 − 20) / 2 = 80. The text's margin equals the anchor's left edge.
     * getLeft and getRight are relative to the anchor's own parent, and the casts require both
     * views' layout params to be ConstraintLayout ones.
     */
    public final void alignTriangle() {
        //对齐三角形
        //获取头像中心位置
        if (this.soundLayoutLeft != null) {
            soundLayoutLeft.post(new Runnable() {
                @Override
                public void run() {
                    int HeadLeft  = soundLayoutLeft.getLeft();
                    int HeadRight = soundLayoutLeft.getRight();
                    int HeadWidth = HeadRight - HeadLeft;

                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) triangleView.getLayoutParams();
                    layoutParams.leftMargin = HeadLeft + (HeadWidth - triangleView.getWidth()) / 2;
                    triangleView.setLayoutParams(layoutParams);
                    ViewGroup.MarginLayoutParams layoutParamsTips = (ConstraintLayout.LayoutParams) tipsView.getLayoutParams();
                    layoutParamsTips.leftMargin = HeadLeft;
                    tipsView.setLayoutParams(layoutParamsTips);
                }
            });
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_sound_translate_tips, this);
        triangleView = (ImageView) findViewById(R.id.iv_triangle);
        tipsView     = (TextView) findViewById(R.id.tv_tips);
    }

    public void setText(String content) {
        tipsView.setText(StringUtils2.nullToEmpty(content));
    }
}
