/*
 * Builds a compound button by inflating a shared layout into this RelativeLayout and exposing its
 * label and trailing view. Both shorter constructors chain to the three-argument one. That
 * constructor reads the optional text attribute and then calls initView, so the label is set by
 * the time construction ends.
 */
package com.rensavio.obdario.commonlibrary.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.R;
import com.misadex.StringUtils2;

public class CommonButton extends RelativeLayout {

    public View root;

    public TextView textView;

    public View viewNext;

    public String text;

    public CommonButton(Context context) {
        this(context,null);
    }

    /**
     * Must run after text has been read from the attributes. The layout is attached directly to
     * this view. A null or empty text leaves the layout's own label as it is.
     */
    public final void initView(Context context){
       root= inflate(context, R.layout.common_common_button,this);
        textView=root.findViewById(R.id.tv_next);
        viewNext=root.findViewById(R.id.view_next);
        if(StringUtils2.isNotEmpty(text)){
            textView.setText(text);
        }
    }

    public TextView getTextView() {
        return textView;
    }

    public View getView_next() {
        return viewNext;
    }

    /**
     * Relies on textView, which every constructor assigns through initView.
     */
    public void setText(String text){
        textView.setText(text);
    }

    public CommonButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommonButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonButton, defStyleAttr,0);
        text = typedArray.getString(R.styleable.CommonButton_text);
        typedArray.recycle();
        initView(context);
    }
}
