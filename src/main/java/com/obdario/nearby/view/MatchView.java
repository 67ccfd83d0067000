/*
 * Shows a mutual-like overlay: showMatchInfo loads both avatars, colours the other user's nickname
 * inside the match sentence and starts a looping pulse on the heart image. The pulse restarts
 * itself while animRunning is true. The close and send-message buttons clear that flag and hide
 * the view, and send-message also opens a chat with the user id kept as the button's tag. That tag
 * is only set in showMatchInfo, so it must be called before send-message is tapped.
 */
package com.obdario.nearby.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.TextUtil2;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MatchView extends FrameLayout implements View.OnClickListener {

    public LayoutInflater inflater;
    public Context context;
    public ImageView selfAvatar, otherAvatar, likeAnim, closeButton;
    public TextView sendMsgView, matchText;
    public RelativeLayout matchLayout;
    /**
     * RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, halving bitmap memory;
     * the default picture shows while loading and after a failure.
     */
    public DisplayImageOptions    imageOptions          = null;
    public boolean animRunning;

    public MatchView(@NonNull Context context) {
        this(context, null);
    }

    public MatchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.picture_default)
                .showImageOnFail(R.drawable.picture_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        initViews();
    }

    public final void initViews() {
        View view = inflater.inflate(R.layout.matchview_layout,null);
        addView(view);

        matchLayout = (RelativeLayout) view.findViewById(R.id.rl_match_layout);
        // The listener makes the whole overlay clickable, so taps on it are consumed by this view;
        // onClick has no case for this id, so such taps do nothing else.
        matchLayout.setOnClickListener(this);

        selfAvatar = (ImageView) view.findViewById(R.id.iv_self);
        otherAvatar = (ImageView) view.findViewById(R.id.iv_other);
        likeAnim = (ImageView)view.findViewById(R.id.iv_like_anim);
        matchText = (TextView) view.findViewById(R.id.tv_match);
        sendMsgView = (TextView)view.findViewById(R.id.tv_send_msg);
        sendMsgView.setOnClickListener(this);
        closeButton = (ImageView)view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }

    public void showMatchInfo(UserBaseInfo mUserInfo) {
        if (mUserInfo == null)
            return ;

        // The other user's id is kept on the send button so onClick can pass it to the chat
        // screen.
        sendMsgView.setTag(mUserInfo.getUserid());

        //用户头像
        ImageLoader.getInstance().displayImage(TextUtil2.isEmpty(mUserInfo.getAvatar())?"":mUserInfo.getAvatar(), otherAvatar, imageOptions);
        ImageLoader.getInstance().displayImage(ApplicationBase.userLoginInfo.getAvatar(), selfAvatar, imageOptions);
        //用户昵称
        String nickname = mUserInfo.getNickname();
        if(!TextUtil2.isEmpty(nickname)) {
            // The prefix before the nickname is three characters long, two Chinese characters and
            // a space, so the span covers indexes 3 to 3 + nickname length; a five-character
            // nickname gives 3 to 8. With an empty nickname the earlier text stays.
            String content = "你和 "+nickname+" 互相喜欢";
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.card_yellow)), 3, nickname.length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            matchText.setText(ssb);
        }
        animRunning = true;
        startPulseAnimation();
    }

    public void startPulseAnimation() {
        // Each cycle ends by calling this method again, so this check is what stops the loop once
        // a button clears the flag; the cycle already running still plays out.
        if (!animRunning) return;
        // One cycle grows the heart from 0.8 to 1.2 times its size and back again over 1800 ms.
        ValueAnimator anim = ValueAnimator.ofFloat(0.8f, 1.2f, 0.8f);
        anim.setDuration(1800);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                likeAnim.setScaleX((Float)valueAnimator.getAnimatedValue());
                likeAnim.setScaleY((Float)valueAnimator.getAnimatedValue());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                startPulseAnimation();
            }
        });
        anim.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                animRunning = false;
                setVisibility(GONE);
                break;
            case R.id.tv_send_msg:
                animRunning = false;
                setVisibility(GONE);
                String userid = (String) sendMsgView.getTag();
                Intent intent = new Intent(context, NewChatActivity.class);
                intent.putExtra("userid", userid);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Clearing the flag stops the pulse after its current cycle; setting it true does not start a
     * cycle, only showMatchInfo or startPulseAnimation does.
     */
    public void setAnimRunning(boolean animRunning) {
        this.animRunning = animRunning;
    }
}
