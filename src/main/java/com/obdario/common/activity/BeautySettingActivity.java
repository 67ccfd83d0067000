/*
 * Shows a live camera preview where the user can open a beauty-configuration panel. Each onStart
 * releases any previous BeautyCameraPreview and builds a new one attached to previewContainer with
 * the stored config. By onResume a controller therefore exists, and camera and audio permission is
 * checked. Missing permission routes to a permissions screen with request code 9911, whose result
 * either closes the activity or calls startPreview; permission already held is confirmed through
 * RxPermissions with the same two outcomes. Tapping the beauty entry hides functionLayout and
 * shows the config fragment, and back restores it.
 */
package com.obdario.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rensavio.im.data.avc.beauty.BeautyConfigBean;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makx.liv.R;
import com.misadex.BeautyCameraPreview;
import com.misadex.BeautyRenderer;
import com.misadex.Router;
import com.misadex.LiveFragmentHelper;
import com.misadex.ActivityOrientationHelper;
import com.misadex.PermissionUtils;
import com.misadex.DeviceUtils2;
import com.misadex.BeautyConfigStore;
import com.misadex.BeautyUtils;
import com.misadex.StatusBarUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BeautySettingActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Recreated on every onStart and released before replacement; null until the first onStart.
     */
    public BeautyRenderer beautyController;
    public LinearLayout beautyStartLayout;
    /**
     * Its visibility doubles as state: GONE means the config fragment is showing, which
     * onBackPressed relies on.
     */
    public LinearLayout functionLayout;
    public LinearLayout ensureLayout;
    public FrameLayout previewContainer;
    public Button leftButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityOrientationHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        DeviceUtils2.showOverLockScreen(this);
        setContentView(R.layout.activity_beauty_setting);
        StatusBarUtils.setTransparentStatusBar(this);
        // Sizes the status-bar spacer view to the bar height, since the status bar was made
        // transparent just above.
        StatusBarUtils.setBarHeight(findViewById(R.id.statusBarTintView));
        initView();

    }

    public final void initView() {
        beautyStartLayout = findViewById(R.id.ll_beauty_start);
        beautyStartLayout.setOnClickListener(this);
        ensureLayout = findViewById(R.id.ll_ensure);
        ensureLayout.setOnClickListener(this);
        leftButton = findViewById(R.id.leftButton);
        leftButton.setOnClickListener(this);
        functionLayout = findViewById(R.id.function_layout);
        previewContainer = findViewById(R.id.fl_preview_container);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9911 matches the request code passed to the permissions route in
        // requestCameraPermission; other codes and results are ignored.
        if (resultCode == RESULT_CANCELED && requestCode == 9911) {
            //权限没有全部同意
            finish();
        }  else if (resultCode == RESULT_OK && requestCode == 9911) {
            //权限已经全部同意
            startPreview();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only pops the config panel when functionLayout is GONE. If it is INVISIBLE the
        // press is swallowed, and when it is VISIBLE or missing the activity handles back
        // normally.
        if (functionLayout != null && functionLayout.getVisibility() != View.VISIBLE) {
            if (functionLayout.getVisibility() == View.GONE) {
                LiveFragmentHelper.removeBeautyConfigFragment(getSupportFragmentManager(), null);
                functionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.ll_beauty_start:
                // The panel's listener is built from the renderer, so taps before a renderer
                // exists are ignored.
                if (beautyController == null || beautyController.getRenderer() == null) {
                    return;
                }
                // Hidden before the fragment is shown so onBackPressed can tell that the panel is
                // open.
                functionLayout.setVisibility(View.GONE);

                LiveFragmentHelper.showBeautyConfigFragment(
                        getSupportFragmentManager(),
                        null,
                        R.id.fl_container,
                        BeautyUtils.createBeautyListener(null, beautyController.getRenderer()));
                break;
            case R.id.ll_ensure:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onStart always assigns a controller, so this normally runs.
        if (beautyController != null) {
            beautyController.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including after returning from the permissions screen, because
        // onStart has already created the controller.
        if (beautyController != null) {
            requestCameraPermission();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Releases the controller from the previous start so an earlier instance is not kept
        // alongside the new one.
        if (beautyController != null) {
            beautyController.release();
            beautyController = null;
        }
        initBeautyPreview();
    }

    /**
     * If hasPermissions reports a missing permission among the hyphen-joined names, the
     * permissions route opens for result 9911 and onActivityResult continues the flow. Otherwise
     * RxPermissions requests both permissions, and onNext either starts the preview or finishes on
     * denial.
     */
    public final void requestCameraPermission() {
        RxPermissions rxPermission = new RxPermissions(BeautySettingActivity.this);
        if (!PermissionUtils.hasPermissions(BeautySettingActivity.this
                , "android.permission.CAMERA-android.permission.RECORD_AUDIO"
        )) {
            Router.getInstance()
                    .build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO")
                    .navigation(BeautySettingActivity.this, 9911);
        } else {
            rxPermission
                    .request(
                            android.Manifest.permission.CAMERA
                            , android.Manifest.permission.RECORD_AUDIO
                    )
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                onCameraPermissionGranted(BeautySettingActivity.this);
                            } else {
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    public static void onCameraPermissionGranted(BeautySettingActivity activity) {
        activity.startPreview();
    }

    public final void initBeautyPreview() {
        beautyController = new BeautyCameraPreview(this);
        beautyController.attachTo(previewContainer);

        // 加载美颜配置
        BeautyConfigBean config = BeautyConfigStore.getCurrentBeautyConfig();
        // The mode is set before the config is applied, and the config is reloaded from
        // BeautyConfigStore on every onStart.
        BeautyUtils.setBeautyMode(3);
        beautyController.applyConfig(config);
    }

    /**
     * 开始预览
     */
    public final void startPreview() {
        // Does nothing if no controller exists yet.
        if (beautyController != null) {
            beautyController.stop();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
            // Same orientation guard as the other activities in this package.
            if (ActivityOrientationHelper.shouldSkipOrientation(this)) {
                return;
            }
        super.setRequestedOrientation(requestedOrientation);
    }
}
