/*
 * Compound loading bar that inflates its own layout and forwards text and visibility changes to an
 * inner RelativeLayout holding a label and a ProgressBar.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.ResourceUtils;

public class RefreshLoadProcessBar extends LinearLayout {
    /**
     * Kept so initView can get the inflater; both constructors set it before calling initView.
     */
    public Context context;

    public RelativeLayout mainLayout;
    public TextView textView;
    public ProgressBar progressBar;

    public RefreshLoadProcessBar(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public RefreshLoadProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    /**
     * Must run from the constructors, before any setter, since the setters use the child fields
     * found here. The children are looked up inside mainLayout.
     */
    public void initView(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_refreshloadprocessbar, this, true);
        mainLayout = (RelativeLayout) findViewById(R.id.control_refreshloadprocess_bar_main);
        textView = (TextView)mainLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
        progressBar = (ProgressBar)mainLayout.findViewById(R.id.control_refreshloadprocess_bar_load);
    }

    /**
     * Changes only the inner layout, not this LinearLayout itself.
     */
    public void setMainVisibility(int visibility){
        mainLayout.setVisibility(visibility);
    }

    /**
     * The resource id is resolved through ResourceUtils rather than TextView.setText(int).
     */
    public void setText(int resid){
        textView.setText(ResourceUtils.getString(resid));
        measureText();
    }

    public void setText(CharSequence text){
        textView.setText(text);
        measureText();
    }

    public void measureText() {
        CharSequence text = textView.getText();
        int size = text.length();
    }
    
    public void setTime(String time){
    }
    
    /**
     * A null argument throws NullPointerException on the unboxing call.
     */
    public void setTimeVisible(Boolean b){
        b.booleanValue();
    }
}
