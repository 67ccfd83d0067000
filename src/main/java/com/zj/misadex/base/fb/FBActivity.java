/*
 * Runs a feedback screen for an ad: the user picks one of ten reason buttons, may type up to 200
 * characters, then submits or closes. onCreate reads an AdModel and a callback code from the
 * launching intent, finds the views and attaches the listeners. The listeners share state through
 * the activity's fields feedbackType and panelOpen, and each choice or edit recolours the submit
 * text through updateSubmitState. Choosing the last reason scales the text input open, and
 * choosing any other reason scales it shut. On Android 8.0 with a translucent or floating theme,
 * the orientation is cleared before super.onCreate and later orientation requests are dropped.
 */
package com.zj.misadex.base.fb;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import android.widget.TextView;

import com.misadex.AdModel;
import com.misadex.ErrorReporter;
import com.misadex.LogUtil2;
import com.misadex.R;

public class FBActivity extends Activity {


    public EditText feedbackContent;
    public TextView inputHint;
    public TextView submitButton;
    public AdModel feedbackInfo;
    /**
     * "0" means no type is chosen. onCheckedChanged replaces it with "1".."10" by the button's
     * position in TYPE_IDS, and submit ignores clicks while it is still "0".
     */
    public String feedbackType = "0";
    /**
     * Whether the input was last animated open, so animateInput runs only when the wanted state
     * differs from this one.
     */
    public boolean panelOpen = false;


    /**
     * Opening starts at scaleY 0 and grows to 1 over 300 ms, and closing runs the reverse. The
     * hint's visibility switches at once, while a closed input is set GONE only when the end
     * action runs.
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
            // Called before super.onCreate so that the orientation is already cleared when the
            // platform's Activity.onCreate examines it.
            CompatUtil.fixOrientation(this);
            super.onCreate(savedInstanceState);
            setContentView(R.LAYOUT.zjad_fb);
            this.feedbackInfo = (AdModel) getIntent().getSerializableExtra("info");
            // Defaults to 0 when the extra is absent. It is only handed to SubmitClickListener,
            // which logs it.
            final int type = getIntent().getIntExtra("key_feedback_callback", 0);
            RadioGroup row = (RadioGroup) findViewById(R.ID.fb_rg);
            this.feedbackContent = (EditText) findViewById(R.ID.feedback_content);
            // The length filter truncates typed or pasted text at 200 characters instead of
            // rejecting it.
            InputFilter filter = new InputFilter.LengthFilter(200);
            InputFilter[] filterArr = {filter};
            this.feedbackContent.setFilters(filterArr);
            this.feedbackContent.addTextChangedListener(new ContentTextWatcher(this));
            this.inputHint = (TextView) findViewById(R.ID.inputHint);
            this.submitButton = (TextView) findViewById(R.ID.feedback_submit);
            // Starts dimmed because no type is chosen yet. This is the same colour
            // updateSubmitState uses for the not-ready state.
            this.submitButton.setTextColor(0x33333333);
            row.setOnCheckedChangeListener(new FeedbackTypeListener(this));
            this.submitButton.setOnClickListener(new SubmitClickListener(this, type));
            findViewById(R.ID.feddback_close).setOnClickListener(new CloseClickListener(this));
        } catch (Throwable th) {
            // Setup failures are logged and reported, not rethrown, so the screen stays open with
            // whatever views were wired before the error.
            LogUtil2.debug("---FeedBackAct onCreate Throwable " + th.getMessage());
            ErrorReporter.report(th);
        }
    }

    @Override
    public final void setRequestedOrientation(final int requestedOrientation) {
        // On API 26 with a translucent or floating theme the request is silently dropped.
        // Everywhere else it passes to the platform, and errors are only logged.
        try {
            // Android 8.0 rejects a fixed orientation on translucent activities
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O || !CompatUtil.isTranslucentOrFloating(this)) {
                super.setRequestedOrientation(requestedOrientation);
            }
        } catch (Throwable th) {
            LogUtil2.error("setRequestedOrientation error: ", th);
        }
    }

    /** Colour of the submit text once a type is chosen (the dimmed start colour is 0x33333333). */
    static final int SUBMIT_ENABLED_COLOR = 0xFF333333;

    /** The radio button ids of the layout, in the order of their feedback type codes 1..10. */
    static final int[] TYPE_IDS = {
            R.ID.fb_rb_uninterested, R.ID.fb_rb_show_exception, R.ID.fb_rb_close, R.ID.fb_rb_click,
            R.ID.fb_rb_jump, R.ID.fb_rb_vulgar, R.ID.fb_rb_sham, R.ID.fb_rb_illegal, R.ID.fb_rb_copy,
            R.ID.fb_rb_other};

    /** After the input's scale animation: a closed input is hidden. */
    static final class InputAnimationEndAction implements Runnable {
        final FBActivity activity;
        final boolean open;

        InputAnimationEndAction(FBActivity activity, boolean open) {
            this.activity = activity;
            this.open = open;
        }

        @Override
        public void run() {
            if (!open) {
                activity.feedbackContent.setVisibility(View.GONE);
            }
        }
    }

    /** Keeps the submit text dimmed until a type is chosen or some text is written. */
    static final class ContentTextWatcher implements TextWatcher {
        final FBActivity activity;

        ContentTextWatcher(FBActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            activity.updateSubmitState();
        }
    }

    /** A checked type is remembered; "other" opens the text input, any other type closes it. */
    static final class FeedbackTypeListener implements RadioGroup.OnCheckedChangeListener {
        final FBActivity activity;

        FeedbackTypeListener(FBActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Reset first so that an id not found in TYPE_IDS leaves the type at "0". For example,
            // checking fb_rb_click, at index 3, gives "4".
            activity.feedbackType = "0";
            for (int i = 0; i < TYPE_IDS.length; i++) {
                if (TYPE_IDS[i] == checkedId) {
                    activity.feedbackType = String.valueOf(i + 1);
                }
            }
            boolean other = checkedId == R.ID.fb_rb_other;
            // Moving between two reasons other than "other" triggers no animation. Moving to or
            // from "other" flips panelOpen and animates.
            if (other != activity.panelOpen) {
                activity.panelOpen = other;
                animateInput(activity, other);
            }
            activity.updateSubmitState();
        }
    }

    /**
     * Submits the chosen type and text. The given code shows no feedback endpoint of the ad SDK, so
     * the feedback is logged, acknowledged with a toast and the screen closes.
     */
    static final class SubmitClickListener implements View.OnClickListener {
        final FBActivity activity;
        final int callbackType;

        SubmitClickListener(FBActivity activity, int callbackType) {
            this.activity = activity;
            this.callbackType = callbackType;
        }

        @Override
        public void onClick(View v) {
            // Without a chosen type the click does nothing, whatever text has been typed.
            if ("0".equals(activity.feedbackType)) {
                return;
            }
            // A null Editable is logged as an empty string.
            String content = activity.feedbackContent.getText() == null ? "" : activity.feedbackContent.getText().toString();
            LogUtil2.debug("feedback callback=" + callbackType + " type=" + activity.feedbackType + " content=" + content);
            Toast.makeText(activity, "\u611f\u8c22\u60a8\u7684\u53cd\u9988", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    /**
     * Closing finishes the activity without logging or submitting anything.
     */
    static final class CloseClickListener implements View.OnClickListener {
        final FBActivity activity;

        CloseClickListener(FBActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    final void updateSubmitState() {
        // Ready when a type is chosen or the input holds at least one character. The null checks
        // let this run even when the views have not been assigned.
        boolean ready = !"0".equals(feedbackType)
                || (feedbackContent != null && feedbackContent.getText() != null && feedbackContent.getText().length() > 0);
        if (submitButton != null) {
            submitButton.setTextColor(ready ? SUBMIT_ENABLED_COLOR : 0x33333333);
        }
    }

    /**
     * Android 8.0 throws "Only fullscreen opaque activities can request orientation" for a
     * translucent activity with a fixed orientation: the usual work-around clears the orientation
     * in the activity's ActivityInfo by reflection before onCreate.
     */
    static final class CompatUtil {
        private CompatUtil() {
        }

        /**
         * Returns early unless the device runs API 26 and the theme is translucent or floating.
         * Otherwise it writes SCREEN_ORIENTATION_UNSPECIFIED into Activity's private
         * mActivityInfo. If reflection fails, the error is logged and the orientation is left
         * unchanged.
         */
        static void fixOrientation(Activity activity) {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O || !isTranslucentOrFloating(activity)) {
                return;
            }
            try {
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ActivityInfo info = (ActivityInfo) field.get(activity);
                if (info != null) {
                    info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                }
            } catch (Throwable th) {
                LogUtil2.error("fixOrientation error: ", th);
            }
        }

        static boolean isTranslucentOrFloating(Activity activity) {
            try {
                // Obtains the window attributes through the platform's internal Window styleable
                // array and lets ActivityInfo's hidden isTranslucentOrFloating judge them. Any
                // reflection failure returns false, so both callers then treat the window as
                // opaque.
                int[] styleable = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
                TypedArray ta = activity.obtainStyledAttributes(styleable);
                try {
                    Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                    m.setAccessible(true);
                    return (Boolean) m.invoke(null, ta);
                } finally {
                    // Recycled in finally so the TypedArray is released even when the invoke
                    // throws.
                    ta.recycle();
                }
            } catch (Throwable th) {
                return false;
            }
        }
    }
}
