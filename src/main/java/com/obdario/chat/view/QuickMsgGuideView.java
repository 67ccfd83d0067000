/*
 * Guide overlay for quick messages. When it is made visible it plays a staged animation: a short
 * pause, then the description fades in while the whole view lifts 10 dp, then three bounce rounds,
 * each followed by a one-second hold. The description text comes from
 * ApplicationBase.getAfterBean() and is hidden when that text is blank. A mask view attached
 * through setView_quick_msg_mask follows this view's visibility, and tapping the mask hides both.
 * Any visibility other than VISIBLE cancels the shared animatorSet.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luck.picture.lib.tools.ScreenUtils;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.misadex.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class QuickMsgGuideView extends FrameLayout implements View.OnClickListener {

    public TextView descText;
    public ImageView guideImage;
    /**
     * Shared by setVisibility and cancelAnimation. Each VISIBLE call adds nodes to this same set
     * and starts it, and any other visibility cancels it.
     */
    public AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Null until setView_quick_msg_mask is called. Until then, visibility changes affect only this
     * view.
     */
    public View maskView;

    public QuickMsgGuideView(@NonNull Context context) {
        this(context, null);
    }

    public QuickMsgGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickMsgGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view itself, so initViews can find its children with
        // findViewById. For that reason initViews must run after this inflate.
        LayoutInflater.from(context).inflate(R.layout.quick_msg_guide_view, this);
        initViews();
    }

    public void cancelAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public final void initViews() {
        descText = findViewById(R.id.tv_quick_msg_desc);

        // The text is shown only when the configured bubble content is non-blank. Otherwise the
        // TextView is GONE and takes no space.
        if(!StringUtils.isBlank(ApplicationBase.getAfterBean().getPrivate_chat_out_bubble_content())) {
            descText.setVisibility(VISIBLE);
            descText.setText(StringUtils.nullToEmpty(ApplicationBase.getAfterBean().getPrivate_chat_out_bubble_content()));
        } else {
            descText.setVisibility(GONE);
        }

        guideImage = findViewById(R.id.iv_quick_msg_guide);
    }

    @Override
    public void onClick(View v) {
        // Only the mask's id is handled, because the mask is the one view registered with this
        // listener.
        if (v.getId() == R.id.view_quick_msg_mask) {
            setVisibility(GONE);
        }
    }

    public void setView_quick_msg_mask(View view_quick_msg_mask) {
        this.maskView = view_quick_msg_mask;
        if (view_quick_msg_mask != null) {
            // Registering this view as the listener routes a tap on the mask to onClick, which
            // hides both views.
            view_quick_msg_mask.setOnClickListener(this);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The mask gets the same visibility right after this view, so the two stay in step.
        super.setVisibility(visibility);
        if (maskView != null) {
            maskView.setVisibility(visibility);
        }
        if (visibility == VISIBLE) {
            // An alpha animation from 1 to 1 changes nothing visible. It only inserts a 100 ms
            // wait before the fade-in.
            ObjectAnimator objectAnimator_parent0 = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
            objectAnimator_parent0.setDuration(100);

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(descText, "alpha", 0f, 1f);
            objectAnimator.setDuration(400);
            // dip2px converts -10 dp to pixels, so the lift covers the same physical distance on
            // any density; for example, it is -20 px at density 2.
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(this, "translationY", 0f, ScreenUtils.dip2px(ApplicationBase.instance, -10f));
            objectAnimator1.setDuration(400);
            // Five keyframes over 1000 ms: -10 dp, 0, -10 dp, 0, -10 dp. That makes two bounces
            // that end where the lift left the view.
            ObjectAnimator objectAnimator3_parent = ObjectAnimator.ofFloat(this, "translationY", ScreenUtils.dip2px(ApplicationBase.instance, -10f), 0f, ScreenUtils.dip2px(ApplicationBase.instance, -10f), 0f, ScreenUtils.dip2px(ApplicationBase.instance, -10f));
            objectAnimator3_parent.setDuration(1000);

            // Another constant-alpha animator, used as a 1000 ms pause after each bounce round.
            ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
            objectAnimator3.setDuration(1000);

            AnimatorSet animatorSet1 = new AnimatorSet();
            AnimatorSet animatorSet2 = new AnimatorSet();
            AnimatorSet animatorSet3 = new AnimatorSet();
            List<Animator> animatorList = new ArrayList<>();

            animatorSet1.play(objectAnimator3).after(objectAnimator3_parent);
            // Clones give each round its own animator instances, instead of putting the same
            // objects into three sets.
            animatorSet2.play(objectAnimator3.clone()).after(objectAnimator3_parent.clone());
            animatorSet3.play(objectAnimator3.clone()).after(objectAnimator3_parent.clone());
            animatorList.add(animatorSet1);
            animatorList.add(animatorSet2);
            animatorList.add(animatorSet3);

            // Resulting timeline: a 100 ms pause, a 400 ms fade-and-lift, then bounceSet plays
            // three rounds of a 1000 ms bounce plus a 1000 ms pause, about 6.5 s in total.
            animatorSet.play(objectAnimator).with(objectAnimator1).after(objectAnimator_parent0);
            AnimatorSet bounceSet = new AnimatorSet();
            bounceSet.playSequentially(animatorList);
            animatorSet.play(bounceSet).after(objectAnimator);
            animatorSet.start();

        } else {
            animatorSet.cancel();
        }
    }
}
