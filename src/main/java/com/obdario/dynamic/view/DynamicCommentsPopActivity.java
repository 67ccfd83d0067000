package com.obdario.dynamic.view;

import android.os.Bundle;

import com.misadex.KeyboardUtil;

/**
 * The comments of a short video's post, opened over the video list ("entity": the post; the
 * comment list reads it as its reply-able list); with "auto_focus" the input takes the keyboard.
 */
public class DynamicCommentsPopActivity extends Dynamic_CommentsList {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the input is set up. A null input means no focus and
        // no keyboard.
        if (getIntent().getBooleanExtra("auto_focus", false) && inputEditText != null) {
            // Focus comes first so the keyboard opens for this field.
            inputEditText.requestFocus();
            KeyboardUtil.showKeyboard(this, inputEditText);
        }
    }
}
