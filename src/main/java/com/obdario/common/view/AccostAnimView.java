/*
 * Shows a greet button for one user in a list and plays its feedback animation, in one of two
 * styles chosen by the stored "accost_show_type" preference. Style 1 shows a label with an icon;
 * after a bounce and a frame animation drawn in the parent, the icon turns into a message icon.
 * Style 2 shows a single icon that a flying frame animation switches to its greeted image. Callers
 * set the user id and list position, then call updateAccostState; clicks and the result of async
 * task 1 lead to playAccostAnim and the AccostClickListener. Both animations add a view to the
 * parent, which must be a RelativeLayout, and post event code 1002 to the NearByUserFragment
 * channel when they finish.
 */
package com.obdario.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.makx.liv.R;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.AccostInfo;
import com.obdario.nearby.view.NearByActivityNew;
import com.obdario.nearby.view.NearByUserFragment;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AppLog;
import com.misadex.AppInfo2;
import com.misadex.AnimPlayer;
import com.misadex.AsyncTaskCallback2;
import com.misadex.CommonUtils;
import com.misadex.DeviceUtils2;
import com.misadex.ErrorToast;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.PrefsUtils;
import com.misadex.RxEventBus;
import com.misadex.StringUtils;
import com.misadex.UserDao2;

import java.util.Map;

/**
 * 用户列表中打招呼的动画
 */
public class AccostAnimView extends FrameLayout implements View.OnClickListener, AsyncTaskCallback2 {

    /**
     * Static, so a non-empty configured label loaded by any instance replaces the default for the
     * whole class, and a later empty value never restores it.
     */
    private static String buttonText = "心动";
    private String accostType = "nearlist";
    /**
     * Parent coordinates for the heart frame animation, computed by placeAnimView.
     */
    private int animX, animY;
    private AnimatorSet animatorSet;
    /**
     * Read once from preferences in initViews, so a preference change affects only views built
     * afterwards.
     */
    private String accostShowType = "1";
    private String userId;
    /**
     * Whether this user has been greeted; in style 1 updateAccostState forces it false for the
     * current user.
     */
    private boolean accosted = false;
    /**
     * List position forwarded in the completion events; stays -1 until setCurPosition is called.
     */
    private int curPosition = -1;

    private TextView accostText;
    private ImageView accostIcon, accostType2Icon;
    /**
     * flyingIcon is created in code rather than inflated; startType2Anim attaches it to the
     * parent.
     */
    private ImageView animView, flyingIcon;
    private RelativeLayout accostAnimLayout, accostLayout;
    private View bgView;
    /**
     * True while the style 1 heart animation runs, so updateAccostState leaves the icon for the
     * completion callback to set.
     */
    private boolean animating = false;

    public AccostAnimView(@NonNull Context context) {
        this(context, null);
    }

    public AccostAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccostAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initViews, which looks up the inflated child ids.
        LayoutInflater.from(context).inflate(R.layout.accost_anim_view, this);
        initViews();
    }

    private void initViews() {
        if (!StringUtils.isEmpty(ApplicationBase.getAfterBean().getAccost_button_text())) {
            buttonText = StringUtils.nullToEmpty(ApplicationBase.getAfterBean().getAccost_button_text());
        }
        flyingIcon = new ImageView(getContext());
        flyingIcon.setVisibility(View.GONE);
        accostText = findViewById(R.id.tv_accost);
        accostIcon = findViewById(R.id.iv_accost);
        accostType2Icon = findViewById(R.id.iv_accost_type2);
        animView = findViewById(R.id.iv_accost_anim);
        accostLayout = findViewById(R.id.rel_accost);
        accostAnimLayout = findViewById(R.id.rel_accost_anim);
        bgView = findViewById(R.id.view_bg);
        accostAnimLayout.setOnClickListener(this);
        //打招呼icon样式：1 显示心动动画；2 显示“1”图标，点击后变为“26”
        accostShowType = PrefsUtils.getString("accost_show_type", "1");
        if ("1".equals(accostShowType)) {
            accostAnimLayout.setVisibility(View.VISIBLE);
            accostType2Icon.setVisibility(View.GONE);
        } else if ("2".equals(accostShowType)) {
            accostAnimLayout.setVisibility(View.GONE);
            accostType2Icon.setVisibility(View.VISIBLE);
            accostType2Icon.setOnClickListener(this);
        }
    }

    public boolean hasAccosted(){
        return accosted;
    }

    /** Same as {@link #updateAccostState(boolean)}. */
    public void setAccosted(boolean accosted) {
        updateAccostState(accosted);
    }

    public void updateAccostState(boolean accostState) {
        // The state is stored even while animating, so only the icon and label update is skipped
        // in that case.
        accosted = accostState;

        if ("1".equals(accostShowType)) {
            if (StringUtils.nullToEmpty(userId).equals(ApplicationBase.getUserInfo().getUserid())) {
                //如果是自己，则不用显示已经打招呼
                accosted = false;
            }

            if (animating) {
                return;
            }
            // Cancels any held animator set and clears the frame drawable so no leftover animation
            // frame stays visible.
            resetAnimation();
            if (accosted) {
                accostText.setText("私信");
                AppLog.debugTag("AccostAnimView", "accosted_message_icon_refresh");
                accostIcon.setImageResource(R.drawable.accosted_message_icon);
            } else {
                accostText.setText(buttonText);
                accostIcon.setImageResource(R.drawable.accosted_heart_icon);
            }
            accostIcon.setVisibility(View.VISIBLE);
        } else if ("2".equals(accostShowType)) {
            if (accosted) {
                accostType2Icon.setImageResource(R.drawable.accost_type2_26);
            } else {
                accostType2Icon.setImageResource(R.drawable.accost_type2_1);
            }
        }

    }

    public void sendAccost() {
        if (!AppInfo2.isNetworkAvailable()) {
            ErrorToast.show("网络异常，请检查网络");
            return;
        }
        if (!TextUtils.isEmpty(userId)) {
            // Something more happens only for the current user: isSelfUser plays the animation and
            // shows its toast, then a flag for the current user id is cleared in the UserDao2
            // instance keyed by the stored userid preference. For any other user the method ends
            // here.
            if (isSelfUser()) {
                UserDao2.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).setUserFlag(StringUtils.nullToEmpty(ApplicationBase.getUserInfo().getUserid()), false);
            }
        }
    }

    /**
     * Has side effects: for the current user it plays the greet animation and shows a toast before
     * returning true. userId must be non-null, which both callers check with TextUtils.isEmpty
     * first.
     */
    private boolean isSelfUser(){
        if (userId.equals(ApplicationBase.getUserInfo().getUserid())) {
            playAccostAnim();
            ErrorToast.show("亲，不能心动自己喔");
            return true;
        }
        return false;
    }

    /**
     * Handles the result of task 1, whose map carries an AccostInfo under "accostInfo"; other task
     * ids are ignored.
     */
    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> paramsMap) {
        switch (taskId) {
            case 1:
                AccostInfo accostInfo = (AccostInfo) paramsMap.get("accostInfo");
                // A FragmentActivity context is needed because the recharge dialog is shown from
                // it.
                if (accostInfo != null && getContext() instanceof FragmentActivity) {
                    Float goldCoinFloat = CommonUtils.getGoldCoinFloat();
                    // The balance must cover the gift price parsed as an integer: with a balance
                    // of 5 and a price of "10", 5 < 10, so the recharge dialog opens and neither
                    // the animation nor the listener runs.
                    if(goldCoinFloat < (StringUtils.parseInt(accostInfo.getGift_info().getPrice())*1.0f)) {
                        CommonUtils.showRechargeDialogWithText((FragmentActivity) getContext(), "");
                        return;
                    }
                    // In style 1, playAccostAnim does nothing if the user is already marked as
                    // greeted.
                    playAccostAnim();
                    if (accostClickListener != null) {
                        accostClickListener.onAccostClick(this, accostInfo);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_accost_anim:
                if (!AppInfo2.isNetworkAvailable()) {
                    ErrorToast.show("网络异常，请检查网络");
                    return;
                }
                if (!TextUtils.isEmpty(userId)) {
                    if (isSelfUser()) return;
                    // A tap on an already greeted user passes a null AccostInfo to the listener; a
                    // tap on a user not yet greeted does nothing more here.
                    if (accosted) {
                        if (accostClickListener != null) {
                            accostClickListener.onAccostClick(this, null);
                        }
                    }
                }
                break;
            case R.id.iv_accost_type2:
                sendAccost();
                break;
        }
    }

    /**
     * Places the frame animation in parent coordinates: x is the label layout's left inside this
     * view plus this view's left, e.g. 40 plus 100 gives 140; y is 27 dp above this view's top.
     */
    private void placeAnimView() {
        animX = accostLayout.getLeft() + getLeft();
        animY = getTop() - DeviceUtils2.dpToPx(ApplicationBase.instance, 27f);
        // It must be detached first, because a view that already has a parent cannot be added to
        // another.
        if (animView.getParent() != null) {
            ((ViewGroup) animView.getParent()).removeView(animView);
        }
        // RelativeLayout params are used because playAccostAnim goes on only with a RelativeLayout
        // parent, where these margins place the view.
        RelativeLayout.LayoutParams animlp = new RelativeLayout.LayoutParams(DeviceUtils2.dpToPx(ApplicationBase.instance, 23f), DeviceUtils2.dpToPx(ApplicationBase.instance, 47f));
        animlp.leftMargin = animX;
        animlp.topMargin = animY;
        animView.setLayoutParams(animlp);
        ((ViewGroup) getParent()).addView(animView);
    }

    private void removeAnimView() {
        // Clearing the image drops the animation frames before the view is detached.
        animView.setImageResource(0);
        if (animView.getParent() != null) {
            ((ViewGroup) animView.getParent()).removeView(animView);
        }
    }

    private void resetAnimation() {
        if (animatorSet != null) {
            try {
                animatorSet.cancel();
            } catch (Exception ignored) {}
            setScaleX(1f);
            setScaleY(1f);
        }
        animView.setImageDrawable(null);
    }

    private void playAccostAnim() {
        if ("1".equals(accostShowType)) {
            // Needs a RelativeLayout parent for the overlay view and skips users already greeted.
            if (!(getParent() instanceof RelativeLayout) || accosted) {
                return;
            }
            accostText.setTextColor(ApplicationBase.instance.getResources().getColor(com.makx.liv.R.color.white));
            bgView.setBackgroundResource(R.drawable.shape_accost_type1_bg);
            // Scale X and Y bounce together through 0.85 and 1.1 over 600 ms, then the background
            // fades over 1200 ms, about 1.8 s in all; the heart frame animation starts at the same
            // time as the bounce.
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(AccostAnimView.this, "scaleX",
                    1, 0.85f, 1.1f, 1).setDuration(600);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(AccostAnimView.this, "scaleY",
                    1, 0.85f, 1.1f, 1).setDuration(600);
            ObjectAnimator bgScaleX = ObjectAnimator.ofFloat(bgView, "alpha", 1, 0f).setDuration(1200);
            set.play(scaleX).with(scaleY);
            set.play(bgScaleX).after(scaleY);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restores the background alpha, drawable and text color so the next bounce
                    // starts from the normal look.
                    super.onAnimationEnd(animation);
                    bgView.setAlpha(1f);
                    bgView.setBackgroundResource(R.drawable.shape_accost_layerlist);
                    accostText.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.skinColorDefault));
                }
            });
            set.start();

            startHeartAnim();
        } else if ("2".equals(accostShowType)) {
            if (getParent() instanceof RelativeLayout) {
                startType2Anim();
            }
        }
    }

    private void startHeartAnim() {
        // The overlay is placed and animating is set before playback, so updateAccostState calls
        // during playback do not reset the icon.
        placeAnimView();
        animating = true;
        // INVISIBLE keeps the icon's space so the label does not shift while the overlay plays.
        accostIcon.setVisibility(View.INVISIBLE);
        AnimPlayer.play(R.drawable.anim_accost, animView, null, new Runnable() {
            @Override
            public void run() {
               removeAnimView();
                // The current user keeps the heart icon and button text; others get the message
                // icon and label. accosted is not changed here, so it stays as last set through
                // updateAccostState or setAccosted.
                if (StringUtils.nullToEmpty(userId).equals(ApplicationBase.getUserInfo().getUserid())) {
                    accostText.setText(buttonText);
                    accostIcon.setImageResource(R.drawable.accosted_heart_icon);
                } else {
                    AppLog.debugTag("AccostAnimView", "accosted_message_icon_startAnimType1");
                    accostIcon.setImageResource(R.drawable.accosted_message_icon);
                    accostText.setText("私信");
                }
                accostIcon.setVisibility(View.VISIBLE);
                animating = false;
                // The row position is sent through both the RxEventBus channel and EventSender.
                EventMsg<Integer> eventMsg = new EventMsg<>(1002,curPosition);
                RxEventBus.getInstance().post(NearByUserFragment.class.getName(),eventMsg);
                EventSender.getInstance().sendEvent(new EventMessage<>("me_EVENT_CODE_007",curPosition));
            }
        });
        animView.setImageResource(R.drawable.anim_accost);
    }

    private void startType2Anim() {
        // These locals shadow the fields; the flying icon starts over the style 2 icon, in parent
        // coordinates.
        int animX = accostType2Icon.getLeft() + getLeft();
        int animY = getTop() + accostType2Icon.getTop();
        if (flyingIcon.getParent() != null) {
            ((ViewGroup) flyingIcon.getParent()).removeView(flyingIcon);
        }
        RelativeLayout.LayoutParams animlp = new RelativeLayout.LayoutParams(DeviceUtils2.dpToPx(ApplicationBase.instance, 32f), DeviceUtils2.dpToPx(ApplicationBase.instance, 57f));
        animlp.leftMargin = animX;
        animlp.topMargin = animY;
        flyingIcon.setLayoutParams(animlp);
        ((ViewGroup) getParent()).addView(flyingIcon);
        flyingIcon.setVisibility(VISIBLE);
        accostType2Icon.setVisibility(INVISIBLE);
        AnimPlayer.play(R.drawable.list_accost_type2, flyingIcon, null,
                new Runnable() {
                    @Override
                    public void run() {
                        // Unlike style 1, completion marks the user as greeted; the flying icon
                        // stays attached but GONE until the next run removes it.
                        accosted = true;
                        accostType2Icon.setVisibility(VISIBLE);
                        accostType2Icon.setImageResource(R.drawable.accost_type2_26);
                        flyingIcon.clearAnimation();
                        flyingIcon.setVisibility(GONE);


                        // This event carries no position, unlike the style 1 completion.
                        RxEventBus.getInstance().post(NearByUserFragment.class.getName(),new EventMsg<>(1002, null));
                    }
                });
    }

    public void showGuideAnim() {
        // The delay is 1000 ms in NearByActivityNew and 500 ms elsewhere; the state is checked
        // only when it ends, so a user greeted during the delay gets no guide.
        boolean isNearbyFlag = getContext() != null && getContext() instanceof NearByActivityNew;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!accosted && "2".equals(accostShowType)) {
                    AnimPlayer.play(R.drawable.list_accost_guide_origin, accostType2Icon, null,
                            new Runnable() {
                                @Override
                                public void run() {
                                    // After the guide the icon returns to its not-yet-greeted
                                    // image.
                                    accostType2Icon.setImageResource(R.drawable.accost_type2_1);
                                    accostType2Icon.clearAnimation();
                                }
                            });
                }
            }
        }, isNearbyFlag ? 1000 : 500);
    }

    public void setOnWindowListener(WindowListener windowListener) {
        this.windowListener = windowListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppLog.debugTag("AccostAnimView", "onAttachedToWindow");
        // The listener runs after the framework's own attach and detach work.
        if (windowListener != null) {
            windowListener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLog.debugTag("AccostAnimView", "onDetachedFromWindow");
        if (windowListener != null) {
            windowListener.onDetachedFromWindow();
        }
    }

    private WindowListener windowListener;

    public interface WindowListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }

    public String getAccost_show_type() {
        return accostShowType;
    }

    /**
     * Set this before updateAccostState or a click: both compare it with the current user's id,
     * and clicks with an empty id do nothing.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccost_type(String accost_type) {
        this.accostType = accost_type;
    }

    public void setCurPosition(int position) {
        this.curPosition = position;
    }

    public int getCurPosition() {
        return curPosition;
    }

    /**
     * Receives taps on greeted users with null info and successful task results with their
     * AccostInfo.
     */
    public void setOnAccostClickListener(AccostClickListener accostClickListener) {
        this.accostClickListener = accostClickListener;
    }
    private AccostClickListener accostClickListener;
    public interface AccostClickListener {
        void onAccostClick(AccostAnimView accostAnimView, AccostInfo accostInfo);
    }

}
