/*
 * Overlays gift animations on the screen when a gift broadcast arrives. The receiver registered in
 * onCreate reads the gift's image URL, count and sender type from the intent and loads the image.
 * When the image has loaded, it picks a single-gift or a counted animation view, adds it as a
 * full-screen content view and tracks it in views. Each view removes itself when its animation
 * ends, and onPause removes all tracked views. mOnTop, set in onResume and cleared in onPause and
 * onStop, decides together with two other screens' static instances whether a broadcast is
 * handled.
 */
package com.obdario.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.activity.SystemRedPacketShowActyivity;
import com.obdario.common.activity.showAppActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.misadex.AppLog;
import com.misadex.CallActionConstants;
import com.misadex.StringUtils;
import com.misadex.VideoCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个Activity子类，显示礼物的动画。在onCreate的时候注册广播，在onDestroy的时候注销广播。
 */
public class CommonGiftFragmentActivity extends BaseObdaRioActivity {

    public List<View> views = new ArrayList<View>();

    /**
     * Gift count shared by all broadcasts. It is written when an image finishes loading and then
     * read by showAnim, so each animation uses the count of the gift whose image just loaded.
     */
    public String number;

    public boolean mOnTop;

    /**
     * 接受礼物的广播
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent == null ? null : intent.getAction();

            if (!CallActionConstants.SHOW_GIFT_ANIMATION.equals(action)) {
                return;
            }

            // Broadcasts that arrive while none of these screens is showing are ignored, not
            // queued.
            if (mOnTop || SystemRedPacketShowActyivity.activeInstance != null || showAppActivity.instance != null) {
                AppLog.debugTag(TAG, "ACTION_SHOW_GIFT_ANIMATION");

                // 显示礼物动画图片。
                addGiftAnimationView(intent);
                // For an ordered broadcast, this keeps receivers with lower priority from also
                // showing the gift.
                abortBroadcast();
                // 刷新礼物列表。
                refreshGiftList(intent);
            }
        }
    };

    /**
     * 刷新礼物列表。
     *
     * @param intent 源intent。
     */
    public void refreshGiftList(Intent intent) {

    }

    /**
     * 添加礼物动画图片。
     *
     * @param intent 源intent。
     */
    private void addGiftAnimationView(Intent intent) {
        String imageUrl = intent.getStringExtra("gift_image_url");
        // Kept per broadcast and copied into the field when this gift's image has loaded.
        final String giftNumber = intent.getStringExtra("gift_number");

        // A missing type counts as 1, so fromOther is true unless the intent carries another type
        // value.
        final boolean fromOther = intent.getIntExtra("type", 1) == 1;

        // Gifts without an image URL show no animation.
        if (!StringUtils.isEmpty(imageUrl)) {
            final ImageView giftImageTarget = new ImageView(CommonGiftFragmentActivity.this);
            ImageLoader.getInstance().displayImage(imageUrl, giftImageTarget, new SimpleImageLoadingListener() {
                // holds the load target, which the image loader keeps only weakly, until this
                // gift's load ends
                final ImageView target = giftImageTarget;
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    AppLog.debugTag(TAG, "onLoadingComplete");
                    number = giftNumber;
                    showAnim(loadedImage, fromOther);
                }
            });
        }
    }


    private void showAnim(Bitmap loadedImage, boolean fromOther) {
        // An empty or missing count falls back to one gift; a non-numeric count makes parseInt
        // throw NumberFormatException.
        if (TextUtils.isEmpty(number)) number = "1";

        // A count of 1 or less, including 0 or negatives, takes the single-gift ChatGiftAnimation;
        // "5" instead goes to GiftAnimationView with a count of 5.
        if (Integer.parseInt(number) <= 1) {
            final ChatGiftAnimation giftAnimation = new ChatGiftAnimation(CommonGiftFragmentActivity.this);
            giftAnimation.setGiftResource(loadedImage);
            giftAnimation.animationCallback = new VideoCallback() {
                @Override
                public void onCallback(int eventID, Object object) {
                    // Event 1 carrying the animation view itself marks the end of the animation;
                    // other events are ignored.
                    if (eventID == 1 && object != null && object instanceof ChatGiftAnimation) {
                        ChatGiftAnimation giftAnimation = (ChatGiftAnimation) object;
                        removeGiftAnimationView(giftAnimation);
                    }
                }
            };
            // View.post runs the start once the view is attached, so posting before addContentView
            // still starts the animation only after the view has been added.
            giftAnimation.post(new Runnable() {
                @Override
                public void run() {
                    giftAnimation.show(fromOther);
                }
            });
            views.add(giftAnimation);
            CommonGiftFragmentActivity.this.addContentView(giftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            final GiftAnimationView animationView = new GiftAnimationView(CommonGiftFragmentActivity.this, loadedImage, Integer.parseInt(number), fromOther);
            animationView.setAnimationListener(new GiftAnimationView.AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    removeGiftAnimationView(animationView);
                }
            });
            animationView.post(new Runnable() {
                @Override
                public void run() {
                    animationView.startAnimation();
                }
            });
            views.add(animationView);
            CommonGiftFragmentActivity.this.addContentView(animationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }


    /**
     * 移除礼物动画图片。
     */
    private void removeGiftAnimationView(View giftAnimation) {
        if (giftAnimation == null) {
            return;
        }
        // Only ChatGiftAnimation and GiftAnimationView are expected here; any other view type
        // would fail the cast. Clearing the callback or listener keeps a later end event from
        // removing the view again.
        if (giftAnimation instanceof ChatGiftAnimation) {
            ((ChatGiftAnimation) giftAnimation).animationCallback = null;
        } else {
            ((GiftAnimationView) giftAnimation).setAnimationListener(null);
        }
        final ViewGroup parentView = (ViewGroup) giftAnimation.getParent();


        if (parentView != null) {
            // Removal is posted as a later message on the current thread's looper rather than done
            // inside the end callback that triggered it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    parentView.removeView(giftAnimation);
                }
            });
        }

    }

    /**
     * 注册广播。
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CallActionConstants.SHOW_GIFT_ANIMATION);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        registerBroadcast();
    }

    @Override
    public void onPause() {
        super.onPause();
        mOnTop = false;
        clearViews();
    }

    private void clearViews() {
        for (int i = 0; i < views.size(); i++) {
            final View view = views.get(i);
            final ViewGroup rootView = (ViewGroup) view.getParent();
            // A view that is already detached has a null parent and is only dropped from the list.
            if (rootView != null) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        rootView.removeView(view);
                    }
                });
            }
        }
        // The list is emptied at once, while the actual removals still wait on the posted
        // messages.
        views.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        mOnTop = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mOnTop = false;
    }
}
