/*
 * Shows a two-sided PK panel for a live room: the host and the second (vice) anchor with avatars,
 * nicknames, a theme text or gift-competition icon, and the vice anchor's xingguang value. Data
 * arrives through setmPKDataEntity, which calls bindPkData. Names, avatars and theme are drawn
 * once per showing under the dataBound guard, while the xingguang value is refreshed on every
 * call. Taps on either side go to mCallBack as codes 1010 and 1011, and the follow button starts a
 * FollowUserTask whose JSON reply returns in doAfterAscTask. Victory icons pulse and then slide,
 * and a view tag of -1, set by cancelPk, stops a pulse.
 */
package com.obdario.live.streaming.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.common.view.NoSlipSeekBar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.AppLog;
import com.misadex.ErrorToast;
import com.misadex.AppConfig;
import com.misadex.StringUtils;
import com.misadex.CheckListener;
import com.misadex.DeviceUtils2;
import com.misadex.TimeCounter;
import com.misadex.FollowUserTask;
import com.misadex.AsyncTaskCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PkView extends FrameLayout implements View.OnClickListener, AsyncTaskCallback {

    /**
     * Set after names, avatars and theme are drawn; setVisibility clears it on hide so the next
     * bind draws them again.
     */
    public boolean dataBound;
    /**
     * While true, doAfterAscTask and bindPkData return at once; only cancelPk writes it.
     */
    public boolean released;
    public LayoutInflater mInflater;
    public Context context;

    public LinearLayout leftViceNicknameLayout;
    public LinearLayout leftViceXingguangLayout;
    public TextView leftViceNickname;
    public TextView leftViceXingguangText;
    public LinearLayout viceXingguangLayout;
    public LinearLayout viceNicknameLayout;
    public TextView viceXingguangText;
    public ImageView anchorAvatar;
    public ImageView viceAvatar;
    public TextView anchorGiftNum;
    public TextView viceGiftNum;
    public TextView pkThemeText;
    public ImageView giftCompetitionIcon;

    public TextView pkTimeText;
    public ImageView anchorVictory;
    public ImageView viceVictory;
    public TextView viceNickname;

    /**
     * 关注按钮
     */
    public TextView viceFocusText;
    public RelativeLayout anchorGiftLayout;
    public RelativeLayout viceGiftLayout;
    /**
     * pk链接期间可选中的的点击区域
     */
    public LinearLayout pkClickGiftLayout;
    /**
     * PK 进度
     */
    public NoSlipSeekBar pkSeekBar;
    public TextView viceAnchorNickname;
    public TextView anchorNickname;
    public LinearLayout anchorSelector;
    public RelativeLayout anchorClickLayout;
    public RelativeLayout viceClickLayout;
    public Float anchorPkValue = 0f;
    public Float vicePkValue = 0f;

    public Micinguser anchorUser;
    public Micinguser viceUser;
    /**
     * 控制器调用
     */
    public CheckListener mCallBack;
    public PKDataEntity mPKDataEntity;
    /**
     * Only cancelled and cleared here, inside cancelPk; a null timer is skipped.
     */
    public TimeCounter mAnchorTimer;
    public TimeCounter mViceTimer;
    /**
     * Sent with each follow request; a tap on the follow button does nothing while it is empty.
     */
    public String liveRoomid;

    /**
     * PK 模式
     */
    public int pkMode;

    public PkView(@NonNull Context context) {
        this(context, null);
    }

    public PkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // Must run before any other call, because the methods below dereference the child views it
        // assigns.
        initViews();
        // pkMode takes the hosting activity's role and stays 0 for any other context; onClick
        // treats 2 as the mode in which the host, not the vice anchor, is followed.
        if(this.context instanceof CapStreamingPKActivity){
            pkMode = ((CapStreamingPKActivity) this.context).role;
        }
    }

    public void setPkingTime(long time){
    }

    /**
     * The cast needs the click strip's parent in view_pk to be a RelativeLayout, or it throws
     * ClassCastException; this height is what transAnim reads to place victory icons vertically.
     */
    public void setPKClickHeight(int height) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pkClickGiftLayout.getLayoutParams();
        lp.height = height;
        pkClickGiftLayout.setLayoutParams(lp);
    }

    /**
     * 按屏幕尺寸计算点击区域高度
     * @param lp
     */
    private void setPKClickHeight(RelativeLayout.LayoutParams lp) {
        // Half of the screen height left after an 18 dp gap, e.g. 1920 px at 3x density: (1920 -
        // 54) / 2 = 933 px.
        lp.height = (ApplicationBase.screenHeight - DeviceUtils2.dpToPx(context, 18.0F)) / 2;
    }

    public final void initViews() {
        // With attachToRoot true the returned view is this FrameLayout, so each lookup below
        // searches the inflated children.
        View v = mInflater.inflate(R.layout.view_pk, this, true);
        leftViceNicknameLayout = (LinearLayout) v.findViewById(R.id.ll_left_vice_nickname);
        leftViceNickname = (TextView) v.findViewById(R.id.tv_left_vice_nickname);
        leftViceXingguangLayout = (LinearLayout) v.findViewById(R.id.ll_left_vice_xingguang);
        leftViceXingguangText = (TextView) v.findViewById(R.id.tv_left_pk_xingguang_vice);
        viceNicknameLayout = (LinearLayout) v.findViewById(R.id.ll_vice_nickname);
        viceXingguangLayout = (LinearLayout) v.findViewById(R.id.ll_vice_xg);
        viceXingguangText = (TextView) v.findViewById(R.id.tv_pk_xingguang_vice);
        pkThemeText = (TextView) v.findViewById(R.id.tv_pk_theme);
        giftCompetitionIcon = (ImageView) v.findViewById(R.id.iv_gift_competition);
        pkSeekBar = (NoSlipSeekBar) v.findViewById(R.id.seekbar_pk);
        anchorAvatar = (ImageView) v.findViewById(R.id.iv_anchor_avatar);
        viceAvatar = (ImageView) v.findViewById(R.id.iv_vice_anchor_avatar);
        anchorGiftNum = (TextView) v.findViewById(R.id.tv_anchro_gift_num);
        viceGiftNum = (TextView) v.findViewById(R.id.tv_vice_anchro_gift_num);
        pkTimeText = (TextView) v.findViewById(R.id.tv_pk_time);
        anchorVictory = (ImageView) v.findViewById(R.id.iv_anchor_victory);
        viceVictory = (ImageView) v.findViewById(R.id.iv_vice_anchor_victory);
        viceNickname = (TextView) v.findViewById(R.id.tv_vice_nickname);
        viceFocusText = (TextView) v.findViewById(R.id.tv_vice_focus);
        viceFocusText.setOnClickListener(this);
        anchorGiftLayout = (RelativeLayout) v.findViewById(R.id.view_anchor_click_gift);
        anchorGiftLayout.setOnClickListener(this);
        viceGiftLayout = (RelativeLayout) v.findViewById(R.id.view_vice_anchor_click_gift);
        viceGiftLayout.setOnClickListener(this);
        pkClickGiftLayout = (LinearLayout) v.findViewById(R.id.ll_pk_click_gift);
        viceAnchorNickname = (TextView) v.findViewById(R.id.tv_vice_anchor_nickname);
        anchorNickname = (TextView) v.findViewById(R.id.tv_anchor_nickname);
        anchorSelector = (LinearLayout) v.findViewById(R.id.ll_anchor_selector);
        // The selector starts hidden, and a tap on either side hides it again.
        setAnchorSelectorVisibility(GONE);
        anchorClickLayout = (RelativeLayout) v.findViewById(R.id.rel_anchor_click);
        anchorClickLayout.setOnClickListener(this);
        viceClickLayout = (RelativeLayout) v.findViewById(R.id.rel_vice_anchor_click);
        viceClickLayout.setOnClickListener(this);
    }

    /**
     * Handles the FollowUserTask reply, read as the JSON string under "resultStr", and sets the
     * follow button from the isfollowed field.
     */
    @Override
    public void doAfterAscTask(int functionModule, Map<String, Object> t) {
        if (released) {
            return;
        }
        try {
            String json = (String) t.get("resultStr");
            JSONObject jsonObject = new JSONObject(json);
            // Defaults to -1, so a reply without errno counts as a failure and leaves the button
            // untouched.
            int errno = -1;
            if (jsonObject.has("errno")) {
                errno = jsonObject.getInt("errno");
            }

            if (errno != 0) {
                return;
            }
            if (jsonObject.has("isfollowed")) {
                String isfollowed = jsonObject.getString("isfollowed");
                if (!StringUtils.isEmpty(isfollowed)) {
                    // Above 0 means already followed, so the button hides; "1" hides it, "0" shows
                    // it again.
                    if (Integer.parseInt(isfollowed) > 0) {
                        viceFocusText.setVisibility(View.GONE);
                    } else {
                        viceFocusText.setVisibility(View.VISIBLE);
                    }
                    // The server message is toasted only inside this branch, so a reply without a
                    // non-empty isfollowed shows no toast.
                    if (jsonObject.has("content")) {
                        ErrorToast.show(jsonObject.getString("content"));
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Runs an asynchronous follow of userid in liveRoomid with this view as callback, so the
     * result reaches doAfterAscTask.
     */
    public void requestFollow(String userid) {
        FollowUserTask mTask = new FollowUserTask(this);
        mTask.executeTask(new String[]{userid, liveRoomid});
    }

    public void cancelPk(boolean activityReleased) {
        // scaleAnim checks this tag on every frame and at every end, so -1 makes a running pulse
        // cancel, return to scale 1 and start no further pass.
        anchorVictory.setTag(-1);
        viceVictory.setTag(-1);
        // Drops any pulse start still waiting in these views' message queues.
        anchorVictory.removeCallbacks(anchorResetRunnable);
        viceVictory.removeCallbacks(viceResetRunnable);
        // setVisibility passes false, so hiding stops animations and timers without blocking later
        // binds or follow replies.
        this.released = activityReleased;
        if (mAnchorTimer != null) {
            mAnchorTimer.cancel();
            mAnchorTimer = null;
        }
        if (mViceTimer != null) {
            mViceTimer.cancel();
            mViceTimer = null;
        }
    }

    public int getAnchorSelectorVisibility() {
        return anchorSelector.getVisibility();
    }

    public String getLiveRoomid() {
        return liveRoomid;
    }

    /**
     * 缩放动画，按次数重复，结束后执行位移动画
     *
     * @param target    Target to apply the scaling up and down animation on
     * @param duration
     * @param count      剩余重复次数
     * @param resetOnEnd
     * @param values
     */
    public final void scaleAnim(final View target, final long duration, final int count, boolean resetOnEnd, float... values) {
        // Runs one scale pass through values over duration ms. When the pass ends it starts
        // another pass with count - 1 while the tag stays non-negative, or else resets to scale 1
        // if asked. transAnim is started after every pass, not only the last. E.g. the reset
        // runnables pass 1.0, 1.2, 0.5, 2000 ms and count 0: the icon grows to 1.2x, shrinks to
        // 0.5x, stays there because reset is false, then slides.
        final boolean reset = resetOnEnd;
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(values);
        // Final alias so the update listener can cancel its own animator.
        final ValueAnimator animator = scaleAnim;
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A missing or negative tag, or a negative count, aborts the pass and restores
                // full size; the (int) cast needs the tag to be an Integer.
                if (target.getTag() == null || (int) target.getTag() < 0 || count < 0) {
                    animator.cancel();
                    target.setScaleX(1);
                    target.setScaleY(1);
                    return;
                }
                target.setScaleX((float) animation.getAnimatedValue());
                target.setScaleY((float) animation.getAnimatedValue());
            }
        });

        scaleAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (target.getTag() != null && (int) target.getTag() >= 0 && count > 0) {
                    // Each repeat builds a new ValueAnimator with the same duration and values.
                    scaleAnim(target, duration, count - 1, reset, values);
                } else {
                    if (reset) {
                        target.setScaleX(1);
                        target.setScaleY(1);
                    }
                }
                transAnim(target);
            }
        });

        scaleAnim.setDuration(duration);
        scaleAnim.setTarget(target);
        scaleAnim.start();
    }

    /**
     * Slides target on both axes together over 2000 ms, starting from no translation.
     */
    private void transAnim(final View target) {
        AnimatorSet animatorSet = new AnimatorSet();
        // End X puts the view's left edge a quarter of its width left of the parent's left edge,
        // then 6 dp back; e.g. left 300, right 380 at 3x density: -(300 + 20) + 18 = -302 px.
        ValueAnimator transXAnim = ValueAnimator.ofFloat(0, -(target.getLeft() + (target.getRight() - target.getLeft()) / 4) + DeviceUtils2.dpToPx(context, 6.0F));
        transXAnim.setTarget(target);
        transXAnim.setDuration(2000);
        transXAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setTranslationX((float) animation.getAnimatedValue());
            }
        });

        // Reads 0 if the strip has not been laid out yet, which shifts the end Y.
        int clickHeight = pkClickGiftLayout.getHeight();

        AppLog.errorTag(PkView.class.getName(), "clickHeight >>>>>>>>>> " + clickHeight);

        // End Y puts the view's bottom a quarter of its height below the strip's height, less 6
        // dp; e.g. strip 933, top 100, bottom 180: 933 - 180 + 20 - 18 = 755 px.
        ValueAnimator transYAnim = ValueAnimator.ofFloat(0, clickHeight - target.getBottom() + (target.getBottom() - target.getTop()) / 4 -
                        DeviceUtils2.dpToPx(context, 6.0F));

        transYAnim.setTarget(target);
        transYAnim.setDuration(2000);

        transYAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setTranslationY((float) animation.getAnimatedValue());
            }
        });
        animatorSet.play(transXAnim).with(transYAnim);
        animatorSet.start();
    }

    public void pulseAnim(final View target, final long duration, final int count, boolean resetOnEnd, float... values) {
        scaleAnim(target, duration, count, resetOnEnd, values);
    }

    public Runnable anchorResetRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-arms the tag to 1 first, because cancelPk leaves -1 and scaleAnim would abort on
            // its first frame; cancelPk also removes this runnable from anchorVictory's queue.
            anchorVictory.setTag(1);
            pulseAnim(anchorVictory, 2000, 0, false, 1.0f, 1.2f, 0.5f);
        }
    };

    public Runnable viceResetRunnable = new Runnable() {
        @Override
        public void run() {
            // Same as the host runnable, for the vice anchor's victory icon.
            viceVictory.setTag(1);
            pulseAnim(viceVictory, 2000, 0, false, 1.0f, 1.2f, 0.5f);
        }
    };

    /**
     * Needs mPKDataEntity to be set; when either user is missing it returns with only the follow
     * button hidden.
     */
    public final void bindPkData(){
        if (released) {
            return;
        }
        // Hidden on every bind; only a follow-status reply in doAfterAscTask shows it again.
        viceFocusText.setVisibility(GONE);
        anchorUser = mPKDataEntity.getLiveuser();
        viceUser = mPKDataEntity.getMicinguser();
        if (anchorUser == null || viceUser == null) {
            return;
        }
        // Names, avatars and theme are drawn once per showing; later binds skip to the xingguang
        // refresh.
        if (!dataBound) {
            AppLogs.e("Dev_", "avatar==" + viceUser.getAvatar() + "==nickname==" + viceUser.getNickname());
            viceNickname.setText("" + viceUser.getNickname());
            leftViceNickname.setText("" + viceUser.getNickname());
            // An empty avatar URL is passed as an empty string.
            ImageLoader.getInstance().displayImage(StringUtils.isEmpty(anchorUser.getAvatar()) ? "" : anchorUser.getAvatar(), anchorAvatar, AppConfig.AVATAR_CIRCLE_OPTIONS);
            ImageLoader.getInstance().displayImage(StringUtils.isEmpty(viceUser.getAvatar()) ? "" : viceUser.getAvatar(), viceAvatar, AppConfig.AVATAR_CIRCLE_OPTIONS);
            viceAnchorNickname.setText("" + viceUser.getNickname());
            anchorNickname.setText("" + anchorUser.getNickname());
            // With a title the theme text replaces the icon, which turns INVISIBLE and keeps its
            // space; with none the icon shows and the text is GONE.
            if (!StringUtils.isEmpty(mPKDataEntity.getTitle())) {
                giftCompetitionIcon.setVisibility(INVISIBLE);
                pkThemeText.setVisibility(VISIBLE);
                pkThemeText.setText("主题："+mPKDataEntity.getTitle());
            } else {
                giftCompetitionIcon.setVisibility(VISIBLE);
                pkThemeText.setVisibility(GONE);
            }
            dataBound = true;
        }
        // Refreshed on every bind; an empty value shows as "0" on both labels.
        viceXingguangText.setText(StringUtils.isEmpty(mPKDataEntity.getMicinguser().getXingguang_value()) ? "0" : mPKDataEntity.getMicinguser().getXingguang_value());
        leftViceXingguangText.setText(!StringUtils.isEmpty(mPKDataEntity.getMicinguser().getXingguang_value()) ? mPKDataEntity.getMicinguser().getXingguang_value() : "0");
        // Of the four vice label groups, only the right-hand xingguang layout stays visible.
        leftViceXingguangLayout.setVisibility(GONE);
        leftViceNicknameLayout.setVisibility(GONE);
        viceXingguangLayout.setVisibility(VISIBLE);
        viceNicknameLayout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Host side sends 1010, but hides the selector only when a callback is set.
            case R.id.view_anchor_click_gift:
            case R.id.rel_anchor_click:
                if (mCallBack != null) {
                    setAnchorSelectorVisibility(GONE);
                    mCallBack.onItemChecked(1010, null);
                }
                break;
            // Vice side sends 1011 and hides the selector even without a callback.
            case R.id.view_vice_anchor_click_gift:
            case R.id.rel_vice_anchor_click:
                setAnchorSelectorVisibility(GONE);
                if (mCallBack != null) {
                    mCallBack.onItemChecked(1011, null);
                }
                break;
            case R.id.tv_vice_focus:
                // In pkMode 2 the host is followed; if the host id or room id is empty, control
                // falls through to following the vice anchor.
                if (pkMode == 2 && mCallBack != null){
                    if (anchorUser!=null && !StringUtils.isEmpty(anchorUser.getUserid()) && !StringUtils.isEmpty(liveRoomid)){
                        requestFollow(anchorUser.getUserid());
                        break;
                    }
                }
                // Each follow path needs a callback, a non-empty user id and a room id.
                if (mCallBack != null){
                    if (viceUser!=null && !StringUtils.isEmpty(viceUser.getUserid()) && !StringUtils.isEmpty(liveRoomid)){
                        requestFollow(viceUser.getUserid());
                    }
                }
                break;
        }


    }

    public void setAnchorPkvalue(Float anchorPkvalue) {
        this.anchorPkValue = anchorPkvalue;
    }

    public void setAnchorSelectorVisibility(int anchorSelectorVisibility) {
        anchorSelector.setVisibility(anchorSelectorVisibility);
    }

    public void setLiveRoomid(String liveRoomid) {
        this.liveRoomid = liveRoomid;
    }

    public void setVicePkValue(Float vicePkvalue) {
        this.vicePkValue = vicePkvalue;
    }
    @Override
    public void setVisibility(int visibility) {
        // Hiding (INVISIBLE or GONE) clears dataBound and runs cancelPk(false), so a later bind
        // redraws everything.
        if (visibility != VISIBLE) {
            dataBound = false;
            cancelPk(false);
        }
        super.setVisibility(visibility);
    }

    public void setmCallBack(CheckListener mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Must not be null unless the view is released, since bindPkData reads it right away.
     */
    public void setmPKDataEntity(PKDataEntity mPKDataEntity) {
        this.mPKDataEntity = mPKDataEntity;
        /**
         * 更新pk  数据信息
         */
        bindPkData();
    }
}
