package com.obdario.me.view.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.obdario.view.BaseObdaRioActivity;

/**
 * The liveness check of the real-name verification: KXQAuthAvatarActivity opens it with the name
 * and ID number and, on RESULT_OK, submits the token it answers under KEY_TOKEN. The detection
 * runs on a vendor's face SDK that is not part of this build: without it no check can pass, so
 * the screen says so and answers RESULT_CANCELED (no token), and the verification is not sent.
 */
public class AuthAliveDetectorActivity extends BaseObdaRioActivity {
    public static final String KEY_NAME = "KEY_NAME";
    public static final String KEY_NUMBER = "KEY_NUMBER";
    /**
     * The caller reads the token under this key only on RESULT_OK.
     */
    public static final String KEY_TOKEN = "KEY_TOKEN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tips = new TextView(this);
        tips.setGravity(Gravity.CENTER);
        tips.setTextColor(Color.parseColor("#333333"));
        tips.setTextSize(16);
        tips.setText("活体检测暂不可用，请稍后再试");
        // A tap closes the screen, and the result is already set to cancelled.
        tips.setOnClickListener(v -> finish());
        setContentView(tips);
        // Set in onCreate, so every way out, whether a tap or Back, answers RESULT_CANCELED and
        // the caller never submits.
        setResult(Activity.RESULT_CANCELED);
    }
}
