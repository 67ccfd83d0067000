/*
 * Shows a real-person verification prompt with three buttons. The left button closes the page. The
 * right button opens a chat with the fixed user id "8000", named by the secretary text, and
 * finishes. The auth button opens KXQAuthAvatarActivity and finishes, unless the intercept check
 * or the live-room check returns first.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.makx.liv.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.me.view.activity.kt.KXQAuthAvatarActivity;
import com.obdario.view.BaseActivity;
import com.misadex.AccostRepository;
import com.misadex.LocaleTextProvider;
import com.misadex.FloatLiveManager;
import com.misadex.CommonUtils;

/**
 * 选择照片的页面
 */


public class SetYourRealAuthActivity extends BaseActivity {
    public Button leftButton;                    //退出该页按钮
    /**
     * Read from the KEY_AUTH_FROM extra in onCreate. It is null when that extra is absent.
     */
    public String authFrom;
    public Button authButton;                  //选择照片进行认证
    public Button rightButton;                    //进入聊天页按钮

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_left:
                    finish();
                    break;
                case R.id.button_right:
                    Intent intent = new Intent(SetYourRealAuthActivity.this, ChatActivity.class);
                    // The chat target is fixed: user id "8000" and distance "0.0".
                    intent.putExtra("userid", "8000");
                    intent.putExtra("friendShowName", LocaleTextProvider.getInstance().getSecretaryText());
                    intent.putExtra("distance", "0.0");
                    startActivity(intent);
                    finish();
                    break;
                case R.id.btn_Auth_photo:
                    // Either check returns before navigating, so the page stays open and does not
                    // finish.
                    if (CommonUtils.isInterceptEnabled()) {
                        return;
                    }

                    if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                        return;
                    }
                    startActivity(new Intent(SetYourRealAuthActivity.this, KXQAuthAvatarActivity.class));
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化页面
     */
    public final void init() {
        leftButton = (Button) findViewById(R.id.button_left);
        leftButton.setOnClickListener(clickListener);
        rightButton = (Button) findViewById(R.id.button_right);
        rightButton.setOnClickListener(clickListener);
        authButton = (Button) findViewById(R.id.btn_Auth_photo);
        authButton.setOnClickListener(clickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yourrealauth);
        authFrom = getIntent().getStringExtra("KEY_AUTH_FROM");
        // init must follow setContentView because findViewById needs the inflated layout.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
