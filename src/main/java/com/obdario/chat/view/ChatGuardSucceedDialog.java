/*
 * Plays a full-screen success animation after a guard purchase, filling in avatars, a level badge
 * and the title from a WatchGuardUserResult. showGuardSucceed binds the views and then decodes the
 * "shouhu" SVGA asset. If decoding succeeds, the background plays once while the content card pops
 * in; if it fails, only the pop-in runs. Either way, onAnimationFinished clears the animating flag
 * that blocks tap-to-close, reveals the close hint and schedules an automatic dismiss 5 seconds
 * later. show and dismiss toggle ActivityTracker.isPaused, and dismiss hands off any gift
 * animation queued in ApplicationBase once this dialog is gone.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.misadex.CallActionConstants;
import com.misadex.StringUtils;
import com.misadex.SvgaManager;
import com.misadex.JsonParser;
import com.misadex.PreferenceManager;
import com.misadex.ActivityTracker;
import com.misadex.ImageLoader2;
import com.misadex.ToastUtil;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.data.bean.WatchGuardUserResult;
import com.obdario.common.activity.XGTHMLGiftDialogActivity;
import com.obdario.common.model.bean.SvgaListBean;
import com.obdario.control.init.ApplicationBase;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;
import com.misadex.ImageLoaderManager;

/**
 * 守护成功弹框
 */

public class ChatGuardSucceedDialog extends BaseDialog {

    private ImageView guardianPersonIv, watchAvatarIv, levelLogoIv;
    private TextView levelHintText, guardianHintText, closeHintText;
    private SVGAImageView guardianBgView;
    private RelativeLayout contentLayout,allLayout;
    /**
     * Only decides whether a fallback toast appears when the stored SVGA config is missing or not
     * ready, so it must be set before showGuardSucceed runs.
     */
    public boolean showToast = false;
    /**
     * True from the decode in showGuardSucceed until onAnimationFinished; while it is set, taps on
     * the backdrop are ignored so the animation cannot be cut short.
     */
    private boolean animating;


    public ChatGuardSucceedDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public ChatGuardSucceedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    private void initView() {
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_chat_guardian_succeed, null);
        // Sizes the content to the full screen dimensions cached in ApplicationBase so the
        // background animation covers the whole display.
        setContentView(rootView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);
        guardianBgView = (SVGAImageView) rootView.findViewById(R.id.guardian_bg_liv);
        // A single loop means the SVGA callback's onFinished fires once after one playback, and
        // that is what ends the animating phase on the success path.
        guardianBgView.setLoops(1);
        guardianBgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        allLayout = (RelativeLayout) rootView.findViewById(R.id.all_layout);

        guardianPersonIv = (ImageView) rootView.findViewById(R.id.guardian_person_iv);
        watchAvatarIv = (ImageView) rootView.findViewById(R.id.watch_avatar_iv);
        levelLogoIv = (ImageView) rootView.findViewById(R.id.leve_logo_iv);
        levelHintText = (TextView) rootView.findViewById(R.id.leve_hint_tv);
        guardianHintText = (TextView) rootView.findViewById(R.id.guardian_hint_tv);
        closeHintText = (TextView) rootView.findViewById(R.id.close_hint_tv);
        // Hidden until onAnimationFinished, so the close hint only appears once a tap will
        // actually dismiss the dialog.
        closeHintText.setVisibility(View.GONE);

        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!animating) {
                    dismiss();
                }
            }
        });
        // Kept hidden until a decode result arrives, so the card grows from nothing in the pop-in
        // instead of first flashing at full size.
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * 显示守护成功动画
     */
    public void showGuardSucceed(WatchGuardUserResult result) {
        // Binds every view first and calls show() only from inside the decode callback, so the
        // dialog appears once one of the two animation paths has been chosen.
        if (guardianPersonIv != null) {
            ImageLoaderManager.getInstance().displayImage(mContext, (Object) result.getWatch_avatar(), guardianPersonIv);
        }
        if (watchAvatarIv != null) {
            ImageLoaderManager.getInstance().displayImage(mContext, (Object) result.getAvatar(), watchAvatarIv);
        }
        if (levelLogoIv != null) {
            // Badge tiers: below 8 uses the level0 art, 8 and 9 use level1, and 10 and above use
            // level2. For example, "9" parses to 9, fails the first test and passes the second,
            // which selects level1.
            int wLevel = StringUtils.parseInt(result.getWatch_honor_level());
            if (wLevel < 8) {
                levelLogoIv.setImageResource(R.drawable.popup_guard_level0_big_icon);
            } else if (wLevel < 10) {
                levelLogoIv.setImageResource(R.drawable.popup_guard_level1_big_icon);
            } else {
                levelLogoIv.setImageResource(R.drawable.popup_guard_level2_big_icon);
            }
        }
        if (levelHintText != null) {
            levelHintText.setText(result.getWatch_honor());
        }
        if (guardianHintText != null) {
            // The title is rendered as HTML, so markup in it shows as styled text rather than as
            // literal tags.
            guardianHintText.setText(Html.fromHtml(result.getTitle()));
        }
        // The stored JSON describes the SVGA asset. It counts as unusable when it fails to parse,
        // lacks a name or URL, or SvgaManager reports it not ready.
        String svgaJson = PreferenceManager.getInstance().getString("common_key_svga_json_shouhu");
        SvgaListBean svgaListBean = new JsonParser().fromJson(svgaJson, SvgaListBean.class);
        boolean jsonError = false;
        if (svgaListBean == null || TextUtils.isEmpty(svgaListBean.getName()) || TextUtils.isEmpty(svgaListBean.getUrl())) {
            jsonError = true;
        } else {
            jsonError = !SvgaManager.getInstance().isSvgaReady(svgaListBean);
        }
        // jsonError only drives this text fallback; the decode below still runs either way.
        if (jsonError && showToast) {
            ToastUtil.show("守护成功");
        }
        if (guardianBgView != null) {
            // Set before decoding so the backdrop ignores taps until one of the two paths reaches
            // onAnimationFinished.
            animating = true;
            SvgaManager.getInstance().decode(mContext, "shouhu", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    // The start notification is only sent on this success path; onError goes
                    // straight to the pop-in.
                    if (animationCallback != null) {
                        animationCallback.onAnimationStart();
                    }
                    if (contentLayout != null) {
                        contentLayout.setVisibility(View.VISIBLE);
                        // Both axes scale together from 0 through 1.2 and back to 1.0 over 800 ms,
                        // overshooting before settling at normal size.
                        ObjectAnimator animatorX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0.0f, 1.2f, 1.0f);
                        ObjectAnimator animatorY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0.0f, 1.2f, 1.0f);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(animatorX).with(animatorY);
                        animatorSet.setDuration(800);
                        animatorSet.start();
                    }
                    // The callback is installed before playback starts so the single onFinished is
                    // not missed.
                    guardianBgView.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {
                        }

                        @Override
                        public void onStep(int i, double v) {
                        }

                        @Override
                        public void onFinished() {
                            // After the one loop ends, tap-to-close becomes possible, and the
                            // dialog also closes itself 5000 ms later even if the user has not
                            // tapped.
                            onAnimationFinished();
                            guardianBgView.postDelayed(() -> {
                                dismiss();
                            },5000);
                        }

                        @Override
                        public void onRepeat() {

                        }
                    });

                    guardianBgView.setVideoItem(svgaVideoEntity);
                    guardianBgView.a(0, true);
                    // Shown only after the video item is set, so the first visible frame is the
                    // animation rather than an empty view.
                    show();
                }

                @Override
                public void onError() {
                    // With no decoded animation, the end of the 800 ms pop-in takes the role of
                    // the SVGA onFinished and starts the same 5000 ms auto-close.
                    if (contentLayout != null) {
                        contentLayout.setVisibility(View.VISIBLE);
                        ObjectAnimator animatorX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0.0f, 1.2f, 1.0f);
                        ObjectAnimator animatorY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0.0f, 1.2f, 1.0f);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(animatorX).with(animatorY);
                        animatorSet.setDuration(800);
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                onAnimationFinished();
                                guardianBgView.postDelayed(() -> {
                                    dismiss();
                                },5000);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animatorSet.start();
                    }
                    show();
                }
            });
        }
    }

    /**
     * Receives start and end notifications: onAnimationEnd fires on both paths, while
     * onAnimationStart fires only when decoding succeeds.
     */
    private AnimationFrameLayout.OnAnimationListener animationCallback;

    public void setAnimationCallback(AnimationFrameLayout.OnAnimationListener callback) {
        this.animationCallback = callback;
    }

    /**
     * Shared end step for both paths: it re-enables tap-to-close, shows the close hint and
     * notifies the listener.
     */
    private void onAnimationFinished() {
        animating = false;
        if (closeHintText != null) {
            closeHintText.setVisibility(View.VISIBLE);
        }
        if (animationCallback != null) {
            animationCallback.onAnimationEnd();
        }
    }

    @Override
    public void dismiss() {
        // ActivityTracker.isPaused is cleared both here and in onDetachedFromWindow, so it resets
        // whether the dialog closes through dismiss or its window is detached some other way.
        super.dismiss();
        ActivityTracker.isPaused = false;
        // A gift animation queued in ApplicationBase is delivered 2000 ms after this dialog closes
        // rather than on top of it.
        if (ApplicationBase.hasPendingXgthmlAnim && ApplicationBase.pendingXgthmlAnim != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-checked when the delayed task runs because the queued item may have been
                    // taken in the meantime. Since dismiss can run twice (a tap, then the 5000 ms
                    // timer), this also stops the second task from delivering the same item again
                    // after the first has cleared it.
                    if (!ApplicationBase.hasPendingXgthmlAnim || ApplicationBase.pendingXgthmlAnim == null) {
                        return;
                    }
                    Intent intent;
                    // When the receiver is active, the animation goes out as a broadcast;
                    // otherwise an activity is launched to play it. FLAG_ACTIVITY_NEW_TASK is
                    // needed because the application context is not an activity.
                    if (ApplicationBase.xgthmlReceiverActive) {
                        intent = new Intent(CallActionConstants.SHOW_XGTHML_ANIMATION);
                        intent.putExtra("xgthmlAnim", ApplicationBase.pendingXgthmlAnim);
                        ApplicationBase.appContext.sendBroadcast(intent);
                    } else {
                        intent = new Intent(ApplicationBase.appContext, XGTHMLGiftDialogActivity.class);
                        intent.putExtra("xgthmlAnim", ApplicationBase.pendingXgthmlAnim);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ApplicationBase.appContext.startActivity(intent);
                    }
                    // Clearing both fields marks the queued animation as delivered.
                    ApplicationBase.hasPendingXgthmlAnim = false;
                    ApplicationBase.pendingXgthmlAnim = null;
                }
            }, 2000);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ActivityTracker.isPaused = false;
    }

    @Override
    public void show() {
        super.show();
        // Marks the tracker as paused while the dialog is on screen; dismiss and
        // onDetachedFromWindow reset it.
        ActivityTracker.isPaused = true;
    }
}
