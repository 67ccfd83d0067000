/*
 * Compound row that inflates a layout holding a label and a progress spinner, and keeps the
 * spinner's position tied to the label. setText stores the text, then adjustProgressMargin
 * left-aligns the spinner 40dp in when the label has text or centers it when the label is empty.
 * Both constructors store the context and call initViews, which fills the view fields that every
 * other method reads.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.ScreenInfo;

public class RefreshLoadProcessBar extends LinearLayout {
    /**
     * Held so initViews can get the inflater; both constructors assign it before calling
     * initViews.
     */
    public Context context;

    public RefreshLoadProcessBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public RefreshLoadProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    public RelativeLayout mainLayout;
    public TextView textView;
    public ProgressBar progressBar;

    /**
     * Inflates with attachToRoot true, so the layout's root becomes a child of this LinearLayout,
     * then looks up the three views. The label and spinner are searched inside mainLayout, so they
     * must sit beneath it in the layout.
     */
    public void initViews() {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_refreshloadprocessbar, this, true);


        mainLayout = (RelativeLayout) this
                .findViewById(R.id.control_refreshloadprocess_bar_main);
        textView = (TextView) mainLayout
                .findViewById(R.id.control_refreshloadprocess_bar_text);
        progressBar = (ProgressBar) mainLayout
                .findViewById(R.id.control_refreshloadprocess_bar_load);

    }

    /**
     * Each branch clears the opposite rule, so the bar never carries both ALIGN_PARENT_LEFT and
     * CENTER_HORIZONTAL at once. The margin change takes effect
     * on the next layout pass.
     */
    public void adjustProgressMargin() {
        // Empty text, for example after setText(""), takes the centered branch.
        if (textView.getText().length() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.setMargins(ScreenInfo.dpToPx(40), 0, 0, 0);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.setMargins(0, 0, 0, 0);
        }


    }

    /**
     * Only the inflated inner layout changes visibility; this LinearLayout keeps its own.
     */
    public void setMainVisibility(int visibility) {
        mainLayout.setVisibility(visibility);
    }


    /**
     * Both overloads set the text first, so the length check in adjustProgressMargin sees the new
     * value.
     */
    public void setText(int resid) {
        textView.setText(resid);
        adjustProgressMargin();

    }

    public void setText(CharSequence text) {
        textView.setText(text);
        adjustProgressMargin();

    }


}
