/*
 * Shows the result of an identity check using intent extras. An "errno" of 0 shows the success
 * image and a prompt to start streaming. Any other value shows the failure image with the
 * "content" text or a default message. Taps then route onward. On success they go to
 * CapStreamingActivity or UpLoadingActivity, depending on whether beauty resources are stored
 * locally. On failure they go back to SetYourRealAuthActivity with the original "KEY_AUTH_FROM"
 * value. A secretary label opens a chat with a fixed account.
 */
package com.obdario.live.streaming.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.view.activity.SetYourRealAuthActivity;
import com.misadex.BeautyResourceManager;
import com.misadex.LocaleTextProvider;
import com.misadex.OrientationCompat;
import com.misadex.StringUtils;

public class IdentificationSucFailActivity extends Activity implements View.OnClickListener {

    public Button leftButton;
    public TextView tipsText;
    public ImageView qualificationImage;
    public Button requestButton;
    public TextView secretaryText;
    /**
     * Verification result copied from the "errno" extra; only 0 means success.
     */
    public int errorCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OrientationCompat.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification_suc_fail);
        authFrom = getIntent().getStringExtra("KEY_AUTH_FROM");
        // A missing extra reads as -1, which takes the failure branch below.
        errorCode = getIntent().getIntExtra("errno", -1);
        String content = getIntent().getStringExtra("content");
        qualificationImage = findViewById(R.id.iv_id_card);
        tipsText = findViewById(R.id.tv_tips);
        requestButton = findViewById(R.id.btn_request);
        requestButton.setOnClickListener(this);
        leftButton = findViewById(R.id.navbar_leftButton);
        leftButton.setOnClickListener(this);
        secretaryText = findViewById(R.id.tv_Secretary);
        // The same LocaleTextProvider label is reused as the chat partner's display name in
        // onClick.
        secretaryText.setText(LocaleTextProvider.getInstance().getSecretaryText());
        secretaryText.setOnClickListener(this);

        if (errorCode == 0) {
            qualificationImage.setImageResource(R.drawable.ms_live_qualification_success_icon);
            tipsText.setText("恭喜你认证成功，立即开播享受欢呼和礼物吧");
            requestButton.setText("立即开播");
        } else {
            qualificationImage.setImageResource(R.drawable.ms_live_qualification_failed_icon);
            // A non-empty "content" extra replaces the default failure text, so the caller can
            // show its own reason.
            if (!StringUtils.isEmpty(content)) {
                tipsText.setText(content);
            } else {
                tipsText.setText("认证失败");
            }
            requestButton.setText("重新认证");
        }

    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Requests are dropped entirely when OrientationCompat says to ignore them for this
        // activity; otherwise Activity handles them normally.
        if (OrientationCompat.shouldIgnoreOrientation(IdentificationSucFailActivity.this))
            return;
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Read from the "KEY_AUTH_FROM" extra in onCreate and forwarded unchanged when the user
     * retries verification.
     */
    public String authFrom;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_request:
                if (errorCode == 0) {
                    // When no beauty resources are stored locally, this opens CapStreamingActivity
                    // directly with role 1, room name "1" and orientation false; otherwise it
                    // opens UpLoadingActivity.
                    if (!BeautyResourceManager.getInstance().hasLocalResources()) {
                        Intent intent = new Intent(IdentificationSucFailActivity.this, CapStreamingActivity.class);
                        intent.putExtra("role", 1);
                        intent.putExtra("roomName", "1");
                        intent.putExtra("orientation", false);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(IdentificationSucFailActivity.this, UpLoadingActivity.class));
                    }
                } else {
                    Intent intent = new Intent(IdentificationSucFailActivity.this, SetYourRealAuthActivity.class);
                    intent.putExtra("KEY_AUTH_FROM", authFrom);
                    startActivity(intent);
                }
                // Finishes in every branch, so this result screen is not left behind the screen it
                // opened.
                finish();
                break;
            case R.id.navbar_leftButton:
                // The back button repeats the request button's success routing. On failure it only
                // closes this screen instead of reopening verification.
                if (errorCode == 0) {
                    if (!BeautyResourceManager.getInstance().hasLocalResources()) {
                        Intent streamingIntent = new Intent(IdentificationSucFailActivity.this, CapStreamingActivity.class);
                        streamingIntent.putExtra("role", 1);
                        streamingIntent.putExtra("roomName", "1");
                        streamingIntent.putExtra("orientation", false);
                        startActivity(streamingIntent);
                    } else {
                        startActivity(new Intent(IdentificationSucFailActivity.this, UpLoadingActivity.class));
                    }
                }
                finish();
                break;
            case R.id.tv_Secretary:
                Intent secretaryChatIntent = new Intent(IdentificationSucFailActivity.this, ChatActivity.class);
                // Opens a chat with the fixed user id "8000" and distance "0.0". No finish()
                // follows, so this screen stays open underneath.
                secretaryChatIntent.putExtra("userid", "8000");
                secretaryChatIntent.putExtra("friendShowName", LocaleTextProvider.getInstance().getSecretaryText());
                secretaryChatIntent.putExtra("distance", "0.0");
                startActivity(secretaryChatIntent);
                break;
        }
    }
}
