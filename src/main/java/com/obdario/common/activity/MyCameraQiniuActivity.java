/*
 * Full-screen camera screen that keeps the display on, locks orientation unless OrientationCompat
 * says to skip it, and routes six on-screen controls through one shared click listener. Tapping
 * the beauty icon shows the container and attaches the beauty config fragment through
 * LiveFragmentHelper. A broadcast with the CLOSE_BEAUTY_CONFIG_FRAGMENT action reaches the
 * receiver built in the constructor and registered at the end of onCreate, which removes the
 * fragment and hides the container again. The beauty icon is hidden on creation, so that panel
 * path runs only once the icon is made visible. Flash state exists only as the lightOn flag.
 */
package com.obdario.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.makx.liv.R;
import com.misadex.BroadcastActions;
import com.misadex.CheckListener;
import com.misadex.LiveFragmentHelper;
import com.misadex.OrientationCompat;
import com.misadex.PrefsUtils;

public class MyCameraQiniuActivity extends FragmentActivity {
    public GLSurfaceView surfaceView;
    public ImageView photoView, lightView, beautyView, changeCameraView;
    public Button cancelButton;
    public ImageView saveButton;
    public FrameLayout beautyContainer;
    /**
     * Created in the constructor so it already exists when registerCaptureReceiver runs; onDestroy
     * unregisters it once and nulls it so a second unregister is never attempted.
     */
    public BroadcastReceiver receiver;

    /** 当前打开状态 true 开  false关 */
    public boolean lightOn = false;

    public MyCameraQiniuActivity() {
        super();
        // Runs on every construction, before onCreate, so each new instance resets the stored
        // beauty level to 3 whatever was saved before.
        PrefsUtils.putInt("beauty_current_level", 3);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null intent is ignored, and so is any action other than the close action.
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (BroadcastActions.CLOSE_BEAUTY_CONFIG_FRAGMENT.equals(action)) {
                    hideBeautyPanel();
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before any content is added (here even before
        // super.onCreate); Android throws if features are requested after setContentView.
        OrientationCompat.beforeCreate(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Goes through the override below, so the request is dropped when
        // OrientationCompat.shouldSkipOrientation returns true.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        setContentView(R.layout.activity_photo_cropimage);
        //默认是不需要显示美颜
        beautyView = (ImageView) findViewById(R.id.img_beauty);
        beautyView.setVisibility(View.GONE);
        //设置相机SurfaceView
        initSurfaceView();
        //美颜布局容器
        beautyContainer = (FrameLayout) findViewById(R.id.fl_live_beautyconfig_container);
        //绑定控件事件监听
        photoView = (ImageView) findViewById(R.id.img_into_photo);
        lightView = (ImageView) findViewById(R.id.img_light);
        changeCameraView = (ImageView) findViewById(R.id.control_crop_change_camera);
        cancelButton = (Button) findViewById(R.id.control_crop_cancel);
        saveButton = (ImageView) findViewById(R.id.img_crop_save);
        photoView.setOnClickListener(clickListener);
        lightView.setOnClickListener(clickListener);
        beautyView.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        changeCameraView.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        // Must stay paired with the unregister in onDestroy, which assumes registration has
        // happened.
        registerCaptureReceiver();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        onRelease();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (OrientationCompat.shouldSkipOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Built as a field initializer, so it exists before onCreate attaches it; it dispatches by
     * view id, and the photo button's id matches an empty branch.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.control_crop_cancel) {
                finish();
            } else if (v.getId() == R.id.img_into_photo) {
                //照片按钮暂无操作
            } else if (v.getId() == R.id.img_light) {
                //切换闪光灯状态
                toggleLightState();
            } else if (v.getId() == R.id.img_beauty) {
                //显示美颜设置界面
                if (beautyContainer != null) {
                    // Made visible before the fragment is added so it appears in a shown
                    // container; hideBeautyPanel undoes both steps in the opposite order.
                    beautyContainer.setVisibility(View.VISIBLE);
                }
                LiveFragmentHelper.showBeautyConfigFragment(getSupportFragmentManager(), null, R.id.fl_live_beautyconfig_container, beautyCallback);
            } else if (v.getId() == R.id.control_crop_change_camera) {
                //切换摄像头
                switchCamera();
            } else if (v.getId() == R.id.img_crop_save) {
                //保存
                onSaveCrop();
            }
        }
    };

    public void initSurfaceView() {
        //相机预览SurfaceView
        surfaceView = (GLSurfaceView) findViewById(R.id.surfaceview);
        // Both z-order calls place the GL surface's window above this activity's window, and
        // bringToFront moves the view to the end of its parent's child order.
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true) ;
        surfaceView.bringToFront();
    }

    public final void registerCaptureReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.CLOSE_BEAUTY_CONFIG_FRAGMENT);
        registerReceiver(receiver, intentFilter);
    }

    /**隐藏美颜设置面板*/
    public void hideBeautyPanel() {
        LiveFragmentHelper.removeBeautyConfigFragment(getSupportFragmentManager(), null);
        if (beautyContainer != null) {
            beautyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Passed to showBeautyConfigFragment as its callback; both methods ignore their arguments.
     */
    public CheckListener beautyCallback = new CheckListener() {
        @Override
        public void onItemChecked(int position, Object data) {

        }

        @Override
        public void onItemChanged(int position, Object value1, Object value2, Object value3) {

        }
    };

    public final void onSaveCrop() {

    }

    public final void onRelease() {

    }

    public final void toggleLightState() {
        // Only flips the flag; no code in this class reads lightOn.
        lightOn = !lightOn;
    }

    public final void switchCamera() {

    }

}
