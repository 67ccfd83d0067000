/*
 * Shows a floating gift bubble with an image, a tips balloon and a hidden price line, filled from
 * a BubbleGiftInfo. showBubble animates the balloon and background once per gift, marks the gift
 * shown and saves it to the user's cache; setAlpha retries it. A tap sends the gift through the
 * presenter, after a one-time confirmation dialog when the cached config allows it. A long press
 * reveals the price line until the finger lifts. Animations, the pending hide task and the
 * presenter are cleaned up when the view leaves the window.
 */
package com.obdario.chat.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.rensavio.obdario.commonlibrary.view.CommonStateListenerView;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.model.bean.SecondPopup;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.BubbleGiftBean;
import com.obdario.user.model.BubbleGiftInfo;
import com.misadex.ToastUtil2;
import com.misadex.IntimacyPresenter;
import com.misadex.BubbleGiftView;
import com.misadex.StringUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.ImageLoaderManager;
import com.misadex.DeviceUtils2;
import com.misadex.CommonUtils;
import com.misadex.CacheManager;
import com.misadex.ApiError;
import com.misadex.ClickUtils;
import com.misadex.ChatPresenter;
import com.misadex.AppInfo2;
import com.misadex.GsonParser;
import com.misadex.RechargeExitDialog;
import com.misadex.StringUtils2;

import java.util.ArrayList;

public class FloatGiftView extends CommonStateListenerView implements View.OnClickListener, BubbleGiftView,View.OnTouchListener,View.OnLongClickListener {
    public RelativeLayout bgLayout;
    public TextView tipsText;
    public TextView tipsText2;
    public ImageView giftImage;
    public AnimatorSet bgAnimatorSet;
    public AnimatorSet alphaAnimatorSet;
    public BubbleGiftInfo giftInfo;
    public Handler handler = new Handler();
    /**
     * Hides the tips balloon; startTipsAnimation posts it with the configured delay, and it is
     * removed before each re-post and on detach.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (tipsText != null) {
                tipsText.setVisibility(GONE);
            }
        }
    };

    public IntimacyPresenter presenter;
    public String userid;
    public FloatGiftView(@NonNull Context context) {
        this(context, null);
    }

    public FloatGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds a ChatPresenter with this view as its argument; the presenter field itself is filled
     * only by setPresenter, and sendGift does nothing while it is null.
     */
    public FloatGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        new ChatPresenter(this);
        LayoutInflater.from(context).inflate(R.layout.view_float_gift, this);
        initViews();
    }

    /**
     * Parses the cached config JSON on every call. A blank string or a null parse result yields an
     * empty bean, so callers never get null.
     */
    public BubbleGiftBean getBubbleGiftBean() {
        String bubbleGiftJson = CacheManager.getInstance().getString("KEY_BUBBLE_GIFT");
        BubbleGiftBean bubbleGiftBean = null;
        if (!StringUtils2.isNullOrBlank(bubbleGiftJson)) {
            bubbleGiftBean = new GsonParser().fromJson(bubbleGiftJson, BubbleGiftBean.class);
        }
        return bubbleGiftBean == null ? new BubbleGiftBean() : bubbleGiftBean;
    }

    public void initViews() {
        bgLayout = findViewById(R.id.rel_bg);
        bgLayout.setOnClickListener(this);
        bgLayout.setOnLongClickListener(this);
        bgLayout.setOnTouchListener(this);
        tipsText = findViewById(R.id.tv_float_gift_tips);
        tipsText2 = findViewById(R.id.tv_float_gift_tips2);
        giftImage = findViewById(R.id.iv_gift);
    }

    /**
     * Every alpha change re-runs showBubble, so a bubble bound while this view was fully
     * transparent plays once it is faded in. The shown flag keeps later changes from replaying it.
     * The animations target child views, not this view's alpha, so they do not re-enter here.
     */
    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        if (giftInfo != null) {
            showBubble(giftInfo);
        }
    }

    public void setBubbleGiftInfo(BubbleGiftInfo giftInfo) {
        this.giftInfo = giftInfo;
        if (giftInfo != null) {
            setVisibility(VISIBLE);
            // Tips start hidden and only showBubble makes them visible, so a gift already marked
            // shown binds with its balloon hidden.
            tipsText.setVisibility(GONE);
            ImageLoaderManager.getInstance().display(getContext(), StringUtils2.nullToEmpty(giftInfo.getImage()), giftImage, 0);
            tipsText.setText(StringUtils2.nullToEmpty(giftInfo.getText()));
            tipsText2.setText(StringUtils2.nullToEmpty(giftInfo.getTitle()));
            showBubble(giftInfo);
        } else {
            // A null gift hides the whole view and also stops setAlpha from replaying anything.
            setVisibility(GONE);
        }
    }

    public void showBubble(BubbleGiftInfo giftInfo) {
        // All four must hold: views found, a gift present, not yet animated, and this view not
        // fully transparent.
        if (tipsText != null && giftInfo != null && !giftInfo.isShowAnimed() && getAlpha() > 0) {
            tipsText.setVisibility(VISIBLE);
            startAnimations();
            // Marked before saving, so the JSON written to the user's cache entry records it as
            // shown. If no entry exists for that user id, the flag lives only in memory.
            giftInfo.setShowAnimed(true);
            UserCacheExtEntity entity = CacheManager.getInstance().getUserCacheExt(StringUtils2.nullToEmpty(giftInfo.getUserid()));
            if (entity != null) {
                entity.setBubbleGiftJsonData(new GsonParser().toJson(giftInfo));
                CacheManager.getInstance().saveUserCacheExt(StringUtils2.nullToEmpty(giftInfo.getUserid()), entity);
            }
        }
    }

    public void startAnimations() {
        startTipsAnimation();
        startBgAnimation();
    }

    public void startTipsAnimation() {

        int width = DeviceUtils2.getViewWidth(tipsText);
        int height = DeviceUtils2.getViewHeight(tipsText);
        // The pivot sits 20dp left of the right edge on the bottom line, so the balloon grows out
        // of that corner.
        tipsText.setPivotX(width - DeviceUtils2.dpToPx(ApplicationBase.instance, 20));
        tipsText.setPivotY(height);
        // Timeline: this 0→0 alpha is a 600ms hold. Scale X/Y and alpha then grow 0→1 over
        // 600–2100ms. Four 500ms pulses follow, to 0.95, back to 1, to 0.97 and back to 1, ending
        // at 4100ms.
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(tipsText, "alpha", 0, 0);
        alpha1.setDuration(600);
        ObjectAnimator scale1 = ObjectAnimator.ofFloat(tipsText, "scaleX", 0, 1);
        scale1.setDuration(1500);
        ObjectAnimator scale2 = ObjectAnimator.ofFloat(tipsText, "scaleY", 0, 1);
        scale2.setDuration(1500);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(tipsText, "alpha", 0, 1);
        alpha2.setDuration(1500);
        ObjectAnimator scale3 = ObjectAnimator.ofFloat(tipsText, "scaleX", 1, 0.95f);
        scale3.setDuration(500);
        ObjectAnimator scale4 = ObjectAnimator.ofFloat(tipsText, "scaleY", 1, 0.95f);
        scale4.setDuration(500);

        ObjectAnimator scale5 = ObjectAnimator.ofFloat(tipsText, "scaleX", 0.95f, 1);
        scale5.setDuration(500);
        ObjectAnimator scale6 = ObjectAnimator.ofFloat(tipsText, "scaleY", 0.95f, 1);
        scale6.setDuration(500);

        ObjectAnimator scale7 = ObjectAnimator.ofFloat(tipsText, "scaleX", 1, 0.97f);
        scale7.setDuration(500);
        ObjectAnimator scale8 = ObjectAnimator.ofFloat(tipsText, "scaleY", 1, 0.97f);
        scale8.setDuration(500);

        ObjectAnimator scale9 = ObjectAnimator.ofFloat(tipsText, "scaleX", 0.97f, 1);
        scale9.setDuration(500);
        ObjectAnimator scale10 = ObjectAnimator.ofFloat(tipsText, "scaleY", 0.97f, 1);
        scale10.setDuration(500);
        // A previous run is cancelled before the set is replaced, so two timelines never drive the
        // same properties.
        cancelTipsAnimator();
        alphaAnimatorSet = new AnimatorSet();
        alphaAnimatorSet.play(scale1).after(alpha1);
        alphaAnimatorSet.play(scale1).with(scale2).with(alpha2);
        alphaAnimatorSet.play(scale3).after(alpha2);
        alphaAnimatorSet.play(scale3).with(scale4);
        alphaAnimatorSet.play(scale5).after(scale3);
        alphaAnimatorSet.play(scale5).with(scale6);
        alphaAnimatorSet.play(scale7).after(scale5);
        alphaAnimatorSet.play(scale7).with(scale8);
        alphaAnimatorSet.play(scale9).after(scale7);
        alphaAnimatorSet.play(scale9).with(scale10);
        alphaAnimatorSet.start();
        // Drops any pending hide before posting a new one. A tips_time of "5" hides the balloon
        // 5000ms after the animation starts.
        handler.removeCallbacks(hideRunnable);
        long tipsTime = StringUtils.toLong(getBubbleGiftBean().getTips_time());
        handler.postDelayed(hideRunnable, tipsTime * 1000);
    }

    public void startBgAnimation() {
        // Same first two stages as the tips timeline: a 600ms hold, then the background grows to
        // full size and opacity by 2100ms, with no pulses.
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(bgLayout, "alpha", 0, 0);
        alpha1.setDuration(600);
        ObjectAnimator scale1 = ObjectAnimator.ofFloat(bgLayout, "scaleX", 0, 1);
        scale1.setDuration(1500);
        ObjectAnimator scale2 = ObjectAnimator.ofFloat(bgLayout, "scaleY", 0, 1);
        scale2.setDuration(1500);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(bgLayout, "alpha", 0, 1);
        alpha2.setDuration(1500);
        cancelBgAnimator();
        bgAnimatorSet = new AnimatorSet();
        bgAnimatorSet.play(scale1).after(alpha1);
        bgAnimatorSet.play(scale1).with(scale2).with(alpha2);
        bgAnimatorSet.start();
    }

    public void cancelTipsAnimator() {
        if (alphaAnimatorSet != null) {
            alphaAnimatorSet.cancel();
        }
    }

    public void cancelBgAnimator() {
        if (bgAnimatorSet != null) {
            bgAnimatorSet.cancel();
        }
    }

    @Override
    public void setPresenter(IntimacyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void attachView(ApiError error) {

    }

    @Override
    public void onGiftInfoLoaded(Gift gift) {
        // Acts only when hosted by the chat screen and that screen has a non-blank chat user id.
        if (getContext() instanceof NewChatActivity && gift != null) {
            NewChatActivity chatActivity = (NewChatActivity) getContext();
            if (StringUtils2.isNullOrBlank(chatActivity.getChatUserId())) {
                return;
            }
            if (gift == null) {
                return;
            }
            float gift_needle = StringUtils.toFloat(gift.getPrice());
            float goldCoinFloat = CommonUtils.getGoldCoinFloat();
            // The local balance must exceed the price, and equal counts as not enough. With 100
            // coins and a price of 30, the balance becomes 70, stored as the string "70.0" because
            // a float is concatenated.
            if (goldCoinFloat <= gift_needle) { // 余额不足
                chatActivity.showGoldNotEnough("");
            } else {
                float m = goldCoinFloat - gift_needle;
                CommonUtils.saveGoldCoin(m + "");
                ApplicationBase.getUserInfo().setGold(m + "");
                userid = StringUtils2.nullToEmpty(chatActivity.getChatUserId());
                gift.setIndexFrom(1);
                // Starts the send service for one gift with an empty blog id and scene "0"; the
                // balance has already been reduced locally.
                getContext().startService(new Intent(getContext(), SendGiftIntentService.class)
                        .putExtra("gift", gift)
                        .putExtra("userId", chatActivity.getChatUserId())
                        .putExtra("mBlog_id", "")
                        .putExtra("key_from_scene", "0")
                        .putExtra("gift_number", "1")
                );
            }
        }
    }

    @Override
    public void onGiftInfoChanged(Gift gift) {

    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_bg) {
            PreferenceHelper2 sh =  PreferenceHelper2.getInstance();
            if (!"1".equals(sh.getString4("common_key_show_bubble_gift_tips")) && "1".equals(getBubbleGiftBean().getShow_popup())) { // 未提示过 且后台也允许提示
                SecondPopup popup = new SecondPopup();
                popup.setTitle("温馨提示");
                popup.setTitle_sub("点击即可送出礼物，长按可以查看礼物价格，送个礼物聊表心意吧~");
                ArrayList<SecondPopup.ButtonBean> buttons = new ArrayList<>();
                SecondPopup.ButtonBean bean1 = new SecondPopup.ButtonBean();
                bean1.setText("我再想想");
                SecondPopup.ButtonBean bean2 = new SecondPopup.ButtonBean();
                bean2.setText("立即赠送");
                buttons.add(bean1);
                buttons.add(bean2);
                popup.setButton(buttons);

                final RechargeExitDialog dialog = new RechargeExitDialog(getContext(), false);
                dialog.setPopup(popup);
                dialog.setOnItemClickListener(new RechargeExitDialog.OnItemClickListener() {
                    @Override
                    public void OnItemClick(View v, Object obj) {
                        int id = v.getId();
                        // Only the confirm button sends; cancel just closes the dialog.
                        if (id == R.id.tv_cancel) {
                            dialog.dismiss();
                        } else if (id == R.id.tv_ok) {
                            dialog.dismiss();
                            sendGift();
                        }
                    }
                });
                // The flag is saved right after showing, so the dialog appears once whichever
                // button is chosen.
                dialog.show();
                sh.putStringSync("common_key_show_bubble_gift_tips","1"); // 提示过，下次不显示
            } else {
                sendGift();
            }
        }
    }

    /**
     * Sends the bubble's gift by id only after three guards: not a fast repeat tap, presenter and
     * gift present, and network available. A missing network also shows a toast.
     */
    public void sendGift() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (presenter == null || giftInfo == null) {
            return;
        }
        if (!AppInfo2.isNetworkAvailable(true)) {
            ToastUtil2.show2("网络不可用");
            return;
        }
        presenter.sendGiftToFriend(giftInfo.getId(), "");
    }

    /**
     * Cancels both animator sets and the pending hide so nothing runs against a detached view,
     * then releases the presenter, whose reference is kept in the field.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTipsAnimator();
        cancelBgAnimator();
        handler.removeCallbacks(hideRunnable);
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so the click listener does not also send the
        // gift when the finger lifts.
        if (v.getId() == R.id.rel_bg) {
            tipsText2.setVisibility(VISIBLE);
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP hides the price line, and INVISIBLE keeps its space so the layout does
        // not shift. Returning false lets click and long-click handling continue.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tipsText2.setVisibility(INVISIBLE);
        }
        return false;
    }
}
