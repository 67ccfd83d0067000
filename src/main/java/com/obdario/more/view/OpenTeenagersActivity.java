/*
 * Teenager mode lives in PreferenceHelper2 as a boolean flag plus a stored four-digit code, so it
 * outlasts this screen. On create the screen reads the flag once to pick its tip and button
 * labels. Each confirm tap checks the typed code's form first, then either stores a new code and
 * sets the flag, or compares the code with the stored one and clears both. Every confirm that gets
 * past the checks finishes the screen.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.PreferenceHelper2;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.MainTabActivity;

/**
 * 青少年模式: turns teenager mode on with a four-digit code, or off again when the same code is
 * entered. "open_teenages_type" 1 means the app was started while the mode is on (AppStartPager):
 * the right code leads on to the main tab.
 */
public class OpenTeenagersActivity extends BaseActivity implements View.OnClickListener {

    /** The flag AppStartPager, FloatLiveManager, AnalyticsHelper and SipManager read. */
    public static final String KEY_IS_TEENAGES_MODEL = "login_KEY_IS_TEENAGES_MODEL";
    /**
     * Holds the code set when the mode was opened; it is emptied again when the mode is closed.
     */
    public static final String KEY_TEENAGES_CODE = "login_KEY_TEENAGES_CODE";
    /**
     * Any input of a different length is turned away before a preference is read.
     */
    public static final int CODE_LENGTH = 4;

    /**
     * Taken from the "open_teenages_type" extra, defaulting to 0; only 1 changes anything, by
     * starting the main tab after a successful close.
     */
    private int openType;
    private TextView tvTip;
    private EditText etCode;
    private Button btnConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_teenagers_layout);
        openType = getIntent().getIntExtra("open_teenages_type", 0);
        findViewById(R.id.leftButton).setOnClickListener(this);
        tvTip = (TextView) findViewById(R.id.tv_teenagers_tip);
        etCode = (EditText) findViewById(R.id.et_teenagers_code);
        btnConfirm = (Button) findViewById(R.id.btn_teenagers_confirm);
        btnConfirm.setOnClickListener(this);
        // Must run after the views are found, because it writes to tvTip and btnConfirm.
        showState();
    }

    public static boolean isTeenagerMode() {
        return PreferenceHelper2.getInstance().getBoolean(KEY_IS_TEENAGES_MODEL, false);
    }

    /**
     * The labels follow the flag as it is at creation; no refresh is needed afterwards, since
     * confirm finishes the screen.
     */
    private void showState() {
        if (isTeenagerMode()) {
            tvTip.setText(R.string.teenagers_tip_close);
            btnConfirm.setText(R.string.teenagers_close);
        } else {
            tvTip.setText(R.string.teenagers_tip_open);
            btnConfirm.setText(R.string.teenagers_open);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftButton) {
            finish();
        } else if (id == R.id.btn_teenagers_confirm) {
            // Trimming lets " 1234 " pass as "1234".
            confirm(etCode.getText().toString().trim());
        }
    }

    /** Opens the mode with a new code, or closes it when the code matches the stored one. */
    public void confirm(String code) {
        // For example "123" fails the length check and "12a4" fails the digit check; either shows
        // the hint toast and leaves the preferences untouched.
        if (TextUtils.isEmpty(code) || code.length() != CODE_LENGTH || !TextUtils.isDigitsOnly(code)) {
            showShortToast(getString(R.string.teenagers_code_hint));
            return;
        }
        PreferenceHelper2 prefs = PreferenceHelper2.getInstance();
        if (isTeenagerMode()) {
            // A missing stored code reads as "", which no valid four-digit input equals. On a
            // mismatch the field is cleared so the user types the code again.
            if (!code.equals(prefs.getString(KEY_TEENAGES_CODE, ""))) {
                showShortToast(getString(R.string.teenagers_code_wrong));
                etCode.setText("");
                return;
            }
            prefs.putBoolean(KEY_IS_TEENAGES_MODEL, false);
            prefs.putString(KEY_TEENAGES_CODE, "");
            showShortToast(getString(R.string.teenagers_closed));
            // Only the start-up case continues to the main tab; otherwise the screen just closes.
            if (openType == 1) {
                startActivity(new Intent(this, MainTabActivity.class));
            }
        } else {
            // The code is written before the flag, so by the time the flag reads true the code is
            // already stored.
            prefs.putString(KEY_TEENAGES_CODE, code);
            prefs.putBoolean(KEY_IS_TEENAGES_MODEL, true);
            showShortToast(getString(R.string.teenagers_opened));
        }
        // Reached by both a successful open and a successful close.
        finish();
    }
}
