/*
 * Builds the splash ad overlay. It holds an ad container (optionally filled by an ImageView), a
 * bottom compliance strip, a top-end row with the ad content and a skip button, and a bottom click
 * hint. These sit either directly in this view or inside a caller-supplied template.
 * startCountDown runs a 5-second timer that updates the skip label each second and, unless started
 * in sleeping mode, runs the skip action when it ends. The timer pauses and resumes with both this
 * view's visibility and the owning activity's pause/resume, through application lifecycle
 * callbacks registered in the constructor. release() clears the views, timer, callbacks and
 * activity reference; the skip button calls it itself.
 */
package com.zj.zjsdkplug.internal.splash8;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.R;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.device.BuildInfo;
import com.zj.zjsdkplug.internal.widget.AdContentView;
import com.zj.zjsdkplug.internal.widget.ComplianceView;
import com.zj.zjsdkplug.internal.util.CountdownTimer;
import com.zj.zjsdkplug.internal.util.DisplayUtil;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 *自定义开屏广告View，加载内容，管理广告容器与倒计时控件，生命周期绑定
 */
@SuppressLint("ViewConstructor")
public class SplashAdView extends FrameLayout {

    /**
     * Holds the ad's own views through getAdContainer. release() sets it to null, so callers must
     * not keep using it after release.
     */
    public FrameLayout adContainer;
    public CountdownTimer countDownTimer;
    public TextView skipButton;
    /**
     * Weak, so this view does not keep the activity alive. The lifecycle callbacks compare against
     * it by identity.
     */
    public WeakReference<Activity> activityRef;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public Runnable skipAction;
    /**
     * Set only when a visibility change paused a running timer. Becoming visible again then
     * resumes only what that change paused.
     */
    public boolean paused = false;
    public ComplianceView complianceView;
    public AdContentView contentView;//广告内容布局
    public ImageView imageView;
    public TextView clickHint;

    public SplashAdView(@NonNull Activity activity, AdUnit adUnit, @Nullable ViewGroup template, boolean useImage, Runnable skip) {
        super(activity);
        // The callbacks are registered before the views are built and stay registered until
        // release() unregisters them.
        registerLifecycle(activity);
        initViews(activity, adUnit, template, useImage);
        // Storing the action does not start the countdown; startCountDown must be called
        // separately.
        this.skipAction = skip;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Below API 23, attaching counts as becoming visible. This resumes the timer only if an
        // earlier hide set paused.
        if (BuildInfo.getSdkInt() < Build.VERSION_CODES.M) {
            onVisibilityChanged(this, VISIBLE);
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            if (countDownTimer != null && paused) {
                paused = false;
                resumeCountDown();
            }
        } else {
            // Only a running timer is paused, so a finished timer never leaves paused set.
            if (countDownTimer != null && !countDownTimer.isInactive()) {
                paused = true;
                pauseCountDown();
            }
        }
    }

    public final void registerLifecycle(Activity activity) {
        activityRef = new WeakReference<>(activity);
        Application application = activity.getApplication();
        // Without an Application, no callbacks are registered, and only visibility changes drive
        // pause and resume.
        if (application != null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    // The callbacks fire for every activity in the app. The identity check limits
                    // them to the owning one, and they do nothing once release() has nulled
                    // activityRef.
                    if (activityRef != null && activityRef.get() == activity) {
                        // Unlike the visibility path, this resumes without checking the paused
                        // flag.
                        resumeCountDown();
                    }
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    if (activityRef != null && activityRef.get() == activity) {
                        pauseCountDown();
                    }
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }
            };
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void resumeCountDown() {
        if (countDownTimer != null) {
            countDownTimer.resume();
        }
    }

    public void pauseCountDown() {
        if (countDownTimer != null && !countDownTimer.isInactive()) {
            // Pausing only marks the timer's paused field. It does nothing when there is no timer
            // or the timer is no longer active.
            countDownTimer.paused = true;
        }
    }

    public final void initViews(@NonNull Context context, AdUnit adUnit,
                           @Nullable ViewGroup template, boolean useImage) {
        // 广告容器
        adContainer = new FrameLayout(context);
        // 通用尺寸计算
        int marginSmall = DisplayUtil.dpToPx(context, 10);    // 小边距
        int margin20 = DisplayUtil.dpToPx(context, 20);      // 中等边距
        int height50 = DisplayUtil.dpToPx(context, 50);      // 通用高度
        int width70 = DisplayUtil.dpToPx(context, 70);       // 通用宽度
        int margin100 = DisplayUtil.dpToPx(context, 100);    // 大边距
        // 1. 内容布局
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);  // 水平方向
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the row at the top-end corner, 50dp from the top and 10dp from the end edge.
        contentParams.gravity = Gravity.END;
        contentParams.setMargins(0, height50, marginSmall, 0);

        // 2. 背景图片
        if (useImage) {
            // imageView stays null when useImage is false, so callers must check it before setting
            // a bitmap.
            imageView = new ImageView(context);
            adContainer.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // 3. 创建ComplianceView实例
        complianceView = new ComplianceView(getContext());
        // 4. 合规组件（ComplianceView）布局参数
        LayoutParams complianceParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        complianceParams.gravity = Gravity.BOTTOM;

        // 5. 内容组件（AdContentView）
        if(adUnit != null) {
            contentView = new AdContentView(context, adUnit);
            ViewGroup.MarginLayoutParams contentViewParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            contentViewParams.setMargins(0, 0, marginSmall, 0);
            contentLayout.addView(contentView, contentViewParams);
        }

        // 6. 跳过按钮
        skipButton = new TextView(context);
        skipButton.setGravity(Gravity.CENTER);
        skipButton.setBackgroundResource(R.drawable.zj_skip_circle);
        skipButton.setTextColor(0xFFFFFFFF);  // 白色
        skipButton.setTextSize(12f);
        LinearLayout.LayoutParams skipBtnParams = new LinearLayout.LayoutParams(
                width70, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(skipButton, skipBtnParams);

        // 7. 点击提示
        clickHint = new TextView(context);
        clickHint.setGravity(Gravity.CENTER);
        clickHint.setBackgroundResource(R.drawable.zj_skip_circle);
        clickHint.setTextColor(0xFFFFFFFF);
        clickHint.setTextSize(16f);
        LayoutParams clickHintParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, height50);
        clickHintParams.gravity = Gravity.BOTTOM;
        // The hint spans the width minus 20dp on each side, is 50dp tall and sits 100dp above the
        // bottom.
        clickHintParams.setMargins(margin20, 0, margin20, margin100);

        if(template != null) {
            // The template fills this view and receives the ad children below instead of this
            // view.
            addView(template, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        // 9. 添加组件到父容器
        if(template != null) {
            // The ad container is added first and the compliance strip, row and hint after it, so
            // in a stacking container the overlays draw above the ad.
            template.addView(adContainer, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            template.addView(complianceView, complianceParams);
            template.addView(contentLayout, contentParams);
            template.addView(clickHint, clickHintParams);
        } else {
            // Same order as the template branch, added directly to this view.
            addView(adContainer, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(complianceView, complianceParams);
            addView(contentLayout, contentParams);
            addView(clickHint, clickHintParams);
        }
    }

    @Nullable
    public String updateComplianceText(@Nullable String text, boolean isSelecting,
                                       @Nullable ZJNativeAd.ComplianceInfo complianceInfo) {
        try {
            // The app name is used only when text is empty and isSelecting is true.
            clickHint.setText(buildClickHint(text, isSelecting, complianceInfo != null ? complianceInfo.getAppName() : null));
            if (isSelecting && complianceInfo != null) {
                complianceView.setComplianceInfo(complianceInfo, 0);
            }
            // Null means success; any exception is turned into its message instead of being
            // thrown.
            return null;
        } catch (Throwable e) {
            return e.getMessage();
        }
    }

    public void setContent(int type, String data, float scale) {
        // This method and the three after it forward to setContentInfo with the unused parts set
        // to null. Type -1 and scale 1.0 are the defaults when no type or scale is given.
        setContentInfo(null, null, type, data, scale);
    }

    public void setTitle(String text, String data) {
        setContentInfo(text, null, -1, data, 1.0f);
    }

    public void setImageContent(Bitmap icon, String data, float scale) {
        setContentInfo(null, icon, -1, data, scale);
    }

    public void setContentWithIcon(String title, Bitmap icon, String data, float scale) {
        setContentInfo(title, icon, -1, data, scale);
    }

    public void setContentInfo(String title, Bitmap icon, int type, String data, float scale) {
        if (contentView != null) {
            contentView.setContent(title, icon, type, data, scale);
        }
    }

    /**
     * Returns false when there is no skip button or when setup throws. Returns true once the timer
     * has started.
     */
    public boolean startCountDown(boolean sleeping) {
        // 检查跳过按钮是否有效
        if (skipButton == null) {
            return false;
        }
        try {
            // 显示跳过按钮并设置点击监听
            skipButton.setVisibility(VISIBLE);
            skipButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disabling first blocks repeated clicks. It also stops later tick and finish
                    // updates, which check isEnabled.
                    view.setEnabled(false);
                    if (skipAction != null) {
                        skipAction.run();
                    }
                    // The skip action runs before release(), because release() clears skipAction.
                    release();
                }
            });

            // 初始化倒计时器并启动，结束时按参数决定是否自动跳过
            countDownTimer = new CountdownTimer(5000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (skipButton == null) {
                        return;
                    }
                    try {
                        // 按钮有效性校验（避免解绑后操作）
                        if (skipButton.getParent() != null && skipButton.isEnabled()) {
                            // Integer division truncates the seconds; for example, 4999ms left
                            // shows "跳过 4s".
                            skipButton.setText(String.format(Locale.getDefault(), "跳过 %ds",
                                    millisUntilFinished / 1000L));
                        }
                    } catch (Throwable ignored) {
                    }
                }

                @Override
                public void onFinish() {
                    if (skipButton == null) {
                        return;
                    }
                    try {
                        // 按钮有效性校验（避免解绑后操作）
                        if (skipButton.getParent() != null && skipButton.isEnabled()) {
                            // 根据参数设置按钮文本并执行回调
                            skipButton.setText("跳过");
                            // In sleeping mode the label still changes, but the skip action is not
                            // run automatically.
                            if (!sleeping && skipAction != null) {
                                skipAction.run();
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }.start();

            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public void release() {
        // Cleared first, so a later click or timer finish cannot run the action.
        skipAction = null;
        if (adContainer != null) {
            // 释放adContainer的子视图
            try {
                adContainer.removeAllViews();
            } catch (Throwable e) {}
            adContainer = null;  // 置空引用
        }
        try {
            // Removes every child of this view, whether the template or the direct children.
            removeAllViews();
        } catch (Throwable ignored) {
        }
        if (countDownTimer != null) {
            try {
                // Cancelled before being dropped, so no further tick or finish callbacks reach
                // this view.
                countDownTimer.cancel();
            } catch (Throwable ignored) {
            }
            countDownTimer = null;
        }
        if (lifecycleCallbacks != null) {
            Context ctx = getContext();
            if (ctx != null) {
                try {
                    // The callbacks are unregistered only when the application context is an
                    // Application instance.
                    Context appCtx = ctx.getApplicationContext();  // 用Context获取全局Application
                    if (appCtx instanceof Application) {
                        ((Application) appCtx).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                    }
                } catch (Throwable e) {}
            }
            lifecycleCallbacks = null;
        }
        // 清空Activity引用
        if(activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * Examples: ("下载", false, x) gives "点击下载"; ("点击安装", …) is returned unchanged; (null, true, "")
     * gives "点击跳转到第三方应用"; (null, false, x) gives "点击跳转到详情页".
     */
    public static String buildClickHint(@Nullable String typeDesc, boolean allowed, @Nullable String appName) {
        if (TextUtils.isEmpty(typeDesc)) {
            if (allowed) {
                if (!StringUtils.isNotBlank(appName)) {
                    appName = "第三方应用";
                }
                return "点击跳转到" + appName;
            }
            return "点击跳转到详情页";
        }
        return typeDesc.startsWith("点击") ? typeDesc : "点击" + typeDesc;
    }
}
