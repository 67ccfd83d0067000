/*
 * Full-screen dialog for a successful guard. bindData fills in both avatars, a level badge and the
 * title text, then loads the "shouhu" SVGA animation, and the dialog is shown only from that
 * load's callback. Either callback path pops the content in with a scale animation. When the SVGA
 * finishes, or when the pop ends after a load error, finishAnimation reveals the close hint and
 * tells the listener, and a dismiss is scheduled five seconds later. show and dismiss toggle
 * ActivityTracker.isPaused, and dismiss also hands a pending gift animation from ApplicationBase
 * to the message window or to a dedicated activity.
 */
package com.misadex;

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

import com.makx.liv.R;
import com.obdario.chat.data.bean.WatchGuardUserResult;
import com.obdario.chat.view.AnimationFrameLayout;
import com.obdario.common.activity.XGTHMLGiftDialogActivity;
import com.obdario.common.model.bean.SvgaListBean;
import com.obdario.control.init.ApplicationBase;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * 守护成功的动画弹框
 */
public class WatchGuardSucceedDialog extends BaseDialog {

    public RelativeLayout contentLayout;
    public RelativeLayout allLayout;
    public SVGAImageView bgSvga;
    public ImageView personImage;
    public ImageView watchAvatar;
    public ImageView levelLogo;
    public TextView levelHint;
    public TextView guardianHint;
    public TextView closeHint;

    /**
     * True from bindData until finishAnimation; while it is true, taps on the background do not
     * close the dialog.
     */
    public boolean animating;
    //是否显示提示信息
    public boolean showToast = false;
    //动画回调
    public AnimationFrameLayout.AnimationListener animationEndListener;

    public WatchGuardSucceedDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public WatchGuardSucceedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Views are looked up once here, so bindData can be called right after construction.
        initViews();
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is cleared on both dismiss and onDetachedFromWindow, so the value set in show
        // is undone however the dialog goes away.
        ActivityTracker.isPaused = false;
        // Runs only with the login flag set and a gift animation pending; both are cleared once it
        // has been handed on.
        if (ApplicationBase.isLoggedIn && ApplicationBase.xgthmlAnimEntity != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This is rechecked after the wait. A second dismiss within two seconds, such
                    // as a tap followed by the scheduled one, posts another run, and because the
                    // first run clears the entity, the later one stops here.
                    if (ApplicationBase.xgthmlAnimEntity == null) {
                        return;
                    }
                    if (ApplicationBase.isMessageLoaded) {
                        //发广播由消息窗口来处理
                        Intent intent = new Intent(CallActionConstants.SHOW_XGTHML_ANIMATION);
                        intent.putExtra("xgthmlAnim", ApplicationBase.xgthmlAnimEntity);
                        ApplicationBase.instance.sendBroadcast(intent);
                    } else {
                        //启动一个activity来处理动画逻辑
                        Intent intent = new Intent(ApplicationBase.instance, XGTHMLGiftDialogActivity.class);
                        intent.putExtra("xgthmlAnim", ApplicationBase.xgthmlAnimEntity);
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ApplicationBase.instance.startActivity(intent);
                    }
                    ApplicationBase.isLoggedIn = false;
                    ApplicationBase.xgthmlAnimEntity = null;
                }
            }, 2 * 1000);
        }
    }

    public final void initViews() {
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_guardian_succeed, null);
        // The layout is given the full screen size from ApplicationBase rather than wrapping its
        // content.
        setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));
        contentLayout = (RelativeLayout) contentView.findViewById(R.id.content_layout);
        bgSvga = (SVGAImageView) contentView.findViewById(R.id.guardian_bg_liv);
        // The animation plays one loop only, so onFinished fires once and the dialog then closes.
        bgSvga.setLoops(1);
        bgSvga.setScaleType(ImageView.ScaleType.CENTER_CROP);
        allLayout = (RelativeLayout) contentView.findViewById(R.id.all_layout);
        personImage = (ImageView) contentView.findViewById(R.id.guardian_person_iv);
        watchAvatar = (ImageView) contentView.findViewById(R.id.watch_avatar_iv);
        levelLogo = (ImageView) contentView.findViewById(R.id.leve_logo_iv);
        levelHint = (TextView) contentView.findViewById(R.id.leve_hint_tv);
        guardianHint = (TextView) contentView.findViewById(R.id.guardian_hint_tv);
        closeHint = (TextView) contentView.findViewById(R.id.close_hint_tv);
        // Hidden until finishAnimation reveals it.
        closeHint.setVisibility(View.GONE);
        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!animating) {
                    dismiss();
                }
            }
        });
        // Kept hidden until a load callback pops it in from scale 0.
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Reached from the SVGA finish callback, or from the end of the fallback pop animation.
     */
    public final void finishAnimation() {
        animating = false;
        if (closeHint != null) {
            closeHint.setVisibility(View.VISIBLE);
        }
        if (animationEndListener != null) {
            animationEndListener.onAnimationEnd();
        }
    }

    /**
     * 设置动画回调
     *
     * @param animationEndListener
     */
    public void setAnimationEndListener(AnimationFrameLayout.AnimationListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ActivityTracker.isPaused = false;
    }

    /**
     * The image loads and the toast start right away, but the dialog itself is only shown from the
     * SVGA onComplete callback, or from onError when the animation cannot load.
     */
    public void bindData(WatchGuardUserResult watchGuardUserResult) {
        if (personImage != null) {
            ImageLoaderManager.getInstance().display(context, watchGuardUserResult.getWatch_avatar(), personImage);
        }

        if (watchAvatar != null) {
            ImageLoaderManager.getInstance().display(context, watchGuardUserResult.getAvatar(), watchAvatar);
        }

        if (levelLogo != null) {
            // The badge follows the level: below 8 gives the first icon, 8 and 9 the second, and
            // 10 or more the third; for example, "9" picks the middle one.
            int level = StringUtils.toInt(watchGuardUserResult.getWatch_honor_level());
            if (level < 8) {
                levelLogo.setImageResource(R.drawable.popup_guard_level0_big_icon);
            } else if (level < 10) {
                levelLogo.setImageResource(R.drawable.popup_guard_level1_big_icon);
            } else {
                levelLogo.setImageResource(R.drawable.popup_guard_level2_big_icon);
            }
        }

        if (levelHint != null) {
            levelHint.setText(watchGuardUserResult.getWatch_honor());
        }

        if (guardianHint != null) {
            // Html.fromHtml turns markup in the title into styled text.
            guardianHint.setText(Html.fromHtml(watchGuardUserResult.getTitle()));
        }

        //读取守护动画的svga配置
        String common_key_svga_json_shouhu = PreferenceManager2.getInstance().getString4("common_key_svga_json_shouhu");
        SvgaListBean svgaListBean = new JsonParser().fromJson(common_key_svga_json_shouhu, SvgaListBean.class);
        // The toast stands in for the animation. shouhu stays true when the saved config lacks a
        // name or URL or when the animation is not ready, and the toast appears only if
        // setShowToast(true) was called.
        boolean shouhu = true;
        if (svgaListBean != null
                && !TextUtils.isEmpty(svgaListBean.getName())
                && !TextUtils.isEmpty(svgaListBean.getUrl())) {
            shouhu = !SvgaManager.getInstance().isSvgaReady(svgaListBean);
        }
        if (shouhu && showToast) {
            ToastUtil.show("守护成功");
        }

        if (bgSvga != null) {
            // Set before the load so the background tap cannot dismiss the dialog until the
            // animation has ended.
            animating = true;
            // The animation is loaded by the fixed key "shouhu", independently of the config
            // checked above.
            SvgaManager.getInstance().loadSvga(context, "shouhu", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (animationEndListener != null) {
                        animationEndListener.onAnimationStart();
                    }
                    if (contentLayout != null) {
                        contentLayout.setVisibility(View.VISIBLE);
                        // Scaling from 0 to 1.2 and back to 1 over 800 ms gives an overshooting
                        // pop.
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0f, 1.2f, 1f);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0f, 1.2f, 1f);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(scaleX).with(scaleY);
                        animatorSet.setDuration(800);
                        animatorSet.start();
                    }
                    bgSvga.setCallback(new SvgaCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFrame(int frame, double percentage) {

                        }

                        @Override
                        public void onFinished() {
                            finishAnimation();
                            // The dialog closes itself five seconds after the animation ends,
                            // unless it is tapped first.
                            bgSvga.postDelayed(() -> dismiss(), 5 * 1000);
                        }

                        @Override
                        public void onPause() {

                        }
                    });
                    bgSvga.setVideoItem(videoItem);
                    // Starts playback from the first frame; the true argument makes it play rather
                    // than only show the frame.
                    bgSvga.stepToFrame(0, true);
                    // Shown last, after the animation is attached, so the dialog appears with the
                    // animation already running.
                    show();
                }

                @Override
                public void onError() {
                    // Without an animation the pop itself drives completion: finishAnimation and
                    // the delayed dismiss hang off its end listener instead of an SVGA callback.
                    if (contentLayout != null) {
                        contentLayout.setVisibility(View.VISIBLE);
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0f, 1.2f, 1f);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0f, 1.2f, 1f);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(scaleX).with(scaleY);
                        animatorSet.setDuration(800);
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                finishAnimation();
                                bgSvga.postDelayed(() -> dismiss(), 5 * 1000);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        animatorSet.start();
                    }
                    // Shown even though no SVGA loaded, so the user still sees the content.
                    show();
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        // Set true here; dismiss and onDetachedFromWindow set it back to false.
        ActivityTracker.isPaused = true;
    }
}
