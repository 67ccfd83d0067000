/*
 * Shows a level-up panel with the current user's avatar, a level name and a hint line, revealed by
 * a chain of animations. playEntranceAnimation scales the content in, then starts an endless glow
 * rotation and scales in the level text, and then fades in the hint. setModel fills the texts and
 * the level background and should be called before the animation. The close button reports to the
 * CheckListener set through setCallback.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.misadex.CheckListener;
import com.misadex.ImageLoaderManager;

public class XgThMlUpdateFrameLayout extends FrameLayout {
    public        Context                       context;
    public        LayoutInflater                inflater;
    public        ImageView   avatarView;
    public        TextView    levelText;
    public        RelativeLayout contentLayout;
    public        ImageView                     sunglowView;
    public        TextView                      levelHintText;
    public CheckListener callback = null;

    public XgThMlUpdateFrameLayout(Context context) {
        this(context, null);
        // The two-argument constructor has already set the context and built the views by this
        // point.
        this.context = context;
    }

    public XgThMlUpdateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public final void initViews() {
        View view = inflater.inflate(R.layout.kxq_dialog_charm_upgrade, this, false);
        avatarView = view.findViewById(R.id.avatar_iv);
        levelText = view.findViewById(R.id.level_tv);
        levelHintText = view.findViewById(R.id.level_hint_tv);
        sunglowView = view.findViewById(R.id.iv_sunglow);
        contentLayout  = view.findViewById(R.id.content_layout);
        // Start states the animations reveal: content GONE, level text and glow INVISIBLE so they
        // keep their layout space, and the hint fully transparent.
        contentLayout.setVisibility(GONE);
        levelText.setVisibility(INVISIBLE);
        sunglowView.setVisibility(INVISIBLE);
        levelHintText.setAlpha(0f);
        //关闭按钮
        view.findViewById(R.id.close_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callback) {
                    // Position 0 with a null item is the only signal sent; the listener decides
                    // how to close.
                    callback.onItemChecked(0, null);
                }
            }
        });

        addView(view);
    }

    public void hideContent() {
        contentLayout.setVisibility(GONE);
    }

    public AnimatorSet playEntranceAnimation() {
        // Sets the content back to GONE, and the start listener then shows it, so it appears from
        // scale 0 rather than flashing at full size first.
        hideContent();
        playScaleAnimation(contentLayout, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                contentLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //播放背后的光芒旋转动画
                sunglowView.setVisibility(VISIBLE);
                //光芒旋转
                ObjectAnimator rotation = ObjectAnimator.ofFloat(sunglowView, "rotation",
                        0f,
                        90f, 180f, 270f, 360f);
                rotation.setInterpolator(new LinearInterpolator());
                rotation.setDuration(3000);
                rotation.setRepeatCount(ObjectAnimator.INFINITE);
                rotation.start();

                //展示等级
                playScaleAnimation(levelText, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        levelText.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //渐显等级提示文字
                        ObjectAnimator alphaObj = ObjectAnimator.ofFloat(levelHintText, "alpha", 0f, 1f);
                        alphaObj.setDuration(300);
                        alphaObj.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return new AnimatorSet();
    }

    public final void playScaleAnimation(View animationView, Animator.AnimatorListener listener) {
        // Keyframes 0 → 1.1 → 1.0 across 800 ms give an overshoot past full size before settling.
        // X and Y run together so the view grows evenly.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(animationView, "scaleX", 0f, 1.1f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(animationView, "scaleY", 0f, 1.1f, 1.0f);
        AnimatorSet scaleAnim = new AnimatorSet();
        scaleAnim.play(scaleX).with(scaleY);
        scaleAnim.setDuration(800);

        // The caller's listener sees the whole set's start and end; the next step of the entrance
        // chain is driven from onAnimationEnd.
        scaleAnim.addListener(listener);
        scaleAnim.start();
    }

    public void setCallback(CheckListener callback) {
        this.callback = callback;
    }

    public void setModel(XGTHMLAnimEntity model) {
        if (null != model) {
            levelText.setText(model.getName());
            levelHintText.setText(model.getDescription());
            // The avatar comes from the logged-in user in ApplicationBase, not from the model.
            ImageLoaderManager.getInstance().display(context, ApplicationBase.userInfo.getAvatar(), avatarView);
            //等级背景图
            if (model.getType() == 0) {
                levelText.setBackgroundResource(R.drawable.kxq_meili_desc_bg);
            } else if (1 == model.getType()) {
                levelText.setBackgroundResource(R.drawable.kxq_meili_desc_bg);
            } else if (2 == model.getType()) {
                levelText.setBackgroundResource(R.drawable.kxq_tuhao_desc_bg);
            }
        }
    }
}
