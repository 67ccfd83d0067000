/*
 * Waiting screen that blocks Back and Home while BeautyResourceManager loads beauty resources,
 * shows a spinning image and a percent text, and then opens the screen chosen by the "index"
 * extra. initViews installs the listener: progress posts text to the UI thread, failure logs and
 * finishes, and completion clears the listener and launches the target. Video call extras (called
 * user, direction, call id, user info, match flag) are read in onCreate and forwarded only when
 * index is 2. onDestroy also clears the listener so the manager holds no reference to a finished
 * screen.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.streaming.activity.multi.MultiCapStreamingActivity;
import com.obdario.user.model.UserInfo;
import com.misadex.BeautyResourceManager;
import com.misadex.BuglyHelper;
import com.misadex.ChatCallVideoManager;
import com.misadex.CommonUtils;
import com.misadex.OrientationCompat;

/**
 * 资源加载的等待界面
 */
public class UpLoadingActivity extends Activity {

    /** 文字进度信息 */
    public TextView processText;
    public TextView showText;
    public ImageView loadingImage;

    public Animation loadingAnimation;
    /** 要跳转的页面索引 */
    public int index;
    public String calledUserId;
    public UserInfo userInfo;
    public boolean callOut;
    public String callId;
    public boolean fromMatch;

    public void initViews() {
        processText = findViewById(R.id.text_process);
        showText = findViewById(R.id.text_show);
        loadingImage = findViewById(R.id.img_loading);
        //加载图片的等待动画
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.wait_animation);
        loadingImage.setAnimation(loadingAnimation);
        BeautyResourceManager.getInstance().setListener(new BeautyResourceManager.BeautyListener() {
            @Override
            public void onProgress(int progress1, int progress2) {
                // Progress is the truncated mean of the two values: 40 and 75 give 57, shown as
                // "57%"; passing false makes updateProgress post to the UI thread instead of
                // assuming the callback runs there.
                int percent = (progress1+progress2)/2;
                updateProgress(percent+"%", false);
            }

            @Override
            public void onFailed() {
                BuglyHelper.logWithTag("美颜设置", "美颜配置下载失败");
                // Finishing is posted to the UI thread; the listener stays set until onDestroy
                // clears it.
                runOnUiThread(() -> finish());
            }

            @Override
            public void onComplete() {
                // Cleared before launching so no further callbacks reach this screen once it heads
                // to the target.
                BeautyResourceManager.getInstance().setListener(null);
                //跳转到对应的界面
                runOnUiThread(() -> launchTargetActivity());
            }
        });
    }

    /** 跳转到要实际要访问的页面 */
    public final void launchTargetActivity() {
        // 0 opens multi-person streaming with role 1, 1 opens the beauty settings, and 2 opens the
        // call screen from ChatCallVideoManager.
        if (index == 0) {
            //跳转到多人直播界面
            Intent intent = new Intent(UpLoadingActivity.this, MultiCapStreamingActivity.class);
            intent.putExtra("role", 1);
            startActivity(intent);
        } else if (index == 1) {
            //进入视频美颜配置界面
            CommonUtils.openBeautySetting(this);
        } else if (index == 2) {
            // An outgoing call passes role 2 plus the userinfo object; an incoming call passes
            // role 1 without it. Both build the intent from the application context.
            if (callOut){
                startActivity(new Intent(ApplicationBase.instance, ChatCallVideoManager.getCallActivityClass())
                        .putExtra("called_userid", calledUserId)
                        .putExtra("call_out", callOut)
                        .putExtra("userinfo", userInfo)
                        .putExtra("role",2)
                        .putExtra("KEY_CALL_ID", callId)
                        .putExtra("fromMatch", fromMatch)
                );
            }else {
                startActivity(new Intent(ApplicationBase.instance, ChatCallVideoManager.getCallActivityClass())
                        .putExtra("called_userid", calledUserId)
                        .putExtra("call_out", callOut)
                        .putExtra("role",1)
                        .putExtra("fromMatch", fromMatch)
                        .putExtra("KEY_CALL_ID", callId)
                );
            }
        }
        // Reached for every index, so this screen always closes after launching; values other than
        // 0 to 2 launch nothing.
        finish();
    }

    /**
     * true means the caller is already on the UI thread, so the text is set directly; false posts
     * the same null-checked update through runOnUiThread.
     */
    public void updateProgress(final String text, boolean onUiThread) {
        if (onUiThread) {
            if (processText != null) {
                processText.setText(String.valueOf(text));
            }
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (processText != null) {
                    processText.setText(String.valueOf(text));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OrientationCompat.beforeCreate(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        fromMatch = getIntent().getBooleanExtra("fromMatch", false);
        // A missing index defaults to 0, the multi-person streaming screen.
        index = getIntent().getIntExtra("index", 0);
        calledUserId = getIntent().getStringExtra("called_userid");

        callOut = getIntent().getBooleanExtra("call_out", false);
        callId = getIntent().getStringExtra("KEY_CALL_ID");

        // null when the extra is absent; only the outgoing call intent forwards it.
        userInfo = (UserInfo)getIntent().getSerializableExtra("userinfo");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_upload_layout);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            loadingAnimation = null;
        }
        BeautyResourceManager.getInstance().setListener(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and Home are both swallowed; the screen leaves only when loading completes or fails.
        switch (keyCode) {
            //屏蔽系统键
            case KeyEvent.KEYCODE_BACK:  //返回
                return true;
            case KeyEvent.KEYCODE_HOME: //home键
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the spin from its beginning on each resume; it is null after onDestroy.
        if (loadingAnimation != null) {
            loadingAnimation.reset();
            loadingAnimation.start();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (OrientationCompat.shouldSkipOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
