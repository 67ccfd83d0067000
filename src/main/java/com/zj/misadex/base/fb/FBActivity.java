package com.zj.misadex.base.fb;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.misadex.AdModel;
import com.misadex.CloseClickListener;
import com.misadex.CompatUtil;
import com.misadex.ContentTextWatcher;
import com.misadex.ErrorReporter;
import com.misadex.FeedbackTypeListener;
import com.misadex.InputAnimationEndAction;
import com.misadex.LogUtil2;
import com.misadex.R;
import com.misadex.SubmitClickListener;

public class FBActivity extends Activity {


    public EditText feedbackContent;
    public TextView inputHint;
    public TextView submitButton;
    public AdModel feedbackInfo;
    /**
     * This is the feedback type before any radio button is checked.
     */
    public String feedbackType = "0";
    public boolean panelOpen = false;


    /**
     * Opening grows the input from a collapsed scaleY of 0 to full size over 300 ms, and closing
     * shrinks it from 1 back to 0. The view is made visible first in both cases so the shrink can
     * be seen, and the hint only shows when opening.
     */
    public static void animateInput(final FBActivity activity, final boolean open) {
        activity.feedbackContent.setPivotY(open ? 0.0f : 1.0f);
        activity.feedbackContent.setScaleY(open ? 0.0f : 1.0f);
        activity.feedbackContent.setVisibility(View.VISIBLE);
        activity.inputHint.setVisibility(open ? View.VISIBLE : View.GONE);
        activity.feedbackContent.animate().scaleY(open ? 1.0f : 0.0f).setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(new InputAnimationEndAction(activity, open)).start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            // This runs before super.onCreate. Any Throwable in this block is logged and reported
            // rather than crashing, so the fields assigned after the failing step stay null.
            CompatUtil.fixOrientation(this);
            super.onCreate(savedInstanceState);
            setContentView(R.LAYOUT.zjad_fb);
            this.feedbackInfo = (AdModel) getIntent().getSerializableExtra("info");
            // When the extra is absent, the type defaults to 0.
            final int type = getIntent().getIntExtra("key_feedback_callback", 0);
            RadioGroup row = (RadioGroup) findViewById(R.ID.fb_rg);
            this.feedbackContent = (EditText) findViewById(R.ID.feedback_content);
            // The input is capped at 200 characters.
            InputFilter filter = new InputFilter.LengthFilter(200);
            InputFilter[] filterArr = {filter};
            this.feedbackContent.setFilters(filterArr);
            this.feedbackContent.addTextChangedListener(new ContentTextWatcher(this));
            this.inputHint = (TextView) findViewById(R.ID.inputHint);
            this.submitButton = (TextView) findViewById(R.ID.feedback_submit);
            // This ARGB color has alpha 0x33, about 20% opaque, so the button starts dimmed.
            this.submitButton.setTextColor(0x33333333);
            row.setOnCheckedChangeListener(new FeedbackTypeListener(this));
            this.submitButton.setOnClickListener(new SubmitClickListener(this, type));
            findViewById(R.ID.feddback_close).setOnClickListener(new CloseClickListener(this));
        } catch (Throwable th) {
            LogUtil2.debug("---FeedBackAct onCreate Throwable " + th.getMessage());
            ErrorReporter.report(th);
        }
    }

    @Override
    public final void setRequestedOrientation(final int requestedOrientation) {
        try {
            // Android 8.0 rejects a fixed orientation on translucent activities
            if (Build.VERSION.SDK_INT != 26 || !CompatUtil.isTranslucentOrFloating(this)) {
                super.setRequestedOrientation(requestedOrientation);
            }
        } catch (Throwable th) {
            LogUtil2.error("setRequestedOrientation error: ", th);
        }
    }
}
