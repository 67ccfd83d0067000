/*
 * Debug screen with two buttons, each starting another activity: one opens the heart match loading
 * screen and the other opens the animation top debug screen.
 */
package com.rensavio.obdario.module.match.debug;

import com.rensavio.obdario.module.match.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.rensavio.obdario.module.match.ui.heart.HeartMatchLoadingActivity;

/**
 * 调试速配Activity
 *
 */
public class DebugMatchStartActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before findViewById, or the buttons are not found and the
        // listener calls are made on null.
        setContentView(R.layout.match_activity_debug_match_start);

        // The listeners use DebugMatchStartActivity.this as the Intent context because, inside the
        // anonymous class, this refers to the listener.
        findViewById(R.id.buttonAnimation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DebugMatchStartActivity.this, HeartMatchLoadingActivity.class));
            }
        });

        findViewById(R.id.buttonAnimationChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DebugMatchStartActivity.this, DebugAnimationTopActivity.class));
            }
        });
    }
}
