/*
 * A full-frame radar animation with the current user's avatar at its centre. Construction inflates
 * the layout and loads the avatar; startRadar reloads the avatar, starts a rotation on the radar
 * image and shows the view. stopRadar clears the rotation, hides the view and notifies an optional
 * RadarLoadCallback. Every touch is consumed, so views underneath get no touches while the radar
 * covers them.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.RoundImageView;
import com.misadex.ImageLoaderManager;
import com.misadex.RadarLoadCallback;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;

/**
 * 雷达的view
 */
public class RadarView extends FrameLayout {

    /**
     * 雷达扫描的背景图片
     */
    public ImageView radarImage;
    /**
     * 雷达环中心的用户头像
     */
    public RoundImageView avatarImage;
    /**
     * 雷达的动画
     */
    public Animation radarAnimation;

    /**
     * Kept so that startRadar can load the rotation animation later.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * May stay null; stopRadar then only stops and hides.
     */
    public RadarLoadCallback loadCallback;

    public RadarView(@NonNull Context context) {
        this(context, null);
    }

    public RadarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    public final void initView(){
        // With a null parent the inflated root's layout_ attributes are dropped and addView
        // applies FrameLayout's default params.
        View view = inflater.inflate(R.layout.radar_anim_layout, null);
        addView(view);
        radarImage = view.findViewById(R.id.iv_radar);
        avatarImage = view.findViewById(R.id.iv_avatar);

        String avatarUrl = ApplicationBase.getUserInfo().getAvatar();
        // A blank profile avatar falls back to the login record's avatar.
        if(StringUtils2.isBlank(avatarUrl)) {
            avatarUrl = ApplicationBase.getUserLoginInfo().getAvatar();
        }
        ImageLoaderManager.getInstance().display(avatarImage.getContext(), avatarUrl, avatarImage);

    }

    public void startRadar(){
        // The avatar is reloaded on each start so that a picture changed since construction is
        // shown.
        String avatarUrl = ApplicationBase.getUserInfo().getAvatar();
        if(StringUtils2.isBlank(avatarUrl)) {
            avatarUrl = ApplicationBase.getUserLoginInfo().getAvatar();
        }
        ImageLoaderManager.getInstance().display(avatarImage.getContext(), avatarUrl, avatarImage);
        // Loaded once and reused by later starts.
        if(radarAnimation == null) {
            radarAnimation = AnimationUtils.loadAnimation(context, R.anim.radar_rotate);
        }
        radarImage.startAnimation(radarAnimation);
        this.setVisibility(View.VISIBLE);
    }

    public void stopRadar(){
        radarImage.clearAnimation();
        this.setVisibility(View.GONE);
        if(loadCallback != null){
            loadCallback.onStopped();
        }
    }

    public void setLoadCallBack(RadarLoadCallback loadCallBack) {
        this.loadCallback = loadCallBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every gesture, blocking clicks to views beneath while the radar is
        // visible.
        return true;
    }
}
