/*
 * Shows the banner that announces a member entering a room. showEnter fills the reused banner
 * views from the member's property strings and the room's effect levels. It hides the banner
 * instead when entry effects are off or the context is gone. startAnimation then slides the banner
 * in from the right, drifts it left and slides it out past the left edge over 2 seconds. The
 * animating flag follows the running set, and detaching from the window cancels it and hides the
 * banner.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.makx.liv.R;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.live.entity.LiveRoomEnterEffectsBean;
import com.obdario.live.entity.WealthGrade;
import com.misadex.AppUtils;
import com.misadex.AppLog;
import com.misadex.DensityUtils;
import com.misadex.TextUtil2;
import com.misadex.StringUtils;
import com.misadex.DeviceUtils2;
import com.misadex.ChatConstants;

import java.util.ArrayList;

public class VideoRoomEnterFrameLayout extends FrameLayout {
    public Context context;
    public LayoutInflater inflater;

    public View enterView;

    public ChatRoomMember member;
    public WealthGrade wealthGrade;

    public ImageView wealthGradeImage;
    public TextView nicknameText;
    public TextView enterText;

    /**是否正在播放动画*/
    public boolean animating = false;

    /**
     * Screen width in pixels; the banner starts at this x, just off the right edge.
     */
    public int screenWidth;

    public VideoRoomEnterFrameLayout(Context context) {
        this(context, null);
    }

    public VideoRoomEnterFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        wealthGrade = new WealthGrade();
        screenWidth = DensityUtils.getScreenWidth(context);
        initView();
    }

    /** 获取用户进场动画背景 */
    public final int getEnterBackground(String level) {
        int backgroundRes = R.drawable.img_live_room_enter_bg5;
        switch (StringUtils.toInt(level)) {
            case 1:
                backgroundRes = R.drawable.img_live_room_enter_bg1;
                break;
            case 2:
                backgroundRes = R.drawable.img_live_room_enter_bg2;
                break;
            case 3:
                backgroundRes = R.drawable.img_live_room_enter_bg3;
                break;
            case 4:
                backgroundRes = R.drawable.img_live_room_enter_bg4;
                break;
        }
        return backgroundRes;
    }

    public final void initView() {
        // Inflated unattached and added once; every later showEnter reuses these same views.
        enterView = inflater.inflate(R.layout.video_room_enter_animation,this,false);
        nicknameText = enterView.findViewById(R.id.tv_nickname);
        enterText = enterView.findViewById(R.id.tv_enter_text);
        wealthGradeImage = enterView.findViewById(R.id.iv_wealth_grade);

        addView(enterView);

    }

    public boolean isAnimating() {
        return animating;
    }

    /** 入场 */
    public void showEnter(ChatRoomMember model, LiveRoomEnterEffectsBean liveRoomEnterEffectsBean) {
        // model must not be null, and neither may model.userExt.propertys, since both are used
        // without a check.
        AppLog.warnTag("VideoRoomEnterFrame", "model==" + model.toString());
        // Any of these cases hides the banner and returns before member or any text is set.
        if (liveRoomEnterEffectsBean == null || !liveRoomEnterEffectsBean.openEnterEffects() || liveRoomEnterEffectsBean.getEffect_levels() == null || AppUtils.isContextDestroyed(context)) {
            enterView.setVisibility(GONE);
            return;
        }
        enterView.setVisibility(VISIBLE);

        this.member = model;

        // Text and badge are reset on each call because the views are reused between members.
        enterText.setText("进入房间");
        wealthGradeImage.setVisibility(View.GONE);

        String nickname;
        ArrayList<String> propertys = model.userExt.propertys;
        for (int i = 0; i < propertys.size(); i++) {
            String property = propertys.get(i);

            // Only an entry containing wealth changes the views, setting both the background and
            // the badge.
            if (property.contains("wealth")) {
                int wealth = StringUtils.toInt(wealthGrade.getLevel(property));
                // 背景
                for (int j = 0; j < liveRoomEnterEffectsBean.getEffect_levels().size(); j++) {
                    LiveRoomEnterEffectsBean.EffectLevelsBean effectLevelsBean = liveRoomEnterEffectsBean.getEffect_levels().get(j);
                    // The first level whose inclusive wealth_min to wealth_max range holds the
                    // wealth wins: with ranges 1-3 and 4-6, wealth 5 picks the second. If none
                    // matches, the background stays as before.
                    if (effectLevelsBean != null && effectLevelsBean.getWealth_min() <= wealth && effectLevelsBean.getWealth_max() >= wealth) {
                        enterView.setBackgroundResource(getEnterBackground(effectLevelsBean.getEffect_level()));
                        break;
                    }
                }

                // 财富值
                if (TextUtil2.isNotEmpty(wealthGrade.getWealthUrl(property))) {
                    // The badge is hidden above and shown again only when this member has a URL.
                    wealthGradeImage.setVisibility(View.VISIBLE);
                    // The badge is loaded at its own width and a fixed WEALTH_GRADE_HEIGHT.
                    Glide.with(context).load(wealthGrade.getWealthUrl(property)).override(Target.SIZE_ORIGINAL, ChatConstants.WEALTH_GRADE_HEIGHT).into(wealthGradeImage);
                    AppLog.warnTag("VideoRoomEnterFrame", "url==" + wealthGrade.getWealthUrl(property));
                }
            } else if (property.contains("vip")) { // vip

                property.split("_");

            } else if (property.contains("gold")) {

                property.split("_");

            } else if (property.contains("nobleLevel")) {

                property.split("_");

            }
        }

        if (!StringUtils.isEmpty(model.nickname)) {
            // Names longer than 8 characters keep their first 7 plus an ellipsis, so a 10
            // character name shows 7 characters and "..."; an 8 character name is shown whole. An
            // empty name leaves the previous text in place.
            if (model.nickname.length() > 8) {
                nickname = model.nickname.substring(0, 7) + "...";
            } else {
                nickname = model.nickname;
            }
            nicknameText.setText(nickname);
        }
    }

    /**
     * Kept so a running set can be returned and detach can cancel it.
     */
    public AnimatorSet animatorSet;

    public AnimatorSet startAnimation() {
        // A call while the set runs returns that set instead of restarting, so repeated entries do
        // not jump the banner.
        if (animatorSet != null && animatorSet.isRunning()) {
            return animatorSet;
        }
        animatorSet = new AnimatorSet();

        // The banner width decides how far left it must travel to leave the screen fully.
        int rootViewWith = DeviceUtils2.getViewWidth(enterView);
        AppLog.debugTag("VideoRoomEnterFrame", "startAnimation rootViewWith:" + rootViewWith);

        // The three steps run one after another: 250 ms in from the right edge to x 100, 1500 ms
        // drifting from 98 to 50, then 250 ms out to minus the width and EXIT_OFFSET, 2 s in all.
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(enterView, "x", screenWidth, 100);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(enterView, "x", 98, 50);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(enterView, "x", 50, -rootViewWith - ChatConstants.EXIT_OFFSET);

        animator0.setDuration(250);
        animator1.setDuration(1500);
        animator2.setDuration(250);

        animatorSet.play(animator1).after(animator0);
        animatorSet.play(animator2).after(animator1);

        // animating is true from the set's start to its end, and isAnimating reads it.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });

        animatorSet.start();
        return animatorSet;
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling and clearing the set means a view attached again builds a fresh set, and the
        // banner is hidden rather than left mid-slide.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
            animating = false;
            if (enterView != null) {
                enterView.setVisibility(GONE);
            }
        }
        super.onDetachedFromWindow();
    }

}
