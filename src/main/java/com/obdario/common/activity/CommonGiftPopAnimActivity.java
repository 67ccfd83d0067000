/*
 * Plays a received-gift animation over a title-less activity and closes when the animation ends.
 * onCreate reads the gift image URL, count and effect type from the intent and loads the image
 * with Universal Image Loader. On success the bitmap goes to addGiftAnimation; a failed or
 * cancelled load finishes at once. A count of 1 or less uses a ChatGiftAnimation and larger counts
 * a GiftAnimationView, and the end callback of either removes the view and finishes. giftViews
 * tracks the added views so onDestroy can detach them.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.control.tools.AppLogs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.misadex.OrientationCompat;
import com.misadex.StringUtils;
import com.misadex.VideoCallback;

import java.util.ArrayList;
import java.util.List;

public class CommonGiftPopAnimActivity extends Activity {
    /**
     * Shows the default header while loading and on failure, caches in memory and on disk, and
     * scales exactly.
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header).showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Holds each animation view added, so clearGiftViews can remove them on destroy.
     */
    public List<View> giftViews = new ArrayList<>();
    /**
     * The count arrives as a string; addGiftAnimation treats an empty value as 1 before parsing
     * it.
     */
    public String giftNumber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        OrientationCompat.fixOrientation(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_gift_pop_anim);
        final String giftImageUrl = getIntent().getStringExtra("gift_image_url");
        giftNumber = getIntent().getStringExtra("gift_number");
        // type defaults to 1, which turns effects on; any other value turns them off.
        int type = getIntent().getIntExtra("type", 1);
        final boolean effects = type == 1;
        // Without a URL, no image is loaded and no animation starts.
        if (!StringUtils.isEmpty(giftImageUrl)) {
            // Loaded without a view (a weakly held throwaway one could be collected mid-load); the
            // bitmap is used through the listener callbacks.
            ImageLoader.getInstance().loadImage(giftImageUrl, imageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed load leaves nothing to animate, so the activity closes.
                    finish();
                }
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    AppLogs.e("dev_user", "启动时间2:" + System.currentTimeMillis());
                    // effects was fixed from the type before the load started.
                    addGiftAnimation(loadedImage, effects);
                }
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animations are removed only here: one left running through a pause still reaches
        // its end callback, which finishes the activity.
        clearGiftViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 移除礼物动画View
     */
    private void removeGiftAnimationView(final View v) {
        // Clears the end callback first so it cannot fire again, then posts the removal so it runs
        // after the current callback returns.
        if (v == null)
            return;
        // Any view that is not a ChatGiftAnimation is cast to GiftAnimationView, the only other
        // type addGiftAnimation adds.
        if (v instanceof ChatGiftAnimation) {
            ((ChatGiftAnimation) v).animationCallback = null;
        } else {
            ((GiftAnimationView) v).setAnimationListener(null);
        }
        final ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(v);
                }
            });
        }
    }

    /**
     * 移除所有礼物动画
     */
    public final void clearGiftViews() {
        // Posts a removal for each tracked view that still has a parent, then empties the list.
        for (int i = 0; i < giftViews.size(); i++) {
            final View v = giftViews.get(i);
            final ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(v);
                    }
                });
            }
        }
        giftViews.clear();
    }

    /**
     * 添加收到的礼物
     */
    public final void addGiftAnimation(Bitmap bitmap, boolean effects) {
        // A null or empty count becomes 1: "0" or "1" gives the single ChatGiftAnimation, while
        // "5" gives a GiftAnimationView built with 5.
        if (TextUtils.isEmpty(giftNumber)) {
            giftNumber = "1";
        }
        if (Integer.parseInt(giftNumber) <= 1) {
            ChatGiftAnimation chatGiftAnimation = new ChatGiftAnimation(this);
            chatGiftAnimation.setGiftResource(bitmap);
            // Code 1 with the animation itself as the object marks the end: the view is removed
            // and the activity finishes.
            chatGiftAnimation.animationCallback = new VideoCallback() {
                @Override
                public void onCallback(int code, Object object) {
                    if (code == 1 && object != null && object instanceof ChatGiftAnimation) {
                        removeGiftAnimationView((ChatGiftAnimation) object);
                        finish();
                    }
                }
            };
            // Started before the view is attached to the content below.
            chatGiftAnimation.show(effects);
            giftViews.add(chatGiftAnimation);
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addContentView(chatGiftAnimation, layoutParams);
        } else {
            final GiftAnimationView giftView = new GiftAnimationView(this, bitmap, Integer.parseInt(giftNumber), effects);
            giftView.setAnimationListener(new GiftAnimationView.AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    removeGiftAnimationView(giftView);
                    finish();
                }
            });
            // Start is posted so it runs once the view has been attached by the addContentView
            // call below.
            giftView.post(new Runnable() {
                @Override
                public void run() {
                    giftView.startAnimation();
                }
            });
            giftViews.add(giftView);
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addContentView(giftView, layoutParams);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped whenever OrientationCompat.shouldBlockOrientation
        // returns true for this activity.
        if (OrientationCompat.shouldBlockOrientation(this))
            return;
        super.setRequestedOrientation(requestedOrientation);
    }

}
