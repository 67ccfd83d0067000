/*
 * Shows a full-screen still preview image, taken from the "background" extra or, when that is
 * empty, the "avatar" extra, and sized to the screen by aspect ratio. With the "showTitle" extra,
 * a title bar appears: its left button closes the screen, and its right button sets the static
 * resultCode to 2000 before closing. Any touch that ends with ACTION_UP also closes the screen.
 */
package com.obdario.live.player.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.makx.liv.R;
import com.obdario.common.view.TitleLayout;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.misadex.ActivityHelper;
import com.misadex.AppConfig;
import com.misadex.DeviceUtils2;
import com.misadex.StringUtils;
import com.misadex.TitleLayoutListener;

public class VideoPreviewActivity extends FragmentActivity{

    public final static String TAG = VideoPreviewActivity.class.getSimpleName();

    /**
     * Static so the launching screen can read it after this one finishes; only the right title
     * button sets it, to 2000.
     */
    public static int resultCode = 0;

    public String videoPath;
    public String backgroundUrl;
    public boolean showTitle;
    public ImageView loadingView;
    public TitleLayout titleLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_video_texture);
        setupWindow();
        readIntentData();
        titleLayout = findViewById(R.id.titleLayout);
        // Hidden by default and shown only when showTitle is true.
        titleLayout.setVisibility(View.GONE);
        if (showTitle) {
            titleLayout.setVisibility(View.VISIBLE);
            titleLayout.setTitle("预览");
            titleLayout.setRightVisibilty(true);
            titleLayout.setRightText("下一步");
            titleLayout.setOnTitleLayoutListener(new TitleLayoutListener() {
                @Override
                public void leftClick() {
                    finish();
                }
                @Override
                public void rightClick() {
                    resultCode = 2000;
                    finish();
                }
            });
        }
        loadingView = findViewById(R.id.iv_loading);
        // An empty URL is passed when backgroundUrl is null or empty. An image wider in proportion
        // than the screen takes the screen width at its own ratio. Example: a 1600x900 image on a
        // 1080 px wide portrait screen becomes 1080x607.
        ImageLoader.getInstance().displayImage(StringUtils.isEmpty(backgroundUrl) ? "" : backgroundUrl, loadingView, AppConfig.previewImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                if (null != loadedImage && loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
                    Float originalImageAspect = loadedImage.getWidth() / (float) loadedImage.getHeight();
                    Float screenAspect = Float.valueOf(ApplicationBase.screenWidth) / (Float.valueOf(ApplicationBase.screenHeight) + Float.valueOf(DeviceUtils2.getNavigationBarHeight(VideoPreviewActivity.this)));
                    ViewGroup.LayoutParams vl = loadingView.getLayoutParams();
                    if (originalImageAspect > screenAspect) {//图片长宽比大于屏幕长宽比
                        vl.width = ApplicationBase.screenWidth;
                        vl.height = (int) (Float.valueOf(ApplicationBase.screenWidth) * loadedImage.getHeight() / (float) loadedImage.getWidth());
                    } else {//图片长宽比小等于屏幕长宽比
                        vl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        vl.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    loadingView.setLayoutParams(vl);
                }
            }
        });
        onLayoutReady();
    }

    public final void onLayoutReady() {

    }

    /**
     * When the extras are missing, videoPath is null and showTitle is false; an empty or absent
     * "background" falls back to "avatar".
     */
    public final void readIntentData() {
        videoPath = getIntent().getStringExtra("videoPath");
        backgroundUrl = getIntent().getStringExtra("background");
        if (TextUtils.isEmpty(backgroundUrl)) {
            backgroundUrl = getIntent().getStringExtra("avatar");
        }
        showTitle = getIntent().getBooleanExtra("showTitle", false);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped whenever ActivityHelper.shouldBlockOrientation returns
        // true.
        if (ActivityHelper.shouldBlockOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Closes on the first lifted touch anywhere but still dispatches the event. A tap on the
        // right title button therefore both closes the screen and runs the handler that sets
        // resultCode.
        if (ev.getAction() == MotionEvent.ACTION_UP) finish();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode on API 19 and above, and keeps
     * the screen on for every version.
     */
    public final void setupWindow() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
